/*
 * Filters either booking rows or support topics, depending on which constructor built it; the
 * booking form finds the archived-bookings header row.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Support.Topic;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Predicate with two modes, chosen by constructor and kept in classId. 0 tests booking rows
 * against an adapter, 1 tests Topic objects against a string.
 */
public final class BookingAdapterPredicate implements Predicate {
    public final int classId;
    public final Object f$0;

    public BookingAdapterPredicate(String str) {
        this.classId = 1;
        this.f$0 = str;
    }

    public BookingAdapterPredicate(BookingAdapter bookingAdapter) {
        this.classId = 0;
        this.f$0 = bookingAdapter;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 0:
                BookingAdapter bookingAdapter = (BookingAdapter) this.f$0;
                ReservationModel reservationModel = (ReservationModel) obj;
                // Throws if the adapter is null.
                Objects.requireNonNull(bookingAdapter);
                // True only for a header row, type 0, whose text equals the archived-bookings
                // string read through the adapter's context; a row with a null header is rejected.
                return reservationModel.getListItemType() == 0 && reservationModel.getListItemHeader() != null && reservationModel.getListItemHeader().equals(Utils.getString(bookingAdapter.context, R.string.bookings_archived));
            default:
                // True when the topic's context equals the stored string; a null topic context
                // throws.
                return ((Topic) obj).getContext().equals((String) this.f$0);
        }
    }
}
