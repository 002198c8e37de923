/*
 * Metric payload for the connect tap: a map built holding one entry, DidSelectConnectToWifi mapped
 * to 1, plus its source fragment.
 */
package ag.app.android.View.Hotel.Wifi;

import java.util.HashMap;

public class WifiInformationActions extends HashMap<String, Integer> {
    public final WifiInformationFragment fragment;

    public WifiInformationActions(WifiInformationFragment fragment) {
        super();
        this.fragment = fragment;
        put("DidSelectConnectToWifi", 1);
    }
}
