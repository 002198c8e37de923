/* Stand-in for the TELMEREX mobile SDK's RegistrationListener (not served). */
package com.telmerex.mobile.sdk.listener;

public class RegistrationListener {
}
