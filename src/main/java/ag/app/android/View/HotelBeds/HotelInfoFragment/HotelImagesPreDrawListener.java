/*
 * Delays the fragment's entering transition until the hotel image pager is about to draw for the
 * first time. It then lets the transition start.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import android.view.ViewTreeObserver;

public class HotelImagesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BookAStayHotelFragment hotelFragment;

    public HotelImagesPreDrawListener(BookAStayHotelFragment hotelFragment) {
        this.hotelFragment = hotelFragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that it runs only once and the transition is not restarted on later
        // frames.
        hotelFragment.binding.hotelImages.getViewTreeObserver().removeOnPreDrawListener(this);
        hotelFragment.startPostponedEnterTransition();
        // Returning true lets the current frame draw.
        return true;
    }
}
