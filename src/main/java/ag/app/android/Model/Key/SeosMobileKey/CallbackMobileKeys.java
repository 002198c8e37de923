/*
 * Receives the outcome of mobile key SDK transactions and turns it into semaphore releases, log
 * posts, events and keychain requests. A success releases the permit at once. A failure first
 * refreshes the current user, then branches on the error code's text, and for every code except
 * SDK_BUSY the permit is released exactly once before returning. An endpoint that is not set up is
 * retried from the last stored websocket message by posting an EndpointNotSetupMessage. Setup or
 * invitation failures trigger at most one keychain delete at a time per instance, through
 * canCallDelete.
 */
package ag.app.android.Model.Key.SeosMobileKey;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.Key.AssaAbloy.EndpointNotSetupMessage;
import ag.app.android.Event.SeosConnectionErrorEvent;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.KeyChain.Invitation;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.Model.WebSocket.SeosMessage;
import ag.app.android.Model.WebSocket.SeosWebsocketMessage;

import android.content.Context;
import android.util.Log;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class CallbackMobileKeys implements MobileKeysCallback {

    @Inject
    public KeychainApi keychainApi;

    @Inject
    public Preferences preferences;

    @Inject
    public Context context;

    @Inject
    public AGLogger logger;

    /**
     * Class simple name, used as the log tag for keychain delete errors.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Starts with one permit. Every completion or failure releases it, except SDK_BUSY.
     */
    private final Semaphore asyncControl = new Semaphore(1);

    /**
     * Cleared just before the delete call and set again in onCustomServerError, onError or
     * onSuccess, so later failures can run the delete again.
     */
    private boolean canCallDelete = true;

    /**
     * Set from preferences on each failure and read by setupEndpoint, which runs only along that
     * failure path.
     */
    private User user;

    /**
     * Pulls each dependency from the application's Dagger component by hand; the application
     * context must be an AeroGuestApplication whose component is a DaggerIApplicationsComponent,
     * or the casts throw ClassCastException.
     */
    public CallbackMobileKeys(Context context) {
        Log.e("wstest", "CallbackMobileKeys context: " + context.getApplicationContext());
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        CallbackMobileKeys_MembersInjector.injectPreferences(this, component.preferences());
        CallbackMobileKeys_MembersInjector.injectLogger(this, component.providesLoggerProvider.get());
        CallbackMobileKeys_MembersInjector.injectKeychainApi(this, component.providesKeychainApiProvider.get());
        CallbackMobileKeys_MembersInjector.injectContext(this, component.providesContextProvider.get());
    }

    /**
     * This class only ever releases the semaphore; acquiring a permit is left to whoever holds
     * this reference.
     */
    public Semaphore getAsyncControl() {
        return asyncControl;
    }

    @Override
    public void handleMobileKeysTransactionCompleted() {
        Log.d("wstest", "transaction completed");
        releaseSemaphore();
    }

    @Override
    public void handleMobileKeysTransactionFailed(
            final MobileKeysException mobileKeysException) {
        Log.e("wstest", "Application startup exception thrown: "
                + mobileKeysException.getErrorCode()
                + "  "
                + mobileKeysException.getErrorStatus()
        );
        // Read before handling, so that setupEndpoint sees the user who is current at this
        // failure.
        user = preferences.getCurrentUser();
        handleMobileKeysFailure(mobileKeysException);
    }

    private void handleEndpointNotSetup(SeosWebsocketMessage seosWebsocketMessage) {
        // Released before the event is posted, so the permit is already returned if the later
        // steps throw.
        releaseSemaphore();
        SeosMessage seosMessage = seosWebsocketMessage.getMessage();
        Invitation invitation = new Invitation(seosMessage.getEndpointId(), seosMessage.getInvitationCode(), seosMessage.getStatus());
        setupEndpoint(invitation);
    }

    private void updateKeyChain(String userId) {
        // The delete request goes out asynchronously; canCallDelete stays false until one of the
        // three callbacks below runs.
        keychainApi.deleteKeychain(userId, "AG.User", preferences.getDevId()).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onCustomServerError(final ServerErrorResponse serverErrorResponse) {
                canCallDelete = true;
                Log.e(TAG, "onError: ", serverErrorResponse);
            }

            @Override
            public void onError(final ApiError apiError) {
                canCallDelete = true;
                Log.e(TAG, "onError: ", apiError);
            }

            @Override
            public void onSuccess(final ResponseBody responseBody) {
                canCallDelete = true;
            }
        });
    }

    public void releaseSemaphore() {
        Log.d("wstest", "releaseSemaphore");
        // Each call adds one permit, whether or not a permit was taken first.
        asyncControl.release();
    }

    private void setupEndpoint(final Invitation invitation) {
        EndpointNotSetupMessage endpointNotSetupMessage = new EndpointNotSetupMessage();
        // Reads the user stored by handleMobileKeysTransactionFailed, the only path that reaches
        // this method.
        endpointNotSetupMessage.UserId = user.getUserId();
        endpointNotSetupMessage.EndpointId = invitation.getEndpointId();
        endpointNotSetupMessage.InvitationCode = invitation.getInvitationCode();
        endpointNotSetupMessage.Status = invitation.getStatus();
        EventBus.getDefault().post(endpointNotSetupMessage);
    }

    private void handleMobileKeysFailure(MobileKeysException mobileKeysException) {
        // Codes are matched by their text; a code with no case leaves the switch and releases the
        // permit below.
        switch (mobileKeysException.getErrorCode().toString()) {
            case "ENDPOINT_NOT_SETUP": {
                // Restore the last stored websocket message to retry the endpoint setup
                String webSocketResponse = preferences.sharedPreferences.getString("WebSocketResponse", null);
                Type type = new TypeToken<SeosWebsocketMessage>() {}.getType();
                SeosWebsocketMessage seosWebsocketMessage = preferences.gson.fromJson(webSocketResponse, type);
                // If nothing is stored, or the JSON parses to null, there is nothing to retry: the
                // semaphore is released below.
                if (seosWebsocketMessage == null) {
                    break;
                }
                handleEndpointNotSetup(seosWebsocketMessage);
                return;
            }
            case "DEVICE_NOT_ELIGIBLE":
            case "SDK_INCOMPATIBLE":
                logger.kibanaApiLogger.postLog(
                        null,
                        "SEOS SDK error: Device does not work with SEOS SDK",
                        "Error"
                );
                break;
            case "SERVER_UNREACHABLE":
                logger.kibanaApiLogger.postLog(
                        null,
                        "SEOS SDK error: SEOS servers are unreachable",
                        "Warning");
                // Besides logging, posts an event so that subscribers can react to the unreachable
                // servers.
                EventBus.getDefault().post(new SeosConnectionErrorEvent());
                break;
            case "INTERNAL_ERROR":
                logger.kibanaApiLogger.postLog(
                        null,
                        "SEOS SDK error: User has to restart",
                        "Warning"
                );
                break;
            case "SDK_BUSY":
                // Returns without releasing, so the permit stays taken until a later completion or
                // failure releases it.
                return;
            case "DEVICE_SETUP_FAILED":
            case "INVALID_INVITATION_CODE":
                // Example: two INVALID_INVITATION_CODE failures arrive before the first delete
                // answers; the first sends the delete and clears the flag, the second skips it,
                // and both release the permit.
                if (canCallDelete) {
                    canCallDelete = false;
                    logger.kibanaApiLogger.postLog(
                        null,
                        "SEOS SDK error: Updating keychain",
                        "Warning");
                    // Fetches the user again from preferences instead of using the user field.
                    updateKeyChain(preferences.getCurrentUser().getUserId());
                }
                break;
        }
        releaseSemaphore();
    }
}
