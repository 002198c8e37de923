/*
 * Loads and keeps current a hotel room key for DormaKaba locks and reports door unlocks.
 * getDormaKabaKey first shows a cached key chain if it is already ready to unlock, then asks the
 * keychain API for endpoint health. handleFetchedDormaKabaEndpointHealth maps the returned
 * endpoint status to view calls, endpoint registration or backend synchronization. For statuses
 * that are not final it schedules a ReFetchDormaKabaKeyChain task that sleeps and then fetches
 * again, so the presenter polls until cancelAsyncTask or a detached view stops it. EventBus events
 * delivered between attachView and detachView cancel any pending poll and restart the flow with
 * the stored booking.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.Key.DormaKaba.DormaKabaErrorMessageEvent;
import ag.app.android.Event.Key.DormaKaba.DormaKabaKeySynchronizedMessage;
import ag.app.android.Event.Key.DormaKaba.DormaKabaReaderConnectEvent;
import ag.app.android.Event.Key.DormaKaba.DormaKabaUnlockingStatusEvent;
import ag.app.android.Event.Key.DormaKaba.UnregisteredDormaKabaEndpointEvent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiCallbackWithRetry;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyChain;
import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyCreatedMessage;
import ag.app.android.Model.Key.DormaKaba.GuestCheckIn;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.Service.Key.DormaKaba.DormaKabaKeyService;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;
import com.google.gson.Gson;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileState;
import com.quadarix.mapssdk.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Represents a DormaKaba Key Presenter.
 */
public class DormaKabaKeyPresenter extends BasePresenter<RoomKeyView> {
    /**
     * One-permit semaphore; handleFetchedDormaKabaEndpointHealth calls release on it for every
     * status it handles.
     */
    public final Semaphore semaphore = new Semaphore(1);
    /**
     * Not injected, so it must be assigned from outside before detachView, getKeyFileByGuestId or
     * the health handling read its key service or register an endpoint.
     */
    public AeroGuestApplication aeroGuestApplication;
    @Inject
    public Gson gson;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public KeychainApi keychainApi;
    @Inject
    public KeyDb keyDb;
    /**
     * Counts backend synchronizations started because the chain had an issued credential but no
     * matching deployed file. It is reset on attach and on an unregistered-endpoint event, and
     * once it passes 6 the screen shows no keys.
     */
    public int handledEndpointSynchronizationCounter;
    /**
     * Pending delayed re-fetch, if any; each startFetchEndpointHealthTask call replaces it, so
     * cancelAsyncTask can only reach the latest task.
     */
    public ReFetchDormaKabaKeyChain reFetchDormaKabaKeyChain = null;
    /**
     * Set by getDormaKabaKey and reused by the fetch, the key file lookup and the event handlers.
     */
    public User user;
    public ReservationModel booking;

    /*:: --------------------------------- ::*/
    /*::  Constructors                   ::*/
    /*:: --------------------------------- ::*/
    @Inject
    public DormaKabaKeyPresenter() {
    }

    @Override
    public void attachView(RoomKeyView view) {
        super.attachView(view);
        handledEndpointSynchronizationCounter = 0;
        // Registering here means the @Subscribe handlers below only receive events between attach
        // and detach.
        EventBus.getDefault().register(this);
    }

