/*
 * Holds the arrival-time screen's state: the booking read from the bookings database and time, the
 * picked hour as a two-digit string such as "07". The fragment writes both, and it assigns the
 * services below by hand from the application component.
 */
package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

public class CheckInCompletePresenter extends BasePresenter<CheckInCompleteView> {

    @Inject public Preferences preferences;
    @Inject public GuestApi guestApi;
    @Inject public AGLogger logger;
    @Inject public BookingApi bookingApi;
    @Inject public OneSignalManager oneSignalManager;

    public ReservationModel booking;

    public String time;

    @Inject
    public CheckInCompletePresenter() {
    }
}
