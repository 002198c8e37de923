/*
 * Feeds a RecyclerView of saved payment methods for a card-chooser screen. Each PaymentMethod's
 * list type picks its row: type 1 is a header with brand and holder-name text, type 2 is the
 * add-new-card row, and every other type is a saved card. onCreateViewHolder builds a
 * HeaderViewHolder for type 1 and a PaymentMethodViewHolder for all else, and onBindViewHolder
 * casts to match, so both methods must agree on these numbers. Taps go back to the
 * ChooseCreditCardView, either to add a card or to select one.
 */
package ag.app.android.View.Payment.PayFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Payment.AcceptedPaymentMethod;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.R;
import ag.app.android.Utils.CreditCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.CreditCardItem;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardView;
import ag.app.android.aeroguest.databinding.CardListHeaderBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import java.util.List;

import androidx.viewbinding.ViewBindings;

import ag.app.android.Utils.ZTauElement;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions map one to one onto this list, and each entry's list type decides the layout of
     * its row.
     */
    public final List<PaymentMethod> list;
    /**
     * Used twice per card row: to set up the card view and to decide whether its brand is
     * accepted.
     */
    public final List<AcceptedPaymentMethod> acceptedPaymentMethods;
    public final FontProvider fontProvider;
    public final ChooseCreditCardView chooseCreditCardView;
    public final String currencyCode;
    public final Context context;

    public PaymentMethodsAdapter(List<PaymentMethod> list, List<AcceptedPaymentMethod> acceptedPaymentMethods,
                                 FontProvider fontProvider, ChooseCreditCardView chooseCreditCardView,
                                 String currencyCode, Context context) {
        this.list = list;
        this.acceptedPaymentMethods = acceptedPaymentMethods;
        this.fontProvider = fontProvider;
        this.chooseCreditCardView = chooseCreditCardView;
        this.currencyCode = currencyCode;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The fallback to 0 for an empty list is not reached through RecyclerView, since
        // getItemCount is then 0; for a list whose types are [1, 0, 0, 2] the rows are a header,
        // two cards and the add row.
        return !Utils.isCollectionEmpty(list) ? list.get(position).getListType() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        PaymentMethod paymentItem = list.get(position);
        // The add row reuses the card view holder, replacing its number text with the add-new-card
        // label and sending taps to addNewCreditCard instead of selecting an item.
        if (itemViewType == 2) {

            ((ImageView) ((PaymentMethodViewHolder) holder).creditCardItem.binding.g).setVisibility(View.VISIBLE);
            ((PaymentMethodViewHolder) holder).creditCardItem.setCardNumber(Utils.getString(context, R.string.payment_addNewCreditCard));
            ((TextView) ((PaymentMethodViewHolder) holder).creditCardItem.binding.f).setVisibility(View.GONE);
            ((PaymentMethodViewHolder) holder).creditCardItem.setClickListener(view -> chooseCreditCardView.addNewCreditCard());

        } else if (itemViewType == 1) {
            // For headers, the brand fills the body text and the card holder name fills the header
            // text. A blank value clears that text view.
            if (!TextHelpers.isBlank(paymentItem.getBrand())) {
                ((HeaderViewHolder) holder).bodyText.setText(paymentItem.getBrand());
            } else {
                ((HeaderViewHolder) holder).bodyText.setText("");
            }
            if (!TextHelpers.isBlank(paymentItem.getCardHolderName())) {
                ((HeaderViewHolder) holder).headerText.setText(paymentItem.getCardHolderName());
            } else {
                ((HeaderViewHolder) holder).headerText.setText("");
            }
        } else {
            ((PaymentMethodViewHolder) holder).creditCardItem.setCardContext("ChooseCard");
            ((PaymentMethodViewHolder) holder).creditCardItem.setupView(paymentItem, acceptedPaymentMethods, currencyCode);

            ((PaymentMethodViewHolder) holder).creditCardItem.setClickListener(view -> {
                // The listener captures the item bound at this moment; a recycled holder rebound
                // to another position gets a new listener pointing at its new item.
                chooseCreditCardView.selectPaymentMethod(paymentItem);
            });
            // Cards of a brand that is not accepted are greyed out and disabled
            CreditCardItem creditCardItem = ((PaymentMethodViewHolder) holder).creditCardItem;
            // Both branches set alpha and enabled state because holders are recycled; setting them
            // only for unsupported cards would leave a later supported card faded and disabled.
            if (!CreditCardUtils.isSupported(paymentItem.getBrand(), acceptedPaymentMethods)) {
                ((LinearLayout) creditCardItem.binding.h).setAlpha(0.5F);
                ((LinearLayout) creditCardItem.binding.h).setEnabled(false);
            } else {
                ((LinearLayout) creditCardItem.binding.h).setAlpha(1.0F);
                ((LinearLayout) creditCardItem.binding.h).setEnabled(true);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // missingId is moved forward before each lookup so the thrown exception names the first
        // required child that could not be found.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.card_list_header, parent, false);
            int missingId = R.id.body_text;
            TextView bodyText = (TextView) ViewBindings.findChildViewById(view, R.id.body_text);
            if (bodyText != null) {
                missingId = R.id.header_text;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.header_text);
                if (headerText != null) {
                    CardListHeaderBinding binding = new CardListHeaderBinding((ConstraintLayout) view, bodyText, headerText, 0);
                    return new HeaderViewHolder(binding);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            // Every type other than 1, including 2 for the add row, gets the card layout, which
            // onBindViewHolder relies on when it casts to PaymentMethodViewHolder.
            View view = inflater.inflate(R.layout.credit_card_list_item, parent, false);
            CreditCardItem creditCardItem = (CreditCardItem) ViewBindings.findChildViewById(view, R.id.credit_card_item);
            if (creditCardItem == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.credit_card_item)));
            }
            ZTauElement binding = new ZTauElement((LinearLayout) view, creditCardItem);
            return new PaymentMethodViewHolder(binding);
        }
    }

    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public CreditCardItem creditCardItem;

        public PaymentMethodViewHolder(@NonNull ZTauElement binding) {
            super((LinearLayout) binding.u);
            creditCardItem = (CreditCardItem) binding.v;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public TextView bodyText;

        /**
         * Fonts are applied once when the holder is created rather than on each bind, since the
         * same text views are reused for every header this holder shows.
         */
        public HeaderViewHolder(@NonNull CardListHeaderBinding binding) {
            super(binding.rootView);
            headerText = binding.headerText;
            bodyText = binding.bodyText;
            fontProvider.setFont(bodyText, "Poppins-Medium");
            fontProvider.setFont(headerText, "Poppins-Bold");
        }
    }
}
