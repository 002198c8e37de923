package ag.app.android.View.Components;

import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetFragment;

import android.view.View;

/**
 * Click listener that hands the click to ClickDispatcher's branch for the captured screen or field.
 */
public final /* synthetic */ class DispatchingClickListener implements View.OnClickListener {
    public final /* synthetic */ ClickDispatcher listener;

    public /* synthetic */ DispatchingClickListener(RoomKeyBottomSheetFragment fragment) {
        this.listener = new ClickDispatcher(fragment);
    }

    public /* synthetic */ DispatchingClickListener(DateOfBirthField field) {
        this.listener = new ClickDispatcher(field);
    }

    public /* synthetic */ DispatchingClickListener(NFCScanningSheetFragment fragment) {
        this.listener = new ClickDispatcher(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
