/* Stand-in for the TELMEREX mobile SDK's ParameterKey (not served). */
package com.telmerex.mobile.sdk.parameter;

public class ParameterKey {
}
