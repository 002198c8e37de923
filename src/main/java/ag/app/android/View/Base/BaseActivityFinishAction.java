package ag.app.android.View.Base;

import ag.app.android.Control.Dialog.Hotelbeds.BookingCompletedDialog;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;

import androidx.fragment.app.FragmentActivity;

/**
 * The booking-completed dialog's listener on the book-a-stay room screen: the screen's activity
 * closes.
 */
public class BaseActivityFinishAction implements BookingCompletedDialog.IBookingCompletedDialogListener {
    public final BookAStayRoomFragment target;

    public BaseActivityFinishAction(BookAStayRoomFragment target) {
        this.target = target;
    }

    @Override
    public void onBookingCompleted() {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
