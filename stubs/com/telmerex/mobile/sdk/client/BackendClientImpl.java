/* Stand-in for the TELMEREX mobile SDK's BackendClientImpl (not served). */
package com.telmerex.mobile.sdk.client;

public class BackendClientImpl {
}
