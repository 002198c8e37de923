package ag.app.android.View.Profile;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

/**
 * The callbacks read and write these public fields directly.
 */
public class ProfilePresenter extends BasePresenter<ProfileView> {
    public final String TAG = ProfilePresenter.class.getSimpleName();

    /**
     * This is not injected and must be set before ProfilePictureCallback.onError reads it.
     */
    public Context context;

    @Inject
    public Preferences preferences;
    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public OneSignalManager oneSignalManager;
    /**
     * ProfileUserCallback fills this, and ProfilePictureCallback.onSuccess needs it to be
     * non-null.
     */
    public User user;
    @Inject
    public AGLogger logger;

    @Inject
    public ProfilePresenter(){
    }
}
