package ag.app.android.View.Components;

import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;

import android.view.View;

/**
 * Close icon of the standalone Hotek key sheet: dismisses it (ClickDispatcher's branch for
 * HotekKeyFragment).
 */
public class CloseClickListener implements View.OnClickListener {
    private final ClickDispatcher listener;

    public CloseClickListener(HotekKeyFragment fragment) {
        this.listener = new ClickDispatcher(fragment);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
