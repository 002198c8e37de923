package ag.app.android.View.Base;

/**
 * What the booking-completed dialog's button does: the screen, whose result already holds the new
 * booking, closes so its caller opens the booking.
 */
public final class BookingCompletedDialogCallbackFunctions {

    private BookingCompletedDialogCallbackFunctions() {
    }

    public static void onBookingCompleted(BaseActivity activity) {
        activity.finish();
    }
}
