/*
 * Turns the server's answer to creating a trip entry for a booking the lookup did not find into a
 * success screen or a generic error, and logs the outcome. Its rules match the claim callback,
 * except that its success handler uses the presenter's view without checking that one is attached.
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
 * Result of adding a booking that was not found to the user's trips by hand.
 * Handles the result of creating a fake booking. It follows the same success and error rules as
 * ClaimBookingCallback.
 */
public class FakeBookingCallback extends ApiCallback<List<BookingClaimResponse>> {

    private final DetermineBookingFragmentPresenter presenter;

    public FakeBookingCallback(DetermineBookingFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<BookingClaimResponse> bookingClaimResponses) {

        presenter.logger.withMetricI(new HashMap<String, Integer>() {{
            put("GrabDidCreateFakeBookingInTrips", 1);
        }});

        // Any unclaimed entry with a non-blank error ends in the generic error, whether its name
        // maps to a ClaimErrors value or valueOf throws. Blank errors are passed over, and an
        // empty list shows success.
        for (BookingClaimResponse bookingClaimResponse : bookingClaimResponses) {
            if (!bookingClaimResponse.getSuccessfullyClaimed() && !TextHelpers.isBlank(bookingClaimResponse.getOccurredError())) {
                try {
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

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        // A custom server error is only logged, and the view gets no message.
        presenter.logger.logE("Failed to create fake booking: " + serverErrorResponse.getMessage());
    }

    @Override
    public void onError(ApiError error) {
        // 404 and 429 responses are only logged. Other codes show the generic error when a view is
        // attached.
        if (error.code != HttpURLConnection.HTTP_NOT_FOUND &&
                error.code != 429) {
            if (presenter.isViewAttached()) {
                presenter.getView().showGenericGrabError();
            }
        }
        presenter.logger.logE("Failed to create fake booking: " + error.getMessage());
    }
}
