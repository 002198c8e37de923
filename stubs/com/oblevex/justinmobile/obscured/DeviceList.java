/* Stand-in for the JustIN Mobile SDK's DeviceList (not served): the locks a scan has collected, in the order found. */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {
    public final List<BleScanResult> devices = new ArrayList<>();

    public int getCount() {
        return devices.size();
    }

    public BleScanResult get(int index) {
        return devices.get(index);
    }

    /** Nothing displays the list; kept for the scanner's call after each change. */
    public void notifyDataSetChanged() {
    }
}
