/* Stand-in for the MI common library's MILocationService (not served; the real one is a native
 * search engine over the registered location sources). No source is registered with this
 * stand-in, so a query matches no location ids. */
package com.zendabex.micommon;

import java.util.ArrayList;

public abstract class MILocationService {

    public abstract ArrayList<Integer> getLocations(Object query, Object filter);

    public static final class CppProxy extends MILocationService {

        public static MILocationService create() {
            return new CppProxy();
        }

        @Override
        public ArrayList<Integer> getLocations(Object query, Object filter) {
            return new ArrayList<>();
        }
    }
}
