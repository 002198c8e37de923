/*
 * Drives the show animation of the panel shown for empty results: as it starts, signUpFramelayout
 * plays moveLocationAnimationDown and navBar becomes VISIBLE at once, so the panel is visible for
 * the whole slide-in and UpdateList's checks see it immediately. End and repeat do nothing.
 */
package ag.app.android.View.BookAStay.FindDestination;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShowResultsAnimationListener implements Animation.AnimationListener {
    private final FindDestinationFragment owner;

    public ShowResultsAnimationListener(final FindDestinationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        ((ConstraintLayout) owner.binding.signUpFramelayout).startAnimation(owner.moveLocationAnimationDown);
        ((ConstraintLayout) owner.binding.navBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
