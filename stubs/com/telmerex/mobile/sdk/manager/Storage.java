/* Stand-in for the TELMEREX mobile SDK's Storage (not served): hands the LC messages waiting to be
 * sent to the backend. */
package com.telmerex.mobile.sdk.manager;

import org.json.JSONArray;

public interface Storage {

    JSONArray drainLcMessages();
}
