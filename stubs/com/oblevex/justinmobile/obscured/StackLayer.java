/* Stand-in for the JustIN Mobile SDK's StackLayer (not served): a layer of the JustIN protocol stack (the SSP layer). */
package com.oblevex.justinmobile.obscured;

public interface StackLayer extends HceStack {
}
