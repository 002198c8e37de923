package ag.app.android.View.Support.ProfileSupport;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Support.SupportTicketListFragment.SupportTicketListFragment;

import androidx.fragment.app.Fragment;

import java.util.function.Predicate;

/**
 * Predicate whose behavior is chosen by classId. 0 matches SupportTicketListFragment instances.
 * Any other value matches reservations whose list item type is 1.
 */
public final /* synthetic */ class SupportActivity$$ExternalSyntheticLambda0 implements Predicate {
    public static final /* synthetic */ SupportActivity$$ExternalSyntheticLambda0
        INSTANCE_RESERVATION_TYPE = new SupportActivity$$ExternalSyntheticLambda0(1);

    public static final  /* synthetic */ SupportActivity$$ExternalSyntheticLambda0 INSTANCE
        = new SupportActivity$$ExternalSyntheticLambda0(0);

    private final /* synthetic */ int classId;

    public SupportActivity$$ExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    /**
     * The input is cast without a check, so passing the wrong type for the chosen classId throws
     * ClassCastException.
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
