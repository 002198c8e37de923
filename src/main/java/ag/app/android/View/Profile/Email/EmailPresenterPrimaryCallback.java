package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Email;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

import java.util.List;

/**
 * Result of making an address primary; showMessage adds the "changes saved" message on success.
 */
public class EmailPresenterPrimaryCallback extends ApiCallback<Void> {
    public final EmailPresenter presenter;
    public final String emailId;
    public final boolean showMessage;

    public EmailPresenterPrimaryCallback(EmailPresenter presenter, String emailId, boolean showMessage) {
        this.presenter = presenter;
        this.emailId = emailId;
        this.showMessage = showMessage;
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
        if (!this.presenter.isViewAttached()) {
            return;
        }
        Log.e(this.presenter.TAG, "", errorResponse);
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(this.presenter.context.getString(R.string.common_networkNotReachable));
        }
    }

    /**
     * Local flags and the saved user are updated only while a view is attached. A detached success
     * leaves the cached user unchanged.
     */
    @Override
    public void onSuccess(Void aVoid) {
        if (this.presenter.isViewAttached()) {
            if (!Utils.isCollectionEmpty(this.presenter.user.getEmails())) {
                List<Email> newEmails = this.presenter.user.getEmails();
                // Exactly the matching id ends up primary. With ids [a, b], a primary, making b
                // primary gives a=false and b=true. Flags change on the same objects, so newEmails
                // is the user's own list.
                for (Email email : this.presenter.user.getEmails()) {
                    email.setPrimary(email.getId().equals(this.emailId));
                }
                this.presenter.user.setEmails(newEmails);
                this.presenter.preferences.setCurrentUser(this.presenter.user);
            }
            if (this.showMessage) {
                this.presenter.getView().showSuccess(this.presenter.context.getString(R.string.profile_changesSaved));
            }
            this.presenter.getView().hideLoading();
        }
    }
}
