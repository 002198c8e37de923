/*
 * Handles the reply to the set-primary request sent by EditCardFragment's save button. A server
 * error shows its description, and any other failure shows a generic "changes not saved" text.
 * Success calls showCardAsPrimary. Every branch first checks that a view is attached.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

public class CardSetPrimaryCallback extends ApiCallback<Void> {

    private final EditCardPresenter presenter;

    public CardSetPrimaryCallback(EditCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        Log.e("EditCardPresenter", "onError: ", error);
        // The reply can arrive after the view has detached, so every branch checks for an attached
        // view before using getView.
        if(presenter.isViewAttached())
            presenter.getView().showError(error.getDescription());
    }

    @Override
    public void onSuccess(Void response) {
        if(presenter.isViewAttached()) {
            this.presenter.getView().showCardAsPrimary();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if(presenter.isViewAttached())
            presenter.getView().showError(Utils.getString(presenter.context, R.string.profile_changesNotSaved));
    }
}
