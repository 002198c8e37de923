package ag.app.android.View.Base;

import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Expands or collapses a section of the book-a-stay room screen: an expanded section folds away
 * and its arrow points down again, a collapsed one opens to viewHeight with the arrow turned up.
 */
public final class ChooseRoomExpandViewFunctions {

    private ChooseRoomExpandViewFunctions() {
    }

    public static void expandView(BookAStayRoomFragment fragment, boolean isExpanded, int viewHeight,
                                  LinearLayout layout, ImageView arrowButton) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (isExpanded) {
            layout.setVisibility(View.GONE);
            arrowButton.setRotation(0.0f);
        } else {
            if (params != null) {
                params.height = viewHeight;
                layout.setLayoutParams(params);
            }
            layout.setVisibility(View.VISIBLE);
            arrowButton.setRotation(180.0f);
        }
    }
}
