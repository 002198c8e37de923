/* Stand-in for the MI common library's MILocationSource (not served): a provider of locations
 * the engine can read and observe. */
package com.zendabex.micommon;

import java.util.ArrayList;

public abstract class MILocationSource {

    public abstract ArrayList<MILocation> getLocations();

    public abstract void addLocationsObserver(MILocationsObserver observer);

    public abstract void removeLocationsObserver(MILocationsObserver observer);

    public abstract MILocationSourceStatus status();

    public abstract int sourceId();
}
