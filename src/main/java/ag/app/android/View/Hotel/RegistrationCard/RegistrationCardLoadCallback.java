/*
 * Handles the response to loading a hotel's registration card. Success keeps the card on the
 * presenter, where the COVID callback later reads it, and hands it to an attached view; failures
 * become one error message for the view.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class RegistrationCardLoadCallback extends ApiCallback<HotelRegistrationCard> {
    private final RegistrationCardPresenter presenter;

    public RegistrationCardLoadCallback(RegistrationCardPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().onError(serverError.getDescription());
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // A failed call with no network shows the not-reachable message; with a network it falls
        // back to a generic error string.
        if (!ScreenHelpers.isConnected(presenter.context)) {
            presenter.getView().onError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
        } else {
            presenter.getView().onError(Utils.getString(presenter.context, R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void onSuccess(HotelRegistrationCard retrievedRegistrationCard) {
        // The card is kept even with no view attached; when it has additional guest requirements,
        // those receive the card's list of countries excluded from the passport number as their
        // exempt nationalities.
        presenter.registrationCard = retrievedRegistrationCard;
        if (retrievedRegistrationCard.getAdditionalGuestRequirements() != null) {
            presenter.registrationCard.getAdditionalGuestRequirements().setExemptNationalities(presenter.registrationCard.getCountriesExcludedFromPassportNumber());
        }

        if (presenter.isViewAttached()) {
            presenter.getView().setHotelRegistrationCard(retrievedRegistrationCard);
        }
    }
}
