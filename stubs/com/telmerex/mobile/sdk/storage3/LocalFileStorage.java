/* Stand-in for the TELMEREX mobile SDK's LocalFileStorage (not served). */
package com.telmerex.mobile.sdk.storage3;

public class LocalFileStorage {
}
