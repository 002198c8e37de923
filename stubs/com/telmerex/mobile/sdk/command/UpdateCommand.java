/* Stand-in for the TELMEREX mobile SDK's UpdateCommand (not served). */
package com.telmerex.mobile.sdk.command;

public class UpdateCommand {
}
