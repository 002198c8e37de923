/*
 * Animation listener that sets the given view INVISIBLE when the animation ends, so it is hidden
 * but still takes layout space; start and repeat events do nothing.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;
import android.view.animation.Animation;

public class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public HideOnAnimationEndListener(RoomKeyBottomSheetFragment fragment, View view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
    }
}
