/*
 * Receives hotel details for a booking and decides whether to rebuild the hotel sections and
 * refresh the hotel cache. When a cached hotel exists for an active booking, only the presenter's
 * state is updated. Archived bookings always re-render but never write to the cache. Failures only
 * show an error message.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class HotelInformationCallback extends ApiCallback {
    private final Hotel cachedHotel;
    private final boolean fromArchive;
    private final HotelUniversePresenter outer;
    private final ReservationModel booking;

    public HotelInformationCallback(final HotelUniversePresenter outer, final Hotel cachedHotel, boolean fromArchive, ReservationModel booking){
        this.outer = outer;
        this.cachedHotel = cachedHotel;
        this.fromArchive = fromArchive;
        this.booking = booking;
    }

    @Override
    public void onError(ApiError error) {
        if (outer.isViewAttached()) {
            if (!ScreenHelpers.isConnected(outer.context)) {
                outer.getView().showError(Utils.getString(outer.context, R.string.common_networkNotReachable));
            }
            else {
                outer.getView().showError(Utils.getString(outer.context, R.string.hotelUniverse_hotelContentError));
            }
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (outer.isViewAttached()) {
            outer.getView().showError(serverError.getDescription());
        }
    }

    @Override
    public void onSuccess(Object response) {
        Hotel hotel = (Hotel) response;

        // Renders when nothing was cached or the booking is archived. For a cached active booking
        // the sections are not set up again.
        if ((cachedHotel == null || fromArchive)) {
            outer.setupHotelInformation(hotel, booking);
        }
        // Assigned after setupHotelInformation, which also sets this field for a non-null hotel,
        // so the presenter ends up holding the fresh hotel on both paths.
        outer.hotel = hotel;
        if (!fromArchive) {
            // Keyed by the hotel id alone, unlike the prefixed benefit and experience keys.
            outer.hotelDb.db.putData(booking.getHotelId(), hotel);
        }
    }
}
