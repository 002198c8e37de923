/* Stand-in for the TELMEREX mobile SDK's ResponseCommand (not served). */
package com.telmerex.mobile.sdk.command;

public class ResponseCommand {
}