    public void cancelAsyncTask() {
        if (reFetchDormaKabaKeyChain != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the delayed
            // fetch never runs; cancel(true) may also interrupt the sleep early.
            reFetchDormaKabaKeyChain.cancel(true);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (aeroGuestApplication.dormaKabaKeyService != null) {
            // Turns off the service's keys when the screen goes away, even while a fetch is still
            // in flight.
            aeroGuestApplication.dormaKabaKeyService.deactivateAllKeys();
        }
        EventBus.getDefault().unregister(this);
    }

    public final void fetchDormaKabaKeyChain() {
        String deviceId = preferences.getDevId();
        // The cache is read before the request so both callbacks see the state at call time. A
        // ready cached key is not replaced by handling the new response, and an error only shows
        // no keys when nothing was cached.
        final DormaKabaKeyChain dormaKabaKeyChainDb = keyDb.getDormaKabaChainInfo(user.getUserId());
        // Needs user and booking to be set, as getDormaKabaKey does, and a current user in
        // preferences for the guest id lookup.
        keychainApi
                .getDormaKabaKeyChainHealth(user.getUserId(), "AG.User", deviceId, booking.getGuestId(preferences.getCurrentUser().getUserId()), booking.getId(), user.getPhoneNumber(), booking.getHotelId())
                .enqueue(new ApiCallbackWithRetry() {
                    @Override
                    public void onSuccess(Object response) {
                        DormaKabaKeyChain dormaKabaKeyChain = (DormaKabaKeyChain) response;
                        // A response arriving after detach is dropped, which also ends the polling
                        // loop.
                        if (!isViewAttached()) return;
                        if (dormaKabaKeyChain != null && dormaKabaKeyChain.getEndpointStatus() != null && dormaKabaKeyChain.getEndpointStatus().equals("TimedOutEndpoint")) {
                            // A timed-out endpoint is neither stored nor handled; only a retry
                            // after the server's request delay is scheduled.
                            startFetchEndpointHealthTask(dormaKabaKeyChain.getRequestDelay());
                        } else {
                            // The response is stored per user even when null, so the next
                            // getDormaKabaKey sees it as the cache.
                            keyDb.db.putData("DORMA_KABA_ENDPOINT_INFO" + user.getUserId(), dormaKabaKeyChain);

                            // Cache endpoint id for unlock stats.
                            if (dormaKabaKeyChain != null) {
                                preferences.setDormaKabaEndpointId(dormaKabaKeyChain.getEndpointId());
                                Log.d("DormaKabaTest", "getDormaKabaKey api response dormaKabaKeyChain: " + gson.toJson(dormaKabaKeyChain));
                                // In case the key is already ready to unlock, do not override it.
                                if (!isDormaKabaReadyToUnlock(dormaKabaKeyChainDb)) {
                                    // When the cache was already ready, getDormaKabaKey has
                                    // handled it without scheduling, so the newly stored response
                                    // is not handled and no further poll starts from here.
                                    handleFetchedDormaKabaEndpointHealth(dormaKabaKeyChain, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        Log.d("DormaKabaTest", "getDormaKabaKey apiError: " + apiError.getMessage());
                        if (dormaKabaKeyChainDb == null) {
                            // With a cached chain present, an error leaves whatever the cached
                            // state already showed on screen.
                            showNoKeysFound();
                        }
                    }
                });
    }

    public void getDormaKabaKey(ReservationModel booking) {
        this.booking = booking;
        user = preferences.getCurrentUser();
        String deviceId = preferences.getDevId();
        // Without a user, a booking or a device id nothing is fetched, and the screen shows no
        // keys.
        if (user == null || booking == null || TextHelpers.isBlank(deviceId)) {
            showNoKeysFound();
            return;
        }
        DormaKabaKeyChain dormaKabaKeyChainDb = keyDb.getDormaKabaChainInfo(user.getUserId());
        // The cached chain is handled with showOnCacheAvailable true, which updates the view but
        // schedules no poll; the network fetch on the next line always follows.
        if (isDormaKabaReadyToUnlock(dormaKabaKeyChainDb)) {
            // For faster key load, try to access the cached key chain, if any.
            // Then proceed to retrieving key health status from server.
            handleFetchedDormaKabaEndpointHealth(dormaKabaKeyChainDb, true);
        }
        fetchDormaKabaKeyChain();
    }

    /**
     * @param dormaKabaKeyChain
     * @return the {@link TelmerexNeonFile} that we can use for the logged in {@link User} to access
     * his {@link ReservationModel}, <code>null</code> otherwise.
     */
    public TelmerexNeonFile getKeyFileByGuestId(DormaKabaKeyChain dormaKabaKeyChain) {
        // dormaKabaKeyChain itself must be non-null; only its check-ins are null-checked.
        if (booking == null || user == null || Utils.isNullOrEmpty(dormaKabaKeyChain.getCheckIns())) {
            return null;
        }
        GuestModel guestModel = booking.getGuestByUserId(user.getUserId());
        // Check-ins are looked up by the Id of the booking's guest for the current user, which is
        // assumed to exist.
        GuestCheckIn checkIn = dormaKabaKeyChain.getCheckIns().get(guestModel.Id);
        if (checkIn != null) {
            String bookingIdNumber = checkIn.getBookingIdNumber();
            DormaKabaKeyService dormaKabaKeyService = aeroGuestApplication.dormaKabaKeyService;
            if (dormaKabaKeyService != null) {
                try {
                    // mManager can throw TelmerexMobileSdkException; it is caught below and the
                    // method returns null.
                    List<TelmerexNeonFile> files = dormaKabaKeyService.mManager.getAllFiles();
                    if (files.size() > 0) {
                        // Look for a deployed file whose meta data holds the booking id number.
                        for (TelmerexNeonFile file : files) {
                            Log.d("DormaKabaTest", "TelmerexNeonFile: " + dormaKabaKeyService.gson.toJson(file));
                            if (file != null && file.getMetaData() != null && !file.getMetaData().isEmpty()) {
                                for (TelmerexNeonFileMetaValue value : file.getMetaData().values()) {
                                    Log.d("DormaKabaTest", "getStringValue: " + value.getStringValue());
                                    // The first file with any meta value equal to the booking id
                                    // number and a DEPLOYED state wins. A matching file in any
                                    // other state is skipped, and the scan continues.
                                    if (value.getStringValue().equals(bookingIdNumber) && file.getFileState().equals(TelmerexNeonFileState.DEPLOYED)) {
                                        return file;
                                    }
                                }
                            }
                        }
                        return null;
                    }
                    // An empty file list only logs, then falls through to the final return null.
                    Log.d("DormaKabaTest", "List of TelmerexNeonFile is null or empty");
                } catch (TelmerexMobileSdkException e) {
                    Log.d("DormaKabaTest", "getDormaKabaKeyToActivate Failed: " + e.getLocalizedMessage());
                }
            }
        }

        return null;
    }

    public final void handleFetchedDormaKabaEndpointHealth(DormaKabaKeyChain dormaKabaKeyChain, boolean showOnCacheAvailable) {
        Log.d("DormaKabaTest", "handleFetchedDormaKabaKeyChain dormaKabaKeyChain: " + gson.toJson(dormaKabaKeyChain));
        // The flag really decides whether another health fetch is scheduled at the end: it stays
        // true for every status except ReceivedEndpoint and ActiveKeychainWithIssuedCredential.
        boolean releaseSemaphoreAtTheEnd = true;
        // Default poll delay in seconds. It is used for a blank status, for a status the switch
        // does not list, and for the listed ones that keep polling.
        int delaySeconds = 5;

        if (!TextHelpers.isBlank(dormaKabaKeyChain.getEndpointStatus())) {
            switch (dormaKabaKeyChain.getEndpointStatus()) {
                case "ReceivedEndpoint":
                    // Polling stops here; the flow resumes only when one of the subscribed events
                    // calls getDormaKabaKey again.
                    releaseSemaphoreAtTheEnd = false;
                    if (isViewAttached()) {
                        getView().postDoorUnlockSession("SetupEndpoint");
                    }
                    setDormaKabaKeyLoadingStatus(dormaKabaKeyChain.getEndpointStatusPercentage());
                    aeroGuestApplication.registerDormaKabaEndpoint(dormaKabaKeyChain.getEndpointId());
                    break;
                case "ActiveKeychain":
                // Both statuses show no keys but still schedule another fetch after 5 seconds.
                case "TerminatedEndpoint":
                    showNoKeysFound();
                    break;
                case "RevokedKey":
                    // The revoked view is shown, and polling still continues.
                    if (isViewAttached()) {
                        getView().showKeysRevoked();
                    }
                    break;
                case "ActiveKeychainMissingCredentials":
                case "UnableToFindEndpoint":
                    // The server's percentage is shown while polling continues.
                    setDormaKabaKeyLoadingStatus(dormaKabaKeyChain.getEndpointStatusPercentage());
                    break;

                case "ActiveKeychainWithIssuedCredential":
                    // No further health fetch is scheduled for a loaded key chain.
                    releaseSemaphoreAtTheEnd = false;
                    TelmerexNeonFile keyFile = getKeyFileByGuestId(dormaKabaKeyChain);
                    Log.d("DormaKabaTest", "handleFetchedDormaKabaKeyChain keyFile: " + gson.toJson(keyFile));
                    // A pending poll is cancelled because this status ends polling, whether it
                    // goes on to unlocking or to synchronization.
                    cancelAsyncTask();
                    // Seems like we didn't receive any endpoint for our key... Then proceed to synchronize it with backend.
                    // This will trigger a new fetch of our endpoint/.
                    if (keyFile == null) {
                        handledEndpointSynchronizationCounter++;
                        // Allow retrying synchronization request at most 6 times.
                        if (handledEndpointSynchronizationCounter > 6) {
                            showNoKeysFound();
                        } else {
                            // A fixed 75 percent is shown while synchronization runs, instead of
                            // the server's value.
                            setDormaKabaKeyLoadingStatus(75);
                            Log.d("DormaKabaTest", "call synchronizeDormaKabaKeyChain");
                            if (isViewAttached()) {
                                getView().postDoorUnlockSession("UpdateEndpoint");
                            }

                            if (aeroGuestApplication.dormaKabaKeyService != null) {
                                // Without a key service, the progress is still shown but no
                                // synchronization is started.
                                aeroGuestApplication.dormaKabaKeyService.synchronizeWithBackend();
                            }
                        }
                    } else {
                        setDormaKabaKeyLoadingStatus(dormaKabaKeyChain.getEndpointStatusPercentage());
                        if (isViewAttached()) {
                            getView().startUnlocking();
                        }
                    }
                    break;

                case "TimedOutEndpoint":
                    // The server-chosen delay replaces 5; a value of 0 is turned back into 5 by
                    // startFetchEndpointHealthTask.
                    delaySeconds = dormaKabaKeyChain.getRequestDelay();
                    break;

            }
        } else {
            delaySeconds = 5;
        }
        // Released on every path, whatever the status.
        semaphore.release();
        // Schedule another health fetch, but not upon cache loading.
        if (releaseSemaphoreAtTheEnd && !showOnCacheAvailable) {
            startFetchEndpointHealthTask(delaySeconds);
        }
    }

    public final boolean isDormaKabaReadyToUnlock(DormaKabaKeyChain dormaKabaKeyChain) {
        // Null-safe; only this one status counts as ready, so any other cached status forces a
        // wait for the network response.
        return dormaKabaKeyChain != null && "ActiveKeychainWithIssuedCredential".equals(dormaKabaKeyChain.getEndpointStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDormaKabaErrorMessageEvent(DormaKabaErrorMessageEvent event) {
        Log.d("DormaKabaTest", "onDormaKabaErrorMessageEvent");
        if (!isViewAttached()) return;

        // The no internet view appears only for a backend communication error while
        // ScreenHelpers.isConnected(context) is false. Every other error, including that one while
        // connected, shows no keys.
        if (event.getBackendCommunicationError() != null && event.getBackendCommunicationError().equals(TelmerexMobileSdkErrorReason.SdkError.BACKEND_COMMUNICATION_ERROR) && !ScreenHelpers.isConnected(context)) {
            if (isViewAttached()) {
                getView().showNoInternetFound();
            }
        } else {
            showNoKeysFound();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDormaKabaKeyCreatedMessage(DormaKabaKeyCreatedMessage event) {
        Log.d("DormaKabaTest", "onDormaKabaKeyCreatedMessage");
        if (!isViewAttached()) return;

        cancelAsyncTask();
        getDormaKabaKey(booking);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDormaKabaKeySynchronized(DormaKabaKeySynchronizedMessage event) {
        Log.d("DormaKabaTest", "onDormaKabaKeySynchronized");
        if (!isViewAttached()) return;

        cancelAsyncTask();
        getDormaKabaKey(booking);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDormaKabaReaderConnectEvent(DormaKabaReaderConnectEvent event) {
        if (!isViewAttached()) return;

        if (isViewAttached()) {
            getView().showUnlockingDoors(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDormaKabaUnlockingStatusEvent(DormaKabaUnlockingStatusEvent event) {
        if (!isViewAttached()) return;

        if (event != null) {
            if (event.isAccessGranted()) {
                if (isViewAttached()) {
                    getView().doorUnlocked();
                    // The device vibrates for 100 milliseconds.
                    getView().vibrate(100);

                    // Read with getEndpointId, which is a different preference from the one
                    // fetchDormaKabaKeyChain writes with setDormaKabaEndpointId.
                    String endpointId = preferences.getEndpointId();

                    // Without an assigned room the report carries an empty room list.
                    ArrayList<String> roomNumbers = new ArrayList<String>();
                    if (booking.getRoom() != null) {
                        roomNumbers.add(booking.getRoom().getNumber());
                    }

                    try {
                        // Dates are parsed with Joda and split into separate fields; for example,
                        // a start date on the fifth day of the third month gives startDay 5 and
                        // startMonth 3.
                        DateTime bookingStartDate = DateTime.parse(booking.getStartDate());
                        DateTime bookingEndDate = DateTime.parse(booking.getEndDate());

                        int startDay = bookingStartDate.getDayOfMonth();
                        int startMonth = bookingStartDate.getMonthOfYear();
                        int startYear = bookingStartDate.getYear();

                        int endDay = bookingEndDate.getDayOfMonth();
                        int endMonth = bookingEndDate.getMonthOfYear();
                        int endYear = bookingEndDate.getYear();
                        // The report is fire-and-forget: success does nothing and failures are
                        // only logged, so the unlocked screen stands either way.
                        keychainApi.doorUnlocked(booking.getHotelId(), endpointId, booking.getGuestId(preferences.getCurrentUser().getUserId()), roomNumbers, "DormaKaba", "Unknown",
                                startYear, startMonth, startDay, endYear, endMonth, endDay).enqueue(new ApiCallback<Void>() {

                            @Override
                            public void onSuccess(Void response) {
                            }

                            @Override
                            public void onError(ApiError error) {
                                Log.e("DormaKabaKeyPresenter", "", error);
                            }

                            @Override
                            public void onCustomServerError(ServerErrorResponse errorResponse) {
                                Log.e("DormaKabaKeyPresenter", "", errorResponse);
                            }
                        });
                    } catch (Exception e) {
                        // A parse failure or missing field skips the report but keeps the already
                        // shown unlock.
                        e.printStackTrace();
                    }
                }
            } else {
                String message = event.getErrorMessage();
                if (isViewAttached()) {
                    getView().doorUnlockedError(message);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnregisteredDormaKabaEndpointEvent(UnregisteredDormaKabaEndpointEvent message) {
        // The attempt counter is reset so synchronization gets six fresh tries for the new
        // endpoint.
        Log.d("DormaKabaTest", "onUnregisteredDormaKabaEndpointEvent");
        if (!isViewAttached()) return;

        cancelAsyncTask();
        handledEndpointSynchronizationCounter = 0;
        getDormaKabaKey(booking);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refetchEndpointHealth(DormaKabaUnlockingStatusEvent event) {
        if (!isViewAttached()) return;

        cancelAsyncTask();
        getDormaKabaKey(booking);
    }

    public final void setDormaKabaKeyLoadingStatus(int percentage) {
        if (isViewAttached()) {
            // Nothing happens while detached, so progress updates from late callbacks are silently
            // dropped.
            getView().showKeysPercentageLoader(percentage);
        }
    }

    public final void showNoKeysFound() {
        if (!isViewAttached()) return;

        getView().showNoKeysFound();
    }

    public final void startFetchEndpointHealthTask(int delaySeconds) {
        Log.d("DormaKabaTest", "tryReFetchKeyHealth");
        // Example: a server delay of 0 becomes 5, so the task sleeps 5000 ms before fetching; any
        // other value is used unchanged.
        delaySeconds = delaySeconds == 0 ? 5 : delaySeconds;
        reFetchDormaKabaKeyChain = new ReFetchDormaKabaKeyChain();
        reFetchDormaKabaKeyChain.execute(delaySeconds);
    }

    /*:: --------------------------------- ::*/
    /*::  Classes                        ::*/
    /*:: --------------------------------- ::*/
    public class ReFetchDormaKabaKeyChain extends AsyncTask<Integer, Void, Void> {
        @Override
        public Void doInBackground(Integer... params) {
            try {
                // Converts seconds to milliseconds; an interrupt from cancel(true) ends the wait
                // early, and the exception is only printed.
                Thread.sleep(params[0] * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The view may have detached during the wait, so this is checked again before
            // fetching.
            if (isViewAttached() && !isCancelled()) {
                // Fetch the endpoint health again after the delay has passed.
                Log.d("DormaKabaTest", "init ReFetchKeyHealth");
                fetchDormaKabaKeyChain();
            }
        }
    }
}
