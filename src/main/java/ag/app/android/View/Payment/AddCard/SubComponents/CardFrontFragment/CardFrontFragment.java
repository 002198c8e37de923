package ag.app.android.View.Payment.AddCard.SubComponents.CardFrontFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Payment.AddCard.AddCardView;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import java.util.Objects;

import javax.inject.Inject;

import kotlin.text.StringsKt;

/**
 * Front face of the card with number, name and expiry fields and a brand icon. Its parent fragment
 * is expected to implement AddCardView.
 */
public class CardFrontFragment extends BaseFragment {

    //region Dagger Injected Fields

    @Inject
    FontProvider fontProvider;

    //endregion Dagger Injected Fields

    //region Class Fields

    public AgButtonBinding binding;

    //endregion Class Fields

    /**
     * Card brands known to setCardType. The given card type is matched against these names
     * with its whitespace removed.
     */
    public enum CardBrands {
        /**
         * Matching is case-sensitive after whitespace is removed, e.g. "American Express" gives
         * AmericanExpress. Hipercard, Laser, ChinaUnionPay, Dankort, Rupay and Switch have no icon
         * and fall to the default branch.
         */
        AmericanExpress,
        MasterCard,
        Maestro,
        DinersClub,
        Discover,
        Hipercard,
        Visa,
        Laser,
        ChinaUnionPay,
        Dankort,
        Rupay,
        Switch,
        JCB
    }

    /**
     * Fields on the front of the card that can be highlighted.
     */
    public enum FrontCardFields {
        Number,
        Name,
        Expiry
    }

    //region Inherited Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AgButtonBinding.bindCard(inflater.inflate(R.layout.card_front_layout, container, false));
        View view;
        // Both branches treat the root as a CardView, so the layout root must be one.
        switch (binding.classId) {
            case 3:
                view = (CardView) binding.rootView;
                break;
            default:
                view = (CardView) binding.rootView;
                break;
        }

        // Set the fonts of this fragment's TextViews
        AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) Objects.requireNonNull(getActivity()).getApplication();
        fontProvider = ((DaggerIApplicationsComponent) aeroGuestApplication.component).fontProvider.get();

        // Each of these binding fields is cast to TextView, so those views must be TextViews.
        fontProvider.setFont((TextView) binding.buttonText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.dim, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.agButton, "Poppins-Medium");
        fontProvider.setFont((TextView) binding.buttonBottomText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.loader, "Poppins-Regular");

        ((TextView)binding.loader).setText("\u2022\u2022/\u2022\u2022");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null parent, or one that is not an AddCardView, throws. The exception is caught and
        // logged, so only the render notification is skipped.
        try {
            ((AddCardView)getParentFragment()).frontFragmentRendered();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion Inherited Methods

    //region Methods

    /**
     * Highlights the requested field and dims the other fields.
     * @param requestedField Field to highlight.
     */
    public void setHighlight(final FrontCardFields requestedField) {
        // A null requestedField throws NullPointerException at the switch. Number highlights
        // agButton and dims buttonBottomText, loader and dim.
        switch (requestedField) {

            case Number:
                showHighlight((TextView) binding.agButton);
                removeHighlight((TextView) binding.buttonBottomText);
                removeHighlight((TextView) binding.loader);
                removeHighlight((TextView) binding.dim);
                break;
            case Name:
                removeHighlight((TextView) binding.agButton);
                removeHighlight((TextView) binding.loader);
                removeHighlight((TextView) binding.dim);
                showHighlight((TextView) binding.buttonBottomText);
                break;
            case Expiry:
                showHighlight((TextView) binding.loader);
                showHighlight((TextView) binding.dim);
                removeHighlight((TextView) binding.buttonBottomText);
                break;

                // Not reached with the three current constants. It dims buttonBottomText, loader
                // and dim but leaves agButton as it is.
                default:
                    removeHighlight((TextView) binding.buttonBottomText);
                    removeHighlight((TextView) binding.loader);
                    removeHighlight((TextView) binding.dim);
        }
    }
    /**
     * Removes highlight from the selected field
     * @param field Field to dim.
     */
    private void removeHighlight(final TextView field) {
        // Dimmed fields sit at 50% alpha and highlighted ones at full alpha. Null fields are
        // skipped.
        if (field != null)
            field.setAlpha(0.5f);
    }

    /**
     * Highlights the selected field
     * @param field Field to highlight.
     */
    private void showHighlight(final TextView field) {
        if (field != null)
            field.setAlpha(1.0f);
    }

    /**
     * Sets the card type icon & background color if applicable.
     * @param cardType Name of the card brand; whitespace is ignored.
     */
    public void setCardType(final String cardType) {
        // Does nothing when the brand image view is not in the layout.
        if ((ImageView) binding.buttonFillLayout == null) return;
        // Empty or whitespace-only input clears both the icon and the background.
        if (ag.app.android.Utils.TextHelpers.isBlank(cardType)) {
            ((ImageView) binding.buttonFillLayout).setImageResource(android.R.color.transparent);
            ((ImageView) binding.buttonFillLayout).setBackgroundColor(Utils.getColor(getContext(), R.color.transparent));
            return;
        }

        try {
            // valueOf throws IllegalArgumentException for names not in CardBrands. "Master Card"
            // matches, but "Mastercard" is logged and the icon is cleared.
            final CardBrands checkedInEnum = CardBrands.valueOf(cardType.replaceAll("\\s", ""));
            switch (checkedInEnum) {
                case AmericanExpress:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_american_express));
                    break;
                case MasterCard:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_master_card));
                    break;
                case Maestro:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_maestro));
                    break;
                case DinersClub:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_diners));
                    break;
                // Only Discover sets a background. Other brands keep the existing background until
                // a blank type clears it.
                case Discover:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_discover));
                    ((ImageView) binding.buttonFillLayout).setBackgroundColor(Utils.getColor(getContext(), R.color.AG_White));
                    break;
                case Visa:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_visa));
                    break;
                case JCB:
                    ((ImageView) binding.buttonFillLayout).setImageDrawable(Utils.getDrawable(getActivity(), R.drawable.ic_credit_card_jcb));
                    break;
                // Brands without an icon clear the image but keep the background.
                default:
                    ((ImageView) binding.buttonFillLayout).setImageResource(android.R.color.transparent);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.e(CardFrontFragment.class.getSimpleName(), "setCardType: ", illegalArgumentException);
            ((ImageView) binding.buttonFillLayout).setImageResource(android.R.color.transparent);
        }

    }

    //endregion Methods

}
