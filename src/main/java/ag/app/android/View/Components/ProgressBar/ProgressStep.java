/*
 * Draws one numbered circle of a step progress bar, with a number label and a check-mark image
 * over a tinted circle. The constructor inflates the step layout, binds its three child views and
 * writes the step number. It then starts step 1 as Current and every other step as Inactive;
 * setState later switches between the number and the check mark and recolours the circle and text.
 * The optional hotel color string tints the circle for Completed and Current steps and colours the
 * number for Inactive ones, falling back to golden yellow when it is null or does not parse.
 */
package ag.app.android.View.Components.ProgressBar;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class ProgressStep extends LinearLayout {
    /**
     * Step number shown in the label. setCount only stores it and does not redraw the text.
     */
    public int count;
    public final FloorTextBinding binding;
    /**
     * Color string given to Color.parseColor; a null or unparsable value falls back to the golden
     * yellow resource.
     */
    public final String hotelColor;


    public enum ProgressStepState{
        Completed,
        Current,
        Inactive,
    }

    public ProgressStep(Context context) {
        this(context, null, 0, null);
    }

    /**
     * true gives the number text the hotel color, or golden yellow when that is null; false paints
     * it AG_White. A hotel color that fails to parse is logged and leaves the text colour as it
     * was.
     */
    private void setTextColor(boolean current){
        if (current) {
            if (hotelColor != null) {
                try {
                    ((TextView) binding.floorNumber).setTextColor(Color.parseColor(hotelColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                ((TextView) binding.floorNumber).setTextColor(Utils.getColor(getContext(), R.color.golden_yellow));
        }
        else
            ((TextView) binding.floorNumber).setTextColor(Utils.getColor(getContext(), R.color.AG_White));
    }

    public int getCount() {
        return count;
    }

    /**
     * Tints the circle drawable with the hotel color in SRC_ATOP mode, so only the drawable's
     * drawn pixels take the colour. A null or malformed color makes parseColor throw, and the
     * catch repeats the tint with golden yellow.
     */
    public final void setBackgroundColor(){
        try {
            Drawable background = Utils.getDrawable(getContext(), R.drawable.circle_red);
            background.setColorFilter(Color.parseColor(hotelColor), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) binding.roomAmount).setImageDrawable(background);
        } catch (Exception e) {
            Drawable background = Utils.getDrawable(getContext(), R.drawable.circle_red);
            background.setColorFilter(Utils.getColor(getContext(), R.color.golden_yellow), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) binding.roomAmount).setImageDrawable(background);
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * state must not be null, because a switch on a null enum throws NullPointerException.
     * Completed hides the number and shows the check mark. Current and Inactive show the number:
     * Current on a hotel-colored circle with white text, Inactive on a white circle with
     * hotel-colored text.
     */
    public void setState(ProgressStepState state) {
        state.name();
        switch (state) {
            case Completed:
                setBackgroundColor();
                ((ImageView) binding.textLayout).setVisibility(VISIBLE);
                ((TextView) binding.floorNumber).setVisibility(GONE);
                break;
            case Current:
                setBackgroundColor();
                setTextColor(false);
                ((ImageView) binding.textLayout).setVisibility(GONE);
                ((TextView) binding.floorNumber).setVisibility(VISIBLE);
                break;
            case Inactive:
                Drawable background = Utils.getDrawable(getContext(), R.drawable.circle_red);
                background.setColorFilter(Utils.getColor(getContext(), R.color.AG_White), PorterDuff.Mode.SRC_ATOP);
                ((ImageView) binding.roomAmount).setImageDrawable(background);
                ((ImageView) binding.textLayout).setVisibility(GONE);
                ((TextView) binding.floorNumber).setVisibility(VISIBLE);
                setTextColor(true);
                break;
        }
    }

    public ProgressStep(Context context, AttributeSet attrs, int count, String hotelColor) {
        // attrs is not passed on, so XML attributes on this view are not applied to the
        // LinearLayout.
        super(context, null);
        this.count = count;
        this.hotelColor = hotelColor;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added explicitly, so root is the layout's own top
        // view and becomes this view's only child.
        View root = inflater.inflate(R.layout.progress_step,
                this, false);
        addView(root);
        // Bind the step views; a missing view ends in the exception below
        int missingId = R.id.background_circle;
        ImageView backgroundCircle = (ImageView) ViewBindings.findChildViewById(root, R.id.background_circle);
        if (backgroundCircle != null) {
            missingId = R.id.check_mark_image;
            ImageView checkMarkImage = (ImageView) ViewBindings.findChildViewById(root, R.id.check_mark_image);
            if (checkMarkImage != null) {
                RelativeLayout rootLayout = (RelativeLayout) root;
                missingId = R.id.step_amount;
                TextView stepAmount = (TextView) ViewBindings.findChildViewById(root, R.id.step_amount);
                if (stepAmount != null) {
                    // binding is final, so each path either assigns it here or ends in the throw
                    // below; this is what lets the edit-mode return follow the assignment.
                    binding = new FloorTextBinding(rootLayout, backgroundCircle, checkMarkImage, rootLayout, stepAmount);
                    if (isInEditMode())
                        return;
                    AeroGuestApplication application = ((AeroGuestApplication) context.getApplicationContext());
                    // Throws NullPointerException when the application's component has not been
                    // created yet.
                    Objects.requireNonNull(application.component);

                    stepAmount.setText(Integer.toString(count));
                    // Step 1 starts as the current step, and each later step starts Inactive until
                    // the bar moves forward.
                    if(count == 1)
                        setState(ProgressStepState.Current);
                    else
                        setState(ProgressStepState.Inactive);
                    return;
                }
            }
        }
        // missingId holds the ID of the first lookup that returned null, so the message names that
        // view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
