/*
 * Holds the hotel API, logger, context and bookings store, injected as public fields, plus a
 * public booking. NfcCredentialsCallback reaches the logger and the view through this presenter.
 */
package ag.app.android.View.HomeScreen.Connect.NFCSharing;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class NFCSharingPresenter extends BasePresenter<NFCSharingView> {

    @Inject public V2HotelApi shareBookingApi;
    @Inject public AGLogger logger;
    @Inject public Context context;
    @Inject public BookingsDb bookingsDb;

    /**
     * Never assigned in this class, so it stays null until outside code sets it.
     */
    public ReservationModel booking;

    @Inject
    public NFCSharingPresenter() {

    }
}
