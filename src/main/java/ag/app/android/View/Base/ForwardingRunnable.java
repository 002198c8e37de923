package ag.app.android.View.Base;

import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;

/**
 * Deferred action that runs BaseActivityRunnable's branch for the captured screen or component.
 */
public final /* synthetic */ class ForwardingRunnable implements Runnable {
    public final /* synthetic */ BaseActivityRunnable runnable;

    public /* synthetic */ ForwardingRunnable(RoomKeyBottomSheetFragment fragment) {
        this.runnable = new BaseActivityRunnable(fragment);
    }

    public /* synthetic */ ForwardingRunnable(SignatureFragment fragment) {
        this.runnable = new BaseActivityRunnable(fragment);
    }

    public /* synthetic */ ForwardingRunnable(OnBoardingFragment fragment) {
        this.runnable = new BaseActivityRunnable(fragment);
    }

    public /* synthetic */ ForwardingRunnable(AgTextButton button) {
        this.runnable = new BaseActivityRunnable(button);
    }

    public /* synthetic */ ForwardingRunnable(NavBar navBar) {
        this.runnable = new BaseActivityRunnable(navBar);
    }

    public /* synthetic */ ForwardingRunnable(ProfileInformationForm form) {
        this.runnable = new BaseActivityRunnable(form);
    }

    /**
     * Deferred action of the LinkedIn login: gives both social buttons back (BaseActivityRunnable's
     * branch for the login screen).
     */
    public ForwardingRunnable(LoginActivity activity) {
        this.runnable = new BaseActivityRunnable(activity);
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
