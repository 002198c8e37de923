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
    public final EmailPresenter this$0;
    public final String val$emailId;
    public final boolean val$showMessage;

    public EmailPresenterPrimaryCallback(EmailPresenter presenter, String emailId, boolean showMessage) {
        this.this$0 = presenter;
        this.val$emailId = emailId;
        this.val$showMessage = showMessage;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!this.this$0.isViewAttached()) {
            return;
        }
        if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showError(errorResponse.getDescription());
        }
    }

    @Override
    public void onError(ApiError errorResponse) {
        if (!this.this$0.isViewAttached()) {
            return;
        }
        Log.e(this.this$0.TAG, "", errorResponse);
        if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showError(this.this$0.context.getString(R.string.common_networkNotReachable));
        }
    }

    /**
     * Local flags and the saved user are updated only while a view is attached. A detached success
     * leaves the cached user unchanged.
     */
    @Override
    public void onSuccess(Void aVoid) {
        if (this.this$0.isViewAttached()) {
            if (!Utils.isCollectionEmpty(this.this$0.user.getEmails())) {
                List<Email> newEmails = this.this$0.user.getEmails();
                // Exactly the matching id ends up primary. With ids [a, b], a primary, making b
                // primary gives a=false and b=true. Flags change on the same objects, so newEmails
                // is the user's own list.
                for (Email email : this.this$0.user.getEmails()) {
                    email.setPrimary(email.getId().equals(this.val$emailId));
                }
                this.this$0.user.setEmails(newEmails);
                this.this$0.preferences.setCurrentUser(this.this$0.user);
            }
            if (this.val$showMessage) {
                ((EmailView) this.this$0.getView()).showSuccess(this.this$0.context.getString(R.string.profile_changesSaved));
            }
            ((EmailView) this.this$0.getView()).hideLoading();
        }
    }
}
