package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Email;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of adding the typed address; isPrimary asks for it to become the primary one afterwards.
 */
public class EmailPresenterAddCallback extends ApiCallback<Email> {
    public final String val$email;
    public final boolean val$isPrimary;
    public final EmailPresenter this$0;

    public EmailPresenterAddCallback(EmailPresenter presenter, String email, boolean isPrimary) {
        this.this$0 = presenter;
        this.val$email = email;
        this.val$isPrimary = isPrimary;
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

    /**
     * Everything below runs only while attached, which is why the final getView has a view. A 409
     * code gets the already-added message, and any other failure gets the network message.
     */
    @Override
    public void onError(ApiError errorResponse) {
        if (!this.this$0.isViewAttached()) {
            return;
        }
        Log.e(this.this$0.TAG, "", errorResponse);
        if (errorResponse.code == 409) {
            if (this.this$0.isViewAttached()) {
                ((EmailView) this.this$0.getView()).showError(this.this$0.context.getString(R.string.profile_emailAlreadyAdded));
            }
        } else if (this.this$0.isViewAttached()) {
            ((EmailView) this.this$0.getView()).showError(this.this$0.context.getString(R.string.common_networkNotReachable));
        }
        ((EmailView) this.this$0.getView()).hideLoading();
    }

    @Override
    public void onSuccess(Email emailResponse) {
        // Set first so the listener's reload still happens if a later step throws.
        this.this$0.changesHasOccurred = true;
        try {
            String successString = this.this$0.context.getString(R.string.profile_addEmailSuccess, new Object[]{this.val$email});
            if (this.this$0.isViewAttached()) {
                ((EmailView) this.this$0.getView()).showSuccess(successString);
            }
            List<Email> emails = this.this$0.user.getEmails();
            // An empty or absent list is replaced by a new one. Otherwise the user's own list is
            // appended to in place.
            if (Utils.isCollectionEmpty(emails)) {
                emails = new ArrayList<>();
            }
            // The returned Email gets the typed address before it is stored.
            emailResponse.setEmail(this.val$email);
            emails.add(emailResponse);
            this.this$0.user.setEmails(emails);
            this.this$0.preferences.setCurrentUser(this.this$0.user);
            // After adding, a size of 1 means this is the only email, so it is always made
            // primary. EmailPresenterPrimaryCallback runs with showMessage false, so the add message stays the
            // only one and loading is cleared there. Otherwise loading is cleared here.
            if (emails.size() == 1 || this.val$isPrimary) {
                String emailId = emailResponse.getId();
                this.this$0.v2UserApi.makeEmailPrimary(this.this$0.user.getUserId(), emailId)
                        .enqueue(new EmailPresenterPrimaryCallback(this.this$0, emailId, false));
            } else {
                ((EmailView) this.this$0.getView()).hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
