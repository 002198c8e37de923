package ag.app.android.View.Hotel.Dashboard.RoomKey;

import java.util.HashMap;

/**
 * The key help video metric, as BaseActivityOnClickListener logs it.
 */
public class KeyVideoHelpMetric extends HashMap<String, Integer> {

    public final RoomKeyBottomSheetFragment fragment;

    public KeyVideoHelpMetric(RoomKeyBottomSheetFragment fragment) {
        this.fragment = fragment;
        // One metric counting a single click of the key help video button.
        this.put("KeyVideoHelpButtonClicked", Integer.valueOf(1));
    }
}
