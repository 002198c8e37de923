package com.solravex.tesalocklibrary;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.RateApp.UserIdLogger;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaCardsChangeReceiver;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaOpenResponseListener;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.perf.transport.TesaOpenResultRunnable;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Main access point of the TESALockLib library.
 */
public final class TESALockLib {

    /**
     * SimpleDateFormat is not thread-safe, so every parse and format in this class holds the lock
     * on this object. The pattern is day-month-year in the default locale.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    /**
     * Returns the base url of the webservice repository.
     *
     * @return
     * The base url of the webservice repository.
     */
    public static String getBaseUrl() {
        // Only the first element of modes is read. PRODUCTION selects the service URL, and any other
        // mode its test path.
        return (modes[0] == LIBRARY_MODE.PRODUCTION) ? serviceUrl : serviceUrl + "test/";
    }

    /**
     * The lock service the app points the library at when it starts.
     */
    public static String serviceUrl;

    /**
     * Checks if the current user of the application is logged in with an account.
     * @param context
     * the context to use, as this will be used to perform operations that alter the internal database.
     *
     * @return
     * true if the current user is logged in, false otherwise.
     */
    public static boolean amILoggedIn(Context context) {
        // Checking the login also runs syncAll. The first call in the process can therefore start
        // a network request and an upload.
        TESALockLib.syncAll(context);
        return (SessionStore.getUserId(context) != null);
    }

    /**
     * Checks if the mode stored for the logged in user is the same as the mode the library runs in.
     * If they mismatch, an EnvironmentChangedException is thrown.
     *
     * @param context
     * the context to use, as this will be used to perform operations that alter the internal database.
     */
    public static void checkMode(Context context) throws EnvironmentChangedException {
        // A logged-out user never causes a mismatch.
        if (!amILoggedIn(context)) return;
        SharedPreferences sp = context.getSharedPreferences("2GABVxgMbq8UQvvS", 0);
        // The stored int is a LIBRARY_MODE ordinal, and a missing value reads as the first
        // constant. Reordering LIBRARY_MODE changes what stored values mean.
        LIBRARY_MODE mode = LIBRARY_MODE.values()[sp.getInt("n*J6a!3Ck2v1", 0)];
        if (mode != modes[0]) {
            throw new EnvironmentChangedException(mode, modes[0]);
        }
    }

