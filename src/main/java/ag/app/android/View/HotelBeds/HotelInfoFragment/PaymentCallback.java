/*
 * Handles the reply to the stay bill posted by the presenter. A successful bill's 3DS server JWT
 * is saved as the booking session token, and after 1.5 seconds the view is asked to show payment
 * for that bill. Failures show a network message when offline, a generic payment message
 * otherwise, or the server's own description. Each path returns early once the view has detached.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.os.Handler;

import ag.app.android.Utils.ScreenHelpers;

class PaymentCallback extends ApiCallback {
    private final HotelInfoPresenter presenter;

    PaymentCallback(HotelInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        Bill bill = (Bill) result;

        // A detached view also skips storing the token.
        if (!presenter.isViewAttached()) return;
        //Store the 3DS server JWT as the booking session token
        presenter.preferences.sharedPreferences.edit().putString("BookingSessionToken", bill.getThreeDSServerJwt()).apply();
        //Continue with the bill after a short delay
        new Handler().postDelayed(() -> {
            if (presenter.isViewAttached()) presenter.getView().showPayment(bill);
        }, 1500);
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) return;

        if (!ScreenHelpers.isConnected(presenter.context)) {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
            return;
        }

        presenter.getView().showError(Utils.getString(presenter.context, R.string.payment_failed));
    }

    @Override
    public void onCustomServerError(ServerErrorResponse failure) {
        if (!presenter.isViewAttached()) return;

        // The server description is shown as received, with no fallback text.
        presenter.getView().showError(failure.getDescription());
    }
}
