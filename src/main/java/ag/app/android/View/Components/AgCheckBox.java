/*
 * Builds a compound view of a checkbox beside a text label, inflated from a layout and held
 * through a ProfileManager binding. setupCheckBox fills the label from CheckBoxRules, stores the
 * tint color and applies the error styling. When the rules carry read-more content, it also
 * appends a tappable, underlined link. Tapping that link hands control to the listener given to
 * setListener, which is treated as a RegistrationCardFragment to show the terms. showError
 * switches label and box between the red error colors and the normal colors, and reads the color
 * field that setupCheckBox stores before calling it.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ag.app.android.Utils.ProfileManager;

import androidx.viewbinding.ViewBindings;

public class AgCheckBox extends LinearLayout {

    /**
     * Holds the inflated root, the CheckBox (profileCache) and the label TextView
     * (currentProfile), in the order passed to its constructor below; the constructor sets it and
     * every other path there throws.
     */
    public final ProfileManager binding;
    /**
     * Read only by the read-more click handler; while it is null, taps on the link do nothing.
     */
    public AgCheckBoxListener listener;
    /**
     * Color string for the checkbox tint in the non-error state, parsed with Color.parseColor in
     * showError.
     */
    public String color;

    public AgCheckBox(Context context) {
        this(context, null);
    }

    public interface AgCheckBoxListener {
    }

    public void setListener(AgCheckBoxListener listener) {
        this.listener = listener;
    }

    /**
     * Registers directly on the inner CheckBox, so a later call replaces the earlier listener.
     */
    public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        ((CheckBox) binding.profileCache).setOnCheckedChangeListener(listener);
    }

    public AgCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflated without attaching to this layout, then added explicitly on the next line.
        View view = inflater.inflate(R.layout.ag_check_box, this, false);
        addView(view);
        // id is reassigned before each lookup so that the failure branches report the resource
        // name of the view that was actually missing.
        int id = R.id.check_box;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.mainText;
            TextView mainText = (TextView) ViewBindings.findChildViewById(view, id);
            if (mainText != null) {
                binding = new ProfileManager((ConstraintLayout) view, checkBox, mainText);


                // Assumes the application context is an AeroGuestApplication whose component is a
                // DaggerIApplicationsComponent; the font provider is fetched for each instance to
                // set the regular font on the label.
                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                component.fontProvider.get().setFont((TextView) binding.currentProfile, "Poppins-Regular");

            } else {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        } else {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public void setupCheckBox(CheckBoxRules rules, String parseColor) {
        // color must be stored before showError runs, because the non-error branch tints the box
        // from it.
        color = parseColor;
        showError(rules.isShowError());
        ((TextView) binding.currentProfile).setText(rules.getDescription(), TextView.BufferType.SPANNABLE);

        // The description is set as SPANNABLE text so the appended link keeps its spans, and the
        // link is added when either the HTML or the plain read-more value is present.
        // LinkMovementMethod, set at the end, is what routes taps to the ClickableSpan.
        if (rules.getReadMoreAsHTML() != null || rules.getReadMore() != null) {
            // A leading space separates the link from the description, and both spans start at
            // index 1 so the space stays plain; a 9-character link label gives length 10 and spans
            // covering 1 to 10.
            SpannableString readMore = new SpannableString(new StringBuilder(" ").
                    append(Utils.getString(getContext(), R.string.bookAStay_readMore)).toString());
            readMore.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (listener != null) {
                        // The listener is treated as a RegistrationCardFragment to reach its
                        // hotelDb and showTerms.
                        RegistrationCardFragment fragment = (RegistrationCardFragment) listener;
                        if (rules.getReadMoreAsHTML() != null) {
                            // HTML terms are stored under the hotel id before showTerms is called;
                            // the plain read-more value is passed on even when it is null.
                            fragment.hotelDb.storeCustomTerms(rules.getHotelId(), rules.getReadMoreAsHTML());
                        }
                        fragment.showTerms(rules.getHotelId(), rules.getReadMore(),
                                Utils.getString(fragment.getContext(), R.string.registrationCard_termsTitle),
                                Utils.getString(fragment.getContext(), R.string.bookings_checkIn));
                    }
                }
            }, 1, readMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            readMore.setSpan(new UnderlineSpan(), 1, readMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) binding.currentProfile).append(readMore);
        }

        ((TextView) binding.currentProfile).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The error state paints both the label and the box tint red; otherwise the label returns to
     * the dark text color and the tint comes from color.
     */
    public void showError(boolean shouldShow) {
        if (shouldShow) {
            ((TextView) binding.currentProfile).setTextColor(Utils.getColor(getContext(), R.color.alizaring_red));
            ((CheckBox) binding.profileCache).setButtonTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.alizaring_red)));
        } else {
            ((TextView) binding.currentProfile).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
            try {
                // With color null, the box keeps whatever tint it had, including the red from an
                // earlier error state.
                if (color != null) {
                    ((CheckBox) binding.profileCache).setButtonTintList(ColorStateList.valueOf(Color.parseColor(color)));
                }
            } catch (Exception e) {
                // An unparsable color string makes Color.parseColor throw; the exception is
                // printed and the tint stays unchanged.
                e.printStackTrace();
            }
        }
    }
}