    /**
     * Ensures only the first syncAll call does the work. Nothing in this class sets it back to
     * false.
     */
    public static final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Requests the last activity of the logged in user from the webservices when the last
     * successful request is more than a month old, and uploads the stored opening reports.
     * Only the first call does this work.
     *
     * @param context
     * the context to use, as this will be used to perform operations that alter the internal database.
     */
    public static void syncAll(Context context) {
        // Initialization runs on every call, even when the sync itself is skipped.
        SessionInitializer.initialize(context);
        // The check and the set share one lock, so two threads cannot both get past this point.
        synchronized (busy) {
            if (busy.get()) return;
            busy.set(true);
        }
        boolean needsSync;
        SharedPreferences sharedPreferences = context.getSharedPreferences("8%6JOtEYkWkTbe&!4", 0);
        // Null when no request has succeeded yet.
        String mysdr = sharedPreferences.getString("lb69N9Wn3$wzy%*FX", null);
        boolean sh = false;
        if (SessionStore.getUserId(context) != null) {
            sh = true;
        }
        // A logged-in user with no stored date always syncs.
        needsSync = sh;
        if (sh && mysdr != null) {
            synchronized (dateFormat) {
                try {
                    Date date = dateFormat.parse(mysdr);
                    Calendar oldCal = Calendar.getInstance();
                    oldCal.setTime(date);
                    Calendar nowCal = Calendar.getInstance();
                    nowCal.setTime(new Date());
                    // Counts whole calendar months and ignores the day. From November to January
                    // this gives 12 + (0 - 10) = 2, which is more than 1, so a sync runs. From
                    // November to December it gives 1, so no sync runs.
                    needsSync = (((nowCal.get(Calendar.YEAR) - oldCal.get(Calendar.YEAR)) * 12 + (nowCal.get(Calendar.MONTH) - oldCal.get(Calendar.MONTH))) > 1);
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
            }
        }
        if (needsSync) {

            CardActivityTask cardActivityTask = new CardActivityTask(context) {
                @Override
                public void onPostExecute(Object result) {
                    // Only a successful response refreshes the stored date. After a failure the
                    // old date stays, so a later due check requests again.
                    if (isSuccessful((JSONObject) result)) {
                        String stringify;
                        synchronized (dateFormat) {
                            stringify = dateFormat.format(new Date());
                        }
                        SharedPreferences.Editor editor = context.getSharedPreferences("8%6JOtEYkWkTbe&!4", 0).edit();
                        editor.putString("lb69N9Wn3$wzy%*FX", stringify);
                        // commit writes synchronously, before the callback returns.
                        editor.commit();
                    }
                    synchronized (busy) {
                        busy.set(true);
                    }
                }
            };
            cardActivityTask.execute(new JSONObject[0]);
        } else {
            synchronized (busy) {
                busy.set(true);
            }
        }
        // Opening reports are uploaded whether or not the activity request ran.
        final ArrayList<SiteOpeningReport> openings = DatabaseHelper.getAllOpeningReports(context);
        // An empty list starts no upload.
        if (openings.size() > 0) {
            OpeningsUploadTask openingsUploadTask = new OpeningsUploadTask(openings);
            openingsUploadTask.callback = new UploadCallback(context, openings);
            openingsUploadTask.execute(new JSONObject[0]);
        }
    }

    /**
     * Returns a list of the SiteCards available in the local database.
     *
     * @param context
     * the context to use, as this will be used to perform operations that alter the internal database.
     *
     * @return
     * A list of the SiteCards available in the local database, or null on a database error.
     */
    public static ArrayList<SiteCard> getAvailableCards(Context context) {
        // A mode mismatch propagates to the caller before the database is touched.
        checkMode(context);
        syncAll(context);
        DatabaseHelper db = new DatabaseHelper(context);
        ArrayList<SiteCard> cl = null;
        try {
            cl = db.getVisibleSiteCards();
        } catch (SQLException e) {
            e.printStackTrace();
            // Null signals a database error, while an empty list means no visible cards.
            cl = null;
        }
        db.close();
        return cl;
    }

    /**
     * Saves the current Firebase Cloud Messaging registration token if it differs from the
     * stored one.
     *
     * @param context
     * the context to use, as this will be used to perform operations that alter the internal database.
     *
     * @param token
     * the current FCM Token.
     */
    public static void saveFCM(Context context, String token) {
        String store = SessionStore.getFcmToken(context);
        // Writes only when the token is new or changed, so repeated calls with the same token do
        // nothing.
        if (store == null || !store.equals(token)) {
            Log.e("FirebaseTesaLockLibrary", "Refreshed token");
            SharedPreferences sharedPreferences = context.getSharedPreferences("2GABVxgMbq8UQvvS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ALn5a4aBcFJtpsNH", token);
            editor.commit();
        }
    }

    /**
     * Fetches the cross script image for a given site, if it was not already loaded.
     * The site is updated in the database once the image is loaded.
     * If the download fails, the JobDownloadCrossScript is scheduled.
     * @param context
     * the context to use.
     * @param site
     * the site to download the cross script image for.
     */
    public static void fetchCardImage(final Context context, final TesaSite site) {
        // Does nothing once the image has loaded or when the site has no link.
        if (!site.hasLoadedCrossScript && site.crossScriptLink != null) {
            PlanDownloadTask t = new PlanDownloadTask(site.crossScriptLink);
            t.callback = new PlanDownloadTask.PlanCallback() {
                @Override
                public void onPlanReceived(byte[] plans) {
                    DatabaseHelper db = new DatabaseHelper(context);
                    try {
                        TesaSite fs = db.findSite(site.remoteId);
                        // The site is read again from the database. A callback for a site whose
                        // link is already cleared changes nothing.
                        if (fs != null && fs.crossScriptLink != null) {
                            // An empty download keeps any previous image, but the site is still
                            // marked as loaded.
                            if (plans.length > 0) {
                                fs.crossScr = plans;
                            }
                            fs.hasLoadedCrossScript = Boolean.TRUE;
                            // Clearing the link stops any further fetches for this site.
                            fs.crossScriptLink = null;
                            db.saveSite(fs);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    db.close();
                }

                @Override
                public void onPlanError() {
                    ComponentName name = new ComponentName(context, JobDownloadCrossScript.class);
                    // Job id 18, any network, at least 30000 ms (30 s) later. Scheduling again
                    // with the same id replaces a pending job that has that id.
                    JobInfo.Builder builder = new JobInfo.Builder(18, name)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setMinimumLatency(30000L);
                    ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
                }
            };
            t.execute(new JSONObject[0]);
        }
    }

    /**
     * Sends a local broadcast with the given list of SiteCards that have changed.
     *
     * @param context
     * Context to use to send the broadcast.
     * @param cards
     * An ArrayList of SiteCards that changed.
     *
     */
    public static void broadcastCards(final Context context, ArrayList<SiteCard> cards) {
        // Runs syncAll before sending, like the other entry points.
        TESALockLib.syncAll(context);
        Intent i = (new Intent("8U74ZCwQ2SaYnRJfR"));
        // This action and extra key must match the ones CardsChangeReceiver checks.
        i.putParcelableArrayListExtra("c7YSSeQFHUybzR4Ub", cards);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * onReceive is final and casts this to TesaCardsChangeReceiver. Any other subclass fails with a
     * ClassCastException when a card extra is present.
     */
    public static abstract class CardsChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // b becomes true if any of the four card extras is present. Only then is the change
            // logged.
            boolean b = false;
            if(intent.hasExtra("wr1Fz5GBvHXVhHTpn")) {
                b = true;
                ArrayList<SiteCard> cards = intent.getParcelableArrayListExtra("wr1Fz5GBvHXVhHTpn");
            }

            if(intent.hasExtra("c7YSSeQFHUybzR4Ub")) {
                b = true;
            }

            if(intent.hasExtra("g4BtDJOvw8DTxpAaN")) {
                b = true;
                ArrayList<SiteCard> cards = intent.getParcelableArrayListExtra("g4BtDJOvw8DTxpAaN");
            }

            if(intent.hasExtra("hp8QmgaAHbOuFbxAM")) {
                b = true;
                ArrayList<SiteCard> cards = intent.getParcelableArrayListExtra("hp8QmgaAHbOuFbxAM");
            }

            intent.hasExtra("879HpkqXsBoz%Cp@P");

            if(b) {
                TesaCardsChangeReceiver presenterReceiver = (TesaCardsChangeReceiver) this;
                Preferences preferences = presenterReceiver.presenter.preferences;
                // Logs only while a current user is set.
                if (preferences != null && preferences.getCurrentUser() != null) {
                    AGLogger logger = presenterReceiver.presenter.logger;
                    StringBuilder builder = new StringBuilder("TESA OnCardsChange for user ");
                    UserIdLogger.appendUserIdAndLog(presenterReceiver.presenter.preferences, builder, logger);
                }
            }
        }
    }

    /**
     * openLock converts results by ordinal, so the order of these constants matters.
     */
    public enum RESULT  {
        ALL_DOORS_IN_RANGE_HAVE_FAILED,
        NO_DOORS_IN_RANGE,
        INCOMPLETE,
        COMPLETED,
        FAILED;
    }

    public interface OnOpenResponseReceivedListener {
    }

    public interface OnWebserviceResponseReceivedListener {
    }

    /**
     * The array reference is final, but its element is not. getBaseUrl and checkMode both read
     * modes[0].
     */
    public final static LIBRARY_MODE[] modes = {LIBRARY_MODE.PRODUCTION};


    public enum MODE {
        /**
         * The API keeps scanning for doors, also after opening a door.
         */
        @Deprecated
        STAY_SCANNING,

        /**
         * The API only scans for doors a short while before trying to open a given door.
         */
        SCAN_WHEN_OPENING;

        MODE() {

        }
    }

    public final ArrayList<DoorCard> cardList = new ArrayList<>();

    public TESALockManager scanner = null;

    public static TESALockLib instance = null;

    /**
     * Updated by the scanner callback and polled by OpenLockRunnable.
     */
    public boolean doorsInRange = false;
    public final MODE mode;
    public TESALockLib(Context context, MODE md) {
        this.mode = md;
        // Each instance creates its own scanner.
        scanner = new TESALockManager(context);
        scanner.lockstateListener = new TESALockManager.LockStateListener(){
            @Override
            public void onLocksDetected(int count) {
                doorsInRange = (count > 0);
            }
        };
        scanner.deviceListener = new TESALockManager.DeviceListener() {
        };
    }

    /**
     * Throws IllegalArgumentException when the card's keys are missing, on a database error, or on
     * a LockException. Runs checkMode first.
     */
    public final void openLock(final Context context, final SiteCard card, final OnOpenResponseReceivedListener responseListener) throws IllegalArgumentException {
        checkMode(context);
        DatabaseHelper dh = new DatabaseHelper(context.getApplicationContext());
        try {
            LockCredentials kf = dh.getSiteKeys(card);
            if (kf == null) {
                throw new IllegalArgumentException("Could not find card on DB");
            } else {
                final TESALockLib l = this;
                scanner.connect(kf, new TESALockManager.CompletionCallback() {
                    @Override
                    public void onResult(String UUID, RESULT result, LockOpenResponse.LockMessage message) {
                        // In STAY_SCANNING mode, scanning restarts after every result.
                        if (l.mode == MODE.STAY_SCANNING) {
                            scanner.startScanning();
                        }
                        // Maps by position, so it depends on the constant order of RESULT.
                        RESULT converted = RESULT.values()[result.ordinal()];
                        // The listener must be a TesaOpenResponseListener. When its activity is null, the
                        // result is not delivered.
                        TesaOpenResponseListener presenterListener = (TesaOpenResponseListener) responseListener;
                        Activity activity = presenterListener.activity;
                        if (activity != null) {
                            activity.runOnUiThread(new TesaOpenResultRunnable(presenterListener, message, converted));
                        }
                    }

                });
            }
        } catch (LockException e) {
            e.printStackTrace();
            // Every LockException is reported as a missing notification token.
            throw new IllegalArgumentException("There is no notification token available. The acquisition of this token requires Internet Connection");
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Could not find the card");
        } finally {
            dh.close();
        }
    }
}
