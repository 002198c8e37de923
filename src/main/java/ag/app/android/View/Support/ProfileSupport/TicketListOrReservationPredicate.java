/*
 * One Predicate class that works in two modes chosen by classId. Mode 0 checks whether a Fragment
 * is a SupportTicketListFragment. Any other value checks whether a ReservationModel's list item
 * type is 1. INSTANCE and INSTANCE_RESERVATION_TYPE are the shared instances for the two modes.
 */
package ag.app.android.View.Support.ProfileSupport;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Support.SupportTicketListFragment.SupportTicketListFragment;

import androidx.fragment.app.Fragment;

import java.util.function.Predicate;

public final /* synthetic */ class TicketListOrReservationPredicate implements Predicate {
    public static final /* synthetic */ TicketListOrReservationPredicate
        INSTANCE_RESERVATION_TYPE = new TicketListOrReservationPredicate(1);

    public static final  /* synthetic */ TicketListOrReservationPredicate INSTANCE
        = new TicketListOrReservationPredicate(0);

    private final /* synthetic */ int classId;

    public TicketListOrReservationPredicate(int classId) {
        this.classId = classId;
    }

    /**
     * The input is a raw Object and is cast to the type the mode expects, so passing the wrong
     * type throws ClassCastException.
     */
    public final boolean test(Object input) {
        switch (this.classId) {
            case 0:
                Fragment fragment = (Fragment) input;
                return fragment instanceof SupportTicketListFragment;
            default:
                return ((ReservationModel) input).getListItemType() == 1;
        }
    }

}
