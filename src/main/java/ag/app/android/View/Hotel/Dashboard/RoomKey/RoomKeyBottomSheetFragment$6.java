package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;
import android.view.animation.Animation;

public class RoomKeyBottomSheetFragment$6 implements Animation.AnimationListener {
    public final View val$view;

    public RoomKeyBottomSheetFragment$6(RoomKeyBottomSheetFragment fragment, View view) {
        this.val$view = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The view is made visible only after its animation has finished.
        this.val$view.setVisibility(View.VISIBLE);
    }
}
