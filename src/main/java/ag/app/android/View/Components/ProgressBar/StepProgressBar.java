/*
 * Draws a horizontal stepper: a row of ProgressStep circles in a frame layout, with a progress
 * view behind them whose width is animated as the current step changes. setupView creates one
 * circle per step, puts step 1 at the left and packs the rest against the right edge, then places
 * them again after the first real layout. It runs from the constructor when the XML gives a step
 * count, or later when a caller invokes it. Moving forward, setCurrentStep stacks finished circles
 * at the left and slides the previous step into that stack. It then hands off to
 * updateBackgroundProgress, which grows the bar to the new step, marks it Current and slides it to
 * its evenly spaced slot; moving back rebuilds every circle at its final place with no animation.
 */
package ag.app.android.View.Components.ProgressBar;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class StepProgressBar extends LinearLayout {
    /**
     * Last step passed to setCurrentStep, counted from 1. It is 0 until the first call and
     * totalSteps + 1 after setFinished, and it decides which branch the next call takes.
     */
    public int currentStep;
    /**
     * Number of step circles. It is -1 when the XML gives no count, and isInitialized treats 0 or
     * less as not set up.
     */
    public int totalSteps;
    /**
     * 18 dp converted to pixels in the constructor; it insets the bar and sets the circle spacing.
     */
    public int stepOffset;
    /**
     * Two thirds of stepOffset, with the division rounded down first: 54 px gives 54 / 3 * 2 = 36
     * px. It is the gap between stacked or packed circles.
     */
    public int halfStepOffset;
    public String hotelColor;

    /**
     * floorLayout is cast to the frame that holds the circles, floorNumber to the progress view
     * whose width is animated, textLayout to a LinearLayout, and roomAmount to a view that gets
     * tinted.
     */
    public final FloorTextBinding binding;
    public StepperListener listener;

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepperListener getListener() {
        return this.listener;
    }

    public boolean isInitialized() {
        return totalSteps > 0;
    }

    /**
     * A smaller step than the stored one takes the rebuild branch, and an equal or larger one
     * takes the animated forward branch. Both branches read floorLayout's current width, so they
     * expect the bar to have been laid out.
     */
    public void setCurrentStep(int currentStep) {
        if (currentStep < this.currentStep) {
            // Step Back Animation
            ((FrameLayout) binding.floorLayout).removeAllViews();
            for (int i = 0; i < totalSteps; i++) {
                ProgressStep currentStepView = new ProgressStep(getContext(), null, i + 1, hotelColor);
                // Elevation drops by the index, so where circles overlap the earlier ones draw on
                // top.
                currentStepView.setElevation(currentStepView.getElevation() - i);
                if (currentStep == (i + 1)) {
                    // Evenly spaced slot width; totalSteps must be above 1 because it divides by
                    // totalSteps - 1. With a 1000 px frame, stepOffset 54 and 4 steps, (1000 - 54)
                    // / 3 = 315, so step 3 sits at 630 px and the bar gets the same width.
                    int maximumStepsMargin = (((FrameLayout) binding.floorLayout).getWidth() - stepOffset) / (totalSteps - 1);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((View) binding.floorNumber).getLayoutParams();
                    params.width = (maximumStepsMargin * (currentStep - 1));
                    ((View) binding.floorNumber).setLayoutParams(params);
                    currentStepView.setState(ProgressStep.ProgressStepState.Current);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = maximumStepsMargin * (currentStep - 1);
                    currentStepView.setLayoutParams(layoutParams);
                    ((FrameLayout) binding.floorLayout).addView(currentStepView);
                } else if ((i + 1) < currentStep) {
                    currentStepView.setState(ProgressStep.ProgressStepState.Completed);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = (halfStepOffset * (i));
                    currentStepView.setLayoutParams(layoutParams);
                    // Completed circles stack at the left, halfStepOffset apart, and the extra
                    // elevation keeps them above the current and later circles.
                    currentStepView.setElevation(currentStepView.getElevation() + currentStep);
                    ((FrameLayout) binding.floorLayout).addView(currentStepView);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Later circles pack against the right edge, halfStepOffset apart, by the same
                    // formula setupView uses.
                    layoutParams.leftMargin = ((((FrameLayout) binding.floorLayout).getWidth() - (halfStepOffset * (totalSteps - i))) - halfStepOffset);
                    ((FrameLayout) binding.floorLayout).addView(currentStepView, layoutParams);
                }
            }
        } else {
            // Forward branch: reuses the existing children, where child index i is step i + 1.
            for (int i = 0; i < currentStep; i++) {
                ProgressStep currentStepView = (ProgressStep) ((FrameLayout) binding.floorLayout).getChildAt(i);
                if (currentStepView != null) {
                    // On a jump to step 3 or later, the step just before the new one slides from
                    // its slot into the stack of finished circles at the left, raised above the
                    // circle two places back.
                    if ((i + 1) == currentStep && (currentStep > 2)) {
                        ProgressStep missStep = (ProgressStep) ((FrameLayout) binding.floorLayout).getChildAt(i - 1);
                        ProgressStep lastStep = (ProgressStep) ((FrameLayout) binding.floorLayout).getChildAt(i - 2);
                        missStep.setElevation(lastStep.getElevation() + i);

                        float startPosition = missStep.getX(); // Get the X coordinate
                        float finalPosition = lastStep.getX() - (halfStepOffset) * (i - 2);

                        final int stepIndex = i;
                        // The translation works in the circle's own coordinates and does not
                        // persist, because fill-after is off. The end listener then sets the real
                        // margin of (stepIndex - 1) * halfStepOffset and marks the circle
                        // Completed.
                        TranslateAnimation translateAnimation = new TranslateAnimation(startPosition - (halfStepOffset * i) + halfStepOffset, finalPosition, 0, 0);
                        translateAnimation.setDuration(1000);
                        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        translateAnimation.setFillAfter(false);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) missStep.getLayoutParams();
                                layoutParams.leftMargin = ((stepIndex - 1) * halfStepOffset);
                                missStep.setLayoutParams(layoutParams);
                                missStep.setState(ProgressStep.ProgressStepState.Completed);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        missStep.startAnimation(translateAnimation);

                    } else if ((i + 1) != currentStep) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = halfStepOffset * i;
                        currentStepView.setLayoutParams(layoutParams);
                        currentStepView.setState(ProgressStep.ProgressStepState.Completed);
                    }
                }
            }
            // Past the last step, as after setFinished, there is no circle to hand over, so only
            // the bar animates. Otherwise the new step's circle is passed so it can become Current
            // once the bar reaches it.
            if(currentStep > totalSteps)
                updateBackgroundProgress(null, currentStep);
            else
                updateBackgroundProgress((ProgressStep) ((FrameLayout) binding.floorLayout).getChildAt(currentStep - 1), currentStep);
        }
        // Stored after both branches, so the test at the top of the next call compares against
        // this step.
        this.currentStep = currentStep;
    }

    /**
     * A step one past the last sends setCurrentStep forward and makes updateBackgroundProgress
     * stretch the bar by its finished-state formula.
     */
    public void setFinished() {
        setCurrentStep(totalSteps  + 1);
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and rebuilds every circle, so a second call can change the count or the color. A
     * hotel color that fails to parse is logged and leaves the bar tint as it was, while each
     * circle applies its own fallback.
     */
    public void setupView(int totalSteps, String hotelColor) {
        this.hotelColor = hotelColor;
        ((FrameLayout) binding.floorLayout).removeAllViews();
        if (!TextHelpers.isBlank(this.hotelColor)) {
            try {
                ((View) binding.roomAmount).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this.hotelColor)));
                ((View) binding.floorNumber).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this.hotelColor)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.totalSteps = totalSteps;
        for (int i = 0; i < totalSteps; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ProgressStep progressStep = new ProgressStep(getContext(), null, i + 1, hotelColor);
            if (i > 0) {
                // Step 1 stays at margin 0; the others pack against the right edge using
                // floorLayout's width, which is 0 before the first layout pass, so they are
                // placed again once it has one.
                layoutParams.leftMargin = (((FrameLayout) binding.floorLayout).getWidth() - (halfStepOffset * (totalSteps - i))) - halfStepOffset;
            }
            // Later circles get lower elevation, so earlier ones draw on top where they overlap.
            progressStep.setElevation(progressStep.getElevation() - i);
            ((FrameLayout) binding.floorLayout).addView(progressStep, layoutParams);
        }
        // When the frame already has a width, the margins set above are final, so the listener is
        // added only in the zero-width case.
        if (((FrameLayout) binding.floorLayout).getWidth() == 0)
            ((FrameLayout) binding.floorLayout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Zero-width passes are skipped, and the listener removes itself on the first
                    // real width so it runs once. Posting defers the margin changes until the
                    // current layout pass has finished.
                    if (right - left == 0)
                        return;
                    v.removeOnLayoutChangeListener(this);
                    v.post(() -> placePendingSteps());
                }
            });
        // Called at the end of setup even while circle placement still waits for the layout.
        if (listener != null)
            listener.finishedInitializing();
    }

    /**
     * Sets the right-packed margin again on each circle after the current one. It starts at child
     * index currentStep (step currentStep + 1) and never at index 0, because step 1 keeps margin
     * 0. With a 1000 px frame, 4 steps and halfStepOffset 36, steps 2, 3 and 4 land at 856, 892
     * and 928 px.
     */
    private void placePendingSteps() {
        FrameLayout layout = (FrameLayout) binding.floorLayout;
        for (int i = Math.max(1, currentStep); i < layout.getChildCount(); i++) {
            View step = layout.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) step.getLayoutParams();
            params.leftMargin = (layout.getWidth() - (halfStepOffset * (totalSteps - i))) - halfStepOffset;
            step.setLayoutParams(params);
        }
    }

    /**
     * Animates the progress view's width in two stages: first out to the new step's packed
     * position, then back to the step's evenly spaced slot while the circle slides left to meet
     * it. Step 1 needs no movement and returns at once, and any exception raised during setup is
     * logged and skips the animation.
     */
    public final void updateBackgroundProgress(ProgressStep progressStep, final int currentStep) {
        if (currentStep == 1)
            return;
        try {
            int startPosition = ((View) binding.floorNumber).getWidth();
            int finalPosition = 0;
            int newWidth = 0;
            // Finished state: the bar grows to textLayout's width plus stepOffset per step. No
            // second stage follows, because the end listener checks currentStep <= totalSteps.
            if(currentStep > totalSteps){
                finalPosition = (((LinearLayout) binding.textLayout).getWidth() + (stepOffset * currentStep));
            }
            else {
                // With a 1000 px frame, stepOffset 54, halfStepOffset 36, 4 steps and step 2,
                // newWidth = 946 / 3 * 1 = 315 and finalPosition = 1000 - 3 * 36 = 892, which is
                // halfStepOffset past step 2's packed margin of 856. The last step runs to 1000 -
                // 54 instead.
                newWidth = (((FrameLayout) binding.floorLayout).getWidth() - stepOffset) / (totalSteps - 1) * (currentStep - 1);
                // Starts stepOffset wider than the bar's present width.
                startPosition = ((View) binding.floorNumber).getWidth() + stepOffset;
                finalPosition = currentStep == totalSteps ? ((FrameLayout) binding.floorLayout).getWidth() - stepOffset : ((FrameLayout) binding.floorLayout).getWidth() - ((totalSteps - currentStep + 1 ) * halfStepOffset);
            }

            // Copied to an effectively final local so the end listener can capture it.
            int finalNewWidth = newWidth;

            ValueAnimator animator = ValueAnimator.ofInt(startPosition, finalPosition);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Each frame writes the animated value into the progress view's layout width, and
            // setting the params requests a new layout.
            animator.addUpdateListener(valueAnimator -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((View) binding.floorNumber).getLayoutParams();
                params.width = (Integer) valueAnimator.getAnimatedValue();
                ((View) binding.floorNumber).setLayoutParams(params);
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The second stage runs only when a circle was handed over and the step is in
                    // range, so setFinished stops after the first stage.
                    if (progressStep != null && currentStep <= totalSteps) {
                        ValueAnimator endAnimator = ValueAnimator.ofInt(((View) binding.floorNumber).getWidth(), finalNewWidth);
                        endAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        endAnimator.addUpdateListener(valueAnimator -> {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((View) binding.floorNumber).getLayoutParams();
                            params.width = (Integer) valueAnimator.getAnimatedValue();
                            ((View) binding.floorNumber).setLayoutParams(params);
                        });
                        endAnimator.setDuration(1000);
                        ProgressStep view = progressStep;
                        int stepNumber = currentStep;
                        // The circle becomes Current as soon as the bar reaches it.
                        view.setState(ProgressStep.ProgressStepState.Current);
                        // The last step is not moved; only earlier steps slide left.
                        if (stepNumber != totalSteps) {
                            int maximumStepsMargin = (((FrameLayout) binding.floorLayout).getWidth() - stepOffset) / (totalSteps - 1);
                            int myStep = totalSteps - stepNumber;
                            float startPosition = 0;
                            // Distance from the packed margin to the spaced slot. With 4 steps,
                            // step 2, a 315 px slot and halfStepOffset 36, myStep is 2 and the
                            // offset is -(630 - 72 - 18) = -540, taking 856 px to 316 px, close to
                            // the 315 px the end listener then sets.
                            float finalPosition = -((myStep * maximumStepsMargin) - (myStep * halfStepOffset) - halfStepOffset / 2);
                            TranslateAnimation translateAnimation = new TranslateAnimation(startPosition, finalPosition, 0, 0);
                            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                            translateAnimation.setDuration(1000);
                            translateAnimation.setFillEnabled(true);
                            translateAnimation.setFillBefore(true);
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Sets the real margin, (stepNumber - 1) times the slot width,
                                    // because the translation does not change the layout position.
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                                    int stepsMargin = (((FrameLayout) binding.floorLayout).getWidth() - stepOffset) / (totalSteps - 1);
                                    layoutParams.leftMargin = (stepNumber - 1) * stepsMargin;
                                    view.setLayoutParams(layoutParams);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            view.startAnimation(translateAnimation);
                        }
                        // Started together with the slide, so the bar shrinks back to newWidth
                        // while the circle moves to meet it.
                        endAnimator.start();
                    }
                }
            });

            animator.setDuration(1000);
            animator.start();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates the bar layout as an explicit child and binds its four views. It then reads the
     * sizes and the optional step count from the StepProgressBar attributes.
     */
    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.progress_bar_layout, this,
                false);
        addView(root);
        // Bind the bar views; a missing view ends in the exception below
        int missingId = R.id.progress_bar_background;
        LinearLayout backgroundLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.progress_bar_background);
        if (backgroundLayout != null) {
            missingId = R.id.progress_bar_steps_layout;
            FrameLayout stepsLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.progress_bar_steps_layout);
            if (stepsLayout != null) {
                missingId = R.id.progress_bar_view;
                View progressView = ViewBindings.findChildViewById(root, R.id.progress_bar_view);
                if (progressView != null) {
                    missingId = R.id.start_of_progress_bar;
                    View startView = ViewBindings.findChildViewById(root, R.id.start_of_progress_bar);
                    if (startView != null) {
                        // binding is final, so each path assigns it here or reaches the throw. The
                        // edit-mode return after it leaves the sizes at 0 and creates no circles
                        // in the layout preview.
                        binding = new FloorTextBinding((ConstraintLayout) root, backgroundLayout, stepsLayout, progressView, startView);
                        if (isInEditMode())
                            return;
                        AeroGuestApplication application = ((AeroGuestApplication) context.getApplicationContext());
                        Objects.requireNonNull(application.component);


                        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                                styleable.StepProgressBar, 0, 0);
                        // Reads the styleable's first attribute as the step count. Without it the
                        // value stays -1 and setupView waits for a caller.
                        totalSteps = typedArray.getInt(0, -1);
                        // Converted for the device density: at 3x density 18 dp is 54 px, which
                        // makes halfStepOffset 36 px.
                        stepOffset = Utils.convertDpToPixel(18, getContext());
                        halfStepOffset = (stepOffset / 3) * 2;
                        // Set up with no hotel color, so the circles use their golden yellow
                        // fallback until setupView is called again with a color.
                        if (totalSteps != -1)
                            setupView(totalSteps, null);
                        typedArray.recycle();
                        return;
                    }
                }
            }
        }
        // Names the first view whose lookup failed, tracked through missingId.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Told once at the end of each setupView call.
     */
    public interface StepperListener {
        void finishedInitializing();
    }


}
