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
public final /* synthetic */ class ForwardingOnClickListener implements View.OnClickListener {
    public final /* synthetic */ BaseActivityOnClickListener listener;

    public /* synthetic */ ForwardingOnClickListener(RoomKeyBottomSheetFragment fragment) {
        this.listener = new BaseActivityOnClickListener(fragment);
    }

    public /* synthetic */ ForwardingOnClickListener(ExperienceUniverseFragment fragment) {
        this.listener = new BaseActivityOnClickListener(fragment);
    }

    public /* synthetic */ ForwardingOnClickListener(MinibarFragment fragment) {
        this.listener = new BaseActivityOnClickListener(fragment);
    }

    public /* synthetic */ ForwardingOnClickListener(NavBar navBar) {
        this.listener = new BaseActivityOnClickListener(navBar);
    }

    public /* synthetic */ ForwardingOnClickListener(HotelContentSection section) {
        this.listener = new BaseActivityOnClickListener(section);
    }

    public /* synthetic */ ForwardingOnClickListener(TopSnackbar snackbar) {
        this.listener = new BaseActivityOnClickListener(snackbar);
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
