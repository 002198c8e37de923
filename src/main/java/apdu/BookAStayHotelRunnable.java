package apdu;

import ag.app.android.View.HotelBeds.BookAStayHotelActivity;

/**
 * Shares the receipt shown on the hotel screen, asking for storage permission first; the work is
 * DeferredRunnable's hotel branch.
 */
public final class BookAStayHotelRunnable implements Runnable {

    private final BookAStayHotelActivity activity;

    public BookAStayHotelRunnable(BookAStayHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new DeferredRunnable(activity).run();
    }
}
