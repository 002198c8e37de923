/*
 * Static animation helpers for views. One slides a view's start margin toward a target with a
 * custom Animation. One fades a view in or out while switching its visibility. One tweens a
 * background tint between two colours. Each starts its animation at once and keeps no state
 * between calls.
 */
package ag.app.android.Utils;

import ag.app.android.R;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class AnimUtils {

    public static void animateStartMargins(final View view, int animDuration, final int margin, Animation.AnimationListener animationListener){

        // The cast throws ClassCastException unless the view's layout params are
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final int startMargins = lp.getMarginStart();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Params are read again on every frame and set back, so the new margin triggers a
                // fresh layout pass.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // interpolatedTime goes from 0 to 1; with start 16, target 48 and time 0.5 this
                // gives 16 + (int)(32 * 0.5) = 32, and the cast truncates any fraction.
                int margStart = startMargins + (int) ((margin - startMargins) * interpolatedTime);
                lp.setMarginStart(margStart);
                view.setLayoutParams(lp);
            }
        };

        if (animationListener != null) {
            a.setAnimationListener(animationListener);
        }

        a.setDuration(animDuration);
        view.startAnimation(a);
    }

    public static void animateVisibility(View view, final int visibility, Context context) {
        // Nothing animates when the view is already in the requested state.
        if (view.getVisibility() == visibility) {
            return;
        }
        Animation animation = null;
        // VISIBLE, and any value other than INVISIBLE or GONE, falls to the default fade-in;
        // INVISIBLE and GONE both fade out.
        switch (visibility) {
            default:
                animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                break;
            case View.INVISIBLE:
                animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                break;
            case View.GONE:
                animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                break;
        }
        view.startAnimation(animation);
        // Visibility is applied right away, not when the animation ends.
        view.setVisibility(visibility);
    }

    public static void animationColorChange(int colorFrom, int colorTo, View view, int seconds) {

        // ArgbEvaluator blends each ARGB channel separately between the two colours.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        // setDuration takes milliseconds, so the value passed is used as milliseconds.
        colorAnimation.setDuration(seconds);
        colorAnimation.setInterpolator(new LinearInterpolator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                // The tint is replaced on every frame with the current blended colour.
                view.setBackgroundTintList( ColorStateList.valueOf(animatedValue));
            }
        });
        colorAnimation.start();
    }

}
