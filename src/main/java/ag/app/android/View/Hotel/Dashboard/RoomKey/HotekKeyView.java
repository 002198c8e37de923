/*
 * View contract that combines the loading state with door unlock success and failure callbacks.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface HotekKeyView extends View, Loading {

    void onDoorUnlocked();

    void onDoorUnlockFailed();
}
