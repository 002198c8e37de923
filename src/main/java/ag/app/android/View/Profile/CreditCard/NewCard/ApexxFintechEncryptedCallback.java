/*
 * Third step of the add-card chain: receives the encrypted card payload and combines it with the
 * token stored earlier by SpreedlyTokenCallback into presenter.paymentTokens. It then asks the V2
 * payment API to create the payment method, and presenter.billId decides which create call and
 * which follow-up callback run. Each outcome logs one metric, and errors go through the presenter
 * so the sheet stops loading.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.PaymentTokens;
import ag.app.android.Model.Payment.SubClasses.ApexxFintechEncrypted;
import ag.app.android.Model.Payment.SubClasses.SpreedlyToken;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;

import android.util.Log;

import ag.app.android.Utils.TextHelpers;

public class ApexxFintechEncryptedCallback extends ApiCallback {

    private final NewCardPresenter presenter;

    public ApexxFintechEncryptedCallback(NewCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        ApexxFintechEncrypted apexxFintechEncrypted = (ApexxFintechEncrypted) response;
        Log.d(presenter.TAG, "onSuccess: " + apexxFintechEncrypted);

        // Kept on the presenter because the PaymentTokens built next reads it back from there.
        presenter.apexxFintechEncryptedToken = apexxFintechEncrypted;
        User user = presenter.preferences.getCurrentUser();

        // Needs presenter.spreedlyToken to be set already, or dereferencing it here throws; only
        // its token and fingerprint are copied into a fresh SpreedlyToken.
        presenter.paymentTokens = new PaymentTokens(presenter.name, new SpreedlyToken(presenter.spreedlyToken.getSpreedlyPaymentMethod().getToken(), presenter.spreedlyToken.getSpreedlyPaymentMethod().getFingerPrint()), presenter.apexxFintechEncryptedToken);

        // With a billId such as "123", the card is created against that bill and
        // CreatePaymentMethodFromBillCallback handles the reply; an empty or blank billId takes
        // the plain create call.
        if (!TextHelpers.isBlank(presenter.billId)) {
            presenter.v2PaymentApi.createPaymentMethodFromPayment(user.getUserId(), presenter.billId, presenter.paymentTokens).enqueue(new CreatePaymentMethodFromBillCallback(presenter));
        } else {
            presenter.v2PaymentApi.createPaymentMethod(user.getUserId(), presenter.paymentTokens).enqueue(new CreatePaymentMethodCallback(presenter));
        }

        presenter.logger.withMetricI(new ApexxFintechSuccessMetric(this));
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        Log.e(presenter.TAG, "onError: ", response);
        presenter.showError(response.getDescription());

        presenter.logger.withMetricI(new ApexxFintechServerErrorMetric(this));
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "onError: ", error);
        presenter.handleErrorCode(error.code);

        presenter.logger.withMetricI(new ApexxFintechFailureMetric(this));
    }
}
