/*
 * Renders the card list with two row kinds, chosen by each CreditCard's list type: type 1 is a
 * no-cards placeholder and any other value is a card row. onCreateViewHolder inflates the layout
 * for the type, checks that every required child view exists and wraps them in a binding. The
 * inner holders set fonts once when they are created. onBindViewHolder fills a card row with the
 * holder name, masked number, a fixed validity mask and a brand image. AllCardsFragment replaces
 * the public creditCards list and then calls notifyDataSetChanged.
 */
package ag.app.android.View.Profile.CreditCard.CardList;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.View.Components.RightActionSharedClickListener;
import ag.app.android.Utils.CreditCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.aeroguest.databinding.AgButtonBinding;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ag.app.android.Utils.ProfileManager;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount tolerates null here, but getItemViewType and onBindViewHolder read it directly.
     */
    public List<CreditCard> creditCards;

    public final Context context;
    public final FontProvider fontProvider;
    /**
     * Checked for null in the click handlers; a click does nothing when it is null.
     */
    public final CardListener listener;

    /**
     * Declares no methods, so an implementer such as AllCardsFragment only passes itself in.
     */
    public interface CardListener {
    }

    public CardAdapter(List<CreditCard> creditCards, FontProvider fontProvider, Context context, CardListener listener) {
        this.creditCards = creditCards;
        this.fontProvider = fontProvider;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType is the item's list type, returned by getItemViewType, so 1 means the
        // placeholder row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.no_cards_placeholder_layout, parent, false);
            // missingId follows the view being checked, so the exception names the first required
            // child that is absent.
            int missingId = R.id.add_card_button;
            AgTextButton addCardButton = (AgTextButton) ViewBindings.findChildViewById(view, R.id.add_card_button);
            if (addCardButton != null) {
                missingId = R.id.description_text;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
                if (descriptionText != null) {
                    missingId = R.id.place_holder_image;
                    ImageView placeHolderImage = (ImageView) ViewBindings.findChildViewById(view, R.id.place_holder_image);
                    if (placeHolderImage != null) {
                        missingId = R.id.title_text;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
                        if (titleText != null) {
                            FloorTextBinding binding = new FloorTextBinding((ConstraintLayout) view, addCardButton, descriptionText, placeHolderImage, titleText);
                            return new PlaceholderViewHolder(binding);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            View view = inflater.inflate(R.layout.card_list_item, parent, false);
            int missingId = R.id.card_front_layout;
            View cardFrontLayout = ViewBindings.findChildViewById(view, R.id.card_front_layout);
            if (cardFrontLayout != null) {
                // The card front is an included layout, bound separately and then passed into the
                // row binding.
                AgButtonBinding cardFrontBinding = AgButtonBinding.bindCard(cardFrontLayout);
                TextView editCardText = (TextView) ViewBindings.findChildViewById(view, R.id.edit_card_text);
                if (editCardText != null) {
                    ProfileManager binding = new ProfileManager((LinearLayout) view, cardFrontBinding, editCardText);
                    return new CardViewHolder(binding);
                }
                // Reached only when card_front_layout was found but edit_card_text was not.
                missingId = R.id.edit_card_text;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }

    /**
     * An inner, non-static class, so its constructor can use the adapter's fontProvider.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public AgTextButton addCard;
        public TextView descriptionText;

        public PlaceholderViewHolder(FloorTextBinding binding) {
            super(binding.getRoot());
            ImageView placeholderImage = (ImageView) binding.textLayout;
            TextView titleText = (TextView) binding.roomAmount;
            descriptionText = (TextView) binding.floorNumber;
            addCard = (AgTextButton) binding.floorLayout;

            // Fonts are set once per holder, and recycled holders keep them, so onBindViewHolder
            // does not set them again.
            fontProvider.setFont(titleText, "Poppins-Bold");
            fontProvider.setFont(descriptionText, "Poppins-Regular");
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCardNumber;
        public TextView tvMemberName;
        public TextView tvValidity;
        public ImageView ivType;
        public TextView editCardText;
        public TextView validThruText;

        public CardViewHolder(ProfileManager binding) {
            super(binding.getRoot());
            // The card front binding is read through profileCache, and its views are taken out
            // below.
            AgButtonBinding bindingButton = (AgButtonBinding) binding.profileCache;
            TextView buttonText = (TextView) bindingButton.buttonText;
            ImageView buttonIcon = (ImageView) bindingButton.buttonIcon;
            ivType = (ImageView) bindingButton.buttonFillLayout;
            tvCardNumber = (TextView) bindingButton.agButton;
            tvMemberName = (TextView) bindingButton.buttonBottomText;
            validThruText = (TextView) bindingButton.dim;
            tvValidity = (TextView) bindingButton.loader;
            editCardText = (TextView) binding.currentProfile;

            fontProvider.setFont(buttonText, "Poppins-Bold");
            fontProvider.setFont(editCardText, "Poppins-Bold");
            fontProvider.setFont(tvCardNumber, "Poppins-Medium");
            fontProvider.setFont(tvMemberName, "Poppins-Regular");
            fontProvider.setFont(validThruText, "Poppins-Regular");
            fontProvider.setFont(tvValidity, "Poppins-Regular");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditCard creditCard = creditCards.get(position);
        // Type 1 items pair with PlaceholderViewHolder because onCreateViewHolder chose the layout
        // from the same type, so the cast matches.
        if (creditCards.get(position).getListType() == 1) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
            placeholderViewHolder.addCard.setOnClickListener(v -> {
                if(listener != null){

                }
            });
        } else {
            CardViewHolder categoryViewHolder = (CardViewHolder) holder;
            if (creditCard == null) {
                return;
            }
            // Every card row gets the same grey text at full opacity; these are set again on each
            // bind, so a recycled view cannot keep another style.
            categoryViewHolder.tvCardNumber.setTextColor(Utils.getColor(context, R.color.AG_Disabled_Grey));
            categoryViewHolder.tvCardNumber.setAlpha(1f);

            categoryViewHolder.tvMemberName.setTextColor(Utils.getColor(context, R.color.AG_Disabled_Grey));
            categoryViewHolder.tvMemberName.setAlpha(1f);

            categoryViewHolder.tvValidity.setTextColor(Utils.getColor(context, R.color.AG_Disabled_Grey));
            categoryViewHolder.tvValidity.setAlpha(1f);

            categoryViewHolder.validThruText.setTextColor(Utils.getColor(context, R.color.AG_Disabled_Grey));
            categoryViewHolder.validThruText.setAlpha(1f);

            // Name and number are shown when present. A null value clears the text so a recycled
            // row does not keep the previous card's data.
            if (creditCard.getCardHolderName() != null) {
                categoryViewHolder.tvMemberName.setText(creditCard.getCardHolderName());
            } else {
                categoryViewHolder.tvMemberName.setText("");
            }
            if (creditCard.getMaskedNumber() != null) {
                // Each "X" becomes a bullet and each hyphen a space; for example
                // "XXXX-XXXX-XXXX-1234" shows as "•••• •••• •••• 1234".
                categoryViewHolder.tvCardNumber.setText(creditCard.getMaskedNumber().replace("X", "\u2022").replace("-", " "));
            } else {
                categoryViewHolder.tvCardNumber.setText("");
            }
            // The validity always shows the mask "••/••", whatever the card holds.
            categoryViewHolder.tvValidity.setText("\u2022\u2022/\u2022\u2022");

            // With a listener present, a tap on edit builds a RightActionSharedClickListener for
            // this adapter and card and passes the click to it.
            categoryViewHolder.editCardText.setOnClickListener(v -> {
                if(listener != null){
                    new RightActionSharedClickListener(this, creditCard).onClick(v);
                }
            });

            // With no brand, the image view is left as it was.
            if (creditCard.getBrand() != null) {
                CreditCardUtils.setCardBrandImage(categoryViewHolder.ivType, creditCard.getBrand(), context);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        if (creditCards != null) {
            return creditCards.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The list type decides both the layout created and the bind branch; a list holding only
        // the placeholder has one row, of type 1.
        return creditCards.get(position).getListType();
    }
}
