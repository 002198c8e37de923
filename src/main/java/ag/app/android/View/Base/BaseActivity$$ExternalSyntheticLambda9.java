package ag.app.android.View.Base;

import ag.app.android.View.Components.ChooseRoomItem;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;

/**
 * Deferred action that runs BaseActivityRunnable's second-part branch for the captured screen or
 * component: the nav bar's right action and the room card are enabled again, the locker screen's
 * loader is hidden.
 */
public final /* synthetic */ class BaseActivity$$ExternalSyntheticLambda9 implements Runnable {
    public final /* synthetic */ BaseActivityRunnable f$0;

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda9(NavBar navBar) {
        this.f$0 = new BaseActivityRunnable(36, navBar);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda9(ChooseRoomItem item) {
        this.f$0 = new BaseActivityRunnable(item);
    }

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda9(LockerInformationFragment fragment) {
        this.f$0 = new BaseActivityRunnable(46, fragment);
    }

    @Override
    public final void run() {
        this.f$0.run();
    }
}
