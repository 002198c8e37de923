/*
 * Holds the services the navigation drawer screen uses, taken by hand from the application's
 * dependency component in the constructor, and offers two actions. checkLoyaltyChanges asks the
 * loyalty API whether the signed-in user's rewards changed. If the calling activity is a
 * NavigationDrawerActivity, the result is handed to it. closeSession broadcasts a logout event on
 * the default EventBus, unregisters the key service endpoint when one exists, clears the current
 * user and finishes the activity.
 */
package ag.app.android.Control.NavigationDrawer;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.LogoutUserMessage;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Model.MyRewards.HasChanges;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Service.Key.DormaKaba.DormaKabaKeyService;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

import android.app.Activity;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class NavigationDrawerController {

    /* ------------------------------------------------------------
     * Attributes
     * ------------------------------------------------------------ */
    @Inject public Preferences preferences;
    @Inject public V2SecurityApi v2SecurityApi;
    @Inject public LoyaltyApi loyaltyApi;

    @Inject public OneSignalManager oneSignalManager;

    @Inject public AGLogger logger;

    /* ------------------------------------------------------------
     * Constructor
     * ------------------------------------------------------------ */
    public NavigationDrawerController(Activity activity) {
        new ArrayList<>();
        // The application must be an AeroGuestApplication whose component is a
        // DaggerIApplicationsComponent, or these casts throw ClassCastException.
        AeroGuestApplication ag = (AeroGuestApplication)activity.getApplication();
        DaggerIApplicationsComponent appComponent = (DaggerIApplicationsComponent) ag.component;
        this.preferences = appComponent.preferences();
        this.v2SecurityApi = appComponent.providesSecurityApiProvider.get();
        this.loyaltyApi = appComponent.loyaltyApiProvider.get();
        this.oneSignalManager = appComponent.oneSignalManager();
        this.logger = appComponent.providesLoggerProvider.get();
        KeyDb keyDb = appComponent.keyDbProvider.get();
    }

    /* ------------------------------------------------------------
     * Public methods
     * ------------------------------------------------------------ */
    public void checkLoyaltyChanges(final Activity activity) {

        // This expects a signed-in user, because the result of getCurrentUser() is dereferenced
        // without a null check.
        Call<HasChanges> call = loyaltyApi.getHasChanges(preferences.getCurrentUser().getUserId());
        call.enqueue(new ApiCallback<HasChanges>() {
            @Override
            public void onSuccess(HasChanges loyaltyHasChanges) {
                // Results for other activity types are dropped, and both error callbacks below do
                // nothing.
                if(activity instanceof  NavigationDrawerActivity) {
                    ((NavigationDrawerActivity)activity).showLoyaltyNotification(loyaltyHasChanges);
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {

            }

            @Override
            public void onError(ApiError apiError) {

            }
        });

    }

    public void closeSession(Activity activity, String reason) {
             /* Send the message to everyone. */
        LogoutUserMessage logoutMessage = new LogoutUserMessage();
        // The reason travels inside the event, so subscribers can tell why the session ended.
        logoutMessage.reason = reason;
        EventBus.getDefault().post(logoutMessage);

        // if sign out, unregister endpoint
        DormaKabaKeyService dormaKabaKeyService = ((AeroGuestApplication)activity.getApplication()).dormaKabaKeyService;

        // The application may hold no key service, so unregistering is skipped when it is null.
        if(dormaKabaKeyService != null)
        {
            dormaKabaKeyService.unregisterEndpoint();
        }
        preferences.setCurrentUser(null);
    /* Finish this activity. */
        activity.finish();
    }
}
