/* Stand-in for the TELMEREX mobile SDK's VerifyCommand (not served). */
package com.telmerex.mobile.sdk.command;

public class VerifyCommand {
}
