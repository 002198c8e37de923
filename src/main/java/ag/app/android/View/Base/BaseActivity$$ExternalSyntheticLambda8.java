package ag.app.android.View.Base;

import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment;
import ag.app.android.View.Signature.SignatureFragment;

/**
 * Deferred action that runs BaseActivityRunnable's branch for the captured screen or component.
 */
public final /* synthetic */ class BaseActivity$$ExternalSyntheticLambda8 implements Runnable {
    public final /* synthetic */ BaseActivityRunnable f$0;

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda8(RoomKeyBottomSheetFragment fragment) {
        this.f$0 = new BaseActivityRunnable(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda8(SignatureFragment fragment) {
        this.f$0 = new BaseActivityRunnable(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda8(OnBoardingFragment fragment) {
        this.f$0 = new BaseActivityRunnable(fragment);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda8(AgTextButton button) {
        this.f$0 = new BaseActivityRunnable(button);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda8(NavBar navBar) {
        this.f$0 = new BaseActivityRunnable(navBar);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda8(ProfileInformationForm form) {
        this.f$0 = new BaseActivityRunnable(form);
    }

    @Override
    public final void run() {
        this.f$0.run();
    }
}
