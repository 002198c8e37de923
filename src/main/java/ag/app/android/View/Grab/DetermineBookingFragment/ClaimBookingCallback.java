/*
 * Turns the server's answer to a claim request into either a success screen or a generic error on
 * the presenter's view, and logs the outcome. It reads the presenter's logger and view. View
 * updates are skipped while no view is attached.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Grab.BookingClaimResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

import ag.app.android.Utils.TextHelpers;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * Result of claiming the bookings that were found.
 * Shows success only when no entry reports a failed claim with a non-blank error.
 */
public class ClaimBookingCallback extends ApiCallback<List<BookingClaimResponse>> {

    private final DetermineBookingFragmentPresenter presenter;

    public ClaimBookingCallback(DetermineBookingFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<BookingClaimResponse> bookingClaimResponses) {

        // The metric is sent before the attachment check, so it is logged even when no view will
        // be updated.
        presenter.logger.withMetricI(new HashMap<String, Integer>() {{
            put("GrabDidClaimBooking", 1);
        }});

        if (presenter.isViewAttached()) {
            for (BookingClaimResponse bookingClaimResponse : bookingClaimResponses) {
                // An unclaimed entry with a blank error is passed over, so an empty list, or a
                // list holding only such entries, ends in success.
                if (!bookingClaimResponse.getSuccessfullyClaimed() && !TextHelpers.isBlank(bookingClaimResponse.getOccurredError())) {
                    try {
                        // valueOf is case-sensitive. Every enum name leads to the generic error
                        // below, and any other string throws and is caught, so the loop stops at
                        // the first failed entry either way.
                        DetermineBookingFragmentPresenter.ClaimErrors error = DetermineBookingFragmentPresenter.ClaimErrors.valueOf(bookingClaimResponse.getOccurredError());
                        switch (error) {
                            case Unknown:
                            case BookingAlreadyClaimed:
                            case InvalidDateFormat:
                            case UnknownReservationNumber:
                                presenter.getView().showGenericGrabError();
                                return;
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        presenter.getView().showGenericGrabError();
                        return;
                    }
                }
            }
            presenter.getView().showGrabedSuccess();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        presenter.logger.logE("Failed to claim booking: " + serverErrorResponse.getMessage());
    }

    @Override
    public void onError(ApiError error) {
        // 404 and 429 responses are only logged, with no message on the view. Every other code
        // shows the generic error when a view is attached.
        if (error.code != HttpURLConnection.HTTP_NOT_FOUND &&
                error.code != 429) {
            if (presenter.isViewAttached()) {
                presenter.getView().showGenericGrabError();
            }
        }
        presenter.logger.logE("Failed to claim booking: " + error.getMessage());
    }
}
