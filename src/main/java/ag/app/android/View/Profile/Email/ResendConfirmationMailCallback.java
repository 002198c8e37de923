package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;

import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;

/**
 * Result of sending the confirmation mail for the shown address again. Its success reports
 * presenter.email as added. It changes no stored state.
 */
public class ResendConfirmationMailCallback extends ApiCallback<Void> {
    public final EmailPresenter presenter;

    public ResendConfirmationMailCallback(EmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(errorResponse.getDescription());
        }
    }

    /**
     * If ScreenHelpers.isConnected reports no connection, the network message is shown. Any other
     * failure shows the rateHotelDialog_error string.
     */
    @Override
    public void onError(ApiError errorResponse) {
        Log.e(this.presenter.TAG, "", errorResponse);
        if (!ScreenHelpers.isConnected(this.presenter.context)) {
            if (this.presenter.isViewAttached()) {
                this.presenter.getView().showError(this.presenter.context.getString(R.string.common_networkNotReachable));
            }
        } else if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(this.presenter.context.getString(R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The string is built even when no view is attached, and it needs presenter.email to be
        // non-null.
        String successString = this.presenter.context.getString(R.string.profile_addEmailSuccess, new Object[]{this.presenter.email.getEmail()});
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showSuccess(successString);
        }
    }
}
