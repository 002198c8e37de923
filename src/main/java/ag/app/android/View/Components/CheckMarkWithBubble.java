/*
 * Inflates a single circular check mark and shows a tooltip with top gravity when it is tapped.
 * setupTooltip builds and stores the tooltip, and the click handler toggles it, so a tap before
 * setupTooltip shows nothing. Each tap also posts a DismissTooltipRunnable that closes the tooltip
 * one second later if it is still open. setColor tints the check mark.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onesignal.TrackFirebaseAnalytics;
import com.tooltip.Tooltip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class CheckMarkWithBubble extends ConstraintLayout {

    public TrackFirebaseAnalytics binding;
    /**
     * Null until setupTooltip runs; read by the click handler and by DismissTooltipRunnable at the
     * moment it runs.
     */
    public Tooltip tooltip;
    public Typeface typeface;

    public CheckMarkWithBubble(Context context) {
        this(context, null);
    }

    public CheckMarkWithBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.check_mark_with_bubble, this, false);
        addView(myView);
        CircleImageView checkmark = (CircleImageView) ViewBindings.findChildViewById(myView, R.id.checkmark);
        if (checkmark == null) {
            String resourceName = myView.getResources().getResourceName(R.id.checkmark);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The inflated root must be a LinearLayout for this cast.
        binding = new TrackFirebaseAnalytics((LinearLayout) myView, checkmark);
        // In the layout editor the view is inflated and bound but gets no click handler.
        if (isInEditMode()) return;
        AeroGuestApplication application = (AeroGuestApplication) context.getApplicationContext();
        ((CircleImageView) binding.appContext).setOnClickListener(v -> {
            // Posted on every tap, before the toggle. A tap that shows the tooltip therefore
            // closes it about a second later. A tap that dismisses it leaves the runnable nothing
            // to close, unless another tap reopens the tooltip first.
            new Handler(Looper.getMainLooper()).postDelayed(new DismissTooltipRunnable(this), 1000);
            if(tooltip != null && tooltip.isShowing()){
                tooltip.dismiss();
            } else if (tooltip != null) {
                tooltip.show();
            }
        });
        // Throws a NullPointerException if the application's component has not been built.
        Objects.requireNonNull(application.component);
    }

    public void setColor(int color){
        // A single empty state set matches every view state, so the check mark gets the same tint
        // whether it is pressed, disabled or otherwise.
        int[][] states = new int[][]{
                new int[]{}};

        int[] colors = new int[]{
                color};

        ColorStateList myList = new ColorStateList(states, colors);
        ((CircleImageView) binding.appContext).setBackgroundTintList(myList);
    }

    public void setupTooltip(int textColor, int mBackgroundColor, String mText) {
        typeface = Typeface.create("Poppins", Typeface.NORMAL);
        Tooltip.Builder builder = new Tooltip.Builder((CircleImageView) binding.appContext);
        // Builder fields are assigned directly, and each call builds a new tooltip that replaces
        // the one stored in the field.
        builder.mText = mText;
        builder.mGravity = Gravity.TOP;
        builder.mCornerRadius = 16.0F;
        builder.mTypeface = typeface;
        builder.mTextColor = ColorStateList.valueOf(textColor);
        builder.mBackgroundColor = mBackgroundColor;
        builder.isCancelable = true;
        // Unset (-1) dimensions fall back to the tooltip library defaults
        if (builder.mArrowHeight == -1.0F) {
            builder.mArrowHeight = builder.mContext.getResources().getDimension(R.dimen.default_tooltip_arrow_height);
        }
        if (builder.mArrowWidth == -1.0F) {
            builder.mArrowWidth = builder.mContext.getResources().getDimension(R.dimen.default_tooltip_arrow_width);
        }
        if (builder.mMargin == -1.0F) {
            builder.mMargin = builder.mContext.getResources().getDimension(R.dimen.default_tooltip_margin);
        }
        // Padding is an int pixel size, so it is read with getDimensionPixelSize, while the float
        // dimensions above use getDimension.
        if (builder.mPadding == -1) {
            builder.mPadding = builder.mContext.getResources().getDimensionPixelSize(R.dimen.default_tooltip_padding);
        }
        this.tooltip = builder.build();
    }

}
