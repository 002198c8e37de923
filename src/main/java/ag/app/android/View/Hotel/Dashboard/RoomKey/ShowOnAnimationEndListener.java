/*
 * Animation listener that sets the given view VISIBLE when the animation ends, so the view keeps
 * its earlier visibility while the animation runs; start and repeat events do nothing.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;
import android.view.animation.Animation;

public class ShowOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public ShowOnAnimationEndListener(RoomKeyBottomSheetFragment fragment, View view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
