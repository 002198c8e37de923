package ag.app.android.View.Base;

import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;

import android.view.View;

/**
 * Contact button of the Hotek key screen: calls the hotel (BaseActivityOnClickListener's branch for
 * HotekKeyFragment).
 */
public class ContactClickListener implements View.OnClickListener {
    private final BaseActivityOnClickListener listener;

    public ContactClickListener(HotekKeyFragment fragment) {
        this.listener = new BaseActivityOnClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
