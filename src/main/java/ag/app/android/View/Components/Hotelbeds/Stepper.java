/*
 * A counter view whose plus and minus buttons step an integer between minValue and maxValue and
 * show it in the binding's floorNumber text. The constructor inflates the layout, builds the
 * binding, reads the limits and label from XML attributes, starts value at minValue and wires both
 * buttons. The limits and value live in public fields shared by the buttons and the setters.
 */
package ag.app.android.View.Components.Hotelbeds;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class Stepper extends LinearLayout {

    public StepperListener listener;

    @Inject
    public FontProvider fontProvider;

    public final FloorTextBinding binding;

    /**
     * Public fields, so direct writes skip setValue and leave the shown text stale.
     */
    public int value, minValue, maxValue;

    public final String type;

    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);


        DaggerIApplicationsComponent appComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = appComponent.fontProvider.get();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.stepper_layout, this, false);
        addView(view);

        TextView amountView = (TextView) requireChildView(view, R.id.amount);
        RelativeLayout minusButton = (RelativeLayout) requireChildView(view, R.id.minus_button);
        RelativeLayout plusButton = (RelativeLayout) requireChildView(view, R.id.plus_button);
        TextView typeView = (TextView) requireChildView(view, R.id.type);

        binding = new FloorTextBinding((ConstraintLayout) view, amountView, minusButton, plusButton, typeView);


        TypedArray a = context.obtainStyledAttributes(attrs, styleable.Stepper, 0, 0);

        // Attribute index 1 gives the minimum with default 0, and index 0 gives the maximum with
        // default 15.
        minValue = a.getInt(1, 0);
        maxValue = a.getInt(0, 15);
        type = a.getString(2);

        value = minValue;


        // Steps only while value is below maxValue: with max 15, value 14 becomes 15, and a
        // further tap does nothing.
        plusButton.setOnClickListener(v -> {
            int newValue = value;
            if (newValue < maxValue) {
                newValue++;
                setValue(newValue);
                ((TextView) binding.floorNumber).setText(String.valueOf(value));
            }
        });
        minusButton.setOnClickListener(v -> {
            int newValue = value;
            // Steps only while value is above minValue, so with min 0 the value never goes below
            // 0.
            if (newValue > minValue) {
                newValue--;
                setValue(newValue);
                ((TextView) binding.floorNumber).setText(String.valueOf(value));

            }
        });

        amountView.setText(String.valueOf(minValue));

        // A blank or missing type attribute keeps whatever text the layout gives typeView.
        if (!TextHelpers.isBlank(type)) {
            typeView.setText(type);
        }
        fontProvider.setFont(typeView, "Poppins-Regular");

        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }

    /**
     * Finds a required child view of the inflated layout
     *
     * @throws NullPointerException if the view with the given id is missing
     */
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        // A missing view fails fast with its resource name instead of returning null.
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    public TextView getAmountView() {
        return (TextView) binding.floorNumber;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * The current value is not clamped: with value 10 and a new max of 5, plus does nothing and
     * minus goes to 9.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Blank text is ignored, so the previous label stays.
     */
    public void setTypeText(String typeText) {
        if (!TextHelpers.isBlank(typeText)) {
            ((TextView) binding.roomAmount).setText(typeText);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * There is no range check here, so any int is stored and shown. The field is set before the
     * text update, so it keeps the new value even if that update throws.
     */
    public void setValue(int value) {
        try {
            this.value = value;
            ((TextView) binding.floorNumber).setText(String.valueOf(value));
        } catch (Exception e) {
            // ignored
        }
    }

    public interface StepperListener {

    }
}
