/*
 * Handles the reply to the delete-card request that DeleteConfirmationListener sends. A server
 * error shows the server's description, and any other failure shows a generic "changes not saved"
 * text. Success tells the presenter's view that the card was removed.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

public class CardDeleteCallback extends ApiCallback<Void> {

    private final EditCardPresenter presenter;

    public CardDeleteCallback(EditCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        Log.e("EditCardPresenter", "onError: ", error);
        presenter.getView().showError(error.getDescription());
    }

    @Override
    public void onSuccess(Void response) {
        // Success reaches the view only while one is attached; the error paths below call getView
        // without this check.
        if (presenter.isViewAttached()) {
            presenter.getView().showCardRemoved();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        presenter.getView().showError(Utils.getString(presenter.context, R.string.profile_changesNotSaved));
    }
}
