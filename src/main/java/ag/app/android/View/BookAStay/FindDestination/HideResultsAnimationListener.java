/*
 * Drives the hide animation of the panel shown for empty results: as it starts, the owner's
 * signUpFramelayout plays moveLocationAnimationUp, and when it ends navBar is set GONE, the state
 * UpdateList and clickedSeeMore check before playing the show animation. Repeats are ignored.
 */
package ag.app.android.View.BookAStay.FindDestination;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

public class HideResultsAnimationListener implements Animation.AnimationListener {

    private final FindDestinationFragment owner;

    public HideResultsAnimationListener(final FindDestinationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        ((ConstraintLayout) owner.binding.signUpFramelayout).startAnimation(owner.moveLocationAnimationUp);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        ((ConstraintLayout) owner.binding.navBar).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
