package ag.app.android.Control.Dialog.Hotelbeds;

/**
 * Holds the listener that the booking-completed dialog reports to.
 */
public class BookingCompletedDialog {

    public interface IBookingCompletedDialogListener {
        void onBookingCompleted();
    }
}
