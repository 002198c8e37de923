/*
 * Shows one selectable bubble for sort and filter: a RelativeLayout with a single text view,
 * inflated into this ConstraintLayout. The constructor reads the title, checked state, two
 * drawables and an item value from XML attributes, then applies the checked state through
 * setSelected(boolean). That call swaps the background between the selected and deselected
 * drawables and switches the text between white and black. setSelected(boolean, String) and
 * showError also tint the inner background, and setSelected(boolean) never resets that tint.
 */
package ag.app.android.View.Components.SortAndFilter;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import ag.app.android.Utils.ProfileManager;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class SelectableBubbleItem extends ConstraintLayout {
    /**
     * All reads and writes of the bubble's background and text go through this binding; the
     * inflated root is passed to it twice.
     */
    public final ProfileManager binding;

    /**
     * Updated by both setSelected overloads; the constructor uses it to apply the initial look.
     */
    public boolean isChecked;

    public Drawable selectedDrawable;

    public Drawable deSelectedDrawable;

    @Inject
    public FontProvider fontProvider;
    /**
     * Comes from attribute index 4 or from setItemValue, and is null when neither supplied it.
     */
    public String itemValue;

    public SelectableBubbleItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View view =
                inflater.inflate(R.layout.sort_and_filter_sort_by_item, this, false);
        addView(view);

        RelativeLayout root = (RelativeLayout) view;
        int id = R.id.sort_by_text;
        TextView beam = (TextView) ViewBindings.findChildViewById(view, id);
        if (beam == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        binding = new ProfileManager((RelativeLayout) view, root, beam);
        // In layout preview nothing below runs: no font, no attributes, an empty title and no
        // selection drawable.
        if (this.isInEditMode()) {
            return;
        }
        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

        // Attributes are read by their index in the SelectableBubbleItem styleable.
        TypedArray a =
                context.obtainStyledAttributes(attrs, styleable.SelectableBubbleItem, 0,
                        0);
        // Attribute indexes: 3 is the title, 2 the checked flag (default false), 1 the selected
        // drawable and 0 the deselected one. A missing drawable is null, so selecting with it
        // clears the background.
        String title = a.getString(3);
        isChecked = a.getBoolean(2, false);
        selectedDrawable = a.getDrawable(1);
        deSelectedDrawable =
                a.getDrawable(0);
        itemValue = a.getString(4);
        setText(title);
        fontProvider.setFont((TextView) binding.currentProfile, "Poppins-Regular");
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        a.recycle();

        // Runs last so that both drawables are already loaded when the background is applied.
        setSelected(isChecked);
    }

    public String getItemValue() {
        return itemValue;
    }

    /**
     * Returns the displayed title, not itemValue.
     */
    public String getSortBy() {
        return ((TextView) binding.currentProfile).getText().toString();
    }

    /**
     * Redirected to the inner RelativeLayout so that callers style the bubble rather than the
     * outer container.
     */
    @Override
    public void setBackground(Drawable background) {
        ((RelativeLayout) binding.profileCache).setBackground(background);
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * The tint changes only when color is non-null. Deselecting uses lavender_grey and ignores the
     * value. A colour string that cannot be parsed is printed and ignored, leaving the tint as it
     * was while the drawable and text colour are still applied. Any other exception is printed and
     * swallowed.
     */
    public void setSelected(boolean selected, String color) {
        try {
            isChecked = selected;
            if (!selected) {
                if (color != null) {
                    ((RelativeLayout) binding.profileCache).setBackgroundTintList(
                            ColorStateList.valueOf(Utils.getColor(getContext(), R.color.lavender_grey)));
                }
                ((RelativeLayout) binding.profileCache).setBackground(deSelectedDrawable);
                ((TextView) binding.currentProfile).setTextColor(Utils.getColor(getContext(), R.color.AG_Black));
            } else {
                if (color != null) {
                    try {
                        ((RelativeLayout) binding.profileCache).setBackgroundTintList(
                                ColorStateList.valueOf(Color.parseColor(color)));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                ((RelativeLayout) binding.profileCache).setBackground(selectedDrawable);
                ((TextView) binding.currentProfile).setTextColor(Utils.getColor(getContext(), R.color.AG_White));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String title) {
        ((TextView) binding.currentProfile).setText(title);
    }

    public void setTextColor(@ColorInt int color) {
        ((TextView) binding.currentProfile).setTextColor(color);
    }

    /**
     * Changes only the tint; the drawable and text colour stay as they are. The red tint remains
     * until a setSelected(boolean, String) call with a non-null colour replaces it.
     */
    public void showError() {
        ((RelativeLayout) binding.profileCache).setBackgroundTintList(
                ColorStateList.valueOf(Utils.getColor(getContext(), R.color.AG_Red)));
    }

    /**
     * Leaves any tint from showError or the two-argument overload in place.
     */
    @Override
    public void setSelected(boolean selected) {
        this.isChecked = selected;
        if (!selected) {
            ((RelativeLayout) binding.profileCache).setBackground(deSelectedDrawable);
            ((TextView) binding.currentProfile).setTextColor(Utils.getColor(getContext(), R.color.AG_Black));
        } else {
            ((RelativeLayout) binding.profileCache).setBackground(selectedDrawable);
            ((TextView) binding.currentProfile).setTextColor(Utils.getColor(getContext(), R.color.AG_White));
        }
    }
}
