/*
 * Holds state shared by the booking number sheet and its result callbacks: the hotel API and
 * logger, which the fragment sets by hand, and the stored booking list.
 */
package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

public class EnterBookingNumberPresenter extends BasePresenter<EnterBookingNumberView> {
    @Inject
    public HotelApi hotelApi;

    @Inject
    public AGLogger logger;

    /**
     * Stays null when the sheet has no arguments or the stored read fails.
     */
    public List<DetermineGrabResponseModel> booking;

    @Inject
    public EnterBookingNumberPresenter(){ }

}
