/* Stand-in for the Google data transport runtime's PriorityMapping (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): a priority as the number stored in the event tables. */
package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
