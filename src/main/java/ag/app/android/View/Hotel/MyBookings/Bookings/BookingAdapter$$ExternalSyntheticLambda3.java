package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Model.Hotel.Booking.ReservationModel;

import java.util.function.Predicate;

/**
 * Shared instance that matches only the active-bookings pager row (type 1).
 */
public final class BookingAdapter$$ExternalSyntheticLambda3 implements Predicate {
    public static final BookingAdapter$$ExternalSyntheticLambda3 INSTANCE = new BookingAdapter$$ExternalSyntheticLambda3();

    @Override
    public final boolean test(Object obj) {
        return ((ReservationModel) obj).getListItemType() == 1;
    }
}
