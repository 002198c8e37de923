/* Stand-in for the TELMEREX mobile SDK's StateListener (not served). */
package com.telmerex.mobile.sdk.listener;

public class StateListener {
}
