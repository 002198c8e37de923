/*
 * Shows one accepted payment method as an icon. The constructor inflates
 * payment_card_option_layout, requires the icon view and wraps the root and icon in a ZTauElement.
 * setPaymentMethod then loads the method's image URL into that element's v view with Glide.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Model.Payment.AcceptedPaymentMethod;
import ag.app.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

import ag.app.android.Utils.ZTauElement;

public class PaymentMethodOption extends LinearLayout {

    public final ZTauElement binding;

    public PaymentMethodOption(Context context) {
        this(context, null);
    }

    public void setPaymentMethod(AcceptedPaymentMethod paymentMethod) {
        // binding.v is cast to ImageView. paymentMethod must be non-null because its image URL is
        // read directly.
        Glide.with(this).load(paymentMethod.getImageUrl()).into((ImageView) binding.v);
    }

    public PaymentMethodOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.payment_card_option_layout, this, false);
        addView(root);
        int i = R.id.icon;
        View view = ViewBindings.findChildViewById(root, R.id.icon);
        if (view == null) {
            String missingId = root.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        binding = new ZTauElement((LinearLayout) root, (ImageView) view);

        // Throws if the application context is not an AeroGuestApplication or its component is
        // null; nothing else is taken from the component.
        Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
    }

}
