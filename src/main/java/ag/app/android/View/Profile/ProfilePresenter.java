package ag.app.android.View.Profile;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.OneSignal.Player;
import ag.app.android.Model.User.User;
import ag.app.android.Utils.UtilsUiRunnable;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import java.io.File;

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

    /**
     * Reloads the stored user from the server; ProfileUserCallback stores and shows it.
     */
    public void getUserDetails() {
        v2UserApi.getUser(preferences.getCurrentUser().getPhoneNumber()).enqueue(new ProfileUserCallback(this));
    }

    /**
     * Marks the stored push player as logged in again when it was logged out.
     */
    public void isLoggedIn() {
        Player player = preferences.getCurrentPlayer();
        if (player != null && !player.isLoggedIn()) {
            oneSignalManager.updatePlayer(player, true, true);
        }
    }

    /**
     * Shows the chosen picture at once and uploads it (ProfilePictureCallback stores the new URL). No
     * file means nothing was chosen.
     */
    public void imageSelected(File image) {
        if (image != null) {
            new UtilsUiRunnable(this, image).run();
        }
    }
}
