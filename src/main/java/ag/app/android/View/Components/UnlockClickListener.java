package ag.app.android.View.Components;

import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;

import android.view.View;

/**
 * Unlock button of the Hotek key screen: asks the backend to open the door
 * (SharedClickListener's branch for HotekKeyFragment).
 */
public class UnlockClickListener implements View.OnClickListener {
    private final SharedClickListener listener;

    public UnlockClickListener(HotekKeyFragment fragment) {
        this.listener = new SharedClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
