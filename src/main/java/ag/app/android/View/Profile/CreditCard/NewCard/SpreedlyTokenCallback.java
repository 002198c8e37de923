/*
 * Once the card token arrives, stores it on the presenter, builds a Card from the number, month
 * and year given to the constructor, and requests the encrypted payload for the current user. The
 * payload reply goes to ApexxFintechEncryptedCallback, which reads the stored token back from the
 * presenter. Failures stop the chain with an error on the view and log one metric.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.ApexxFintechTokenRequest;
import ag.app.android.Model.Payment.Spreedly.Spreedly;
import ag.app.android.Model.Payment.Spreedly.SpreedlyPaymentMethod;
import ag.app.android.Model.Payment.Spreedly.SpreedlyTransaction;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Settings.Card;
import ag.app.android.Model.User.User;

import android.util.Log;

/**
 * Result of tokenising a card typed into the add-card sheet. First step of the chain that ends
 * with the card stored: keeps the card token on the presenter, then requests the encrypted
 * payload from the card details passed in.
 */
public class SpreedlyTokenCallback extends ApiCallback {

    private final NewCardPresenter presenter;
    /**
     * Card number, month and year are held from construction until the token reply, when they
     * build the payload request.
     */
    private final String cardNumber;
    private final String month;
    private final String finalYear;

    public SpreedlyTokenCallback(NewCardPresenter presenter, String cardNumber, String month, String finalYear) {
        this.presenter = presenter;
        this.cardNumber = cardNumber;
        this.month = month;
        this.finalYear = finalYear;
    }

    @Override
    public void onSuccess(Object response) {
        SpreedlyTransaction tokenResponse = (SpreedlyTransaction) response;
        // The token sits two levels down, inside the transaction's payment method.
        SpreedlyPaymentMethod spreedlyPaymentMethod = tokenResponse.getTransaction().getSpreedlyPaymentMethod();
        // Must be set before the payload request below, since its callback reads
        // presenter.spreedlyToken; only the token and fingerprint are kept.
        presenter.spreedlyToken = new Spreedly(new SpreedlyPaymentMethod(spreedlyPaymentMethod.getToken(), spreedlyPaymentMethod.getFingerPrint()));
        Card card = new Card(cardNumber, month, finalYear);
        // The current user's id goes into the payload request alongside the card.
        User user = presenter.preferences.getCurrentUser();
        ApexxFintechTokenRequest request = new ApexxFintechTokenRequest("YOUR_APEXX_FINTECH_KEY", user.getUserId(), card);
        presenter.apexxFintechApi.getApexxFintechEncryptedPayload(request).enqueue(new ApexxFintechEncryptedCallback(presenter));
        // Logged after the payload request is queued, so it counts tokenising success even if the
        // next step fails.
        presenter.logger.withMetricI(new SpreedlySuccessMetric(this));
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        Log.e(presenter.TAG, "onError: ", response);
        presenter.showError(response.getDescription());

        presenter.logger.withMetricI(new SpreedlyServerErrorMetric(this));
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "onError: ", error);
        presenter.handleErrorCode(error.code);

        presenter.logger.withMetricI(new SpreedlyFailureMetric(this));
    }
}
