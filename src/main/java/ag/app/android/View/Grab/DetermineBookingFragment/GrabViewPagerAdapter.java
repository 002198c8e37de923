/*
 * Shows one DetermineGrabItem page in a ViewPager for each booking model, ordered by booking
 * state. The constructor sorts the list, and callers can call sortBookings again after changing a
 * state. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
 * rebuild every page, so the views always follow the new order. A page's "not my booking" tap
 * sends its own model to the DetermineBookingView listener, and its "add booking number" tap sends
 * the whole list.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.View.Components.DetermineGrabItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.List;

public class GrabViewPagerAdapter extends PagerAdapter {

    public final DetermineBookingView listener;
    public final Context context;
    public final String hotelColor;
    public List<DetermineGrabResponseModel> grabModels;

    public GrabViewPagerAdapter(List<DetermineGrabResponseModel> grabModels, DetermineBookingView listener, Context context, String hotelColor) {
        this.grabModels = grabModels;
        // Collections.sort reorders the caller's list in place, because grabModels is the same
        // reference. Running this before the other fields are set is fine, since sorting only
        // reads grabModels.
        sortBookings();
        this.listener = listener;
        this.context = context;
        this.hotelColor = hotelColor;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.grabModels.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetermineGrabResponseModel model = grabModels.get(position);
        DetermineGrabItem modelView = new DetermineGrabItem(context);
        // The page number is 1-based, so position 0 is shown as booking 1.
        modelView.setupView(model, (position + 1), hotelColor);
        modelView.setNotMyBookingListener(v -> listener.notMyBooking(model));
        modelView.setOnAddBookingNumberListener(v -> listener.addBookingNumberForBooking(grabModels));
        ((ViewPager) container).addView(modelView, 0);
        return modelView;
    }

    /**
     * Orders bookings by the declaration order of the BookingStates constants. Enum.valueOf throws
     * if a state string is null or is not a constant name. The sort is stable, so bookings in the
     * same state keep their relative order.
     */
    public final void sortBookings() {
        Collections.sort(grabModels, (o1, o2) -> {
            DetermineGrabResponseModel.BookingStates bookingState1 = DetermineGrabResponseModel.BookingStates.valueOf(o1.getBookingState());
            DetermineGrabResponseModel.BookingStates bookingState2 = DetermineGrabResponseModel.BookingStates.valueOf(o2.getBookingState());
            return bookingState1.compareTo(bookingState2);
        });
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
