/* Stand-in for the MI common library's MILocationsObserver (not served): told when a source's
 * locations change. */
package com.zendabex.micommon;

import java.util.ArrayList;

public interface MILocationsObserver {

    void onLocationsUpdated(ArrayList<MILocation> locations, MILocationSource source);

    void onLocationsDeleted(ArrayList<Integer> numericIds, MILocationSource source);
}
