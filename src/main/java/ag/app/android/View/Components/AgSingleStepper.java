/*
 * Plus/minus stepper for an integer kept between a minimum and a maximum read from XML attributes.
 * Clicking the minus or plus image steps the value by one, refreshes both signs, fades in the new
 * number and then notifies the AgStepperListener. A greyed sign is also disabled and stops taking
 * clicks. The click handlers keep the signs in step with the value, but setValue, setNumber and
 * setMaxValue change state or text without touching the signs.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AgSingleStepper extends ConstraintLayout {
    /**
     * floorLayout is used as the minus image, floorNumber as the number text, textLayout as the
     * plus image and roomAmount as the main label.
     */
    public final FloorTextBinding binding;

    @Inject
    public FontProvider fontProvider;

    public TopValueListener mTopValueListener;
    public Animation textAnimation;

    /**
     * The click handlers keep value within minValue and maxValue; the direct setters do not check
     * it.
     */
    public int minValue, maxValue, value;

    /**
     * Null is allowed; the click handlers check it before notifying.
     */
    public AgStepperListener listener;

    public TextView getMainText() {
        return (TextView) binding.roomAmount;
    }

    public void setMinimumThreshold(int value) {
        setMinValue(value);
        // The value is left unchanged; only the minus sign is refreshed, and it is greyed when the
        // value equals the new minimum.
        highlightMinusSign(this.value != minValue);
    }

    public void setOnClickListener(@Nullable OnTouchListener l) {
    }

    public void setTopValueListener(TopValueListener topValueListener) {
        mTopValueListener = topValueListener;
    }

    private void setMinValue(int minumumValue) {
        minValue = minumumValue;
    }

    public void setValue(int value) {
        // No bounds check and no listener call; the number fades in using the animation loaded by
        // the constructor.
        this.value = value;
        ((TextView) binding.floorNumber).startAnimation(textAnimation);
        ((TextView) binding.floorNumber).setText(String.valueOf(value));
    }

    public int getValue() {
        return value;
    }

    public void highlightMinusSign(Boolean highlight) {
        // The enabled state follows highlight, so a grey minus sign also stops receiving clicks.
        if (highlight) {
            ((ImageView) binding.floorLayout).setImageDrawable(Utils.getDrawable(getContext(),R.drawable.ic_minus_button_black));
        } else {
            ((ImageView) binding.floorLayout).setImageDrawable(Utils.getDrawable(getContext(),R.drawable.ic_minus_button_grey));
        }
        ((ImageView) binding.floorLayout).setEnabled(highlight);
    }

    public void highlightPlusSign(Boolean highlight) {
        if (highlight) {
            ((ImageView) binding.textLayout).setImageDrawable(Utils.getDrawable(getContext(),R.drawable.ic_plus_button_black));
        } else {
            ((ImageView) binding.textLayout).setImageDrawable(Utils.getDrawable(getContext(),R.drawable.ic_plus_button_grey));
        }
        ((ImageView) binding.textLayout).setEnabled(highlight);
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Only stores the bound; the plus sign keeps its current state.
     */
    public void setMaxValue(int maximumValue) {
        maxValue = maximumValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public interface TopValueListener {

    }

    public AgSingleStepper(Context context, @Nullable AttributeSet attributes) {
        super(context, attributes);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate the layout and add it to this layout
        View root = inflater.inflate(R.layout.ag_single_stepper, this, false);
        addView(root);

        // bind the required child views
        ImageView minusSign = (ImageView) ViewBindings.findChildViewById(root, R.id.ag_single_stepper_minus_sign);
        if (minusSign == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ag_single_stepper_minus_sign)));
        }
        TextView number = (TextView) ViewBindings.findChildViewById(root, R.id.ag_single_stepper_number);
        if (number == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ag_single_stepper_number)));
        }
        ImageView plusSign = (ImageView) ViewBindings.findChildViewById(root, R.id.ag_single_stepper_plus_sign);
        if (plusSign == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ag_single_stepper_plus_sign)));
        }
        TextView mainText = (TextView) ViewBindings.findChildViewById(root, R.id.ag_single_stepper_text_view);
        if (mainText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ag_single_stepper_text_view)));
        }
        binding = new FloorTextBinding((ConstraintLayout) root, minusSign, number, plusSign, mainText);

        AeroGuestApplication application = (AeroGuestApplication) context.getApplicationContext();

        TypedArray typedArray;

        // The layout editor stops after binding, so fonts, the animation, attributes and click
        // handlers are set up only in a running app.
        if (isInEditMode()) {
            return;
        }

        DaggerIApplicationsComponent injectionComponent = (DaggerIApplicationsComponent) application.component;

        fontProvider = injectionComponent.fontProvider.get();
        Context context1 = injectionComponent.providesContextProvider.get();

        // initialize fields
        textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        // set fonts
        fontProvider.setFont(mainText, "Poppins-Bold");
        fontProvider.setFont(number, "Poppins-Bold");

        // get view info from TypedArray

        typedArray = context.obtainStyledAttributes(attributes, ag.app.android.aeroguest.R.styleable.AgSingleStepper, 0, 0);
        // Indexes 2 and 0 are positions in the AgSingleStepper styleable array; missing attributes
        // default to a minimum of 1 and a maximum of 40.
        setMinValue(typedArray.getInt(2, 1));
        setMaxValue(typedArray.getInt(0, 40));
        value = getMinValue();

        // The value starts at the minimum, so minus always starts grey. Plus is grey only when the
        // minimum equals the maximum; for example, 1 and 40 leave it enabled.
        highlightMinusSign(false);

        if (value == maxValue) {
            highlightPlusSign(false);
        } else {
            highlightPlusSign(true);
        }

        //listeners for plus sign and minus sign
        minusSign.setOnClickListener(v -> {
            // For example, with min 1, max 3 and value 3: plus is re-enabled, 2 is not the minimum
            // so minus stays enabled, and the value becomes 2 before the listener sees it.
            if (getValue() > getMinValue()) {
                // update sign states before stepping down
                if (getValue() == maxValue) { highlightPlusSign(true); }
                if (getValue() - 1 == getMinValue()) { highlightMinusSign(false); }
                setValue(getValue() - 1);
                if (listener != null) {
                    listener.onValueChanged(getValue());
                }
            }
        });

        plusSign.setOnClickListener(v -> {
            // For example, with min 1, max 3 and value 2: minus is already enabled, 2 + 1 equals
            // the maximum so plus is greyed, and the value becomes 3.
            if (getValue() < getMaxValue()) {
                // update sign states before stepping up
                if (getValue() == getMinValue()) { highlightMinusSign(true); }
                if (getValue() + 1 == getMaxValue()) { highlightPlusSign(false); }
                setValue(getValue() + 1);
                if (listener != null) {
                    listener.onValueChanged(getValue());
                }
            }
        });

        // release the TypedArray
        typedArray.recycle();
    }

    public void setNumberColor(int color) {
        ((TextView) binding.roomAmount).setTextColor(color);
        ((TextView) binding.floorNumber).setTextColor(color);
    }

    /**
     * Changes only the displayed number; value, signs and listener are untouched.
     */
    public void setNumber(int intValue) {
        ((TextView) binding.floorNumber).setText(Integer.toString(intValue));
    }

    public void setMainTextText(String textValue) {
        ((TextView) binding.roomAmount).setText(textValue);
    }

    /**
     * Fired only from the plus and minus click handlers, never from setValue.
     */
    public interface AgStepperListener {
        void onValueChanged(int value);
    }
}
