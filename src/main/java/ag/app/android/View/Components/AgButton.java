/*
 * Composite button view. The constructor inflates its layout into this RelativeLayout, collects
 * the required children into a binding, reads the styled attributes, and applies them through the
 * same public setters that callers use later. Text, icon, color, font and loading state all change
 * by editing those children; the outer view only hosts them. The color field and the isSticky flag
 * are shared state, read by getColor and showLoading. The font provider is fetched only outside
 * the editor preview, so the font setters depend on the constructor getting past that point.
 * Clicks go to the inner root through AgButtonClickListener.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import ag.app.android.Utils.TextHelpers;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * AG Button - a custom styled button with a top text, an optional bottom text and icon,
 * a dim overlay and a loader animation.
 * <p>
 * Click listeners are set on the inner button layout, which is disabled right after a click.
 */
public class AgButton extends RelativeLayout {
    /**
     * Holds the inflated children. Every setter reaches its view through this binding and casts
     * the field to its view type.
     */
    public final AgButtonBinding binding;
    public final Context context;
    public Animation textAnimation;
    @Inject public FontProvider fontProvider;

    /**
     * The last tint passed to setColor, or read from the attributes. getColor returns it without
     * reading the drawable.
     */
    public int color;
    /**
     * When true, showLoading keeps the top layout visible beside the loader. It is set by the
     * attribute at index 8 or by makeBackgroundSquared.
     */
    public boolean isSticky = false;

    public AgButton(Context context) {
        this(context, null);
    }

    public AgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false and then added, so its root becomes the
        // single child of this view.
        View buttonLayout = li.inflate(R.layout.ag_button, this, false);
        addView(buttonLayout);

        ConstraintLayout buttonRoot = (ConstraintLayout) buttonLayout;
        // Each lookup goes through requireChildView, so a layout that lacks one of these ids fails
        // here rather than on first use.
        TextView buttonBottomText = (TextView) requireChildView(buttonLayout, R.id.button_bottom_text);
        ConstraintLayout buttonFillLayout = (ConstraintLayout) requireChildView(buttonLayout, R.id.button_fill_layout);
        ImageView buttonIcon = (ImageView) requireChildView(buttonLayout, R.id.button_icon);
        TextView buttonText = (TextView) requireChildView(buttonLayout, R.id.button_text);
        LinearLayout buttonTopLayout = (LinearLayout) requireChildView(buttonLayout, R.id.button_top_layout);
        View dim = requireChildView(buttonLayout, R.id.dim);
        LottieAnimationView loader = (LottieAnimationView) requireChildView(buttonLayout, R.id.loader);
        // The root is passed twice: it is both the binding root and the agButton field that the
        // click listener and the background setters use.
        binding = new AgButtonBinding(buttonRoot, buttonRoot, buttonBottomText, buttonFillLayout, buttonIcon,
                buttonText, buttonTopLayout, dim, loader);

        // Attributes are read by index from the AgButton styleable. The array is recycled on both
        // exit paths below.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, styleable.AgButton, 0, 0);

        //Start with the dim overlay hidden
        dimBackground(false);
        //Get the attribute data
        Drawable buttonTopIcon = styledAttributes.getDrawable(4);
        Drawable buttonBackground = styledAttributes.getDrawable(0);
        String buttonTopText = styledAttributes.getString(5);
        float buttonTopTextSize = styledAttributes.getDimension(7, 0f);
        isSticky = styledAttributes.getBoolean(8, false);
        // A sticky button gets the sharp-corner background before setButtonBackground runs, so an
        // explicit background attribute still replaces it.
        if (isSticky) {
            makeBackgroundSquared();
        }
        boolean topButtonRegularFont = styledAttributes.getBoolean(3, false);
        // Falls back to colorPrimary when the attribute is absent.
        color = styledAttributes.getColor(1, ContextCompat.getColor(context, R.color.colorPrimary));
        // Read with getInt rather than getColor. It falls back to the AG_White color resource.
        int buttonTopTextColor = styledAttributes.getInt(6, ContextCompat.getColor(context, R.color.AG_White));
        ((TextView) binding.buttonText).setAllCaps(styledAttributes.getBoolean(10, false));

        // These setters touch only the child views, so they also run in the editor preview.
        setButtonBackground(buttonBackground);
        setButtonText(buttonTopText);
        setButtonIcon(buttonTopIcon);
        setButtonTextColor(buttonTopTextColor);

        // The editor preview stops here, before the application cast below. fontProvider and
        // textAnimation stay null, and the size, font, tint and constraint steps are skipped.
        if (this.isInEditMode()) {
            styledAttributes.recycle();
            return;
        }

