/*
 * Matches booking list rows whose list item type is 1, the type BookingAdapter shows as the
 * active-bookings pager row, through one shared stateless instance.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Model.Hotel.Booking.ReservationModel;

import java.util.function.Predicate;

public final class ActiveBookingsRowPredicate implements Predicate {
    public static final ActiveBookingsRowPredicate INSTANCE = new ActiveBookingsRowPredicate();

    @Override
    public final boolean test(Object obj) {
        return ((ReservationModel) obj).getListItemType() == 1;
    }
}
