package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;

import android.util.Log;

import ag.app.android.Utils.R$style;

/**
 * Result of sending the confirmation mail for the shown address again. Its success reports
 * presenter.email as added. It changes no stored state.
 */
public class ResendConfirmationMailCallback extends ApiCallback<Void> {
    public final EmailPresenter this$0;

    public ResendConfirmationMailCallback(EmailPresenter presenter) {
        this.this$0 = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showError(errorResponse.getDescription());
        }
    }

    /**
     * If R$style.isConnected reports no connection, the network message is shown. Any other
     * failure shows the rateHotelDialog_error string.
     */
    @Override
    public void onError(ApiError errorResponse) {
        Log.e(this.this$0.TAG, "", errorResponse);
        if (!R$style.isConnected(this.this$0.context)) {
            if (this.this$0.isViewAttached()) {
                ((EmailView) this.this$0.getView()).showError(this.this$0.context.getString(R.string.common_networkNotReachable));
            }
        } else if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showError(this.this$0.context.getString(R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The string is built even when no view is attached, and it needs presenter.email to be
        // non-null.
        String successString = this.this$0.context.getString(R.string.profile_addEmailSuccess, new Object[]{this.this$0.email.getEmail()});
        if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showSuccess(successString);
        }
    }
}
