/*
 * Drives the Tesa room-key screen by polling the server's key chain health and acting on its
 * status. initKeyHealthFetch reads the cached health and requests a fresh one.
 * handleRukoEndpointHealth maps the status to a progress display, a Firebase token and activation
 * step, or unlocking, and usually schedules a ReFetchRukoKeyHealth task that waits some seconds
 * and calls initKeyHealthFetch again. This forms a poll loop that stops on an issued credential, a
 * detached view or a failed request. EventBus messages cut a wait short by cancelling the pending
 * task and fetching at once.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.RateApp.RateAppTaskCallbacks;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Key.Tesa.RukoActivateRequest;
import ag.app.android.Model.Key.Tesa.RukoEndpointMessage;
import ag.app.android.Model.Key.Tesa.RukoKeyChainHealth;
import ag.app.android.Model.Key.Tesa.RukoKeyMessage;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solravex.tesalocklibrary.SiteCard;
import com.solravex.tesalocklibrary.TESALockLib;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TesaPresenter extends BasePresenter<RoomKeyView>
{
    //region Variables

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

    /**
     * Must be set before initKeyHealthFetch, which reads the hotel id and the guest matching the
     * current user from it. A null booking or an unmatched guest throws NullPointerException
     * there.
     */
    public ReservationModel booking;
    /**
     * The pending wait task. It is cancelled before each replacement, so an older wait cannot also
     * start a fetch.
     */
    public ReFetchRukoKeyHealth reFetchRukoKeyHealth = null;
    public TESALockLib lib = null;
    /**
     * Set to the first available card when an issued credential is handled, just before the view
     * is told to start unlocking.
     */
    public SiteCard siteCard;
    /**
     * Not injected. It is passed to TESALockLib's login and card queries, so it must be assigned
     * before an issued-credential status is handled.
     */
    public Context applicationContext;

    public TESALockLib.CardsChangeReceiver cardsChangeReceiver;
    public final Semaphore semaphore = new Semaphore(1);

    //endregion

    @Inject
    public TesaPresenter() {
        // Registers the two @Subscribe handlers below, which EventBus calls on the main thread.
        EventBus.getDefault().register(this);
    }

    //region Reservation check

    // Waits the given number of seconds, then fetches the key chain health again
    public class ReFetchRukoKeyHealth extends AsyncTask<Integer, Void, Void> {

        @Override
        public Void doInBackground(Integer... params) {
            Log.d("roomkeytest", "ReFetchRukoKeyHealth started");
            if(preferences != null && preferences.getCurrentUser() != null) {
                logger.logI("ReFetchRukoKeyHealth started for user: " + preferences.getCurrentUser().getUserId());
            }

            // 10 seconds is used when execute gets no argument, as on the Firebase failure path.
            // Otherwise the first argument is the wait in seconds; execute(20) loops 20 one-second
            // sleeps.
            int sleepTime = 10;
            try {
                if (params != null && params.length > 0) {
                    sleepTime = params[0];
                }
                Log.d("roomkeytest", "sleeptime: " + sleepTime);
                int counter = 0;

                // Sleeping one second at a time lets isCancelled be checked each second.
                // cancel(true) also interrupts a sleep, which lands in the catch below.
                while (counter < sleepTime) {

                    Log.d("roomkeytest", "sleep");
                    if (isCancelled()) {
                        return null;
                    }
                    Thread.sleep(1000);
                    counter++;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * AsyncTask calls onCancelled instead of this after a cancel, so a cancelled wait never
         * triggers a fetch. This runs on the main thread.
         */
        @Override
        public void onPostExecute(Void param) {
            if (isViewAttached()) {
                releaseSemaphore();
                Log.d("TAGGING", "init ReFetchRukoKeyHealth");
                if(preferences != null && preferences.getCurrentUser() != null) {
                    logger.logI("init ReFetchRukoKeyHealth for user: " + preferences.getCurrentUser().getUserId());
                }

                // Continues the poll loop; the new health reaches handleRukoEndpointHealth, which
                // may schedule the next wait.
                initKeyHealthFetch();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.d("roomkeytest", "onCancelled called");
            if(preferences != null && preferences.getCurrentUser() != null) {
                logger.logI("onCancelled called for user: " + preferences.getCurrentUser().getUserId());
            }
        }
    }

    public void releaseSemaphore() {
        Log.d("roomkeytest", "releaseSemaphore");
        this.semaphore.release();
    }

    public void cancelAsyncTask() {
        if (reFetchRukoKeyHealth != null) {
            if(preferences != null && preferences.getCurrentUser() != null) {
                logger.logI("Cancelling asynctask for user: " + preferences.getCurrentUser().getUserId());
            }

            // Passing true interrupts the worker's sleep rather than letting it run to the end of
            // its wait.
            reFetchRukoKeyHealth.cancel(true);
        }
    }

    //endregion

    //region Setup

    public final void setupVerificationCode(String endpointId, String verificationCode) {
        // getInstance throws IllegalStateException if no FirebaseApp named "tesa" was initialised.
        // Only a successful token request leads to activation. A failure is printed and a
        // re-fetch is scheduled instead.
        FirebaseApp app = FirebaseApp.getInstance("tesa");

        FirebaseMessaging firebaseMessaging = app.get(FirebaseMessaging.class);
        if(preferences != null && preferences.getCurrentUser() != null) {
            logger.logI("Logging into firebase for user: " + preferences.getCurrentUser().getUserId());
        }

        firebaseMessaging.getToken()
                .addOnFailureListener(e -> {
                    e.printStackTrace();
                    cancelAsyncTask();
                    // On a token failure the health is fetched again after the default 10-second
                    // wait.
                    reFetchRukoKeyHealth = new ReFetchRukoKeyHealth();
                    reFetchRukoKeyHealth.execute();
                })
                .addOnSuccessListener(new RateAppTaskCallbacks(this, endpointId, verificationCode));

    }

    public final void activateRukoEndpoint(String endpointId) {
        // The current user must be non-null here, or this throws NullPointerException.
        RukoActivateRequest request = new RukoActivateRequest("AG.User", preferences.getDevId(), endpointId,
                preferences.getCurrentUser().getUserId());

        keychainApi.activateRukoEndpoint(request).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // Success fetches the health at once. Failures are ignored here, leaving only the
                // 10-second re-fetch that the TerminatedEndpoint case schedules.
                initKeyHealthFetch();
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {}

            @Override
            public void onError(ApiError error) {}
        });
    }

    //endregion

    //region Handle health

    public final void handleRukoEndpointHealth(RukoKeyChainHealth endpointHealthResponse) {
        // A health without a status is ignored, as AssaAbloyKeyPresenter does.
        if (!isViewAttached() || endpointHealthResponse.getEndpointStatus() == null) {
            return;
        }
        if(preferences != null && preferences.getCurrentUser() != null) {
            logger.logI("HandleRukoEndpointHealth Status: " + endpointHealthResponse.getEndpointStatus());
        }

        boolean reExecute = false;
        // 5 seconds survives only for UnableToFindEndpoint, the one re-fetching case that sets no
        // wait of its own.
        int waitTime = 5;

        // Each case picks a progress display and a wait. For example,
        // ActiveKeychainMissingCredentials shows its percentage and re-fetches after 20 seconds.
        switch (endpointHealthResponse.getEndpointStatus()) {
            case "ReceivedEndpoint": {
                reExecute = true;
                waitTime = 10;
                getView().showKeysPercentageLoader(endpointHealthResponse.getEndpointStatusPercentage());
                setupVerificationCode(endpointHealthResponse.getEndpointId(), endpointHealthResponse.getVerificationCode());
                break;
            }

            case "UnableToFindEndpoint": {
                reExecute = true;
                getView().showKeysPercentageLoader(endpointHealthResponse.getEndpointStatusPercentage());
                break;
            }

            case "TerminatedEndpoint": {
                // Sends the activation request and also schedules a 10-second re-fetch, so polling
                // continues whether or not activation succeeds.
                activateRukoEndpoint(endpointHealthResponse.getEndpointId());
                getView().showKeysPercentageLoader(endpointHealthResponse.getEndpointStatusPercentage());
                reExecute = true;
                waitTime = 10;
                break;
            }

            case "ActiveKeychain": {
                reExecute = true;
                waitTime = 10;
                getView().showKeysPercentageLoader(endpointHealthResponse.getEndpointStatusPercentage());
                break;
            }

            case "ActiveKeychainMissingCredentials": {
                reExecute = true;
                waitTime = 20;
                getView().showKeysPercentageLoader(endpointHealthResponse.getEndpointStatusPercentage());
                break;
            }

            case "ActiveKeychainWithIssuedCredential": {
                getView().showKeysPercentageLoader(endpointHealthResponse.getEndpointStatusPercentage());
                cancelAsyncTask();
                // When not logged in, the token and activation path runs instead, and no re-fetch
                // is scheduled here; only a Firebase token failure reschedules.
                if (TESALockLib.amILoggedIn(applicationContext)) {
                    ArrayList<SiteCard> availableCards = TESALockLib.getAvailableCards(applicationContext);
                    if(preferences != null && preferences.getCurrentUser() != null) {
                        logger.logI("Tesa checking Sitecards for user: " + preferences.getCurrentUser().getUserId());
                    }

                    if (availableCards == null || availableCards.isEmpty()) {
                        if (isViewAttached()) {
                            getView().showNoKeysFound();
                        }
                    } else {
                        // Only the first card is used: the loop breaks after one pass.
                        for (SiteCard siteCard : availableCards) {
                            this.siteCard = siteCard;
                            if (isViewAttached()) {
                                cancelAsyncTask();
                                getView().startUnlocking();
                            }
                            break;
                        }
                    }
                } else {
                    setupVerificationCode(endpointHealthResponse.getEndpointId(), endpointHealthResponse.getVerificationCode());
                }
                // Ends the poll loop for this status; waitTime is not used when reExecute is
                // false.
                reExecute = false;
                waitTime = 10;
                break;
            }

            default:
                // An unknown status shows 0 percent and is retried after 10 seconds.
                reExecute = true;
                waitTime = 10;
                getView().showKeysPercentageLoader(0);
                break;
        }

        if (reExecute) {
            Log.d("roomkeytest", "call reFetchRukoKeyHealth");
            if(preferences != null && preferences.getCurrentUser() != null) {
                logger.logI("call reFetchRukoKeyHealth for user: " + preferences.getCurrentUser().getUserId());
            }

            cancelAsyncTask();
            reFetchRukoKeyHealth = new ReFetchRukoKeyHealth();
            Log.d("roomkeytest", "status: " + reFetchRukoKeyHealth.getStatus());

            if(preferences != null && preferences.getCurrentUser() != null) {
                logger.logI("reFetchRukoKeyHealth for user: " + preferences.getCurrentUser().getUserId() + " with status: " + reFetchRukoKeyHealth.getStatus());
            }

            reFetchRukoKeyHealth.execute(waitTime);
        }
    }

    public final void initKeyHealthFetch() {
        User user = preferences.getCurrentUser();
        String devId = preferences.getDevId();
        GuestModel guest = booking.getGuestByUserId(user.getUserId());
        RukoKeyChainHealth cache = keyDb.getRukoKeyChainHealth(user.getUserId());

        // A cached issued credential is acted on immediately, without waiting for the network.
        if (isRukoKeyChainHealthValid(cache)) {
            handleRukoEndpointHealth(cache);
        }

        // The server request is sent even when the cache was valid, so the stored copy is
        // refreshed for the next call.
        keychainApi.getRukoKeyChainHealth(user.getUserId(), "AG.User", devId, guest.Id, user.getPhoneNumber(), booking.getHotelId()).enqueue(new ApiCallback<RukoKeyChainHealth>() {
            @Override
            public void onSuccess(RukoKeyChainHealth response) {
                keyDb.db.putData("RUKO_ENDPOINT_HEALTH" + user.getUserId(), response);

                // Compares against the snapshot taken before the request. When that snapshot was
                // an issued credential, the reply is only stored, not handled, because the cached
                // copy was already handled above.
                if (!isRukoKeyChainHealthValid(cache)) {
                    handleRukoEndpointHealth(response);
                }

                // Skips the all-zero UUID text so an existing RukoEndpointId is not overwritten.
                // Gson writes the string JSON-quoted.
                if (response.getEndpointId() != null && !response.getEndpointId().equals(new UUID(0, 0).toString())) {
                    preferences.sharedPreferences.edit().putString("RukoEndpointId", preferences.gson.toJson(response.getEndpointId())).apply();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {
                // No re-fetch is scheduled on failure, so polling stops until an event or another
                // call restarts it.
                if (isViewAttached()) {
                    getView().showNoInternetFound();
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().showNoInternetFound();
                }
            }
        });
    }

    /**
     * A null argument falls back to the stored health for the current user. Only the exact status
     * ActiveKeychainWithIssuedCredential counts; for example, ActiveKeychain gives false.
     */
    public final boolean isRukoKeyChainHealthValid(RukoKeyChainHealth localRuko) {
        RukoKeyChainHealth rukoKeyChainHealth = localRuko;
        if (rukoKeyChainHealth == null) {
            User user = preferences.getCurrentUser();
            rukoKeyChainHealth = keyDb.getRukoKeyChainHealth(user.getUserId());
        }

        return rukoKeyChainHealth != null && "ActiveKeychainWithIssuedCredential".equals(rukoKeyChainHealth.getEndpointStatus());
    }

    //endregion

    //region Events
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRukoKeyMessage(RukoKeyMessage rukoKeyMessage) {

        // A key message ends any pending wait and fetches the health at once instead of waiting
        // for the timer.
        releaseSemaphore();
        cancelAsyncTask();
        initKeyHealthFetch();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRukoEndpointMessage(RukoEndpointMessage rukoEndpointMessage) {
        Log.d("roomkeytest", "onRukoEndpointMessage");
        // Same steps as onRukoKeyMessage: release, cancel the wait, and fetch immediately.
        releaseSemaphore();
        cancelAsyncTask();
        initKeyHealthFetch();
    }

    //endregion
}
