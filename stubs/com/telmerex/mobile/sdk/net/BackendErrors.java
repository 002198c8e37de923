/* Stand-in for the TELMEREX mobile SDK's BackendErrors (not served). */
package com.telmerex.mobile.sdk.net;

public class BackendErrors {
}
