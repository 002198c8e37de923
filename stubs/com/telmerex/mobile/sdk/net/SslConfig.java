/* Stand-in for the TELMEREX mobile SDK's SslConfig (not served). */
package com.telmerex.mobile.sdk.net;

public class SslConfig {
}
