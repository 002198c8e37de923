/*
 * Loads benefits for one booking's hotel. Success shows the list and caches it under "BENEFITS"
 * plus the hotel id. Both failure kinds show an empty benefits state and log the hotel-content
 * error text. The onError log also appends the transport error message, and the server-error log
 * does not.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Benefits;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import java.util.List;

public class HotelBenefitsCallback extends ApiCallback {

    final private HotelUniversePresenter outer;
    final private ReservationModel booking;

    public HotelBenefitsCallback(final HotelUniversePresenter outer, final ReservationModel booking){
        this.outer = outer;
        this.booking = booking;
    }

    @Override
    public void onError(ApiError error) {
        showNoBenefits();
        outer.logger.logE(Utils.getString(outer.context, R.string.hotelUniverse_hotelContentError) + " " + error.getMessage());
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        showNoBenefits();
        outer.logger.logE(Utils.getString(outer.context, R.string.hotelUniverse_hotelContentError));
    }

    /**
     * Passing null empties the list. The whole section is hidden only when the presenter's hotel
     * has menu-card integration enabled; otherwise it stays visible.
     */
    private void showNoBenefits() {
        if (outer.isViewAttached()) {
            outer.getView().showHotelBenefits(null);
            if (outer.hotel != null && outer.hotel.getIntegrationRules() != null
                    && outer.hotel.getIntegrationRules().isMenuCardIsEnabled()) {
                outer.getView().hideBenefits();
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        List benefitsList = (List) response;
        if (outer.isViewAttached()) {
            outer.getView().showHotelBenefits(benefitsList);
        }

        // Runs outside the attachment check, so a detached view does not stop the cache write. For
        // hotel id "42" the key is "BENEFITS42".
        outer.hotelDb.db.putData("BENEFITS" + booking.getHotelId(), new Benefits(benefitsList));
    }
}
