/*
 * Lays out accepted payment methods as icons in two rows. The constructor inflates
 * payment_card_options_layout, requires the bottom_options and top_options containers, and wraps
 * them with the root in a ProfileManager. setOptions creates one PaymentMethodOption per method
 * and adds it to the container chosen by its list position.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Model.Payment.AcceptedPaymentMethod;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ag.app.android.Utils.ProfileManager;

import java.util.List;
import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class PaymentMethodOptionsDisplay extends LinearLayout {

    public final ProfileManager binding;

    public PaymentMethodOptionsDisplay(Context context) {
        this(context, null);
    }

    public void setOptions(List<AcceptedPaymentMethod> options) {

        // A null or empty list adds nothing. Existing icons are never removed, so each call
        // appends to what earlier calls added.
        if (Utils.isCollectionEmpty(options)) return;

        // The first four options and the rest are shown in separate rows.
        for (AcceptedPaymentMethod paymentMethod : options) {
            PaymentMethodOption option = new PaymentMethodOption(getContext());
            option.setPaymentMethod(paymentMethod);
            // Position comes from indexOf, which returns the first equal element, so a repeated
            // method after index 4 is placed by its earlier occurrence. Index 4 and above go to
            // profileCache, and indices 0 to 3 go to currentProfile.
            if (options.indexOf(paymentMethod) >= 4) {
                ((LinearLayout) binding.profileCache).addView(option);
            } else {
                ((LinearLayout) binding.currentProfile).addView(option);
            }
        }
    }

    public PaymentMethodOptionsDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.payment_card_options_layout, this, false);
        addView(root);

        LinearLayout bottomOptions = (LinearLayout) ViewBindings.findChildViewById(root, R.id.bottom_options);
        // A missing container fails at construction with the resource name in the message.
        if (bottomOptions == null) {
            String missingId = root.getResources().getResourceName(R.id.bottom_options);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LinearLayout topOptions = (LinearLayout) ViewBindings.findChildViewById(root, R.id.top_options);
        if (topOptions == null) {
            String missingId = root.getResources().getResourceName(R.id.top_options);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        binding = new ProfileManager((LinearLayout) root, bottomOptions, topOptions);

        //Dependency Injection

        Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
    }
}
