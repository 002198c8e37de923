package ag.app.android.View.Hotel.Dashboard.RoomKey;

import java.util.HashMap;

public class RoomKeyBottomSheetFragment$4 extends HashMap<String, Integer> {

    public final RoomKeyBottomSheetFragment this$0;

    public RoomKeyBottomSheetFragment$4(RoomKeyBottomSheetFragment fragment) {
        this.this$0 = fragment;
        // One metric counting a single click of the key help video button.
        this.put("KeyVideoHelpButtonClicked", Integer.valueOf(1));
    }
}
