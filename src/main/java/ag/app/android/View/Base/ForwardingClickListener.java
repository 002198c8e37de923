package ag.app.android.View.Base;

import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.HotelUniverse.ExperienceUniverseFragment;
import ag.app.android.View.Components.TopSnackbar.TopSnackbar;

import android.view.View;

/**
 * Click listener that hands the click to BaseActivityClickListener's branch for the captured screen:
 * the key screen's activate-Bluetooth button, the experience sheet's close button, a top snackbar
 * (a tap dismisses it).
 */
public final /* synthetic */ class ForwardingClickListener implements View.OnClickListener {
    public final /* synthetic */ BaseActivityClickListener listener;

    public /* synthetic */ ForwardingClickListener(RoomKeyBottomSheetFragment fragment) {
        this.listener = new BaseActivityClickListener(fragment);
    }

    public /* synthetic */ ForwardingClickListener(ExperienceUniverseFragment fragment) {
        this.listener = new BaseActivityClickListener(fragment);
    }

    public /* synthetic */ ForwardingClickListener(TopSnackbar snackbar) {
        this.listener = new BaseActivityClickListener(snackbar);
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
