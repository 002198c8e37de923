/*
 * Reacts to a Seos credential-status websocket message. The base constructor parses it.
 * handleMessage logs the status, and for the four recognised statuses it posts an
 * UpdateEndpointMessage on the default EventBus. ISSUING also posts a CredentialStatusUpdated of
 * 75. ISSUED records the credential in the current user's endpoint health cache for each guest
 * matching an active booking, counts a KeyIssued metric, and posts a CredentialStatusUpdated of
 * 100 plus a KeyIssuedMessage. Any other status gets only the log line.
 */
package ag.app.android.Handler.Key.Seos;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Event.Key.AssaAbloy.CredentialStatusUpdated;
import ag.app.android.Event.Key.AssaAbloy.KeyIssuedMessage;
import ag.app.android.Event.Key.AssaAbloy.UpdateEndpointMessage;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.KeyChain.CredentialHealthCache;
import ag.app.android.Model.KeyChain.EndpointHealth;
import ag.app.android.Model.KeyChain.EndpointHealthCache;
import ag.app.android.Model.User.User;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SeosCredentialStatusHandler extends BaseSeosHandler implements Handler {
    @Inject
    public AGLogger logger;

    @Inject
    public BookingsDb bookingsDb;

    @Inject
    public KeyDb keyDb;

    @Inject
    public Gson gson;

    public SeosCredentialStatusHandler(String message, AeroGuestApplication application) {
        super(message, application);
        // Each dependency is fetched from the concrete component after super() returns, so the
        // base constructor cannot use these fields.
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent)application.component;
        preferences = daggerIApplicationsComponent.preferences();
        logger = daggerIApplicationsComponent.providesLoggerProvider.get();
        bookingsDb = daggerIApplicationsComponent.bookingsDbProvider.get();
        keyDb = daggerIApplicationsComponent.keyDbProvider.get();
        gson = daggerIApplicationsComponent.provideGsonProvider.get();
    }

    @Override
    public void handleMessage() {
        // getCredentialStatus() must be non-null, because the equals calls below throw on null.
        logger.logI("Credential status: " + seosMessage.getCredentialStatus() + " Credential: " + seosMessage.getLabel());

        // REVOKING and REVOKED pass this check, so they trigger the endpoint update, but they
        // match no case in the switch below.
        if(seosMessage.getCredentialStatus().equals("ISSUING") ||
                seosMessage.getCredentialStatus().equals("REVOKING") ||
                seosMessage.getCredentialStatus().equals("ISSUED") ||
                seosMessage.getCredentialStatus().equals("REVOKED")) {

            EventBus.getDefault().post(new UpdateEndpointMessage());

            switch(seosMessage.getCredentialStatus()) {
                case "ISSUING":
                    // CredentialStatusUpdated carries 75 for ISSUING and 100 for ISSUED.
                    EventBus.getDefault().post(new CredentialStatusUpdated(75));
                    break;
                case "ISSUED":
                    // Need to store this new credential's info in our key cache
                    User user = preferences.getCurrentUser();
                    Log.d("roomkeytest", "findAllCredentialsToCache");

                    // With no current user the cache step is skipped, but the metric and events
                    // below still fire.
                    if(user != null) {
                        Log.d("roomkeytest", "findAllCredentialsToCache - user != null");
                        EndpointHealthCache endpointHealthCache = keyDb.getEndpointHealthCache(user.getUserId());
                        // A user with no stored cache gets a fresh one. It is persisted only if
                        // some guest matches a booking below.
                        if(endpointHealthCache == null) {
                            endpointHealthCache = new EndpointHealthCache();
                        }

                        Log.d("roomkeytest", "findAllCredentialsToCache endpointHealthCache: " + endpointHealthCache.ToString());
                        String endpointId = seosMessage.getEndpointId();

                        // The cache's endpoint id is replaced with the one in this message before
                        // any credential entry is added.
                        endpointHealthCache.setEndpointId(endpointId);

                        Log.d("roomkeytest", "findAllCredentialsToCache endpointHealthCache: " + endpointHealthCache.ToString());

                        List<ReservationModel> activeBookingList = bookingsDb.getActiveBookingList(user.getUserId());

                        // The message's guest list and the active bookings must both be non-empty,
                        // otherwise nothing is stored. Each guest id is compared against every
                        // active booking.
                        if(seosMessage.getGuests() != null && !seosMessage.getGuests().isEmpty() && !activeBookingList.isEmpty()) {
                            for (String guestId: seosMessage.getGuests()) {
                                for(ReservationModel booking: activeBookingList) {
                                    // The booking's guest id for the current user is compared with
                                    // the message's guest id. getGuestId must not return null
                                    // here, or equals throws.
                                    if(booking.getGuestId(preferences.getCurrentUser().getUserId()).equals(guestId)) {
                                        String userId = user.getUserId();
                                        if(endpointHealthCache.getCredentialHealthCaches() == null) {
                                            endpointHealthCache.setCredentialHealthCaches(new HashMap<>());
                                        }
                                        EndpointHealth endpointHealth = new EndpointHealth("ActiveKeychainWithIssuedCredential", 100,
                                                seosMessage.getInvitationCode(), seosMessage.getEndpointId(),
                                                seosMessage.getCredentialId(), seosMessage.getLabel(),
                                                seosMessage.getDescription(), 1);

                                        Map<String, CredentialHealthCache> caches = endpointHealthCache.getCredentialHealthCaches();

                                        // Entries are keyed by guest id, so a repeat ISSUED for
                                        // the same guest overwrites that guest's earlier entry.
                                        caches.put(guestId, new CredentialHealthCache(100,
                                                seosMessage.getCredentialId(),
                                                "ActiveKeychainWithIssuedCredential",
                                                seosMessage.getLabel(),
                                                seosMessage.getDescription()));
                                        endpointHealthCache.setCredentialHealthCaches(caches);
                                        Log.d("roomkeytest", "cacheCurrentEndpointHealth endpointHealthCache: " + endpointHealthCache.ToString());
                                        Log.d("wstest", "cacheCurrentEndpointHealth endpointHealthCache: " + gson.toJson(endpointHealthCache));
                                        // The cache is stored after every match. With guests A and
                                        // B both matching, it is written twice, and the second
                                        // write holds both entries.
                                        keyDb.storeEndpointHealthCache(userId, endpointHealthCache);
                                    }
                                }
                            }
                        }

                    }

                    // Reached for every ISSUED message, whether or not a user or a matching
                    // booking was found.
                    logger.withMetricI(new HashMap<String, Integer>() { { put("KeyIssued", 1); } });
                    EventBus.getDefault().post(new CredentialStatusUpdated(100));
                    // KeyIssuedMessage carries the credential description taken from the message.
                    EventBus.getDefault().post(new KeyIssuedMessage(seosMessage.getDescription()));
            }
        }
    }
}
