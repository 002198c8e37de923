/*
 * Takes the reply to a card-brand check and updates the add-card sheet: the brand name on success,
 * an error message otherwise. Each handler returns early when no view is attached, so in that case
 * isValidating is left as it was.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.CardValidation;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

/**
 * Brand check of the number typed into the add-card sheet: reports the card brand for the entered
 * number and clears presenter.isValidating.
 */
public class CardValidationCallback extends ApiCallback {

    private final NewCardPresenter presenter;

    public CardValidationCallback(NewCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        CardValidation cardValidation = (CardValidation) response;
        if (presenter.isViewAttached()) {
            // Cleared before the null check so that a reply without a body still ends validation.
            presenter.isValidating = false;
            if (cardValidation != null) {
                presenter.getView().setCardType(cardValidation.getBrandName());
            }
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.isValidating = false;
        presenter.getView().showError(response.getDescription());
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.isValidating = false;
        // Any transport or HTTP failure, whatever its code, is shown as an unsupported card rather
        // than being routed through handleErrorCode.
        presenter.getView().showError(Utils.getString(presenter.context, R.string.profile_creditCard_unsupported));
    }
}
