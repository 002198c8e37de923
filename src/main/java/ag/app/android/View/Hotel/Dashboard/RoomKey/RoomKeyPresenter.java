/*
 * Chooses and starts the digital room key flow for one booking by mapping the hotel's lock
 * provider name to one of the injected provider presenters. setupView checks the booking's product
 * type and guest status. getHotelKeySite then starts setup from the locally cached Site and, in
 * every case, also fetches the Site from the keychain API, rerunning setup only when the provider
 * changed. attachView must come first: it hands the same view to each provider presenter, and
 * setup and view updates are skipped while no view is attached. A separate timed task marks the
 * Salto key ready, and postDoorUnlockSession reports unlock events.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BookingStatusHelper;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solravex.tesalocklibrary.TESALockLib;

import java.util.HashMap;

import javax.inject.Inject;

public class RoomKeyPresenter extends BasePresenter<RoomKeyView> {

    /**
     * Must be set before getSite, setupView or postDoorUnlockSession run; getSite reads its hotel
     * id without a null check.
     */
    public ReservationModel booking;
    public final String TAG = RoomKeyPresenter.class.getSimpleName();
    @Inject
    public DormaKabaKeyPresenter dormaKabaKeyPresenter;
    @Inject
    public AGLogger logger;
    @Inject
    public GuestKeyPresenter guestKeyPresenter;
    @Inject
    public TesaPresenter tesaKeyPresenter;
    @Inject
    public RoomKeyPresenter() {
        Log.d("roomkeytest", "Injected RoomKeyPresenter");
    }

    /**
     * Holds the latest countdown so initResetKeyReadyLayoutTask can cancel it before starting
     * another.
     */
    public ResetKeyReadyLayoutTask resetKeyReadyLayoutTask = null;

    @Inject
    public AssaAbloyKeyPresenter assaAbloyKeyPresenter;

    @Inject
    public SaltoKeyPresenter saltoKeyPresenter;

    /**
     * Reloaded from preferences by setupView and postDoorUnlockSession, so it reflects the user at
     * the last of those calls.
     */
    public User user;

    @Inject
    public HotelDb db;

    @Inject
    public Context context;

    @Inject
    public Preferences preferences;

    @Inject
    public KeychainApi keychainApi;

    /**
     * Reads only the local database for the booking's hotel and makes no network call.
     */
    public Site getSite() {
        return db.getHotelKeySite(booking.getHotelId());
    }

    /**
     * Cache first, then network: a cached site starts setup at once, and the server's copy may
     * replace it when it arrives.
     */
    public final void getHotelKeySite(final ReservationModel booking) {

        final Site site = db.getHotelKeySite(booking.getHotelId());
        if (site != null) {
            setupHotelLockProvider(site, booking);
        } else {
            if (isViewAttached()) {
                // With no cached site, no provider is set up until the fetch below returns, so the
                // view shows its loader meanwhile.
                getView().showKeysPercentageLoader(-1);
            }
        }
        // Runs even on a cache hit, so a provider that changed on the server replaces the cached
        // one.
        keychainApi.getSite(booking.getHotelId()).enqueue(new ApiCallback<Site>() {
            public void onSuccess(final Site newSite) {
                // Compare site
                if (newSite != null) {
                    // For example, a cached "Salto" site and a fetched "Salto" site cause no
                    // second setup, while a fetched "AssaAbloy" site restarts setup with the
                    // AssaAbloy flow.
                    if (site == null || !site.getLockProvider().equals(newSite.getLockProvider())) {
                        setupHotelLockProvider(newSite, booking);
                    }

                    // Stored under "SITE" plus the hotel id whether or not setup reran, so the
                    // newest copy is kept.
                    db.db.putData("SITE" + booking.getHotelId(), newSite);
                } else {
                    // A null site from the server means the hotel has no key integration.
                    if (isViewAttached()) {
                        getView().showNoKeyIntegrationOnHotel();
                    }
                }
            }

            @Override
            public void onError(ApiError t) {
                // On a network failure only an error is shown; any setup already started from the
                // cached site keeps running.
                if (isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                if (isViewAttached()) {
                    getView().showError(response.getDescription());
                }
                Log.e(TAG, "onError: ", response);
            }
        });
    }

    @Override
    public void attachView(RoomKeyView view) {
        // The base call comes first so that getView() returns the new view before it is handed to
        // the provider presenters.
        super.attachView(view);
        saltoKeyPresenter.attachView(getView());
        dormaKabaKeyPresenter.attachView(getView());
        assaAbloyKeyPresenter.attachView(getView());
        // DormaKaba also needs the application object, which is taken from the view.
        dormaKabaKeyPresenter.aeroGuestApplication = view.getAppContext();
        guestKeyPresenter.attachView(getView());
        tesaKeyPresenter.attachView(getView());
    }

    @Override
    public void detachView() {
        // The provider presenters are detached before this presenter's own view is released.
        assaAbloyKeyPresenter.detachView();
        saltoKeyPresenter.detachView();
        dormaKabaKeyPresenter.detachView();
        guestKeyPresenter.detachView();
        tesaKeyPresenter.detachView();
        super.detachView();
    }


    /**
     * Restarts the countdown: cancel(true) interrupts the pending task's sleep, and AsyncTask then
     * calls onCancelled instead of onPostExecute, so only the latest call's countdown reaches
     * saltoKeyReady.
     */
    public void initResetKeyReadyLayoutTask() {
        Log.e("SaltoTest", "initResetKeyReadyLayoutTask");
        if (resetKeyReadyLayoutTask != null) {
            resetKeyReadyLayoutTask.cancel(true);
        }
        resetKeyReadyLayoutTask = new ResetKeyReadyLayoutTask();
        resetKeyReadyLayoutTask.execute();
    }

    /**
     * The event is sent only when the booking, the current user and the device id are all
     * non-null; otherwise nothing is sent. All responses, including errors, are ignored.
     */
    public void postDoorUnlockSession(String eventType) {
        Log.d("roomkeytest", "caseId: " + preferences.getDoorUnlockCaseId() + " - eventType: " + eventType);
        user = preferences.getCurrentUser();
        String devicedId = preferences.getDevId();
        if (booking != null && user != null && devicedId != null) {
            keychainApi.postDoorUnlockSession(devicedId, user.getUserId(), booking.getId(), booking.getHotelId(), eventType, preferences.getDoorUnlockCaseId()).enqueue(new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void called) {

                }

                @Override
                public void onError(ApiError t) {

                }

                @Override
                public void onCustomServerError(ServerErrorResponse response) {

                }
            });
        }
    }

    /**
     * Waits about eight seconds in the background, then tells the view the Salto key is ready and
     * hides the fixing-key state.
     */
    public class ResetKeyReadyLayoutTask extends AsyncTask<Void, Void, Void> {
        public final RoomKeyPresenter presenter = RoomKeyPresenter.this;

        protected Void doInBackground(Void... params) {
            try {
                Log.e("SaltoTest", "Thread.sleep");
                // Eight one-second sleeps, about 8 seconds in total.
                for (int i = 0; i < 8; i++) {
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e) {
                Log.e("SaltoTest", "InterruptedException");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            Log.e("SaltoTest", "ResetKeyReadyLayoutTask is cancelled");
        }

        protected void onPostExecute(Void res) {
            // A Handler made without a Looper uses the current thread's Looper, which here is the
            // main thread where onPostExecute runs, so the update is queued as a later main-thread
            // message.
            new Handler().post(new Runnable() {
                public void run() {
                    Log.e("SaltoTest", "getView().saltoKeyReady();");
                    // The view may have been detached during the eight-second wait.
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().saltoKeyReady();
                    getView().showFixingKey(false);
                }
            });
        }
    }

    public void setupView() {
        user = preferences.getCurrentUser();
        // The user is refreshed before this check, so it is updated even when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        // This check comes first, so a "JOURNEYNOKEY" booking never fetches a site, even when the
        // guest is active.
        if (booking != null && booking.getProductType().equals("JOURNEYNOKEY")) {
            getView().showPickupKeyAtReception();
        } else if (booking != null && preferences.getCurrentUser().getUserId() != null && BookingStatusHelper.getBookingStatus(preferences, booking) != null && booking.getGuestStatus(preferences.getCurrentUser().getUserId()).toUpperCase().equals("ACTIVE")) {
            getHotelKeySite(booking);
        } else if (booking != null && BookingStatusHelper.getBookingStatus(preferences, booking) != null && BookingStatusHelper.getBookingStatus(preferences, booking).equals(ReservationModel.GuestStatusType.Checkedin.toString())) {
            getHotelKeySite(booking);
        }else {
            // Records a count of 1 under "NoKeyFoundForBooking" for each booking that reaches this
            // branch.
            logger.withMetricI(new HashMap<String, Integer>() {
                {
                    put("NoKeyFoundForBooking", Integer.valueOf(1));
                }
            });
            if (isViewAttached()) {
                getView().showNoKeysFound();
            }
        }

    }

    /**
     * Matches the provider name exactly and is case-sensitive. An unknown name shows no
     * integration. Every case that breaks out of the switch then records the provider as support
     * info; a busy semaphore returns early and skips that step.
     */
    public final void setupHotelLockProvider(Site site, ReservationModel booking) {
        if (!isViewAttached()) {
            return;
        }
        String lockProvider = site.getLockProvider();
        switch (lockProvider) {
            case "DormaKaba":
                getView().registerBroadcastReceivers();
                dormaKabaKeyPresenter.getDormaKabaKey(booking);
                break;

            // Order matters: the booking and application context go onto the TESA presenter before
            // the library is used, and the card-change receiver is registered before
            // initKeyHealthFetch starts.
            case "Ruko":
                // Ruko locks are handled through the TESA lock library
                getView().registerBroadcastReceivers();
                // tryAcquire does not block, so when the permit is already taken, this call leaves
                // without setting anything up.
                if (!tesaKeyPresenter.semaphore.tryAcquire()) {
                    return;
                }
                Log.d("TAGGING", "init setupHotelLockProvider");

                tesaKeyPresenter.booking = booking;
                tesaKeyPresenter.applicationContext = context.getApplicationContext();
                Context applicationContext = tesaKeyPresenter.applicationContext;
                TESALockLib.checkMode(applicationContext);
                // Reuses the shared library instance, so repeated setups do not create a second
                // one.
                if (TESALockLib.instance == null) {
                    TESALockLib.instance = new TESALockLib(applicationContext, TESALockLib.MODE.SCAN_WHEN_OPENING);
                }
                tesaKeyPresenter.lib = TESALockLib.instance;
                TesaCardsChangeReceiver cardsChangeReceiver = new TesaCardsChangeReceiver(tesaKeyPresenter);
                tesaKeyPresenter.cardsChangeReceiver = cardsChangeReceiver;
                TESALockLib.syncAll(applicationContext);
                TESALockLib.checkMode(applicationContext);
                // Card-change broadcasts sent locally with this action reach the TESA presenter
                // through its receiver.
                LocalBroadcastManager.getInstance(applicationContext)
                        .registerReceiver(cardsChangeReceiver, new IntentFilter("8U74ZCwQ2SaYnRJfR"));
                tesaKeyPresenter.initKeyHealthFetch();

                break;

            case "AssaAbloy":
                getView().registerBroadcastReceivers();
                if (!assaAbloyKeyPresenter.semaphore.tryAcquire()) {
                    return;
                }
                // Any pending task of the AssaAbloy presenter is cancelled before a new keychain
                // setup starts.
                assaAbloyKeyPresenter.cancelAsyncTask();
                Log.d("TAGGING", "init setupHotelLockProvider");
                assaAbloyKeyPresenter.initKeychainSetup();
                break;
            // Hotek sites get no key setup here; the view is only told there is no integration.
            case "Hotek":
                getView().showNoKeyIntegrationOnHotel();
                getView().showNoKeyIntegrationOnHotel();
                break;
            case "Salto":
                getView().registerBroadcastReceivers();
                if (!saltoKeyPresenter.semaphore.tryAcquire()) {
                    return;
                }
                // Any pending Salto task is cancelled before the keychain health fetch starts for
                // this booking.
                saltoKeyPresenter.cancelAsyncTask();
                Log.d("TAGGING", "init setupHotelLockProvider");
                saltoKeyPresenter.fetchSaltoKeychainHealth(booking);
                break;
            // Unlike the other providers, this path registers no broadcast receivers and uses no
            // semaphore; it cancels any pending health refetch so that one fetch runs.
            case "GuestKeyCloud":
                AsyncTask task = guestKeyPresenter.refetchGuestKeyHealthTask;
                if (task != null) {
                    task.cancel(true);
                }
                guestKeyPresenter.getGuestKeyHealth(booking);
                break;
            default:
                getView().showNoKeyIntegrationOnHotel();
                break;
        }
        // Reached by every case that breaks, including default, so the view always sees which
        // provider was chosen.
        getView().addSupportAdditionalInfo("LockProvider", site.getLockProvider());
    }

    public void setupLockProviderLogo(Site site) {
        if (!isViewAttached()) {
            return;
        }
        // Only the AssaAbloy provider shows a logo; a null site, a null provider or any other name
        // shows nothing.
        if (site != null && site.getLockProvider() != null && site.getLockProvider().equals("AssaAbloy")) {
            getView().showAssaAbloyLogoImage();
        }
    }

    public void setupKeyInfoVideo(Site site) {
        if (!isViewAttached()) {
            return;
        }
        // Visible only when both the site and its key info video are non-null.
        getView().showKeyInfoVideoReady(site == null || site.getKeyInfoVideo() == null ? false : true);
    }

}
