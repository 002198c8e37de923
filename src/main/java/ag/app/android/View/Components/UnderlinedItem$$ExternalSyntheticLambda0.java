package ag.app.android.View.Components;

import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;

import android.view.View;

/**
 * Click listener that hands the click to UnderlinedItemExternalSyntheticLambda0's branch for the
 * locker information screen's passport scan button.
 */
public final /* synthetic */ class UnderlinedItem$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ UnderlinedItemExternalSyntheticLambda0 f$0;

    public /* synthetic */ UnderlinedItem$$ExternalSyntheticLambda0(LockerInformationFragment fragment, BaseRegistrationCard card) {
        this.f$0 = new UnderlinedItemExternalSyntheticLambda0(fragment, card);
    }

    @Override
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
