/*
 * Handles creating a payment method tied to presenter.billId. On success it sends the name and
 * primary flag, and UpdateCardNameCallback with fromPayment true then hands the created method and
 * CVC back to the view. Errors and metrics follow the same pattern as the plain create callback.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.SubClasses.CardUpdateRequest;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

public class CreatePaymentMethodFromBillCallback extends ApiCallback {

    private final NewCardPresenter presenter;

    public CreatePaymentMethodFromBillCallback(NewCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        PaymentMethod paymentMethod = (PaymentMethod) response;
        // Skipped when the view is gone; the success metric below is still logged.
        if (presenter.isViewAttached()) {
            CardUpdateRequest request = new CardUpdateRequest(presenter.name, presenter.isPrimary);
            // Passing true here is what makes the final step give showCardCreated this
            // PaymentMethod and presenter.cvc instead of nulls.
            presenter.v2PaymentApi.updateCardName(paymentMethod.getCardId(), request).enqueue(new UpdateCardNameCallback(presenter, true, paymentMethod));
        }
        presenter.logger.withMetricI(new BillPaymentMethodSuccessMetric(this));
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        Log.e(presenter.TAG, "onError: ", response);
        presenter.showError(response.getDescription());

        presenter.logger.withMetricI(new BillPaymentMethodServerErrorMetric(this));
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "onError: ", error);
        presenter.handleErrorCode(error.code);

        presenter.logger.withMetricI(new BillPaymentMethodFailureMetric(this));
    }
}
