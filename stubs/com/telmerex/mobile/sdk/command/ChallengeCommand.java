/* Stand-in for the TELMEREX mobile SDK's ChallengeCommand (not served). */
package com.telmerex.mobile.sdk.command;

public class ChallengeCommand {
}
