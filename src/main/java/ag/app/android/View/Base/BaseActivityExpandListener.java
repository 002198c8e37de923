package ag.app.android.View.Base;

import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.Components.ChooseRoomExpandView;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Expand listener of the room filter sheet's section header. It only names the sheet: a tap on
 * the header is handled by SharedClickListener, which shows or hides the room configuration of
 * the captured sheet.
 */
public class BaseActivityExpandListener implements ChooseRoomExpandView.ExpandViewListener {
    public final RoomFilterSheetFragment captured;

    public BaseActivityExpandListener(RoomFilterSheetFragment captured) {
        this.captured = captured;
    }

    @Override
    public void expandView(boolean isExpanded, int viewHeight, LinearLayout layout, ImageView arrowButton) {
    }
}
