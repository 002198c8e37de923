/*
 * Holds the services and state shared by the add-card callbacks, which read and write its public
 * fields directly as the chain moves from card token to encrypted payload to payment method to
 * rename. It also turns errors into a message on the view and hides the loading state. Services
 * arrive by field injection after the empty constructor, so they are null until the injector has
 * run.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApexxFintechApi;
import ag.app.android.Integration.api.V2PaymentApi;
import ag.app.android.Integration.api.V3PaymentApi;
import ag.app.android.Integration.spreedly.SpreedlyApi;
import ag.app.android.Model.Payment.PaymentTokens;
import ag.app.android.Model.Payment.Spreedly.Spreedly;
import ag.app.android.Model.Payment.SubClasses.ApexxFintechEncrypted;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import javax.inject.Inject;

public class NewCardPresenter extends BasePresenter<NewCardView> {

    @Inject
    public Context context;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;
    @Inject
    public SpreedlyApi spreedlyApi;
    @Inject
    public ApexxFintechApi apexxFintechApi;
    @Inject
    public V2PaymentApi v2PaymentApi;
    @Inject
    public V3PaymentApi v3PaymentApi;

    public final String TAG = NewCardPresenter.class.getSimpleName();
    /**
     * Written by SpreedlyTokenCallback and read by ApexxFintechEncryptedCallback, which fails if
     * it is still null.
     */
    public Spreedly spreedlyToken;
    public ApexxFintechEncrypted apexxFintechEncryptedToken;
    public PaymentTokens paymentTokens;
    /**
     * Set back to false by CardValidationCallback when a brand check finishes while a view is
     * attached.
     */
    public boolean isValidating = false;
    public String currentBrand;
    /**
     * name, cvc, billId and isPrimary are read by the callbacks and must be set before the request
     * chain starts.
     */
    public String name;
    public String cvc;
    public String billId;
    public boolean isPrimary;

    @Inject
    public NewCardPresenter() {
    }

    /**
     * Handles the possible error codes of the service chain.
     *
     * @param errorCode the error code of the service.
     */
    public void handleErrorCode(int errorCode) {
        // Being offline wins over the code: with no connection, even a 409 shows the network
        // message.
        if (!ScreenHelpers.isConnected(context)) {
            showError(context.getString(R.string.common_networkNotReachable));
            return;
        }
        switch (errorCode) {
            case 409:
                showError(context.getString(R.string.addCard_cardAlreadyExist));
                break;
            case 500:
                showError(context.getString(R.string.rateHotelDialog_error));
                break;
            // A 422 is shown as an invalid card, separate from the 409 duplicate-card case.
            case 422:
                showError(context.getString(R.string.addCard_invalid));
                break;
            default:
                // Any other code, such as 404 or 401, shows the same message as being offline.
                showError(Utils.getString(context, R.string.common_networkNotReachable));
                break;
        }
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    /**
     * Does nothing without an attached view, so callbacks may call it after the screen has gone.
     */
    public void showError(String message) {
        if (isViewAttached()) {
            getView().showError(message);
            getView().hideLoading();
        }
    }

}
