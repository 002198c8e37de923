/*
 * Wraps a range_slider layout that holds two value labels and a RangeSeekBar, and exposes typed
 * getters and setters that forward to the seek bar. The constructor inflates and attaches the
 * layout, checks each of the three children in turn, and fails with an exception naming the first
 * one that is missing. The selected minimum and maximum are kept in two plain fields that callers
 * set and read. Nothing in this class copies these fields to or from the seek bar, so they stay
 * separate from the thumbs' positions.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.R.styleable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;

import com.jaygoo.widget.RangeSeekBar;

import androidx.viewbinding.ViewBindings;

public class RangeSliderItem extends LinearLayout {
    public final TripleViewBinding binding;
    public float selectedMaxValue;
    public float selectedMinValue;

    public RangeSliderItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.range_slider, this, false);
        addView(view);
        // i holds the ID being looked up at each step, so the message thrown at the end names the
        // child whose lookup returned null, e.g. R.id.range_seekbar when only the seek bar is
        // missing.
        int i = R.id.max_value_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.max_value_text);
        if (textView != null) {
            i = R.id.min_value_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.min_value_text);
            if (textView2 != null) {
                i = R.id.range_seekbar;
                RangeSeekBar rangeSeekBar = (RangeSeekBar) ViewBindings.findChildViewById(view, R.id.range_seekbar);
                if (rangeSeekBar != null) {
                    this.binding = new TripleViewBinding((LinearLayout) view, textView, textView2, rangeSeekBar);
                    // In the layout editor the constructor returns here, before the application
                    // context is cast, so previews skip the application-component lookup and the
                    // attribute read below.
                    if (isInEditMode()) {
                        return;
                    }
                    ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).preferences();
                    // The styled attributes are obtained and recycled straight away; no value is
                    // taken from them.
                    context.obtainStyledAttributes(attributeSet, styleable.RangeSliderItem, 0, 0).recycle();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TextView getMaxValueText() {
        return (TextView) binding.arrayRowPool;
    }

    public TextView getMinValueText() {
        return (TextView) binding.solverVariablePool;
    }

    public float getMaxValuePossible(){
        return 0;
    }

    public RangeSeekBar getSeekbar() {
        return (RangeSeekBar) binding.mIndexedVariables;
    }

    public float getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public float getSelectedMinValue() {
        return selectedMinValue;
    }

    /**
     * The same colour goes to both thumbs' indicators, so the left and right labels match after
     * this call.
     */
    public void setIndicatorBackgroundColor(int color) {
        ((RangeSeekBar)binding.mIndexedVariables).getLeftSeekBar().indicatorBackgroundColor = color;
        ((RangeSeekBar)binding.mIndexedVariables).getRightSeekBar().indicatorBackgroundColor = color;
    }

    public void setIndicatorTextDecimalFormat(String format) {
        ((RangeSeekBar)binding.mIndexedVariables).setIndicatorTextDecimalFormat(format);
    }

    public void setRange(float min, float max, float gap) {
        ((RangeSeekBar)binding.mIndexedVariables).setRange(min, max, gap);
    }

    /**
     * Passes mode 2 to the seek bar; setSingleMode passes 1 instead.
     */
    public void setRangeMode() {
        ((RangeSeekBar)binding.mIndexedVariables).setSeekBarMode(2);
    }

    public void setSeekbarColor(int color) {
        ((RangeSeekBar)binding.mIndexedVariables).setStepsColor(color);
    }

    /**
     * drawable is a resource ID, and it is applied to both thumbs.
     */
    public void setSeekbarRound(int drawable) {
        ((RangeSeekBar)binding.mIndexedVariables).getLeftSeekBar().setThumbDrawableId(drawable);
        ((RangeSeekBar)binding.mIndexedVariables).getRightSeekBar().setThumbDrawableId(drawable);
    }

    /**
     * Only stores the value; the seek bar's thumbs are not moved.
     */
    public void setSelectedMaxValue(float value) {
        this.selectedMaxValue = value;
    }

    public void setSelectedMinValue(float value) {
        this.selectedMinValue = value;
    }

    public void setSingleMode() {
        ((RangeSeekBar)binding.mIndexedVariables).setSeekBarMode(1);
    }

    public void setSteps(int steps) {
        ((RangeSeekBar)binding.mIndexedVariables).setSteps(steps);
    }

    /**
     * Moves the seek bar's thumbs to the given values; selectedMinValue and selectedMaxValue are
     * not changed by this call.
     */
    public void setThumbstart(int selectedMin, int selectedMax) {
        ((RangeSeekBar)binding.mIndexedVariables).setProgress(selectedMin, selectedMax);
    }
}
