/*
 * Wraps the inflated material_text_view layout. The constructor looks up each required child by id
 * into the binding l and fetches the FontProvider from the application component. It then applies
 * three styled attributes and the fonts. The public setters forward text, hint, color,
 * text-watcher and margin changes to fields of that binding. The component lookup, attribute
 * reading and fonts are skipped in edit mode.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.utils.l;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class MaterialAGTextView extends ConstraintLayout {

    /**
     * Final and built once in the constructor; its one-letter fields are cast to their view types
     * at each use.
     */
    public final l binding;

    /**
     * Assigned by hand from the application component and null in edit mode, so setFonts must not
     * run there.
     */
    @Inject
    public FontProvider fontProvider;

    public MaterialAGTextView(Context context) {
        this(context, null);
    }

    public MaterialAGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated detached and then added, so the inflated root becomes the only child of this
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.material_text_view, this, false);
        addView(view);

        // Bind the inflated views by hand, failing on the first missing id
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
        if (arrow == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.arrow)));

        TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.hint_text);
        if (hintText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.hint_text)));

        TextView input = (TextView) ViewBindings.findChildViewById(view, R.id.input);
        if (input == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.input)));

        View materialDivider = ViewBindings.findChildViewById(view, R.id.material_divider);
        if (materialDivider == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.material_divider)));

        CardView readMore = (CardView) ViewBindings.findChildViewById(view, R.id.read_more);
        if (readMore == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.read_more)));

        TextView readMoreText = (TextView) ViewBindings.findChildViewById(view, R.id.read_more_text);
        if (readMoreText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.read_more_text)));

        ConstraintLayout rootLayout = (ConstraintLayout) view;
        binding = new l(rootLayout, arrow, hintText, input, materialDivider, readMore, readMoreText, rootLayout);

        if (isInEditMode()) {
            return;
        }

        // Requires the application context to be an AeroGuestApplication with a
        // DaggerIApplicationsComponent; otherwise the casts throw ClassCastException.
        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

        // Indices 0, 1 and 2 point into the MaterialAGTextView styleable array. An absent string
        // attribute yields null, which clears the hint or text it is applied to.
        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.MaterialAGTextView, 0, 0);

        ((TextView) binding.d).setHint(ta.getString(2));
        ((TextView) binding.h).setText(ta.getString(0));

        // When attribute 1 is unset, binding.d falls back to AG_MineShaftBlack. Alpha is forced to
        // 1 so the view is fully opaque whatever the XML set.
        int hintColor = ta.getColor(1, Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        ((TextView) binding.d).setTextColor(hintColor);
        ((TextView) binding.d).setAlpha(1F);

        setFonts();

        // The array is recycled last because it must not be read after it goes back to the pool.
        ta.recycle();
    }

    /**
     * Returns the current content of binding.e as a String; both setText overloads write to this
     * same view.
     */
    public String getText() {
        return ((TextView) binding.e).getText().toString();
    }

    /**
     * INVISIBLE keeps the space of binding.g in the layout while binding.c is shown.
     */
    public void setArrowVisible() {
        ((CardView) binding.g).setVisibility(View.INVISIBLE);
        ((ImageView) binding.c).setVisibility(View.VISIBLE);
    }

    public void setFonts() {
        fontProvider.setFont((TextView) binding.d, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.e, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.h, "Poppins-Bold");
    }

    /**
     * Writes the argument as the text of binding.d, whereas the constructor sets its hint, and
     * restores full opacity.
     */
    public void setHint(String arg) {
        ((TextView) binding.d).setText(arg);
        ((TextView) binding.d).setAlpha(1F);
    }

    public void setHintTextColor(int arg) {
        ((TextView) binding.d).setTextColor(arg);
    }

    /**
     * Each dp value is converted to pixels, with start going to the left margin and end to the
     * right. New MATCH_PARENT params replace whatever binding.i had, then invalidate and
     * requestLayout apply the change.
     */
    public void setMargins(int start, int end, int top, int bottom) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(Utils.convertDpToPixel(start, getContext()), Utils.convertDpToPixel(top, getContext()), Utils.convertDpToPixel(end, getContext()), Utils.convertDpToPixel(bottom, getContext()));
        ((ConstraintLayout) binding.i).setLayoutParams(params);
        invalidate();
        requestLayout();
    }

    /**
     * Adds rather than replaces, so every call registers one more watcher on binding.e.
     */
    public void setOnTextChangedListener(TextWatcher arg) {
        ((TextView) binding.e).addTextChangedListener(arg);
    }

    public void setText(CharSequence arg) {
        ((TextView) binding.e).setText(arg);
    }

    public void setText(String arg) {
        ((TextView) binding.e).setText(arg);
    }

    public void setTextColor(int color) {
        ((TextView) binding.e).setTextColor(color);
    }
}
