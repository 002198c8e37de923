package ag.app.android.View.Base;

import ag.app.android.View.Components.ChooseRoomItem;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.UserManagement.SignUp.SignUpActivity;

/**
 * Deferred action that runs BaseActivityRunnable's second-part branch for the captured screen or
 * component: the nav bar's right action and the room card are enabled again, the locker screen's
 * loader is hidden.
 */
public final /* synthetic */ class SecondPartForwardingRunnable implements Runnable {
    public final /* synthetic */ BaseActivityRunnable runnable;

    public /* synthetic */ SecondPartForwardingRunnable(NavBar navBar) {
        this.runnable = new BaseActivityRunnable(36, navBar);
    }

    public /* synthetic */ SecondPartForwardingRunnable(ChooseRoomItem item) {
        this.runnable = new BaseActivityRunnable(item);
    }

    public /* synthetic */ SecondPartForwardingRunnable(LockerInformationFragment fragment) {
        this.runnable = new BaseActivityRunnable(46, fragment);
    }

    /**
     * Deferred action of the LinkedIn sign-up: stops the LinkedIn loader (BaseActivityRunnable's
     * branch for the sign-up screen).
     */
    public SecondPartForwardingRunnable(SignUpActivity activity) {
        this.runnable = new BaseActivityRunnable(activity);
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
