/*
 * Drives the guest-key screen by polling the key endpoint health for the current user and
 * reservation, and mapping each reported status to a view state. getGuestKeyHealth first shows any
 * cached health, then asks the API. handleGuestKeyEndpoint turns each status into a view call and,
 * for non-final statuses, starts a RefetchGuestKeyHealthTask. That task waits three seconds and
 * calls getGuestKeyHealth again with the stored booking, so the poll repeats until a status clears
 * the refetch flag, a response is dropped, or a request fails.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Key.GuestKey.GuestKeyEndpointHealth;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import com.google.gson.Gson;

import javax.inject.Inject;

public class GuestKeyPresenter extends BasePresenter<RoomKeyView> {
    @Inject
    public AGLogger logger;

    @Inject
    public Context context;
    @Inject
    public Preferences preferences;

    @Inject
    public KeyDb keyDb;

    @Inject
    public Gson gson;

    @Inject
    public KeychainApi keychainApi;

    /**
     * Kept so the refetch task can repeat the request for the same reservation without being
     * handed it again.
     */
    public ReservationModel booking;

    /**
     * Holds only the most recently scheduled task; each refetch replaces it with a new instance.
     */
    public RefetchGuestKeyHealthTask refetchGuestKeyHealthTask = null;

    @Inject
    public GuestKeyPresenter() {
    }


    public void getGuestKeyHealth(ReservationModel booking) {
        this.booking = booking;
        User user = preferences.getCurrentUser();

        // Without a user or booking no request is made and no task is scheduled, so polling ends
        // here.
        if (user == null || booking == null) {
            if (isViewAttached()) {
                getView().showNoKeysFound();
            }
            return;
        }

        // The cache is keyed per user ("GUEST_KEY" plus the user id), not per booking; any failure
        // reading or casting it is treated as no cache.
        GuestKeyEndpointHealth cachedHealth = null;
        try {
            cachedHealth = (GuestKeyEndpointHealth) keyDb.db.getData("GUEST_KEY" + user.getUserId(), GuestKeyEndpointHealth.class);
        } catch (Exception e) {
            // No usable cached health; the API result below is used instead
        }
        // Cached health is passed with the flag set to true, so it updates the view at once but
        // never schedules a refetch by itself.
        if (cachedHealth != null && !TextHelpers.isBlank(cachedHealth.getEndpointId())) {
            handleGuestKeyEndpoint(cachedHealth, true);
        }

        String appSecretKey = preferences.getDevId();
        String guestId = booking.getGuestId(user.getUserId());

        String userFullName;
        try {
            userFullName = String.format("%s %s", user.getFirstName(), user.getLastName());
        } catch (Exception e) {
            e.printStackTrace();
            userFullName = "";
        }

        // Copied into a local variable because the anonymous callback below can only capture
        // effectively final locals.
        GuestKeyEndpointHealth cacheEndpointHealth = cachedHealth;
        keychainApi.getGuestKeyEndpointHealth(user.getUserId(), "AG.User", appSecretKey, userFullName, guestId, booking.getId(), user.getPhoneNumber(), booking.getHotelId()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                GuestKeyEndpointHealth latestHealth = (GuestKeyEndpointHealth) o;

                // A detached view or an UnableToFindEndpoint or TimedOutEndpoint status drops the
                // response: nothing is cached and no refetch is scheduled, so polling stops.
                if (!isViewAttached() || (latestHealth != null && latestHealth.getEndpointStatus() != null && (latestHealth.getEndpointStatus().equals(GuestKeyEndpointHealth.EndpointStatusType.UnableToFindEndpoint.name()) || latestHealth.getEndpointStatus().equals(GuestKeyEndpointHealth.EndpointStatusType.TimedOutEndpoint.name())))) {
                    return;
                }

                Log.d("GuestKey", "HealthBody: " + gson.toJson(latestHealth));
                keyDb.db.putData("GUEST_KEY" + user.getUserId(), latestHealth);


                // Every response with a body is handled, also one with the same description as
                // the cached one, so progress updates and polling continues until a final status
                // is reached
                if (latestHealth != null) {
                    handleGuestKeyEndpoint(latestHealth, false);
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                logger.logE("Failed getting GuestKeyEndpointHealth, cause: " + serverErrorResponse.getMessage());
            }

            @Override
            public void onError(ApiError apiError) {
                // The error only hides the keys when a cached status exists and is not
                // ActiveKeychainWithIssuedCredential, so an issued key stays visible. No refetch
                // is scheduled here, so polling stops after a failed request.
                if (isViewAttached() && cacheEndpointHealth != null && cacheEndpointHealth.getEndpointStatus() != null && !cacheEndpointHealth.getEndpointStatus().equals(GuestKeyEndpointHealth.EndpointStatusType.ActiveKeychainWithIssuedCredential.name())) {
                    getView().showNoKeysFound();
                }
                logger.logE("Failed getting GuestKeyEndpointHealth, cause: " + apiError.getMessage());
            }
        });
    }

    /**
     * With the flag false, a status such as ReceivedEndpoint at 40 percent shows a 40 percent
     * loader and schedules a refetch. ActiveKeychainWithIssuedCredential and ActiveKeychain clear
     * the flag and end polling.
     */
    public final void handleGuestKeyEndpoint(GuestKeyEndpointHealth endpointKeyEnabled, boolean showLoading) {

        boolean refetch = true;

        // A blank status skips the switch but leaves refetch true, so polling goes on. A status
        // string that matches no enum name makes valueOf throw IllegalArgumentException.
        if (!TextHelpers.isBlank(endpointKeyEnabled.getEndpointStatus())) {
            switch (GuestKeyEndpointHealth.EndpointStatusType.valueOf(endpointKeyEnabled.getEndpointStatus())) {
                case UnableToFindEndpoint:
                case ReceivedEndpoint:
                case ActiveKeychainMissingCredentials:
                    refetch = true;
                    final int progressPercentage = endpointKeyEnabled.getEndpointStatusPercentage();
                    if (isViewAttached()) {
                        getView().showKeysPercentageLoader(progressPercentage);
                    }
                    break;
                case ActiveKeychainWithIssuedCredential:
                    refetch = false;
                    if (isViewAttached()) {
                        getView().showActivateKey();
                    }
                    break;
                case ActiveKeychain:
                    refetch = false;
                    if (isViewAttached()) {
                        getView().showNoKeyIntegrationOnHotel();
                    }
                    break;
                // RevokedKey shows the revoked state but leaves refetch true, so an API response
                // with this status is still polled again.
                case RevokedKey:
                    if (isViewAttached()) {
                        getView().showKeysRevoked();
                    }
                    break;
                default:
                    break;
            }
        }

        // Only API results (flag false) start a task, so showing the cached value never adds a
        // second polling chain.
        if (refetch && !showLoading) {
            Log.d("GuestKey", "Started Refetching");
            refetchGuestKeyHealthTask = new RefetchGuestKeyHealthTask();
            refetchGuestKeyHealthTask.execute();
        }
    }

    /**
     * The three-second wait runs off the main thread in doInBackground. onPostExecute then runs on
     * the main thread, where the presenter and view calls happen.
     */
    public class RefetchGuestKeyHealthTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // If the sleep is interrupted, the wait is shorter but the fetch still follows,
                // unless the task was cancelled.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isCancelled()) {
                Log.d("TAGGING", "init ReFetchKeyHealth");
                getGuestKeyHealth(booking);
            }
        }
    }
}
