package apdu;

import ag.app.android.R;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.LoyaltyLayout;
import ag.app.android.View.Components.NavBar;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Deferred end of a tap or an animation: the toggle button's card and the loyalty layout's
 * rewards button are enabled again; on the nav bar the new title body fades in once the old one
 * has slid out.
 */
public final /* synthetic */ class DelayedUiAction implements Runnable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ DelayedUiAction(NavBar navBar) {
        this.classId = 0;
        this.f$0 = navBar;
    }

    public /* synthetic */ DelayedUiAction(AGToggleButton button) {
        this.classId = 1;
        this.f$0 = button;
    }

    public /* synthetic */ DelayedUiAction(LoyaltyLayout layout) {
        this.classId = 2;
        this.f$0 = layout;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0: {
                NavBar navBar = (NavBar) f$0;
                navBar.binding.activityTitleBody.startAnimation(AnimationUtils.loadAnimation(navBar.getContext(), R.anim.fade_in));
                return;
            }
            case 1:
                ((View) ((AGToggleButton) f$0).binding.zzc).setEnabled(true);
                return;
            default:
                ((LoyaltyLayout) f$0).binding.myRewardsCardButton.setEnabled(true);
        }
    }
}
