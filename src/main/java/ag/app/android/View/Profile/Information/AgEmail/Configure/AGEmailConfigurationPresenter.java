/*
 * Holds the user API, context, preferences and user without logic of its own. The fragment's
 * initViews fills these fields and attaches the view, and AGEmailConfirmationListener uses them to
 * send and store the update.
 */
package ag.app.android.View.Profile.Information.AgEmail.Configure;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class AGEmailConfigurationPresenter extends BasePresenter<AGEmailConfigurationView> {

    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public Context context;
    @Inject
    public Preferences preferences;
    /**
     * Set by AGEmailConfirmationListener when the user confirms, and null until then.
     */
    public User user;

    @Inject
    public AGEmailConfigurationPresenter() {
    }

}
