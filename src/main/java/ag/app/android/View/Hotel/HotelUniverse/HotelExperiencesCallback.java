/*
 * Shows one hotel's experiences on the presenter's view and logs failures. Both failure kinds pass
 * null to the view for an empty state. Logging happens even with no view attached. The onError log
 * appends the transport error message, and the server-error log does not.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Experiences;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import java.util.List;

/**
 * Shows the hotel experiences and caches them under "EXPERIENCES" plus the hotel id.
 */
public class HotelExperiencesCallback extends ApiCallback {

    final private HotelUniversePresenter outer;
    final private ReservationModel booking;

    public HotelExperiencesCallback(final HotelUniversePresenter outer, final ReservationModel booking){
        this.outer = outer;
        this.booking = booking;
    }

    @Override
    public void onError(ApiError error) {
        // Only the view update depends on attachment; the log line below still records the failure
        // after the screen is gone.
        if (outer.isViewAttached()) {
            outer.getView().showHotelExperiences(null);
        }
        outer.logger.logE(Utils.getString(outer.context, R.string.hotelUniverse_hotelContentError) + " " + error.getMessage());
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (outer.isViewAttached()) {
            outer.getView().showHotelExperiences(null);
        }
        outer.logger.logE(Utils.getString(outer.context, R.string.hotelUniverse_hotelContentError));
    }

    @Override
    public void onSuccess(Object response) {
        List experiencesList = (List) response;
        if (outer.isViewAttached()) {
            outer.getView().showHotelExperiences(experiencesList);
        }

        // Outside the attachment check, so the list is still cached after the view detaches. The
        // raw list is wrapped in an Experiences holder before it is stored.
        outer.hotelDb.db.putData("EXPERIENCES" + booking.getHotelId(), new Experiences(experiencesList));
    }
}