        // The font provider is injected by hand from the application's component. The context's
        // application must be that application class, or the casts throw.
        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext())
            .component).fontProvider.get();

        // A size of 0, used when the attribute is absent, leaves the layout's text size unchanged.
        setTextSize(buttonTopTextSize);
        setTopFontTypeRegular(topButtonRegularFont);
        // Tints whatever background the steps above left on the root.
        setColor(color);
        setButtonTextColor(buttonTopTextColor);
        // Runs after the text is applied, so the top layout's anchoring matches whether the bottom
        // text is shown.
        checkConstraints();
        // Loaded last. setButtonText uses it to fade in replacement text.
        textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        styledAttributes.recycle(); //Cleanup
    }

    /**
     * Finds a required child view of the inflated layout, throws when the layout lacks it.
     */
    private static View requireChildView(View root, int id) {
        // A missing child throws a message built from the id's full resource name, in the form
        // "package:id/entry".
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Re-anchors the top layout inside the fill layout. With the bottom text GONE, it is pinned
     * between the parent's top and bottom with 8 px margins. Otherwise it runs from the parent's
     * top to the bottom text's top with no margins.
     */
    public final void checkConstraints() {
        if (((TextView) binding.buttonBottomText).getVisibility() == View.GONE) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the current constraints, so only the two connections below change.
            constraintSet.clone((ConstraintLayout) binding.buttonFillLayout);
            constraintSet.connect(R.id.button_top_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 8);
            constraintSet.connect(R.id.button_top_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 8);
            constraintSet.applyTo((ConstraintLayout) binding.buttonFillLayout);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) binding.buttonFillLayout);
            constraintSet.connect(R.id.button_top_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.button_top_layout, ConstraintSet.BOTTOM, R.id.button_bottom_text, ConstraintSet.TOP, 0);
            constraintSet.applyTo((ConstraintLayout) binding.buttonFillLayout);
        }
    }

    /**
     * Show or hide the dim overlay of the button
     *
     * @param dim true to show the dim overlay
     */
    public void dimBackground(boolean dim) {
        ((View) binding.dim).setVisibility(dim ? VISIBLE : GONE);
    }

    /**
     * Get the button bottom text
     *
     * @return - the button bottom text
     */
    public String getBottomText() {
        // Returns the stored text even while the view is GONE.
        return ((TextView) binding.buttonBottomText).getText().toString();
    }

    /**
     * Get the button (top) text
     *
     * @return - the button top text
     */
    public String getButtonText() {
        return ((TextView) binding.buttonText).getText().toString();
    }

    /**
     * Get the color of the button
     *
     * @return - the color
     */
    public int getColor() {
        // Reads the color field kept by setColor.
        return color;
    }

    /**
     * Get the text color of the button
     *
     * @return - the color
     */
    public int getTextColor() {
        // Returns the color actually applied, whichever setButtonTextColor overload set it.
        return ((TextView) binding.buttonText).getCurrentTextColor();
    }

    /**
     * Re-enables the inner root, which also hides the dim overlay, and swaps the loader back for
     * the top layout. cancelAnimation stops the playback that showLoading started.
     */
    public void hideLoading() {
        setEnabled(true);
        ((LinearLayout) binding.buttonTopLayout).setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.loader).setVisibility(View.GONE);
        ((LottieAnimationView) binding.loader).cancelAnimation();
    }

    /**
     * Changes the button default background to square background
     */
    public void makeBackgroundSquared() {
        ((ConstraintLayout) binding.agButton).setBackground(Utils.getDrawable(this.getContext(), R.drawable.button_background_sharp_corners));
        // Later showLoading calls will keep the top layout visible.
        isSticky = true;
    }

    /**
     * Needs fontProvider, which is null in the editor preview.
     */
    public void setBottomFontTypeRegular(boolean regular) {
        fontProvider.setFont(
                (TextView) binding.buttonBottomText,
                regular ? "Poppins-Regular" : "Poppins-Bold"
        );
    }

    public void setBottomText(String bottomText) {
        // Blank text hides the bottom line. Constraints are re-applied only on the branch that
        // shows text.
        if (TextHelpers.isBlank(bottomText)) {
            ((TextView) binding.buttonBottomText).setVisibility(GONE);
        } else {
            ((TextView) binding.buttonBottomText).setVisibility(VISIBLE);
            ((TextView) binding.buttonBottomText).setText(bottomText);
            checkConstraints();
        }
    }

    /**
     * Changes visibility without running checkConstraints, so the top layout keeps its current
     * anchoring until the next text change.
     */
    public void setBottomTextVisibility(int visibility) {
        ((TextView) binding.buttonBottomText).setVisibility(visibility);
    }

    /**
     * Set the button background as drawable
     * null keeps the current background
     *
     * @param background the button background
     */
    public void setButtonBackground(Drawable background) {
        // The constructor passes the attribute here even when it is absent, and that takes this
        // early return.
        if (background == null) return;

        ((ConstraintLayout) binding.agButton).setBackground(background);
    }

    /**
     * Set the button icon
     *
     * @param buttonIcon an icon to set (null = hide the icon)
     */
    public void setButtonIcon(Drawable buttonIcon) {
        if (buttonIcon == null) {
            ((ImageView) binding.buttonIcon).setVisibility(View.GONE);
        } else {
            ((ImageView) binding.buttonIcon).setVisibility(View.VISIBLE);
            ((ImageView) binding.buttonIcon).setImageDrawable(buttonIcon);
        }
    }

    /**
     * Blank text hides the top text. Otherwise the text is shown, replaced, and the constraints
     * are re-applied.
     */
    public void setButtonText(String text) {
        if (TextHelpers.isBlank(text)) {
            ((TextView) binding.buttonText).setVisibility(View.GONE);
        } else {
            ((TextView) binding.buttonText).setVisibility(VISIBLE);
            // The fade-in plays only when text was already showing. The first text appears without
            // animation, and a replacement fades in.
            if (!TextHelpers.isBlank(((TextView) binding.buttonText).getText().toString())) {
                ((TextView) binding.buttonText).startAnimation(textAnimation);
            }
            ((TextView) binding.buttonText).setText(text);
            checkConstraints();
        }
    }

    /**
     * Button text color
     *
     * @param textColor button top text color
     */
    public void setButtonTextColor(int textColor) {
        ((TextView) binding.buttonText).setTextColor(textColor);
    }

    /**
     * Parses a color string such as "#FF0000". Blank or unparsable input falls back to
     * colorPrimary instead of keeping the current color.
     */
    public void setButtonTextColor(String hex) {
        int buttonTextColor = ContextCompat.getColor(this.context, R.color.colorPrimary);
        // Color.parseColor throws IllegalArgumentException for strings it can't read. The catch
        // leaves the default in place.
        try {
            if (! TextHelpers.isBlank(hex)) {
                buttonTextColor = Color.parseColor(hex);
            }
        } catch (Exception e) {
            // Keep the default color when the value can't be parsed
        }

        setButtonTextColor(buttonTextColor);
    }

    /**
     * Stores the tint first, so getColor reflects it.
     */
    public void setColor(int color) {
        this.color = color;

        Drawable background = ((ConstraintLayout) binding.agButton).getBackground();
        // Mutating gives this view its own drawable state, so the tint doesn't spread to other
        // views that share the same drawable. The root must already have a background.
        background = background.mutate();
        background.setTint(color);
        ((ConstraintLayout) binding.agButton).setBackground(background);
    }

    /**
     * Enables only the inner root, which carries the click listener. The dim overlay is shown
     * whenever the root is disabled. This outer view's own enabled flag is left untouched.
     */
    @Override
    public void setEnabled(boolean enabled) {
        ((ConstraintLayout) binding.agButton).setEnabled(enabled);
        dimBackground(!enabled);
    }

    /**
     * Lets the dim state differ from the enabled state. For example, (false, false) blocks clicks
     * without dimming.
     */
    public void setEnabled(boolean enabled, boolean dim) {
        setEnabled(enabled);
        dimBackground(dim);
    }

    /**
     * Update the loader size.
     *
     * @param loaderSize the size to update the loader with
     */
    public void setLoaderSize(float loaderSize) {
        ((LottieAnimationView) binding.loader).setScaleX(loaderSize);
        ((LottieAnimationView) binding.loader).setScaleY(loaderSize);
    }

    /**
     * Tints the loader of the button.
     *
     * @param tintColor the int data to update the color with
     */
    public void setLoaderTint(int tintColor) {
        // The "**" key path matches every layer of the animation, so this one color filter tints
        // the whole loader.
        SimpleColorFilter filter = new SimpleColorFilter(tintColor);
        KeyPath KEY_PATH = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        ((LottieAnimationView) binding.loader).addValueCallback(KEY_PATH, LottieProperty.COLOR_FILTER, callback);
    }

    /**
     * Wrapping the listener makes each click disable the inner root before the listener runs. The
     * root stays disabled until setEnabled or hideLoading re-enables it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        ((ConstraintLayout) binding.agButton).setOnClickListener(new AgButtonClickListener(this, listener));
    }

    /**
     * The size is in raw pixels, matching getDimension in the constructor. Zero or negative keeps
     * the current size.
     */
    public void setTextSize(float textSize) {
        if (textSize > 0f) {
            ((TextView) binding.buttonText).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTopFontTypeRegular(boolean regular) {
        fontProvider.setFont(
                (TextView) binding.buttonText,
                regular ? "Poppins-Regular" : "Poppins-Bold"
        );
    }

    /**
     * Disables the button and plays the loader; the top layout stays visible only for sticky buttons
     */
    public void showLoading() {
        // Disabling also shows the dim overlay.
        setEnabled(false);

        // Non-sticky buttons hide their text and icon, so the loader takes their place.
        if (isSticky) {
            ((LinearLayout) binding.buttonTopLayout).setVisibility(View.VISIBLE);
        }else {
            ((LinearLayout) binding.buttonTopLayout).setVisibility(View.GONE);
        }

        ((LottieAnimationView) binding.loader).setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.loader).playAnimation();
    }

    /**
     * Same fallback as setButtonTextColor(String): blank or unparsable input tints with
     * colorPrimary.
     */
    public void setColor(String hex) {
        int buttonColor = ContextCompat.getColor(this.context, R.color.colorPrimary);
        try {
            if (! TextHelpers.isBlank(hex)) {
                buttonColor = Color.parseColor(hex);
            }
        } catch (Exception e) {
            // Keep the default color when the value can't be parsed
        }

        setColor(buttonColor);
    }
}
