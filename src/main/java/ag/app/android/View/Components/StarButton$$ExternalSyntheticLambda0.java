package ag.app.android.View.Components;

import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetFragment;

import android.view.View;

/**
 * Click listener that hands the click to ClickDispatcher's branch for the captured screen or field.
 */
public final /* synthetic */ class StarButton$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ ClickDispatcher f$0;

    public /* synthetic */ StarButton$$ExternalSyntheticLambda0(RoomKeyBottomSheetFragment fragment) {
        this.f$0 = new ClickDispatcher(fragment);
    }

    public /* synthetic */ StarButton$$ExternalSyntheticLambda0(DateOfBirthField field) {
        this.f$0 = new ClickDispatcher(field);
    }

    public /* synthetic */ StarButton$$ExternalSyntheticLambda0(NFCScanningSheetFragment fragment) {
        this.f$0 = new ClickDispatcher(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
