/* Stand-in for the JustIN Mobile SDK's Logger (not served): the levelled logger the scanner, codec and SSP classes hold; same calls as Logger2. */
package com.oblevex.justinmobile.obscured;

public interface Logger extends Logger2 {
}
