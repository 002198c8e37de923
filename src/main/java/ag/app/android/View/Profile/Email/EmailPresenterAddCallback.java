package ag.app.android.View.Profile.Email;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Email;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of adding the typed address; isPrimary asks for it to become the primary one afterwards.
 */
public class EmailPresenterAddCallback extends ApiCallback<Email> {
    public final String email;
    public final boolean isPrimary;
    public final EmailPresenter presenter;

    public EmailPresenterAddCallback(EmailPresenter presenter, String email, boolean isPrimary) {
        this.presenter = presenter;
        this.email = email;
        this.isPrimary = isPrimary;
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

    /**
     * Everything below runs only while attached, which is why the final getView has a view. A 409
     * code gets the already-added message, and any other failure gets the network message.
     */
    @Override
    public void onError(ApiError errorResponse) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        Log.e(this.presenter.TAG, "", errorResponse);
        if (errorResponse.code == HttpURLConnection.HTTP_CONFLICT) {
            if (this.presenter.isViewAttached()) {
                this.presenter.getView().showError(this.presenter.context.getString(R.string.profile_emailAlreadyAdded));
            }
        } else if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(this.presenter.context.getString(R.string.common_networkNotReachable));
        }
        this.presenter.getView().hideLoading();
    }

    @Override
    public void onSuccess(Email emailResponse) {
        // Set first so the listener's reload still happens if a later step throws.
        this.presenter.changesHasOccurred = true;
        try {
            String successString = this.presenter.context.getString(R.string.profile_addEmailSuccess, new Object[]{this.email});
            if (this.presenter.isViewAttached()) {
                this.presenter.getView().showSuccess(successString);
            }
            List<Email> emails = this.presenter.user.getEmails();
            // An empty or absent list is replaced by a new one. Otherwise the user's own list is
            // appended to in place.
            if (Utils.isCollectionEmpty(emails)) {
                emails = new ArrayList<>();
            }
            // The returned Email gets the typed address before it is stored.
            emailResponse.setEmail(this.email);
            emails.add(emailResponse);
            this.presenter.user.setEmails(emails);
            this.presenter.preferences.setCurrentUser(this.presenter.user);
            // After adding, a size of 1 means this is the only email, so it is always made
            // primary. EmailPresenterPrimaryCallback runs with showMessage false, so the add message stays the
            // only one and loading is cleared there. Otherwise loading is cleared here.
            if (emails.size() == 1 || this.isPrimary) {
                String emailId = emailResponse.getId();
                this.presenter.v2UserApi.makeEmailPrimary(this.presenter.user.getUserId(), emailId)
                        .enqueue(new EmailPresenterPrimaryCallback(this.presenter, emailId, false));
            } else {
                this.presenter.getView().hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
