/*
 * Handles the response of a card lookup request for CreditCardAuthorizationPresenter, steering the
 * view into a 3DS challenge, a frictionless confirmation, a re-cache prompt or an error. Every
 * handler returns at once when no view is attached, so nothing is stored or shown then. The
 * payment method given to the constructor supplies the masked number for the re-cache dialog.
 */
package ag.app.android.View.Payment;

import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentCallback;
import ag.app.android.Model.Payment.AuthCreditCardResponse;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Response.PaymentErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import java.net.HttpURLConnection;

public class LookupCallback extends PaymentCallback {
    public LookupCallback(CreditCardAuthorizationPresenter presenter, PaymentMethod paymentMethod) {
        this.presenter = presenter;
        this.paymentMethod = paymentMethod;
    }

    private final CreditCardAuthorizationPresenter presenter;
    private final PaymentMethod paymentMethod;

    @Override
    public void onSuccess(Object payload) {
        AuthCreditCardResponse authCreditCardResponse = (AuthCreditCardResponse) payload;
        if (!presenter.isViewAttached()) return;
        // A null payload counts as a failed lookup and shows the generic payment error.
        if (authCreditCardResponse == null) {
            if (presenter.isViewAttached()) {
                presenter.getView().hideLoading();
                presenter.getView().showError(Utils.getString(presenter.context, R.string.payment_error));
            }
        } else {
            // Stored on the presenter before branching, so the presenter keeps it whichever flow
            // follows.
            presenter.authCreditCardResponse = authCreditCardResponse;
            if (presenter.isViewAttached()) {
                presenter.logger.logI("HandleLookupResponseSuccessful: " + authCreditCardResponse);
                // With a challenge the view gets the transaction id and PaReq to run it; loading
                // is not hidden on either success path here.
                if (authCreditCardResponse.isChallengeFlow()) {
                    presenter.getView().handleLookupResponse(authCreditCardResponse.getAuthenticationTransactionId(), authCreditCardResponse.getPaReq());
                } else {
                    // Frictionless flow: no challenge needed
                    presenter.getView().showAuthConfirmed();
                }
            }
        }

    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) return;

        // 409 means the card has to be cached again
        if (error.code == HttpURLConnection.HTTP_CONFLICT) {
            if (presenter.isViewAttached()) {
                presenter.getView().hideLoading();
                presenter.getView().showRecacheDialog(paymentMethod.getMaskedNumber());
            }
        } else {
            // Any other code is logged and shown as a general-error snackbar through the
            // presenter's context rather than through the view.
            presenter.logger.logE("Lookup failed " + error.code);
            Utils.showErrorSnackbar(presenter.context, Utils.getString(presenter.context, R.string.common_generalErrorMessage));
        }
        // Runs for every error code, hiding loading a second time on the 409 path.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        if (!presenter.isViewAttached()) return;

        // The server's own description is shown as is, before loading is hidden.
        presenter.getView().showError(serverErrorResponse.getDescription());
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onPaymentError(PaymentErrorResponse paymentErrorResponse) {
        // Not available here
    }
}
