/* Stand-in for the MI common library's MIGroup (not served): a venue, building or category that
 * locations belong to, with its aliases, texts and statuses. */
package com.zendabex.micommon;

import java.util.ArrayList;
import java.util.EnumSet;

public final class MIGroup {
    public final int id;
    public final ArrayList<String> aliases;
    public final ArrayList<MITextProperty> properties;
    public final EnumSet<MILocationStatus> statuses;

    public MIGroup(int id, ArrayList<String> aliases, ArrayList<MITextProperty> properties, EnumSet<MILocationStatus> statuses) {
        this.id = id;
        this.aliases = aliases;
        this.properties = properties;
        this.statuses = statuses;
    }
}
