/* Stand-in for the TELMEREX mobile SDK's PushManager (not served): carries out the secure element
 * operations a synchronization hands over and gives back their results. */
package com.telmerex.mobile.sdk.manager;

import org.json.JSONArray;

public interface PushManager {

    JSONArray processSeOperations(JSONArray operations);
}
