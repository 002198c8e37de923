package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Email;
import ag.app.android.R;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for deleting presenter.email.
 */
public class EmailPresenterDeleteCallback extends ApiCallback<Void> {
    public final EmailPresenter this$0;

    public EmailPresenterDeleteCallback(EmailPresenter emailPresenter) {
        this.this$0 = emailPresenter;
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
        Log.e(this.this$0.TAG, "", errorResponse);
        if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showError(this.this$0.context.getString(R.string.common_networkNotReachable));
        }
    }

    /**
     * Builds a new list without the deleted id instead of removing in place: ids [a, b, c] minus b
     * gives [a, c]. If the user has no email list, nothing is saved, flagged or reported. Any
     * exception is printed and swallowed, such as one from an email with a null id.
     */
    @Override
    public void onSuccess(Void aVoid) {
        try {
            if (this.this$0.user.getEmails() != null) {
                List<Email> newEmails = new ArrayList<>();
                for (Email email1 : this.this$0.user.getEmails()) {
                    if (!email1.getId().equals(this.this$0.email.getId())) {
                        newEmails.add(email1);
                    }
                }
                this.this$0.user.setEmails(newEmails);
                // The cached user is saved before the view is notified.
                this.this$0.preferences.setCurrentUser(this.this$0.user);
                this.this$0.changesHasOccurred = true;
                if (this.this$0.isViewAttached()) {
                    ((EmailView) this.this$0.getView()).emailDeleted(this.this$0.email.getEmail());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
