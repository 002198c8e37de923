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
public final /* synthetic */ class BaseActivity$$ExternalSyntheticLambda4 implements View.OnClickListener {
    public final /* synthetic */ BaseActivityClickListener f$0;

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda4(RoomKeyBottomSheetFragment fragment) {
        this.f$0 = new BaseActivityClickListener(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda4(ExperienceUniverseFragment fragment) {
        this.f$0 = new BaseActivityClickListener(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda4(TopSnackbar snackbar) {
        this.f$0 = new BaseActivityClickListener(snackbar);
    }

    @Override
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
