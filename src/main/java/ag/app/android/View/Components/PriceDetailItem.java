/*
 * Shows one payment detail row with an icon, a description and a currency-prefixed amount, using
 * views gathered into a TripleViewBinding when the view is built. The constructor checks its three
 * child views in order and throws, naming the first missing one, then styles the description and
 * price text. setupView chooses the icon and description from the detail's type string and then
 * writes the price text.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.PaymentDetail;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class PriceDetailItem extends LinearLayout {

    /**
     * The child views are reached through the fields solverVariablePool, arrayRowPool and
     * mIndexedVariables, which are cast to their widget types at each use.
     */
    public final TripleViewBinding binding;

    @Inject
    public FontProvider fontProvider;

    public PriceDetailItem(Context context) {
        this(context, null);
    }

    public enum PriceDetailItemType {
        ChooseRoom,
        LocalPrice
    }

    /**
     * A null detail leaves the row unchanged.
     */
    public void setupView(PaymentDetail paymentDetail) {
        if (paymentDetail == null) {
            return;
        }

        // The type string must match ChooseRoom or LocalPrice exactly; any other string makes
        // valueOf throw IllegalArgumentException, and a null one throws NullPointerException, both
        // outside the try below.
        switch (PriceDetailItemType.valueOf(paymentDetail.getType())) {
            // ChooseRoom uses the couch icon and dims the price text to half opacity.
            case ChooseRoom:
                ((ImageView) binding.solverVariablePool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_couch));
                ((TextView) binding.arrayRowPool).setText(Utils.getString(getContext(), R.string.payment_paymentDetails_chooseRoom));
                ((TextView) binding.mIndexedVariables).setAlpha(0.5f);
                break;
            case LocalPrice:
                ((ImageView) binding.solverVariablePool).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_coin_stack));
                ((TextView) binding.arrayRowPool).setText(Utils.getString(getContext(), R.string.bookAStay_hotelCurrencyDescription));
                break;
        }

        // Formats the price as the upper-cased currency, a space, then the amount: "eur" and 120
        // give "EUR 120". A null currency makes toUpperCase throw; the exception is printed and
        // the previous price text stays.
        try {
            ((TextView) binding.mIndexedVariables).setText(String.format("%s %s", paymentDetail.getCurrency().toUpperCase(), paymentDetail.getAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PriceDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.payment_detail_item, this, false);
        addView(root);

        // i tracks the ID being looked up so the final exception names the first missing child
        // view.
        int i = R.id.description_text;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.description_text);
        if (descriptionText != null) {
            i = R.id.image;
            ImageView productImage = (ImageView) ViewBindings.findChildViewById(root, R.id.image);
            if (productImage != null) {
                i = R.id.price_text;
                TextView priceText = (TextView) ViewBindings.findChildViewById(root, R.id.price_text);
                if (priceText != null) {
                    // Built only when all three lookups found their views; the root must be a
                    // ConstraintLayout.
                    binding = new TripleViewBinding(
                            (ConstraintLayout) root, descriptionText, productImage, priceText);
                    // Requires the application to be an AeroGuestApplication with a built
                    // component; the font provider comes from there rather than from injection.
                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                    fontProvider = component.fontProvider.get();

                    // Only the two text views get the medium font; the image is left as it is.
                    fontProvider.setFont((TextView) binding.arrayRowPool, "Poppins-Medium");
                    fontProvider.setFont((TextView) binding.mIndexedVariables, "Poppins-Medium");

                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

}
