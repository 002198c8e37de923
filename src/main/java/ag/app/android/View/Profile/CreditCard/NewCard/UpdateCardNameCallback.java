/*
 * Final step of both add-card paths: once the name and primary flag are saved, it tells the view
 * the card was created, passing the PaymentMethod and CVC only when fromPayment is true. Errors
 * end the chain through the presenter, and unlike the earlier steps no metric is logged.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

public class UpdateCardNameCallback extends ApiCallback {

    private final NewCardPresenter presenter;
    private final boolean fromPayment;
    private final PaymentMethod paymentMethod;

    public UpdateCardNameCallback(NewCardPresenter presenter, boolean fromPayment, PaymentMethod paymentMethod) {
        this.presenter = presenter;
        this.fromPayment = fromPayment;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onSuccess(Object response) {
        // Nothing is shown if the view has gone by the time the rename returns.
        if (presenter.isViewAttached()) {
            if (fromPayment) {
                presenter.getView().showCardCreated(paymentMethod, presenter.cvc);
            } else {
                presenter.getView().showCardCreated(null, null);
            }
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        Log.e(presenter.TAG, "onError: ", response);
        presenter.showError(response.getDescription());
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "onError: ", error);
        // Maps the code the same way as the earlier steps, so a 409 here also shows the
        // duplicate-card message.
        presenter.handleErrorCode(error.code);
    }
}
