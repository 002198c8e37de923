/*
 * A three-row counter control, in which each row has a label, a number and a minus and a plus
 * sign, and the three counts are kept in value1 to value3. Clicks on the signs change one count
 * through setValues, which updates the number text and plays a fade-in only for counts that
 * changed. They then grey out and disable the minus sign of that row at its minimum, and disable
 * every plus sign once the counts add up to maxValue. After each change, the matching plus or
 * minus listener gets the 1-based row, and then the amount listener is told. The views, the lists
 * that hold them by row and the XML limits are all set up in the constructor.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AgTripleStepper extends ConstraintLayout {

    /**
     * Shared by all three number views and loaded once in the constructor; setValues starts it on
     * each number that changes.
     */
    public final Animation textAnimation;

    @Inject
    public FontProvider fontProvider;

    /**
     * The three row counts; the first row uses minValue as its floor, and rows two and three use
     * childrenMinValue.
     */
    public int value1;
    public int value2;
    public int value3;
    public int minValue;
    public int childrenMinValue;
    public int maxValue;
    /**
     * All three listeners are called on every click that changes a count, so each must be set
     * before the user can click, or the click throws NullPointerException.
     */
    public AmountListener mAmountListener;
    public MinusButtonListener mMinusButtonListener;
    public PlusButtonListener mPlusButtonListener;

    /**
     * Each list holds one view per row, in row order, so index 0 to 2 means rows 1 to 3 in every
     * method that uses them.
     */
    public List<TextView> texts = new ArrayList<>();
    public List<TextView> numbers = new ArrayList<>();
    public List<ImageView> minusSigns = new ArrayList<>();
    public List<ImageView> plusSigns = new ArrayList<>();

    public final AgKeyMainLayoutBinding binding;

    public interface AmountListener {
        void onAmountChanged();

    }

    public interface PlusButtonListener {
        void onPlusButtonClicked(int index);
    }

    public interface MinusButtonListener {
        void onMinusButtonClicked(int index);
    }

    /**
     * All view lookups sit inside the labeled block; a missing view breaks out to the throw after
     * it, and normal completion returns from inside, so the final fields are only left unassigned
     * on the throwing path.
     */
    public AgTripleStepper(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate layout resource
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.ag_triple_stepper, this, false);
        addView(root);

        // find and assign views
        View view = root;
        // id is updated before each lookup, so after a break it still holds the id of the view
        // that was not found, and the error names it.
        int id = R.id.ag_triple_stepper_header_text_view;
        missingId:
        {
            TextView ag_triple_stepper_header_text_view = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_header_text_view == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_minus_sign_1;
            ImageView ag_triple_stepper_minus_sign_1 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_minus_sign_1 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_minus_sign_2;
            ImageView ag_triple_stepper_minus_sign_2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_minus_sign_2 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_minus_sign_3;
            ImageView ag_triple_stepper_minus_sign_3 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_minus_sign_3 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_number_1;
            TextView ag_triple_stepper_number_1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_number_1 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_number_2;
            TextView ag_triple_stepper_number_2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_number_2 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_number_3;
            TextView ag_triple_stepper_number_3 = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_number_3 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_plus_sign_1;
            ImageView ag_triple_stepper_plus_sign_1 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_plus_sign_1 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_plus_sign_2;
            ImageView ag_triple_stepper_plus_sign_2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_plus_sign_2 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_plus_sign_3;
            ImageView ag_triple_stepper_plus_sign_3 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_plus_sign_3 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_text_view_1;
            TextView ag_triple_stepper_text_view_1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_text_view_1 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_text_view_2;
            TextView ag_triple_stepper_text_view_2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_text_view_2 == null) {
                break missingId;
            }

            id = R.id.ag_triple_stepper_text_view_3;
            TextView ag_triple_stepper_text_view_3 = (TextView) ViewBindings.findChildViewById(view, id);
            if (ag_triple_stepper_text_view_3 == null) {
                break missingId;
            }

            binding = new AgKeyMainLayoutBinding((ConstraintLayout) view, ag_triple_stepper_header_text_view, ag_triple_stepper_minus_sign_1, ag_triple_stepper_minus_sign_2, ag_triple_stepper_minus_sign_3, ag_triple_stepper_number_1, ag_triple_stepper_number_2, ag_triple_stepper_number_3, ag_triple_stepper_plus_sign_1, ag_triple_stepper_plus_sign_2, ag_triple_stepper_plus_sign_3, ag_triple_stepper_text_view_1, ag_triple_stepper_text_view_2, ag_triple_stepper_text_view_3);

            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
            fontProvider = component.fontProvider.get();
            component.providesContextProvider.get();

            // Loaded before setUpLists and the click handlers, since setValues starts this
            // animation on every count change.
            textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

            fontProvider.setFont(ag_triple_stepper_header_text_view, "Poppins-Bold");

            // Add the text, number and sign views to the lists
            setUpLists();

            // Set OnClickListeners for Plus and Minus Signs
            ag_triple_stepper_minus_sign_1.setOnClickListener(v -> {
                        // A count of 0 ignores the click entirely. Otherwise, it steps down by
                        // one, or snaps to minValue if it is already at or below it: with minValue
                        // 1, a count of 3 becomes 2, and a count of 1 stays 1, with no animation.
                        if (value1 != 0) {
                            int temp1 = 0;
                            if (value1 > minValue) {
                                temp1 = value1 - 1;
                            } else {
                                temp1 = minValue;
                            }
                            setValues(temp1, value2, value3);
                            // If value1 reaches min, then the minus sign should be "turned off"
                            if (value1 == minValue) {
                                highlightMinusSign(0, false);
                            }
                            // New value < (max - children1 - children2), enable every other plus sign again
                            if (value1 < (maxValue - getValue2() - getValue3())) {
                                setAllPlusHighlights(true);
                            }
                            // Rows are passed 1-based here, though highlightMinusSign and the
                            // lists use 0-based indexes.
                            mMinusButtonListener.onMinusButtonClicked(1);
                            mAmountListener.onAmountChanged();
                        }
                    }
            );
            ag_triple_stepper_minus_sign_2.setOnClickListener(v -> {
                        // Same as the first row, but the floor is childrenMinValue instead of
                        // minValue.
                        if (value2 != 0) {
                            int temp2 = 0;
                            if (value2 > childrenMinValue) {
                                temp2 = value2 - 1;
                            } else {
                                temp2 = childrenMinValue;
                            }
                            setValues(value1, temp2, value3);
                            // If value2 reaches min, then the minus sign should be "turned off"
                            if (value2 == childrenMinValue) {
                                highlightMinusSign(1, false);
                            }
                            // New value < (max - adult - children2), enable every other plus sign again
                            if (value2 < (maxValue - getValue1() - getValue3())) {
                                setAllPlusHighlights(true);
                            }
                            mMinusButtonListener.onMinusButtonClicked(2);
                            mAmountListener.onAmountChanged();
                        }
                    }
            );
            ag_triple_stepper_minus_sign_3.setOnClickListener(v -> {
                // Same as the other rows, but for the third count, with childrenMinValue as its
                // floor.
                if (value3 != 0) {
                    int temp3 = 0;
                    if (value3 > childrenMinValue) {
                        temp3 = value3 - 1;
                    } else {
                        temp3 = childrenMinValue;
                    }
                    setValues(value1, value2, temp3);
                    if (value3 == childrenMinValue) {
                        highlightMinusSign(2, false);
                    }
                    // New value < (max - adults - children), enable every other plus sign again
                    if (value3 < (maxValue - getValue1() - getValue2())) {
                        setAllPlusHighlights(true);
                    }
                    mMinusButtonListener.onMinusButtonClicked(3);
                    mAmountListener.onAmountChanged();
                }
            });
            ag_triple_stepper_plus_sign_1.setOnClickListener(v -> {
                        int temp1;
                        // A count steps up by one unless it is already at maxValue, where it is
                        // held.
                        if (value1 < maxValue) {
                            temp1 = value1 + 1;
                        } else {
                            temp1 = maxValue;
                        }
                        setValues(temp1, value2, value3);
                        // Once the count rises above its floor, the minus sign is active again.
                        if (value1 > minValue) {
                            highlightMinusSign(0, true);
                        }
                        // Equality means the total has reached maxValue. For example, with
                        // maxValue 4, value2 1 and value3 1, raising value1 from 1 to 2 gives 2 ==
                        // 4 − 1 − 1, so all plus signs turn grey and disabled.
                        if (value1 == maxValue - getValue2() - getValue3()) {
                            setAllPlusHighlights(false);
                        }
                        mPlusButtonListener.onPlusButtonClicked(1);
                        mAmountListener.onAmountChanged();
                    }

            );
            ag_triple_stepper_plus_sign_2.setOnClickListener(v -> {
                        // Same as the first row, but the minus sign is turned on relative to
                        // childrenMinValue.
                        int temp2 = 0;
                        if (value2 < maxValue) {
                            temp2 = value2 + 1;
                        } else {
                            temp2 = maxValue;
                        }
                        setValues(value1, temp2, value3);
                        if (value2 > childrenMinValue) {
                            highlightMinusSign(1, true);
                        }
                        // Total reached the max value -> turn off all plus signs
                        if (value2 == maxValue - getValue1() - getValue3()) {
                            setAllPlusHighlights(false);
                        }
                        mPlusButtonListener.onPlusButtonClicked(2);
                        mAmountListener.onAmountChanged();
                    }
            );
            ag_triple_stepper_plus_sign_3.setOnClickListener(v -> {
                // Same step and cap as the other plus signs, for the third count.
                int temp3 = 0;
                if (value3 < maxValue) {
                    temp3 = value3 + 1;
                } else {
                    temp3 = maxValue;
                }
                setValues(value1, value2, temp3);
                if (value3 > childrenMinValue) {
                    highlightMinusSign(2, true);
                }
                // Total reached the max value -> turn off all plus signs
                if (value3 == maxValue - getValue1() - getValue2()) {
                    setAllPlusHighlights(false);
                }
                mPlusButtonListener.onPlusButtonClicked(3);
                mAmountListener.onAmountChanged();
            });

            // Set Font "Poppins-Regular" to all bigger Text views in the stepper
            for (TextView text :
                    texts) {
                fontProvider.setFont(text, "Poppins-Regular");
            }
            for (TextView number :
                    numbers) {
                fontProvider.setFont(number, "Poppins-Bold");
            }

            // Limits are read from the AgSingleStepper styleable. Both floors come from index 2,
            // with defaults of 1 and 0 if unset, and maxValue comes from index 0, with a default
            // of 40.
            TypedArray attributes = context.obtainStyledAttributes(attrs,
                    styleable.AgSingleStepper, 0, 0);
            minValue = attributes.getInt(2, 1);
            childrenMinValue = attributes.getInt(2, 0);
            maxValue = attributes.getInt(0, 40);
            attributes.recycle();
            // The counts are set directly, without setValues, so the number views keep their
            // layout text until setValues is called.
            value1 = minValue;
            value2 = childrenMinValue;
            value3 = childrenMinValue;
            return;
        }
        // Reached only through a break, so id names the first view that was not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void setAmountListener(AmountListener listener) {
        mAmountListener = listener;
    }

    public void setPlusButtonListener(PlusButtonListener listener) {
        mPlusButtonListener = listener;
    }

    public void setMinusButtonListener(MinusButtonListener listener) {
        mMinusButtonListener = listener;
    }

    public void setHeaderText(String text) {
        binding.mainLayoutImageText.setText(text);
    }

    public void setHeaderGone() {
        binding.mainLayoutImageText.setVisibility(GONE);
    }

    /**
     * Needs setUpLists to have run, since it fills rows 0 to 2 of texts by index.
     */
    public void setText(String topText, String midText, String botText) {
        texts.get(0).setText(topText);
        texts.get(1).setText(midText);
        texts.get(2).setText(botText);
    }

    /**
     * Each list gets its three views in row order. Calling this more than once would append
     * duplicates, but the index-based lookups would still use the first three.
     */
    public void setUpLists() {
        // Store views in lists to create more dynamic code
        texts.add((TextView) binding.noLocationActive);
        texts.add((TextView) binding.unlockingDoorLayout);
        texts.add((TextView) binding.unlockingDoorLoader);
        numbers.add((TextView) binding.doorUnlockSuccess);
        numbers.add((TextView) binding.keyLoaderLayout);
        numbers.add((TextView) binding.noBluetoothConnection);
        plusSigns.add((ImageView) binding.noInternetFoundLayout);
        plusSigns.add((ImageView) binding.noKeyIntegrationLayout);
        plusSigns.add((ImageView) binding.noKeysFoundLayout);
        minusSigns.add((ImageView) binding.activateKeyStateLayout);
        minusSigns.add((ImageView) binding.agKeyMainLayoutGuideline75);
        minusSigns.add((ImageView) binding.doorUnlockError);
    }

    /**
     * Each count gets its new value, and its number view is always rewritten. The fade-in only
     * plays where the value differs, so passing the current values updates the text without any
     * animation.
     */
    public void setValues(int maleValue, int femaleValue, int childrenValue) {
        // Checks if the new value is equal to the old one -> no animation needed
        // Adult value
        if (value1 != maleValue) {
            numbers.get(0).startAnimation(textAnimation);
        }
        value1 = maleValue;
        numbers.get(0).setText(String.valueOf(maleValue));

        // Children1 value
        if (value2 != femaleValue) {
            numbers.get(1).startAnimation(textAnimation);
        }
        value2 = femaleValue;
        numbers.get(1).setText(String.valueOf(femaleValue));

        // Children2 value
        if (value3 != childrenValue) {
            numbers.get(2).startAnimation(textAnimation);
        }
        value3 = childrenValue;
        numbers.get(2).setText(String.valueOf(childrenValue));
    }

    /**
     * The enabled flag follows the drawable, so a grey minus sign also stops taking clicks, and
     * its listener cannot fire until the sign is made active again.
     */
    public void highlightMinusSign(int index, Boolean isActive) {
        if (isActive) {
            minusSigns.get(index).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_minus_button_black));
        } else {
            minusSigns.get(index).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_minus_button_grey));
        }
        // Set a new enabled value to the button, so the user can't click it if it is grey
        minusSigns.get(index).setEnabled(isActive);
    }

    /**
     * All three plus signs change together, because the limit is on the total and not on a single
     * row.
     */
    public void setAllPlusHighlights(boolean isActive) {
        for (int j = 0; j <= 2; j++) {
            if (isActive) {
                plusSigns.get(j).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_plus_button_black));
            } else {
                plusSigns.get(j).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_plus_button_grey));
            }
            // Set a new enabled value to the button, so the user can't click it if it is grey
            plusSigns.get(j).setEnabled(isActive);
        }
    }

    /**
     * Only stores the limit; the plus-sign state is not redrawn until the next click checks it
     * against the new value.
     */
    public void setMaxValue(int max) {
        maxValue = max;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }
}
