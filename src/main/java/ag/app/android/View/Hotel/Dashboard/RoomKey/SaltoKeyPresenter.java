/*
 * Drives the room-key screen for one reservation. It fetches key health for the current user,
 * first showing any cached value from the key database, then asking the keychain API and storing
 * changed responses. Each handled result is mapped by status onto the view as a progress
 * percentage, an unlock start, a revoked notice or a no-keys notice. Until SaltoKeysCreated
 * arrives, a remote result schedules a background task that waits five seconds and fetches again,
 * so polling repeats while the view stays attached. Lock results arrive as event bus messages,
 * which is why attachView registers the presenter and detachView unregisters it.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.Key.Salto.SaltoLockEventMessage;
import ag.app.android.Integration.api.ApiCallbackWithRetry;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Key.Salto.SaltoKeyHealth;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import com.oblevex.justinmobile.sdk.ble.JustinBleFacade;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.Result;

import java.util.Objects;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaltoKeyPresenter extends BasePresenter<RoomKeyView> {

    @Inject
    public KeychainApi keychainApi;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;
    @Inject
    public KeyDb keyDb;
    @Inject
    public Context context;
    public JustinBleFacade justinBle;
    /**
     * Set only when a SaltoKeysCreated result is handled.
     */
    public String keyId;
    /**
     * Kept so the polling task can repeat the fetch for the same reservation without being passed
     * it.
     */
    public ReservationModel booking;
    /**
     * Starts with one permit; within this class it is only released, at the end of
     * handleFetchedSaltoEndpointHealth.
     */
    public final Semaphore semaphore = new Semaphore(1);

    @SuppressLint("StaticFieldLeak")
    public ReFetchSaltoKeyHealth reFetchSaltoKeyHealth = null;

    @Inject
    public SaltoKeyPresenter() {
    }

    public void attachView (RoomKeyView roomKeyView){
        super.attachView(roomKeyView);
        // Registration lets onSaltoLockEventMessage receive messages; detachView must unregister,
        // or the bus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
    }

    /**
     * cancel(true) interrupts the five-second sleep, and a cancelled AsyncTask skips
     * onPostExecute, so no further fetch is started.
     */
    public void cancelAsyncTask(){
        if(reFetchSaltoKeyHealth != null){
            reFetchSaltoKeyHealth.cancel(true);
        }
    }

    @Override
    public void detachView(){
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void fetchSaltoKeychainHealth(ReservationModel booking) {
        this.booking = booking;
        User user =  preferences.getCurrentUser();
        if(user == null || booking == null){
            showNoKeysFound();
        } else {
            // The guest id forms the cache key "SALTO_KEY" plus guest id, the same key used when
            // storing a response.
            String guestId = booking.getGuestId(preferences.getCurrentUser().getUserId());
            SaltoKeyHealth cachedHealth = null;
            // Any read or cast failure is treated as having no cached health.
            try {
                cachedHealth = (SaltoKeyHealth) keyDb.db.getData("SALTO_KEY" + guestId, SaltoKeyHealth.class);
            } catch (Exception e) {
                // No usable cached key health; continue with the remote call
            }
            final SaltoKeyHealth saltoKeyHealthDb = cachedHealth;
            // A cached entry with a non-blank key id is shown at once; isFromDatabase is true, so
            // it never starts a poll.
            if(saltoKeyHealthDb != null && !TextHelpers.isBlank(saltoKeyHealthDb.getKeyId())){
                handleFetchedSaltoEndpointHealth(saltoKeyHealthDb, true);
            }
            keychainApi.getSaltoKey(user.getUserId(),
                    booking.getGuestId(user.getUserId()),
                    user.getPhoneNumber(),
                    user.getFirstName(),
                    user.getLastName(),
                    booking.getHotelId())
                    .enqueue(new ApiCallbackWithRetry() {
                        @Override
                        public void onError(ApiError apiError) {
                            // With cached health present, an API error leaves the cached state on
                            // screen.
                            if(saltoKeyHealthDb == null){
                                showNoKeysFound();
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            SaltoKeyHealth saltoKeyHealth = (SaltoKeyHealth) data;
                            if(isViewAttached()){
                                // A TimedOutEndpoint response is neither stored nor handled; only
                                // a retry in five seconds is scheduled.
                                if(saltoKeyHealth != null && saltoKeyHealth.getSaltoKeyHealthStatus() != null
                                        && saltoKeyHealth.getSaltoKeyHealthStatus().equals("TimedOutEndpoint")){
                                    Log.d("TAGGING", "tryReFetchKeyHealth");
                                    reFetchSaltoKeyHealth = new ReFetchSaltoKeyHealth();
                                    reFetchSaltoKeyHealth.execute();
                                } else {
                                    // When the remote key id matches the cached one and both
                                    // report SaltoKeysCreated, the response is neither stored nor
                                    // handled, so no further poll is scheduled from here.
                                    if(saltoKeyHealthDb == null || saltoKeyHealth != null && (!Objects.equals(saltoKeyHealth.getKeyId(), saltoKeyHealthDb.getKeyId())
                                            || !"SaltoKeysCreated".equals(saltoKeyHealth.getSaltoKeyHealthStatus())
                                            || !"SaltoKeysCreated".equals(saltoKeyHealthDb.getSaltoKeyHealthStatus()))){
                                        keyDb.db.putData("SALTO_KEY" + booking.getGuestId(preferences.getCurrentUser().getUserId()), saltoKeyHealth);
                                        handleFetchedSaltoEndpointHealth(saltoKeyHealth, false);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The call flag decides whether a poll follows; only SaltoKeysCreated clears it.
     */
    public final void handleFetchedSaltoEndpointHealth(SaltoKeyHealth saltoKeyHealth, boolean isFromDatabase) {
        boolean call = true;
        if(!TextHelpers.isBlank(saltoKeyHealth.getSaltoKeyHealthStatus())){
            switch(saltoKeyHealth.getSaltoKeyHealthStatus()){
                // In-progress statuses only update the percentage loader, and polling continues.
                case "UnableToFindCheckedInGuest":case "MissingSaltoKeys":case "IssuingSaltoKeys":
                    setSaltoKeyLoadingStatus(saltoKeyHealth.getSaltoKeyHealthStatusPercentage());
                    break;
                // Keys are ready: the id is kept for unlocking, the view starts unlocking, and any
                // pending poll is cancelled.
                case "SaltoKeysCreated":
                    setSaltoKeyLoadingStatus(saltoKeyHealth.getSaltoKeyHealthStatusPercentage());
                    this.keyId = saltoKeyHealth.getKeyId();
                    if(isViewAttached()){
                        getView().startUnlocking();
                    }
                    cancelAsyncTask();
                    Log.d("TAGGING", "call cancelAsyncTask");
                    call = false;
                    break;
                // Revoked keys still update the percentage before the notice, and the call flag
                // stays set, so polling continues.
                case "SaltoKeysRevoked":
                    setSaltoKeyLoadingStatus(saltoKeyHealth.getSaltoKeyHealthStatusPercentage());
                    if(!isViewAttached()) break;
                    getView().showKeysRevoked();
                    break;
                // NoKeys also leaves polling active, as does an unknown or blank status.
                case "NoKeys":
                    showNoKeysFound();
                    break;
                default:
                    break;
            }
        }
        semaphore.release();

        // A remote result with any status other than SaltoKeysCreated, blank included, schedules
        // the next poll; cached results never do.
        if(call && !isFromDatabase){
            Log.d("TAGGING", "tryReFetchKeyHealth");
            reFetchSaltoKeyHealth = new ReFetchSaltoKeyHealth();
            reFetchSaltoKeyHealth.execute();
        }
    }

    public final void showNoKeysFound() {
        // Every view update in this class checks attachment first, since results can arrive after
        // the screen is gone.
        if(!isViewAttached()) return;
        getView().showNoKeysFound();
    }

    public final void setSaltoKeyLoadingStatus(int saltoKeyHealthStatusPercentage) {
        if(!isViewAttached()) return;
        getView().showKeysPercentageLoader(saltoKeyHealthStatusPercentage);
    }

    /**
     * Runs on the main thread, so the view can be updated directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaltoLockEventMessage(SaltoLockEventMessage saltoLockEventMessage) {
        Log.d("SaltoTest", "SaltoLockEventMessage");
        // A blank lock result is ignored, and so is any result not matched by the cases below.
        if(TextHelpers.isBlank(saltoLockEventMessage.getLockResult()) || !isViewAttached()) return;
        switch(saltoLockEventMessage.getLockResult()){
            case "Success":
                final Result result = saltoLockEventMessage.getResult();
                Log.d("SaltoTest", "handleUnlockDoorSucces: " + result.toString() + " result: " + result.opResult);
                // opResult 3 shows the invalid-key message and 2 reports the door unlocked with a
                // 100 ms vibration; any other value produces no view change.
                if (result.opResult == 3) {
                    showError(Utils.getString(context, R.string.key_invalidKeyError));
                } else if (result.opResult == 2) {
                    Log.d("SaltoTest", "showUnlockingDoors");
                    if (!isViewAttached()) return;
                    getView().doorUnlocked();
                    getView().vibrate(100);
                }
                break;
            case "Failure":
                JustinException e = saltoLockEventMessage.getJustinException();
                Log.e("SaltoTest", "exception: " + e.getMessage() +" code: " + e.errorCode);
                // Every failure is written to the app logger before the error code picks the
                // message.
                logger.logE(String.format("%s: Exception of type %d, reason: %s", SaltoKeyPresenter.class.getSimpleName(), e.errorCode, e.getMessage()));
                // Code 410 shows a timeout message, 502 asks the view to show the no-location
                // prompt, and any other code shows the invalid-key message.
                if (e.errorCode == 410){
                    if(isViewAttached()) {
                        showError("Timeout has been reached");
                    }
                }else if(e.errorCode == 502){
                    Log.e("SaltoTest", "ErrorCode: "+ e.errorCode + " ErrorMessage: " + e.getMessage());
                    if(isViewAttached()) {
                        getView().showNoLocationActive();
                    }
                }else{
                    showError(Utils.getString(context, R.string.key_invalidKeyError));
                    Log.e("SaltoTest", "ErrorCode: "+ e.errorCode + " ErrorMessage: " + e.getMessage());
                }
                break;
            case "PeripheralFound":
                Log.d("SaltoTest", "showUnlockingDoors");
                if(isViewAttached()) {
                    // The unlocking indicator starts at 0 once a lock is found.
                    getView().showUnlockingDoors(0);
                }
                break;
        }
    }

    public final void showError(String error) {
        Log.d("SaltoTest", "showUnlockingDoors");
        if(!isViewAttached()) return;
        getView().doorUnlockedError(error);
    }

    /**
     * Inner class so it can reach the presenter's booking and view state; it exists only to delay
     * the next fetch.
     */
    public class ReFetchSaltoKeyHealth extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {

            try {
                // The five-second wait runs off the main thread; cancel(true) interrupts it and
                // ends the wait early.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Both checks stop the loop: a detached view or a cancelled task means no new fetch,
            // and thus no further poll.
            if (isViewAttached() && !isCancelled()) {
                Log.d("TAGGING", "init ReFetchKeyHealth");
                fetchSaltoKeychainHealth(booking);
            }
        }
    }

}
