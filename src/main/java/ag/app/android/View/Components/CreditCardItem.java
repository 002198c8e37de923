/*
 * Renders one payment card row. The constructor inflates the credit_card layout, checks that each
 * required child exists, wraps them in the binding and applies fonts. Callers set cardContext
 * through setCardContext first. They then call one of the setupView overloads, which fill icon,
 * masked number, support label and fee in that order, from either a PaymentMethod or a saved
 * CreditCard. cardContext is the only state these setters share; it picks the label in
 * setSupported and decides whether the fee view shows.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.AcceptedPaymentMethod;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.Utils.CreditCardUtils;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TextHelpers;

import com.cardinalcommerce.shared.cs.e.e;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class CreditCardItem extends LinearLayout {

    /**
     * Assigned once in the constructor, including in edit mode; if a required child is missing the
     * constructor throws, so an existing instance always has it set.
     */
    public final e binding;

    /**
     * Marked for injection but assigned by hand from the application component in the constructor;
     * it stays null in edit mode.
     */
    @Inject
    public FontProvider fontProvider;

    /**
     * Read by setSupported and setupView, which test for "ChooseCard" (the default), "Payment" and
     * "OnFile"; any other value takes their fallback branches.
     */
    public String cardContext = "ChooseCard";

    public CreditCardItem(Context context) {
        this(context, null);
    }

    public CreditCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false so the inflated root can be inspected and kept as its own child;
        // addView then attaches it to this layout.
        View view = inflater.inflate(R.layout.credit_card, this,false);
        addView(view);

        View rootView = view;
        // Each lookup reassigns i before testing it, so when a lookup returns null, i still holds
        // that missing id and the exception at the end can name it.
        int i = R.id.card_fee;
        TextView cardFee = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (cardFee != null) {
            i = R.id.card_icon;
            ImageView cardIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (cardIcon != null) {
                i = R.id.card_info_layout;
                LinearLayout cardInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (cardInfoLayout != null) {
                    i = R.id.card_number;
                    TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (cardNumber != null) {
                        i = R.id.card_text;
                        TextView cardText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (cardText != null) {
                            i = R.id.check_mark_image;
                            ImageView checkMarkImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (checkMarkImage != null) {

                                LinearLayout creditCard = (LinearLayout) view;
                                i = R.id.divider;
                                View divider = ViewBindings.findChildViewById(rootView, i);
                                if (divider != null) {
                                    i = R.id.full_divider;
                                    View fullDivider = ViewBindings.findChildViewById(rootView, i);
                                    if (fullDivider != null) {
                                        binding = new e(creditCard, cardFee, cardIcon,
                                                cardInfoLayout, cardNumber, cardText,
                                                checkMarkImage, creditCard, divider, fullDivider);
                                        // In edit mode only the binding is built; the application
                                        // component lookup and fonts are skipped.
                                        if (isInEditMode()) {
                                            return;
                                        }
                                        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context
                                                .getApplicationContext())
                                                .component)
                                                .fontProvider.get();

                                        fontProvider.setFont((TextView) binding.e, "Poppins-Medium");
                                        fontProvider.setFont((TextView) binding.f, "Poppins-Medium");
                                        fontProvider.setFont((TextView) binding.b, "Poppins-Regular");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; getResourceName turns the id into its
        // full resource name for the message.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A blank brand leaves the current icon as it is. "mobilepay" in any letter case picks its own
     * drawable. Any other brand is lowercased and trimmed before the map lookup, and a brand with
     * no entry also leaves the icon unchanged.
     */
    private void setIcon(String brand) {

        if (TextHelpers.isBlank(brand))
            return;

        if (brand.toUpperCase().equals("MOBILEPAY")) {
            ((ImageView) binding.c).setImageResource(R.drawable.mobile_pay);

        } else {
            Map<String, Integer> cardIconMap = CreditCardUtils.cardIconMap;
            Integer iconRes = cardIconMap.get(brand.toLowerCase().trim());
            if (iconRes != null) {
                ((ImageView) binding.c).setImageResource(iconRes);
            }
        }
    }

    /**
     * A blank number hides the view, but the text is still written; nothing here makes the view
     * visible again.
     */
    public void setCardNumber(String number) {
        if (TextHelpers.isBlank(number)) {
            ((TextView) binding.e).setVisibility(INVISIBLE);
        }
        ((TextView) binding.e).setText(number);
    }

    public void setCardText(String cardText) {
        ((TextView) binding.f).setText(cardText);
    }

    public void hideDivider() {
        ((View) binding.i).setVisibility(GONE);
    }

    /**
     * Chooses the label by priority. A null brand shows the add-card prompt. A brand that
     * CreditCardUtils.isSupported rejects for the accepted methods shows the not-supported text in
     * red. A supported brand gets a label that depends on cardContext.
     */
    public final void setSupported(String brand, List<AcceptedPaymentMethod> acceptedPaymentMethods) {
        if (brand == null) {
            ((TextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
            ((TextView) binding.f).setText(Utils.getString(getContext(), R.string.addCard_addCreditCard));
        } else if (!CreditCardUtils.isSupported(brand, acceptedPaymentMethods)) {
            ((TextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.alizaring_red));
            ((TextView) binding.f).setText(Utils.getString(getContext(), R.string.addCard_notSupported));
        } else {
            // With the default "ChooseCard" context, or any value other than "Payment" or
            // "OnFile", a supported card gets no label because the view is set to GONE.
            if (cardContext.equals("Payment")) {
                ((TextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
                ((TextView) binding.f).setText(Utils.getString(getContext(), R.string.payment_payWithCard));
            } else if (cardContext.equals("OnFile")) {
                ((TextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
                ((TextView) binding.f).setText(Utils.getString(getContext(), R.string.addCard_paymentCard));
            } else {
                ((TextView) binding.f).setVisibility(GONE);
            }
        }
    }

    /**
     * Negative fees are clamped to zero and the double is printed in its default string form, so
     * fee 2.5 with "EUR" shows "EUR 2.5" and fee -1 shows "EUR 0.0".
     */
    public final void setupFee(double fee, String currency) {

        if (fee < 0) {
            fee = 0;
        }
        ((TextView) binding.b).setText(String.format("%s %s", currency, fee));
    }

    /**
     * Runs the setters in a fixed order, then shows the fee view that setupFee wrote only in the
     * "ChooseCard" context; otherwise it keeps its space as INVISIBLE.
     */
    public void setupView(PaymentMethod paymentMethod, List<AcceptedPaymentMethod> acceptedPaymentMethods, String currency) {
        setIcon(paymentMethod.getBrand());
        setCardNumber(TextHelpers.getMaskedNumberString(paymentMethod.getMaskedNumber()));
        setSupported(paymentMethod.getBrand(), acceptedPaymentMethods);
        setupFee(paymentMethod.getFee(), currency);
        ((TextView) binding.b).setVisibility(cardContext.equals("ChooseCard") ? VISIBLE : INVISIBLE);
    }

    public void setupView(CreditCard creditCard, List<AcceptedPaymentMethod> acceptedPaymentMethods, String currency) {
        setIcon(creditCard.getBrand());
        setCardNumber(TextHelpers.getMaskedNumberString(creditCard.getMaskedNumber()));
        setSupported(creditCard.getBrand(), acceptedPaymentMethods);
        setupFee(creditCard.getFee(), currency);
        ((TextView) binding.b).setVisibility(cardContext.equals("ChooseCard") ? VISIBLE : INVISIBLE);
    }

    /**
     * Only stores the value and refreshes no views, so it must be called before setupView to take
     * effect.
     */
    public void setCardContext(String context) {
        cardContext = context;
    }

    public void setClickListener(OnClickListener clickListener) {
        ((LinearLayout) binding.h).setOnClickListener(clickListener);
    }
}
