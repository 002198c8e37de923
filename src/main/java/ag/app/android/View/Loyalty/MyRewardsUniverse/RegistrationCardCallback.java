package ag.app.android.View.Loyalty.MyRewardsUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

/**
 * Callback for the latest registration card of the programme being joined. Shows the program
 * registration card; server errors show the server's description, other failures a fixed message.
 */
public class RegistrationCardCallback extends ApiCallback<ProgramRegistrationCard> {

    private final LoyaltyUniversePresenter presenter;

    public RegistrationCardCallback(LoyaltyUniversePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ProgramRegistrationCard object) {
        if (presenter.isViewAttached()) {
            presenter.getView().showRegistrationCard(object);
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        String description = error.getDescription();
        if (presenter.isViewAttached()) {
            presenter.getView().showError(description);
        }
    }

    /**
     * Covers failures without a server error body, so there is no server text and a string
     * resource is shown instead.
     */
    @Override
    public void onError(ApiError error) {
        String message = Utils.getString(presenter.context, R.string.rateHotelDialog_error);
        if (presenter.isViewAttached()) {
            presenter.getView().showError(message);
        }
    }
}
