/*
 * HashMap preloaded with one entry, DidTapGetDirections mapped to 1.
 */
package ag.app.android.Utils;

import java.util.HashMap;

public class DirectionsTapMapTwo extends HashMap<String, Integer> {

    public DirectionsTapMapTwo() {
        put("DidTapGetDirections", 1);
    }
}
