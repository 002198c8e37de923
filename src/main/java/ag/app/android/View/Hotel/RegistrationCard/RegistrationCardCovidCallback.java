/*
 * Handles the answer to reading back a booking's COVID pass. Success stores the returned pass on
 * the current user in preferences, and every outcome rebuilds the COVID button from the
 * presenter's registration card when a view is attached, so that card must already be loaded.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

public class RegistrationCardCovidCallback extends ApiCallback<String> {
    private final RegistrationCardPresenter presenter;

    public RegistrationCardCovidCallback(RegistrationCardPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // A custom error reported by the server leaves the stored pass unchanged.
        presenter.getView().setupCovidButton(presenter.registrationCard.parseToBase());
    }

    @Override
    public void onError(ApiError error) {
        // An error answered by the server (e.g. no pass for this booking) clears the stored pass,
        // even when no view is attached; a transport error (code -1) leaves it as it is.
        if (error.code != -1) {
            presenter.user = presenter.preferences.getCurrentUser();
            presenter.user.setCovidPass(null);
            presenter.preferences.setCurrentUser(presenter.user);
        }
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().setupCovidButton(presenter.registrationCard.parseToBase());
    }

    @Override
    public void onSuccess(String covidPassBase64) {
        // Stored before the view check, so the pass is kept even if the screen has gone.
        presenter.user = presenter.preferences.getCurrentUser();
        presenter.user.setCovidPass(covidPassBase64);
        presenter.preferences.setCurrentUser(presenter.user);

        if (presenter.isViewAttached()) {
            presenter.getView().setupCovidButton(presenter.registrationCard.parseToBase());
        }
    }
}
