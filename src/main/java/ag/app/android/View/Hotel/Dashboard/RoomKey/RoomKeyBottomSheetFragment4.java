package ag.app.android.View.Hotel.Dashboard.RoomKey;

/**
 * The key help video metric under the name BaseActivityOnClickListener uses; it is
 * RoomKeyBottomSheetFragment$4.
 */
public class RoomKeyBottomSheetFragment4 extends RoomKeyBottomSheetFragment$4 {

    public RoomKeyBottomSheetFragment4(RoomKeyBottomSheetFragment fragment) {
        super(fragment);
    }
}
