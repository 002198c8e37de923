/*
 * HashMap preloaded with one entry, DidTapGetDirections mapped to 1.
 */
package ag.app.android.Utils;

import java.util.HashMap;

public class DirectionsTapMapOne extends HashMap<String, Integer> {

    public DirectionsTapMapOne() {
        put("DidTapGetDirections", 1);
    }
}
