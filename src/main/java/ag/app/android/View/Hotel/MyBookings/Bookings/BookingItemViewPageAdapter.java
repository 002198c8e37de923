/*
 * Feeds a ViewPager with one page per reservation in the list. For each position it builds a
 * BookingViewPagerItem, routes the item's reservation-layout button presses back to this adapter
 * and sets a BookingItemClickListener for taps. It also shows the booking's message count from the
 * notification controller. Button presses are then forwarded to viewPagerAdapterView, which the
 * code casts to BookingAdapter. Each page view is added to the container at index 0 and also
 * serves as its own key object.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Components.BookingViewPagerItem;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.MenuCard.BookingItemClickListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BookingItemViewPageAdapter extends PagerAdapter implements ReservationLayout.IOnClick {
    public final Context context;
    public final ViewPagerAdapterView viewPagerAdapterView;
    /**
     * Not final and read live by getCount and instantiateItem, so the page count always follows
     * this list's current size.
     */
    public List<ReservationModel> bookings;
    public final BookingNotificationController bookingNotificationController;

    public BookingItemViewPageAdapter(List<ReservationModel> bookings, Context context, BookingNotificationController bookingNotificationController, ViewPagerAdapterView viewPagerAdapterView) {
        this.bookings = bookings;
        this.context = context;
        this.bookingNotificationController = bookingNotificationController;
        this.viewPagerAdapterView = viewPagerAdapterView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((View) item);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so plain identity is enough to
        // match a page to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return bookings.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // True for every non-null element; a null entry takes the else branch, which returns a
        // blank item that is never added to the container.
        if (bookings.get(position) instanceof ReservationModel) {
            final ReservationModel booking = bookings.get(position);
            final BookingViewPagerItem viewPagerItemBooking = new BookingViewPagerItem(context);

            viewPagerItemBooking.setBooking(booking);

            viewPagerItemBooking.getReservationLayout().setListener(this);

            viewPagerItemBooking.getReservationLayout().setOnClickListener(new BookingItemClickListener(this, booking, viewPagerItemBooking));

            // The count is looked up by booking id at the moment the page is built, so later
            // message changes show only when the page is rebuilt.
            viewPagerItemBooking.getReservationLayout().setAmountOfMessages(bookingNotificationController.getBookingMessageCount(booking.getId()));
            viewPagerItemBooking.getReservationLayout().showMessaging();
            ((ViewPager) container).addView(viewPagerItemBooking, 0);

            return viewPagerItemBooking;
        } else {
            return new BookingViewPagerItem(context);
        }


    }

    /**
     * The cast means viewPagerAdapterView must be a BookingAdapter; any other implementation
     * throws ClassCastException on the first button press.
     */
    @Override
    public void onButtonClicked(String destination, ReservationModel booking, ReservationLayout reservationLayout) {
        ((BookingAdapter) viewPagerAdapterView).enterHotelUniverse(destination, booking, reservationLayout);
    }

    /**
     * Declares no methods, so onButtonClicked reaches the real behaviour only through the cast to
     * BookingAdapter.
     */
    public interface ViewPagerAdapterView {

    }
}
