/*
 * Callback interface with a single hook that asks for an app rating tied to key use.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

public interface RoomKeyFinishedListener {

    void triggerRateAppForKey();
}
