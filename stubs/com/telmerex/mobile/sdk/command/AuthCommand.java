/* Stand-in for the TELMEREX mobile SDK's AuthCommand (not served). */
package com.telmerex.mobile.sdk.command;

public class AuthCommand {
}
