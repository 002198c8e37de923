/*
 * A custom button that inflates a layout holding a text label and a Lottie loading animation,
 * wraps the three inner views in a TripleViewBinding, and styles the label from XML attributes.
 * Outside the layout editor, it also takes a FontProvider from the application's Dagger component
 * to pick a regular or bold font. showLoading and hideLoading swap which of the label and the
 * loader is shown. Any click on the wrapped view first calls hideLoading and then the caller's
 * listener, so the loader never outlives a click.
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
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AgTextButton extends ConstraintLayout
{

    public TripleViewBinding binding;
    @Inject
    public FontProvider fontProvider;

    public AgTextButton(Context context)
    {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and fills binding; the label and loader methods
     * below all read views through binding.
     */
    public AgTextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // inflate layout resource
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ag_text_button, this, false);
        // Inflated with attachToRoot false and then added by hand, so root is the inflated layout
        // itself, which the cast to ConstraintLayout below relies on.
        addView(root);

        // find and assign views
        ConstraintLayout box = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ag_text_button_box);
        // Each required child is looked up in turn, and the first one that is missing aborts
        // construction with its resource name.
        if (box == null)
            throw missingView(root, R.id.ag_text_button_box);
        LottieAnimationView loader = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.ag_text_button_loader);
        if (loader == null)
            throw missingView(root, R.id.ag_text_button_loader);
        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.ag_text_button_text);
        if (textView == null)
            throw missingView(root, R.id.ag_text_button_text);
        binding = new TripleViewBinding((ConstraintLayout) root, box, loader, textView);

        // read the custom attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                styleable.AgTextButton, 0, 0);
        // Attributes are read by position in the AgTextButton styleable: 1 is the text, 3 the
        // color (colorPrimary if unset), 2 all caps (false if unset) and 0 regular font (false if
        // unset, which means bold).
        String text = attributes.getString(1);
        @ColorInt int textColor = attributes.getColor(3, Utils.getColor(getContext(), R.color.colorPrimary));
        boolean textCaps = attributes.getBoolean(2, false);
        boolean regularFont = attributes.getBoolean(0, false);

        setText(text);
        setTextColor(textColor);
        setTextCaps(textCaps);
        // The TypedArray is recycled only after the four values are read, because reading after
        // recycle is not allowed.
        attributes.recycle();
        // In the layout editor, construction stops here, before the application's component is
        // reached; the label keeps its default font there.
        if (isInEditMode())
            return;
        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider
                .get();
        setFontTypeRegular(regularFont);
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw missingView(...)" and
     * the compiler sees that the flow ends.
     */
    private static NullPointerException missingView(View root, int id)
    {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * The listener goes on the wrapped view rather than on this layout, and each click resets the
     * loading state before the caller's code runs; a null listener fails only when a click
     * happens.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        ((ConstraintLayout) binding.arrayRowPool).setOnClickListener(view -> {
            hideLoading();
            listener.onClick(view);
        });
    }

    /**
     * Needs fontProvider, which the two-argument constructor sets only outside edit mode.
     */
    private void setFontTypeRegular(boolean isRegular)
    {
        fontProvider.setFont((TextView) binding.mIndexedVariables, isRegular ? "Poppins-Regular" : "Poppins-Bold");
    }

    private void setText(String text)
    {
        ((TextView) binding.mIndexedVariables).setText(text);
    }

    private void setTextCaps(boolean isAllCaps)
    {
        ((TextView) binding.mIndexedVariables).setAllCaps(isAllCaps);
    }

    private void setTextColor(@ColorInt int textColor)
    {
        ((TextView) binding.mIndexedVariables).setTextColor(textColor);
    }

    public void setLoaderTint(@ColorInt int color)
    {
        // tint every layer of the loader animation
        ((LottieAnimationView) binding.solverVariablePool).addValueCallback
                (
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<ColorFilter>(new SimpleColorFilter(color))
                );
    }

    /**
     * GONE takes the label out of the layout, so the loader sits in its place; playAnimation
     * starts the loader over each time.
     */
    public void showLoading()
    {
        ((TextView) binding.mIndexedVariables).setVisibility(GONE);
        ((LottieAnimationView) binding.solverVariablePool).setVisibility(VISIBLE);
        ((LottieAnimationView) binding.solverVariablePool).playAnimation();
    }

    /**
     * cancelAnimation stops the hidden loader, so it does not keep animating off screen.
     */
    public void hideLoading()
    {
        ((TextView) binding.mIndexedVariables).setVisibility(VISIBLE);
        ((LottieAnimationView) binding.solverVariablePool).setVisibility(GONE);
        ((LottieAnimationView) binding.solverVariablePool).cancelAnimation();
    }

    /**
     * Tells whether the right icon is shown, the state setMRightIconVisibility sets.
     */
    public boolean isTextVisible()
    {
        // Searches the view tree for right_icon on every call, and no field is kept for it.
        return findViewById(R.id.right_icon).getVisibility() == VISIBLE;
    }

    public void setMRightIconVisibility(boolean visible)
    {
        findViewById(R.id.right_icon).setVisibility(visible ? VISIBLE : GONE);
    }
}
