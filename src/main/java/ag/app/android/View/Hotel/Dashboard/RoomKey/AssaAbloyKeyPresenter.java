/*
 * Sets up a phone room key by polling a keychain health service and turning each endpoint status
 * it returns into UI progress, EventBus messages, a keychain reset or key activation.
 * initKeychainSetup is the entry point. It first replays a ready state cached in KeyDb, then
 * requests fresh health and sends the result to handleEndpointHealth. When a key cached as ready
 * is no longer ready, the result goes instead to the background recovery path,
 * handleEndpointHealthInBackground. Each handled status other than
 * ActiveKeychainWithIssuedCredential schedules another poll through an AsyncTask, which sleeps for
 * a number of seconds and then re-enters initKeychainSetup or updateHealthInBackground. Polling
 * stops on that status, on a request error, on an ignored result, when the view detaches, or when
 * cancelAsyncTask cancels the pending tasks held in the three task fields.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.KeyChain.SeosKeyIntegration;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.Key.AssaAbloy.ActivateKeyMessage;
import ag.app.android.Event.Key.AssaAbloy.SetupEndpointMessage;
import ag.app.android.Event.Key.AssaAbloy.UpdateEndpointMessage;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiCallbackWithRetry;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.KeyChain.EndpointHealth;
import ag.app.android.Model.KeyChain.EndpointHealthCache;
import ag.app.android.Model.KeyChain.LockServiceCode;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.os.AsyncTask;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class AssaAbloyKeyPresenter extends BasePresenter<RoomKeyView> {
    /**
     * Logcat tag; LogErrorCallback also logs under it.
     */
    public final String TAG = AssaAbloyKeyPresenter.class.getSimpleName();
    @Inject
    public Gson gson;
    @Inject
    public KeychainApi keychainApi;
    @Inject
    public SeosKeyIntegration seosKeyIntegration;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    @Inject
    public HotelDb db;
    @Inject
    public KeyDb keyDb;
    /**
     * Reservation whose hotel and guest drive every lookup. It must be set before
     * initKeychainSetup or updateHealthInBackground; otherwise they show no keys or do nothing.
     * startUnlockingProcess also reads it when the site has no lock UUID.
     */
    public ReservationModel booking;
    public final Semaphore semaphore = new Semaphore(1);
    /**
     * Holds the most recently started task of each kind. Each start replaces the reference without
     * cancelling the previous task, so cancelAsyncTask reaches only the latest one.
     * initKeychainSetup and updateHealthInBackground cancel all three before they may schedule a
     * new one.
     */
    public UpdateEndpointTask updateEndpointTask = null;
    public UpdateHealthTask updateHealthTask = null;
    public ReFetchKeyHealth reFetchKeyHealth = null;

    @Inject
    public AssaAbloyKeyPresenter() {
    }

    /**
     * Forwards a session reason to the view only while it is attached; the reasons posted in this
     * class are UpdateEndpoint, SetupEndpoint and ResetEndpoint.
     */
    public final void postDoorUnlockSession(String unlockingSessionReason) {
        if (isViewAttached())
            getView().postDoorUnlockSession(unlockingSessionReason);
    }

    /**
     * Schedules a full re-run of initKeychainSetup after sleepTime seconds; for example, 5 gives a
     * 5000 ms sleep.
     */
    public final void startKeyHealthService(int sleepTime) {
        Log.d("TAGGING","startKeyHealthService");
        reFetchKeyHealth = new ReFetchKeyHealth();
        reFetchKeyHealth.execute(sleepTime);
    }

    /**
     * Only posts UpdateEndpointMessage on the default EventBus; whatever subscribes to it does the
     * work.
     */
    public final void updateEndpoint() {
        UpdateEndpointMessage message = new UpdateEndpointMessage();
        EventBus.getDefault().post(message);
    }

    /**
     * A key counts as ready only when the status is exactly ActiveKeychainWithIssuedCredential. A
     * null health is replaced by the current user's cached entry mapped to guestId, so a null
     * argument is judged by the last stored state.
     */
    public final boolean isEndpointReadyWithKeys(EndpointHealth endpointHealth,String guestId){
        if(endpointHealth == null){
            User user = preferences.getCurrentUser();
            EndpointHealthCache endpointHealthCache = keyDb.getEndpointHealthCache(user.getUserId());
            Log.d("wstest","isEndpointReadyWithKeys endpointHealthCache before: " + gson.toJson(endpointHealthCache));
            endpointHealth = EndpointHealth.MapEndpointHealth(endpointHealthCache,guestId);
            Log.d("wstest","isEndpointReadyWithKeys endpointHealth after: " + gson.toJson(endpointHealth));
        }
        return (endpointHealth.getEndpointStatus()!=null &&endpointHealth.getEndpointStatus().equals("ActiveKeychainWithIssuedCredential"));
    }

    /**
     * Foreground handler. isCashed is true when the health came from KeyDb rather than the server,
     * and such replays never schedule a poll. Otherwise every status except
     * ActiveKeychainWithIssuedCredential, including any status not listed, re-polls through
     * startKeyHealthService.
     */
    public void handleEndpointHealth(EndpointHealth endpointHealth, User user, Site site, boolean isCashed) {
        Log.d("TAGGING", "handleEndpointHealth: " + endpointHealth.getEndpointPercentage());
        boolean recursive = true;
        // Poll delay in seconds: 5 by default, or the server's requestDelay for TimedOutEndpoint.
        final Integer[] sleepTime = new Integer[]{5};
        switch (endpointHealth.getEndpointStatus()) {
            case "ActiveKeychainWithIssuedCredential":
                // Keys are issued: activate them and cancel pending polls. This is the only case
                // that ends the polling loop.
                actionsDefaultNoServerAttached(user, site, endpointHealth);
                recursive = false;
                break;

            // Keychain is active but has no credential yet: request an update, show progress and
            // keep polling.
            case "ActiveKeychain":
                updateEndpoint();
                setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
                postDoorUnlockSession("UpdateEndpoint");
                break;

            // Credentials are still missing: only the progress is shown, and the next poll checks
            // again.
            case "ActiveKeychainMissingCredentials":
                setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
                break;
            // The server asked for a longer wait; nothing changes in the UI.
            case "TimedOutEndpoint":
                sleepTime[0] = endpointHealth.getRequestDelay();
                break;
            case "TerminatedEndpoint":
                actionsTerminatedEndpoint(user, site, endpointHealth);
                break;
            case "ActiveKeychainWithIssuingCredential":
                actionsActiveKeychainWithIssuingCredential(endpointHealth);
                break;
            case "UnableToFindEndpoint":
                actionsUnableToFindEndpoint(endpointHealth);
                break;
            case "AcknowledgedEndpoint":
                actionsAcknowledgedEndpoint(endpointHealth);
                break;
            case "ReceivedEndpoint":
                actionsReceivedEndpoint(endpointHealth);
                break;
        }
        semaphore.release();
        if (recursive && !isCashed) {
            Log.i("TAGGING","backup thread to fetch health");
            startKeyHealthService(sleepTime[0]);
        }
    }

    // Handles the health returned while recovering a key in the background
    public final void handleEndpointHealthInBackground(EndpointHealth endpointHealth, User user, Site site, boolean isCashed) {
        // Unlike handleEndpointHealth, this shows no percentage and keeps the fixing-key indicator
        // up. It re-polls through UpdateHealthTask, so later polls stay on this recovery path.
        Log.d("TAGGING", "updateHealthInBackground: " + endpointHealth.getEndpointPercentage());
        boolean recursive = true;
        final Integer[] sleepTime = new Integer[]{5};
        // The indicator is raised on every recovery poll and cleared only for ActiveKeychain.
        if (isViewAttached()) {
            getView().showFixingKey(true);
        }
        switch (endpointHealth.getEndpointStatus()) {
            // The server supplied an invitation code; it is forwarded in SetupEndpointMessage so
            // the endpoint can be set up with it.
            case "ReceivedEndpoint": {
                String invitationCode = endpointHealth.getInvitationCode();
                SetupEndpointMessage setupEndpointMessage = new SetupEndpointMessage();
                setupEndpointMessage.InvitationCode = invitationCode;
                EventBus.getDefault().post(setupEndpointMessage);
                postDoorUnlockSession("SetupEndpoint");
                break;
            }
            case "AcknowledgedEndpoint":
                updateEndpoint();
                break;
            case "ActiveKeychainWithIssuedCredential":
                seosKeyIntegration.stopScanningLockDevices();
                actionsDefaultNoServerAttached(user, site, endpointHealth);
                recursive = false;
                break;
            case "TerminatedEndpoint":
                resetKeychain(user, site);
                postDoorUnlockSession("ResetEndpoint");
                break;
            case "UnableToFindEndpoint":
            case "ActiveKeychainWithIssuingCredential":
                updateEndpoint();
                postDoorUnlockSession("UpdateEndpoint");
                break;
            // RevokedKey is handled only here; handleEndpointHealth has no case for it and would
            // simply poll again.
            case "RevokedKey":
                if (isViewAttached()) getView().showKeysRevoked();
                break;
            case "TimedOutEndpoint":
                sleepTime[0] = endpointHealth.getRequestDelay();
                break;
            // Keychain is active again: clear the fixing indicator and request an update. Polling
            // continues until credentials are issued.
            case "ActiveKeychain":
                updateEndpoint();
                if (isViewAttached()) {
                    getView().showFixingKey(false);
                }
                postDoorUnlockSession("UpdateEndpoint");
                break;
        }
        logger.logI("Update ended with" + endpointHealth.getEndpointStatus() + "for user: " + user.getUserId());
        semaphore.release();
        // Re-polls through updateHealthInBackground rather than initKeychainSetup, so the
        // cache-first replay is skipped.
        if (recursive && !isCashed) {
            Log.i("TAGGING","backup thread to update health in background");
            startUpdateKeyHealthService(sleepTime[0]);
        }
    }

    /**
     * Shared by both handlers once keys are issued. It starts unlocking and cancels pending poll
     * tasks, which stops any poll scheduled earlier; the callers then schedule none.
     */
    private void actionsDefaultNoServerAttached(User user, Site site, EndpointHealth endpointHealth) {
        updateEndpoint();
        setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
        startUnlockingProcess(site, endpointHealth.getLabel(), endpointHealth.getDescription());
        cancelAsyncTask();
        Log.d("TAGGING","call cancelAsyncTask");
        postDoorUnlockSession("UpdateEndpoint");
    }

    /**
     * The invitation code from the health result is passed unchanged in SetupEndpointMessage.
     */
    private void actionsReceivedEndpoint(EndpointHealth endpointHealth) {
        String invitationCode = endpointHealth.getInvitationCode();
        SetupEndpointMessage setupEndpointMessage = new SetupEndpointMessage();
        setupEndpointMessage.InvitationCode = invitationCode;
        EventBus.getDefault().post(setupEndpointMessage);
        setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
        postDoorUnlockSession("SetupEndpoint");
    }

    private void actionsAcknowledgedEndpoint(EndpointHealth endpointHealth) {
        updateEndpoint();
        setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
    }

    private void actionsUnableToFindEndpoint(EndpointHealth endpointHealth) {
        updateEndpoint();
        setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
        postDoorUnlockSession("UpdateEndpoint");
    }

    private void actionsActiveKeychainWithIssuingCredential(EndpointHealth endpointHealth) {
        updateEndpoint();
        setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
        postDoorUnlockSession("UpdateEndpoint");
    }

    /**
     * Resets the keychain and shows progress. The calling handler still schedules its normal poll,
     * so a reset can lead to two later runs of initKeychainSetup: the poll and the reset's
     * UpdateEndpointTask.
     */
    private void actionsTerminatedEndpoint(User user, Site site, EndpointHealth endpointHealth) {
        resetKeychain(user, site);
        setEndpointLoadingStatus(endpointHealth.getEndpointPercentage());
        postDoorUnlockSession("ResetEndpoint");
    }

    /**
     * Asks the server to update the keychain for this user and device. Only on success is
     * initKeychainSetup run again, 12 seconds later through UpdateEndpointTask. Failures are
     * logged, and nothing else is scheduled from here.
     */
    public final void resetKeychain(User user, Site site) {
        keychainApi.updateKeychain(user.getUserId(), "AG.User", preferences.getDevId())
                .enqueue(new ApiCallback<ResponseBody>() {

                    @Override
                    public void onError(ApiError apiError) {
                        Log.e(TAG, "", apiError);
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                        Log.e(TAG, "", serverErrorResponse);
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        updateEndpointTask = new UpdateEndpointTask();
                        updateEndpointTask.execute(site);
                    }
                });

    }

    /**
     * Picks the lock code in this order: the site's own lock UUID, then the code stored in HotelDb
     * under the hotel id, then the server. At each level -1 means no UUID. booking must be
     * non-null when the site has no lock UUID.
     */
    public final void startUnlockingProcess(Site site, String label, String description) {
        if (site != null && site.getLockUUID() != -1) {
            LockServiceCode lock = new LockServiceCode(site.getLockUUID());
            activateKey(lock, label, description);
        } else {
            String hotelId = booking.getHotelId();
            LockServiceCode code = null;
            // Any read failure is treated the same as having no stored code.
            try {
                code = (LockServiceCode) db.db.getData(hotelId, LockServiceCode.class);
            } catch (Exception ignored) {
            }

            if (code == null || code.getUUID() == -1) {
                // A fetched code is activated and then stored under the hotel id, so later calls
                // skip this request; a failed fetch shows no keys.
                keychainApi.getLockServiceCode(booking.getHotelId()).enqueue(new ApiCallback<LockServiceCode>() {
                    @Override
                    public void onError(ApiError apiError) {
                        Log.e(TAG, "", apiError);
                        if (isViewAttached()) getView().showNoKeysFound();
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                        Log.e(TAG, "", serverErrorResponse);
                        if (isViewAttached()) getView().showNoKeysFound();

                    }

                    @Override
                    public void onSuccess(LockServiceCode lockServiceCode) {
                        activateKey(lockServiceCode, label, description);
                        db.db.putData(booking.getHotelId(), lockServiceCode);
                    }
                });
            } else {
                activateKey(code, label, description);
            }
        }
    }

    /**
     * Shows unlocking and posts ActivateKeyMessage with only the label and description; the lock
     * code is logged but not put in the message.
     */
    public final void activateKey(LockServiceCode lockServiceCode, String label, String description) {
        if (isViewAttached()) getView().startUnlocking();

        logger.logI("Lockservice code: " + lockServiceCode.getUUID());
        logger.kibanaApiLogger.postLog(null, "Keychain has issued keys activating key", "Information");
        ActivateKeyMessage message = new ActivateKeyMessage(label, description);
        EventBus.getDefault().post(message);
        semaphore.release();

    }

    public final void setEndpointLoadingStatus(int percentage) {
        if (isViewAttached()) getView().showKeysPercentageLoader(percentage);
    }

    /**
     * cancel(true) interrupts a sleeping task, and the task catches the InterruptedException.
     * AsyncTask then calls onCancelled instead of onPostExecute, and each onPostExecute also
     * checks isCancelled, so a cancelled task never re-enters polling.
     */
    public void cancelAsyncTask() {
        if (updateEndpointTask != null) {
            updateEndpointTask.cancel(true);
        }
        if (reFetchKeyHealth != null) {
            reFetchKeyHealth.cancel(true);
        }
        if (updateHealthTask != null) {
            updateHealthTask.cancel(true);
        }
    }

    /**
     * Recovery counterpart of startKeyHealthService: after sleepTime seconds, UpdateHealthTask
     * runs updateHealthInBackground.
     */
    public final void startUpdateKeyHealthService(int sleepTime) {
        Log.d("TAGGING","startUpdateKeyHealthService");
        updateHealthTask = new UpdateHealthTask();
        updateHealthTask.execute(sleepTime);
    }

    /**
     * Entry point of each foreground poll. It needs a booking, a guest for the current user with a
     * non-blank Id, and a key site for the hotel. If any is missing, the view shows no keys and
     * nothing is scheduled.
     */
    public void initKeychainSetup() {
        Log.d("TAGGING","Started initiation");
        cancelAsyncTask();

        User user = preferences.getCurrentUser();
        String deviceId = preferences.getDevId();
        Site site = null;
        if (booking != null) {
            site = db.getHotelKeySite(booking.getHotelId());
        }
        GuestModel guest = (booking != null && user != null) ? booking.getGuestByUserId(user.getUserId()) : null;

        Log.d("TAGGING","booking: " + gson.toJson(booking) +" - site: " + gson.toJson(site) + " - guest: " + gson.toJson(guest));

        if(booking != null && guest != null && !TextHelpers.isBlank(guest.Id) && site != null) {
            // A cached ready state is handled at once with isCashed set to true, so unlocking
            // starts before the server answers and the replay itself starts no poll.
            EndpointHealthCache endpointHealthCache = keyDb.getEndpointHealthCache(user.getUserId());
            EndpointHealth endpointHealth = EndpointHealth.MapEndpointHealth(endpointHealthCache, guest.Id);

            boolean cachedEndpointReadyWithKeys = isEndpointReadyWithKeys(endpointHealth,guest.Id);
            if(cachedEndpointReadyWithKeys){
                handleEndpointHealth(endpointHealth, user, site, true);
                Log.d("TAGGING","CachedEndpointReadyWithKeys: "+endpointHealth.getEndpointStatus());
            }
            Site finalSite = site;
            keychainApi.getKeyChainHealth(user.getUserId(), "AG.User", deviceId, guest.Id, booking.getHotelId())
                    .enqueue(new ApiCallbackWithRetry<EndpointHealth>() {
                        @Override
                        public void onSuccess(EndpointHealth result) {
                            // Results that arrive after the view detaches are dropped, which also
                            // ends polling.
                            if(isViewAttached()) {
                                if (result == null || result.getEndpointStatus() == null || !result.getEndpointStatus().equals("TimedOutEndpoint")) {
                                    boolean endpointReadyWithKeys = isEndpointReadyWithKeys(result,guest.Id);
                                    // A result with no status or a blank description is ignored entirely: it is
                                    // not handled, not cached and schedules no poll.
                                    if(result != null && result.getEndpointStatus() != null && !TextHelpers.isBlank(result.getDescription())) {
                                        //recovery
                                        if (endpointReadyWithKeys) {
                                            //Endpoint is ready with keys
                                            if (!cachedEndpointReadyWithKeys) {
                                                // Ready now but not cached as ready: handle
                                                // normally. If both are ready, the cache replay
                                                // above already handled it, so nothing is repeated.
                                                handleEndpointHealth(result, user, finalSite, false);
                                            }
                                        } else {//Endpoint is not ready with keys
                                            // Neither ready now nor cached as ready: take the
                                            // normal setup path, which keeps polling.
                                            if (!cachedEndpointReadyWithKeys) {
                                                handleEndpointHealth(result, user, finalSite, false);
                                            } else {
                                                // Cached as ready but the server now reports
                                                // otherwise: recover in the background while the
                                                // state replayed from the cache stays shown.
                                                logger.logI("key for " + user.getUserId() + " returned: " + result.getEndpointStatus() + " attempting to recover");
                                                handleEndpointHealthInBackground(result, user, finalSite, false);
                                            }
                                        }
                                        // Stores this result for the guest in the user's cache, so
                                        // the next initKeychainSetup compares against it.
                                        EndpointHealthCache cachedEndpointHealth = EndpointHealthCache.AddToEndpointHealthCache(result, endpointHealthCache, guest.Id);
                                        keyDb.storeEndpointHealthCache(user.getUserId(), cachedEndpointHealth);
                                        if (result.getEndpointId() != null && !result.getEndpointId().equals(new UUID(0, 0).toString())) {
                                            preferences.setEndpointId(result.getEndpointId());
                                        }
                                    }
                                } else {
                                    // TimedOutEndpoint: the result is neither handled nor cached;
                                    // it only schedules the next poll after requestDelay seconds.
                                    startKeyHealthService(result.getRequestDelay());
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError apiError) {
                            // A request error shows no keys only when the cache does not hold a
                            // ready key; no further poll is scheduled.
                            if (!isEndpointReadyWithKeys(endpointHealth,guest.Id) && isViewAttached())
                                getView().showNoKeysFound();
                        }
                    });
        }else{
            if (isViewAttached())
                getView().showNoKeysFound();
        }
    }

    /**
     * Waits 12 seconds after a successful keychain reset, then runs initKeychainSetup again if the
     * view is still attached and the task was not cancelled. An interrupt from cancel(true) ends
     * the wait early.
     */
    public class UpdateEndpointTask extends AsyncTask<Site, Void, Site> {

        @Override
        public Site doInBackground(Site... sites) {
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return sites[0];
        }

        @Override
        public void onPostExecute(Site site) {
            super.onPostExecute(site);
            if (isViewAttached() && !isCancelled()) {
                Log.d("TAGGING","init UpdateEndpointTask");
                initKeychainSetup();
            }
        }
    }

    /**
     * Foreground poll delay: sleeps for the given number of seconds, then runs initKeychainSetup
     * again under the same attached and not-cancelled guard.
     */
    public class ReFetchKeyHealth extends AsyncTask<Integer, Void, Void> {

        @Override
        public Void doInBackground(Integer... integers) {
            try {
                Integer sleepTime = integers[0];
                Log.d("TAGGING","sleepTime: "+sleepTime);
                Thread.sleep(sleepTime * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void arg) {
            if (isViewAttached() && !isCancelled()) {
                Log.d("TAGGING","init ReFetchKeyHealth");
                initKeychainSetup();
            }
        }
    }
    /**
     * Recovery poll delay: the same sleep as ReFetchKeyHealth, but it resumes with
     * updateHealthInBackground.
     */
    public class UpdateHealthTask extends AsyncTask<Integer, Void, Void> {

        @Override
        public Void doInBackground(Integer... integers) {
            try {
                Integer sleepTime = integers[0];
                Log.d("TAGGING","sleepTime: "+sleepTime);
                Thread.sleep(sleepTime * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void arg) {
            if (isViewAttached() && !isCancelled()) {
                Log.d("TAGGING","init ReFetchKeyHealth");
                updateHealthInBackground();
            }
        }
    }

    /**
     * Recovery poll with the same preconditions and request as initKeychainSetup but no
     * cache-first step; every result with a status and description goes to
     * handleEndpointHealthInBackground. Failed preconditions and request errors end recovery
     * silently, apart from a log entry for errors.
     */
    private void updateHealthInBackground(){
        Log.d("TAGGING","Started recovery");
        cancelAsyncTask();

        User user = preferences.getCurrentUser();
        String deviceId = preferences.getDevId();
        Site site = null;
        if (booking != null) {
            site = db.getHotelKeySite(booking.getHotelId());
        }
        GuestModel guest = (booking != null && user != null) ? booking.getGuestByUserId(user.getUserId()) : null;

        if(booking != null && guest != null && !TextHelpers.isBlank(guest.Id) && site != null) {
            EndpointHealthCache endpointHealthCache = keyDb.getEndpointHealthCache(user.getUserId());
            Site finalSite = site;
            keychainApi.getKeyChainHealth(user.getUserId(), "AG.User", deviceId, guest.Id, booking.getHotelId())
                    .enqueue(new ApiCallbackWithRetry<EndpointHealth>() {
                        @Override
                        public void onSuccess(EndpointHealth result) {
                            if(isViewAttached()) {
                                if (result == null || result.getEndpointStatus() == null || !result.getEndpointStatus().equals("TimedOutEndpoint")) {
                                    if(result != null && result.getEndpointStatus() != null && !TextHelpers.isBlank(result.getDescription())) {
                                        handleEndpointHealthInBackground(result, user, finalSite, false);
                                        EndpointHealthCache cachedEndpointHealth = EndpointHealthCache.AddToEndpointHealthCache(result, endpointHealthCache, guest.Id);
                                        keyDb.storeEndpointHealthCache(user.getUserId(), cachedEndpointHealth);
                                        if (result.getEndpointId() != null && !result.getEndpointId().equals(new UUID(0, 0).toString())) {
                                            preferences.setEndpointId(result.getEndpointId());
                                        }
                                    }
                                } else {
                                    // Timed out: try recovery again after requestDelay seconds.
                                    startUpdateKeyHealthService(result.getRequestDelay());
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError apiError) {
                            Log.d("TAGGING", "updateHealthInBackground: ERROR");
                            logger.logI("updateHealthInBackground: ERROR for user: "+user.getUserId()+"with error: "+apiError.getMessage());
                        }
                    });
        }
    }
}
