/*
 * Handles creating a payment method with no bill attached. On success it sends the card name and
 * primary flag as a follow-up update, whose reply UpdateCardNameCallback handles with fromPayment
 * false. Server errors show their description, other failures map through handleErrorCode, and
 * each outcome logs a metric.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.SubClasses.CardUpdateRequest;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

public class CreatePaymentMethodCallback extends ApiCallback  {

    private final NewCardPresenter presenter;

    public CreatePaymentMethodCallback(NewCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        PaymentMethod paymentMethod = (PaymentMethod) response;
        Log.d(presenter.TAG, "onSuccess: " + paymentMethod);
        // The rename is only sent while a view is attached; the success metric below is logged
        // either way.
        if (presenter.isViewAttached()) {
            // presenter.name and presenter.isPrimary are read at this point, so they must still
            // hold the values entered for this card.
            CardUpdateRequest request = new CardUpdateRequest(presenter.name, presenter.isPrimary);
            presenter.v2PaymentApi.updateCardName(paymentMethod.getCardId(), request).enqueue(new UpdateCardNameCallback(presenter, false, paymentMethod));
        }
        presenter.logger.withMetricI(new CreatePaymentMethodSuccessMetric(this));
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        Log.e(presenter.TAG, "onError: ", response);
        presenter.showError(response.getDescription());

        presenter.logger.withMetricI(new CreatePaymentMethodServerErrorMetric(this));
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "onError: ", error);
        presenter.handleErrorCode(error.code);

        presenter.logger.withMetricI(new CreatePaymentMethodFailureMetric(this));
    }
}
