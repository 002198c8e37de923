/*
 * Keeps the user's server-side push registration (the player) in step with OneSignal and caches it
 * in Preferences. setupPlayer gets OneSignal's id, looks the player up, and creates it when the
 * lookup errors; it may then chain setNotificationIsEnabled. setNotificationIsEnabled and
 * updatePlayer send changes and rewrite the cached player only when the server accepts them. Every
 * server call is enqueued, so results arrive later in callbacks that read the shared cache and
 * mplayerId. The injected fields must be set before any method is called.
 */
package ag.app.android.Integration.OneSignal;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2BroadcastApi;
import ag.app.android.Model.OneSignal.Player;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;

import android.util.Log;

import com.onesignal.OneSignal;

import javax.inject.Inject;

public class OneSignalManager {

    @Inject
    public V2BroadcastApi v2BroadcastApi;

    @Inject
    public Preferences preferences;

    /**
     * Last OneSignal id reported, written here and by OneSignalCallbacks.idsAvailable. The create
     * request reads this field inside a later callback instead of capturing the id.
     */
    public String mplayerId;

    @Inject
    public OneSignalManager() {

    }

    /**
     * The notification settings switch: push on or off for the current user.
     */
    public void setPushNotificationPermission(boolean enabled) {
        // Applies the switch to the user cached in preferences.
        setNotificationIsEnabled(preferences.getCurrentUser(), enabled);
    }

    public void logoutUser() {
        // Logs out with a follow-up that does nothing.
        logoutUser(() -> {});
    }

    /** As logoutUser(); next runs once the server has answered, or at once when no player is cached. */
    public void logoutUser(Runnable next) {
        if (preferences.getCurrentPlayer() != null) {
            // Logging out tells the server the player is neither active nor logged in.
            updatePlayer(preferences.getCurrentPlayer(), false, false, next);
        } else {
            next.run();
        }
    }

    /**
     * Sends active false and logged-in true for the cached player; does nothing when no player is
     * cached.
     */
    public void requestIsOpen() {
        if (preferences.getCurrentPlayer() != null) {
            updatePlayer(preferences.getCurrentPlayer(), false, true);
        }
    }

    /**
     * With a cached player, only the enabled flag is sent to the server. Without one, the player
     * is looked up or created first, and the enabled flag is sent once it is cached.
     */
    public void setNotificationIsEnabled(final User user, final boolean enabled) {
        //1. Check player
        final Player player = preferences.getCurrentPlayer();

        if (player != null) {
            // The request carries the player id and agent id of the cached player.
            v2BroadcastApi
                    .enableNotifications(preferences.getCurrentPlayer().getPlayerId(), preferences.getCurrentPlayer().getAgentId(), "AG.User", enabled)
                    .enqueue(new ApiCallback<Void>() {
                        @Override
                        public void onCustomServerError(ServerErrorResponse error) {
                            Log.e("OneSignalManager", "", error);
                        }

                        @Override
                        public void onError(ApiError error) {
                            Log.e("OneSignalManager", "", error);
                        }

                        @Override
                        public void onSuccess(Void response) {
                            // On success the player is marked active as well as given the new
                            // flag, then written back; errors leave the cache untouched.
                            player.setActive(true);
                            player.setEnabled(enabled);

                            preferences.setCurrentPlayer(player);
                        }
                    });
        } else {
            // The flag is boxed here, so setupPlayer knows a value is waiting to be applied once a
            // player exists.
            setupPlayer(user, enabled);

        }
    }


    public void setupPlayer(final User user) {
        // A null flag means nothing is applied after setup.
        setupPlayer(user, null);
    }

    private void setupPlayer(final User user, final Boolean enabled) {
        // The handler runs asynchronously, whenever OneSignal reports its ids.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String playerID, String registrationID) {
                mplayerId = playerID;
                Log.w("OneSignalExample", playerID);
                //1 Get Player
                v2BroadcastApi.getPlayer(mplayerId, user.getUserId(), "AG.User")
                        .enqueue(new ApiCallback<Player>() {
                            @Override
                            public void onCustomServerError(ServerErrorResponse error) {
                                Log.e("OneSignalManager", "", error);
                            }

                            @Override
                            public void onError(ApiError error) {
                                // A general error from the lookup is treated as a missing player
                                // and leads to creating one; a custom server error only logs.
                                Log.e("OneSignalManager", "", error);
                                // 2. Create User
                                v2BroadcastApi.createPlayer(user.getUserId(), null, mplayerId, "AG.User", "Android", user.getFirstName(), user.getLastName())
                                        .enqueue(new ApiCallback<Void>() {
                                            @Override
                                            public void onCustomServerError(ServerErrorResponse error) {
                                                Log.e("OneSignalManager", "", error);
                                            }

                                            @Override
                                            public void onError(ApiError error) {
                                                Log.e("OneSignalManager", "", error);
                                            }

                                            @Override
                                            public void onSuccess(Void response) {
                                                // The new player is cached from local values,
                                                // without a server round trip.
                                                Player player = new Player("", user.getUserId(), mplayerId, "AG.User", "Android", user.getFirstName(), user.getLastName(), false, true, false);

                                                preferences.setCurrentPlayer(player);
                                                // A null flag becomes true, so a newly created
                                                // player is always followed by a request. For
                                                // example, setupPlayer(user) sends true, and a
                                                // pending false sends false. The player is cached by
                                                // now, so this call takes the cached branch and does
                                                // not re-enter setup.
                                                setNotificationIsEnabled(user, enabled == null || enabled);
                                            }
                                        });
                            }

                            @Override
                            public void onSuccess(Player response) {
                                // A null or already logged-in response is stored as is. The
                                // pending flag is applied only when the response is non-null.
                                if (response == null || response.isLoggedIn()) {
                                    preferences.setCurrentPlayer(response);
                                    if (response != null && enabled != null) {
                                        setNotificationIsEnabled(user, enabled);
                                    }
                                } else {
                                    // A logged-out player is first marked active and logged in on
                                    // the server. The flag follows only if the cache then holds a
                                    // player; a failed update does not write the cache.
                                    updatePlayer(response, true, true, () -> {
                                        if (enabled != null && preferences.getCurrentPlayer() != null) {
                                            setNotificationIsEnabled(user, enabled);
                                        }
                                    });
                                }
                            }
                        });

            }
        });
    }


    /**
     * Same update with a follow-up that does nothing.
     */
    public final void updatePlayer(final Player player, final boolean active, final boolean isLoggedIn) {
        updatePlayer(player, active, isLoggedIn, () -> {});
    }

    /**
     * The cached player is rewritten only after the server accepts the change; next runs after
     * whatever the server answered.
     */
    public final void updatePlayer(final Player player, final boolean active, final boolean isLoggedIn, final Runnable next) {
        // The request is keyed by the player's agent id and player id.
        v2BroadcastApi.updatePlayer(player.getAgentId(), player.getPlayerId(), "AG.User", active, isLoggedIn)
                .enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse error) {
                        Log.e("OneSignalManager", "", error);
                        // next runs on every outcome, so callers such as logoutUser continue after
                        // a failure too.
                        next.run();
                    }

                    @Override
                    public void onError(ApiError error) {
                        Log.e("OneSignalManager", "", error);
                        next.run();
                    }

                    @Override
                    public void onSuccess(Void response) {
                        // The passed player object itself is changed before it is cached.
                        player.setLoggedIn(isLoggedIn);
                        player.setActive(active);

                        preferences.setCurrentPlayer(player);
                        next.run();
                    }
                });
    }
}
