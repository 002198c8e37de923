/*
 * Finishes a guest check-in request. On success it writes the returned check-in type onto the
 * current user's guest and the booking card status, swaps in any returned room, and logs the
 * event. It then shows one of two end screens, chosen by showArrival. Both failure paths end the
 * flow with the check-in failure text.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.GuestCheckInResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

public class GuestCheckInCallback extends ApiCallback<GuestCheckInResponse>{

    private final CheckInPresenter presenter;
    private final boolean showArrival;

    public GuestCheckInCallback(CheckInPresenter presenter, boolean showArrival){
        this.presenter = presenter;
        this.showArrival = showArrival;
    }

    @Override public void onCustomServerError(ServerErrorResponse response) {
        if(presenter.isViewAttached()) presenter.getView().finishFlowWithError(Utils.getString(presenter.context,R.string.bookings_checkInFailed));
    }

    @Override public void onError(ApiError e) {
        if(presenter.isViewAttached()) presenter.getView().finishFlowWithError(Utils.getString(presenter.context,R.string.bookings_checkInFailed));

        Log.e("CheckInPresenter", "", e);
    }

    @Override public void onSuccess(GuestCheckInResponse response) {
        try {

            // The raw type string is stored on the guest before it is parsed, so an unrecognised
            // type is still kept here.
            presenter.booking.getGuestByUserId(presenter.preferences.getCurrentUser().getUserId()).setStatus(response.getCheckInType());

            if (response.getRoom() != null) {
                presenter.booking.setRoom(response.getRoom());
            }

            //set to prechecked in or checked in depending on response
            if (response.getCheckInType() != null) {
                // An unknown type throws IllegalArgumentException, caught below; the guest status
                // and room already set stay in place.
                switch (GuestCheckInResponse.CheckInTypes.valueOf(response.getCheckInType())){
                    case PreCheckIn: presenter.booking.setBookingCardStatus("PRECHECKEDIN"); break;
                    case CheckIn: presenter.booking.setBookingCardStatus("CHECKEDIN"); break;
                }
            }
        }catch (IllegalArgumentException parseException){
            //check-in types without a matching constant are ignored
            parseException.printStackTrace();
        }

        // Posted whether or not parsing succeeded, and before the view check.
        presenter.logger.kibanaApiLogger.postLog(null,"User Check In", "Information");

        if(presenter.isViewAttached()){
            // True comes from the Arrival step, false from the end of the step list.
            if(showArrival)
                presenter.getView().showCheckInComplete(presenter.booking);
            else {
                presenter.getView().showCheckedIn();
            }
        }
    }
}
