package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;
import android.view.animation.Animation;

public class RoomKeyBottomSheetFragment$5 implements Animation.AnimationListener {
    public final View val$view;

    public RoomKeyBottomSheetFragment$5(RoomKeyBottomSheetFragment fragment, View view) {
        this.val$view = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE is applied only once the animation ends, and it keeps the view's layout space.
        this.val$view.setVisibility(View.INVISIBLE);
    }
}
