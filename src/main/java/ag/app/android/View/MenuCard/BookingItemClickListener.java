package ag.app.android.View.MenuCard;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Components.BookingViewPagerItem;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingItemViewPageAdapter;

import android.view.View;

/**
 * A tap on a booking page opens the booking, the way its buttons do but with no action.
 */
public class BookingItemClickListener implements View.OnClickListener {

    private final BookingItemViewPageAdapter adapter;
    private final ReservationModel booking;
    private final BookingViewPagerItem item;

    public BookingItemClickListener(BookingItemViewPageAdapter adapter, ReservationModel booking, BookingViewPagerItem item) {
        this.adapter = adapter;
        this.booking = booking;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.onButtonClicked(null, booking, item.getReservationLayout());
    }
}
