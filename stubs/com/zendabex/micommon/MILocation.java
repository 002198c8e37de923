/* Stand-in for the MI common library's MILocation (not served): a location as handed to the
 * location engine; two are equal when their ids are. */
package com.zendabex.micommon;

public class MILocation {
    public final String id;

    public MILocation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MILocation && id != null && id.equals(((MILocation) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
