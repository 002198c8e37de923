/*
 * Holds the state the email screen shares: the user and email set in onViewCreated and read by the
 * delete listener and callback, the API, preferences and context, and changesHasOccurred, which is
 * set after a delete and read in onDestroy.
 */
package ag.app.android.View.Profile.Email;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.User.Email;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class EmailPresenter extends BasePresenter<EmailView> {

    @Inject
    public Context context;

    public User user;

    public Email email;

    @Inject
    public Preferences preferences;

    @Inject
    public V2UserApi v2UserApi;

    public final String TAG = "EmailPresenter";

    public boolean changesHasOccurred = false;

    @Inject
    public EmailPresenter() {
    }

    /**
     * Shows the message only while a view is attached, so a response arriving after detachView is
     * dropped.
     */
    public static void showErrorIfAttached(EmailPresenter presenter, String message) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(message);
        }
    }
}
