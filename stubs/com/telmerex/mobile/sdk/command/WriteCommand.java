/* Stand-in for the TELMEREX mobile SDK's WriteCommand (not served). */
package com.telmerex.mobile.sdk.command;

public class WriteCommand {
}
