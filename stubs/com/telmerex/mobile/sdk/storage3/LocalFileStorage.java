/* Stand-in for the TELMEREX mobile SDK's LocalFileStorage (not served): the record store kept as
 * files in a folder of the app's private storage, as FileStorage keeps it. */
package com.telmerex.mobile.sdk.storage3;

public class LocalFileStorage extends FileStorage {
}
