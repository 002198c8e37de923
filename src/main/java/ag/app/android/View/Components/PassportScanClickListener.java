package ag.app.android.View.Components;

import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;

import android.view.View;

/**
 * Click listener that hands the click to UnderlinedItemSharedClickListener's branch for the
 * locker information screen's passport scan button.
 */
public final /* synthetic */ class PassportScanClickListener implements View.OnClickListener {
    public final /* synthetic */ UnderlinedItemSharedClickListener listener;

    public /* synthetic */ PassportScanClickListener(LockerInformationFragment fragment, BaseRegistrationCard card) {
        this.listener = new UnderlinedItemSharedClickListener(fragment, card);
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
