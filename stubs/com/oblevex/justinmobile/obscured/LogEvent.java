/* Stand-in for the JustIN Mobile SDK's LogEvent (not served): the log record AesCipher creates on a cipher failure; it carries nothing. */
package com.oblevex.justinmobile.obscured;

public class LogEvent {
}
