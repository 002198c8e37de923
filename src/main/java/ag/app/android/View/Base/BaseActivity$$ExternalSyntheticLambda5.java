package ag.app.android.View.Base;

import ag.app.android.View.Components.HotelContentSection;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.CheckOut.MinibarFragment;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.HotelUniverse.ExperienceUniverseFragment;
import ag.app.android.View.Components.TopSnackbar.TopSnackbar;

import android.view.View;

/**
 * Click listener that hands the click to BaseActivityOnClickListener's branch for the captured
 * screen or component.
 */
public final /* synthetic */ class BaseActivity$$ExternalSyntheticLambda5 implements View.OnClickListener {
    public final /* synthetic */ BaseActivityOnClickListener f$0;

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda5(RoomKeyBottomSheetFragment fragment) {
        this.f$0 = new BaseActivityOnClickListener(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda5(ExperienceUniverseFragment fragment) {
        this.f$0 = new BaseActivityOnClickListener(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda5(MinibarFragment fragment) {
        this.f$0 = new BaseActivityOnClickListener(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda5(NavBar navBar) {
        this.f$0 = new BaseActivityOnClickListener(navBar);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda5(HotelContentSection section) {
        this.f$0 = new BaseActivityOnClickListener(section);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda5(TopSnackbar snackbar) {
        this.f$0 = new BaseActivityOnClickListener(snackbar);
    }

    @Override
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
