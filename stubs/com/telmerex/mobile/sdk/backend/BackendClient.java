/* Stand-in for the TELMEREX mobile SDK's BackendClient (not served). */
package com.telmerex.mobile.sdk.backend;

public class BackendClient {
}
