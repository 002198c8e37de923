/*
 * Handles the delete-email response for EmailPresenter. A server error shows the server's
 * description. A transport failure is logged and shows the network-unreachable string. Success
 * removes the email from the cached user, saves that user, marks the presenter changed and tells
 * the view. Each call to the view first checks that one is attached.
 */
package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Email;
import ag.app.android.R;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EmailPresenterDeleteCallback extends ApiCallback<Void> {
    public final EmailPresenter presenter;

    public EmailPresenterDeleteCallback(EmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(errorResponse.getDescription());
        }
    }

    @Override
    public void onError(ApiError errorResponse) {
        Log.e(this.presenter.TAG, "", errorResponse);
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(this.presenter.context.getString(R.string.common_networkNotReachable));
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        try {
            // When the user has no email list, nothing is saved and the view is not notified.
            if (this.presenter.user.getEmails() != null) {
                List<Email> newEmails = new ArrayList<>();
                for (Email email1 : this.presenter.user.getEmails()) {
                    // Keeps every email whose id differs from the deleted one: with ids 1, 2 and 3
                    // and id 2 deleted, 1 and 3 remain. A null id in the list throws here, and the
                    // catch below then leaves preferences unchanged.
                    if (!email1.getId().equals(this.presenter.email.getId())) {
                        newEmails.add(email1);
                    }
                }
                this.presenter.user.setEmails(newEmails);
                this.presenter.preferences.setCurrentUser(this.presenter.user);
                this.presenter.changesHasOccurred = true;
                if (this.presenter.isViewAttached()) {
                    this.presenter.getView().emailDeleted(this.presenter.email.getEmail());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
