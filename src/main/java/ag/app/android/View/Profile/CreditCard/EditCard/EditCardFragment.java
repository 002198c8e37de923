/*
 * Shows one saved payment card read-only and lets the user delete it or change whether it is the
 * default. onCreateView binds the layout, wires a presenter and helpers by hand from the
 * application component, loads the card from UserDb using the id in the arguments, and fills the
 * card preview and fields with masked values. Deleting goes through a confirmation dialog; saving
 * sends the switch state. The replies come back through callbacks that call showError,
 * showCardAsPrimary or showCardRemoved, and these update the list in the AllCardsFragment given as
 * listener.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.Utils.CreditCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment;
import ag.app.android.View.Profile.CreditCard.CardList.CardAdapter;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.e.e;

import java.util.ArrayList;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class EditCardFragment extends BaseFragment implements EditCardView {

    /**
     * The success methods cast this listener to AllCardsFragment, so any other implementation
     * would fail there.
     */
    public interface EditCardSuccessListener {
    }

    @Inject
    public EditCardPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public UserDb userDb;

    /**
     * Assigned only in onCreateView after every required view is found; showError and the click
     * handlers cast its fields, so they rely on onCreateView having completed.
     */
    public e binding;
    public EditCardSuccessListener listener;
    public AgButtonBinding frontBinding;

    /**
     * Leaves listener null, so showCardAsPrimary and showCardRemoved then do nothing.
     */
    public EditCardFragment() {

    }

    /**
     * The listener given here becomes the target list that is updated after a successful save or
     * delete.
     */
    public EditCardFragment(EditCardSuccessListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_card_layout, container, false);
        // Every required view must be present; the first missing one is reported by its resource name
        int id;
        // Each lookup stores its id before checking the result. A break therefore leaves id
        // pointing at the missing view, and the code after the block names that view in the
        // exception.
        missingId:
        {
            id = R.id.card_front;
            View cardFront = ViewBindings.findChildViewById(view, id);
            if (cardFront == null) {
                break missingId;
            }
            // The card preview is a nested layout bound separately; frontBinding keeps it for the
            // font, text and colour calls below.
            AgButtonBinding cardFrontBinding = AgButtonBinding.bindCard(cardFront);
            id = R.id.card_holder_name_field;
            MaterialEditText cardHolderNameField = (MaterialEditText) ViewBindings.findChildViewById(view, id);
            if (cardHolderNameField == null) {
                break missingId;
            }
            id = R.id.card_number_field;
            MaterialEditText cardNumberField = (MaterialEditText) ViewBindings.findChildViewById(view, id);
            if (cardNumberField == null) {
                break missingId;
            }
            id = R.id.delete_card_text;
            AgTextButton deleteCardText = (AgTextButton) ViewBindings.findChildViewById(view, id);
            if (deleteCardText == null) {
                break missingId;
            }
            id = R.id.expiry_date_field;
            MaterialEditText expiryDateField = (MaterialEditText) ViewBindings.findChildViewById(view, id);
            if (expiryDateField == null) {
                break missingId;
            }
            id = R.id.primary_card_description;
            TextView primaryCardDescription = (TextView) ViewBindings.findChildViewById(view, id);
            if (primaryCardDescription == null) {
                break missingId;
            }
            id = R.id.primary_card_switch;
            SwitchCompat primaryCardSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (primaryCardSwitch == null) {
                break missingId;
            }
            id = R.id.save_button;
            AgButton saveButton = (AgButton) ViewBindings.findChildViewById(view, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.security_code_field;
            MaterialEditText securityCodeField = (MaterialEditText) ViewBindings.findChildViewById(view, id);
            if (securityCodeField == null) {
                break missingId;
            }

            binding = new e((ConstraintLayout) view, cardFrontBinding, cardHolderNameField, cardNumberField,
                    deleteCardText, expiryDateField, primaryCardDescription, primaryCardSwitch, saveButton,
                    securityCodeField);
            frontBinding = cardFrontBinding;
            ConstraintLayout root = binding.getRoot();

            // The presenter and helpers are built from the application component here rather than
            // injected, so this runs before anything reads presenter, logger, userDb or
            // fontProvider. getActivity must be non-null at this point.
            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                    .getApplication()).component;
            EditCardPresenter editCardPresenter = new EditCardPresenter();
            editCardPresenter.v3PaymentApi = component.providesPaymentApiProvider2.get();
            editCardPresenter.v2PaymentApi = component.providesPaymentApiProvider3.get();
            editCardPresenter.preferences = component.preferences();
            component.providesLoggerProvider.get();
            editCardPresenter.context = component.providesContextProvider.get();
            presenter = editCardPresenter;
            logger = component.providesLoggerProvider.get();
            userDb = component.userDbProvider.get();
            fontProvider = component.fontProvider.get();

            // The view is attached before the card is loaded, so the callbacks can reach this
            // fragment as soon as a request is sent.
            presenter.attachView(this);
            // Without arguments the id is empty and the lookup key is just "CREDIT_CARD".
            String cardId = getArguments() != null ? getArguments().getString("CardIdKey") : "";
            CreditCard storedCard = null;
            // Any failure to read or convert the stored card is ignored, which leaves storedCard
            // null.
            try {
                storedCard = (CreditCard) userDb.db.getData("CREDIT_CARD" + cardId, CreditCard.class);
            } catch (Exception ignored) {
            }
            // A null card makes the code below show an error and skip filling the fields; the
            // delete and save handlers then send nothing.
            presenter.creditCard = storedCard;
            fontProvider.setFont((TextView) frontBinding.buttonText, "Poppins-Bold");
            fontProvider.setFont((TextView) frontBinding.agButton, "Poppins-Medium");
            fontProvider.setFont((TextView) frontBinding.buttonBottomText, "Poppins-Regular");
            fontProvider.setFont((TextView) frontBinding.dim, "Poppins-Regular");
            fontProvider.setFont((TextView) frontBinding.loader, "Poppins-Regular");
            fontProvider.setFont((AgTextButton) binding.e, "Poppins-Bold");

            // The four detail fields are disabled whether or not a card was loaded, so the screen
            // is always read-only.
            CreditCard creditCard = presenter.creditCard;
            if (creditCard == null)
                showError(Utils.getString(getContext(), R.string.rateHotelDialog_error));
            else {
                ((SwitchCompat) binding.h).setChecked(creditCard.getIsDefault());

                if (creditCard.getBrand() != null) {
                    CreditCardUtils.setCardBrandImage((ImageView) frontBinding.buttonFillLayout, creditCard.getBrand(), getContext());
                }

                if (creditCard.getCardHolderName() != null) {
                    ((TextView) frontBinding.buttonBottomText).setText(creditCard.getCardHolderName());
                    ((MaterialEditText) binding.c).setText(creditCard.getCardHolderName());
                }
                // Masked digits are shown as bullets and dashes as spaces; for example
                // "XXXX-XXXX-XXXX-1234" becomes "•••• •••• •••• 1234". Expiry and security code
                // are never shown, only fixed bullet placeholders.
                if (creditCard.getMaskedNumber() != null) {
                    ((TextView) frontBinding.agButton).setText(creditCard.getMaskedNumber().replace("X", "•").replace("-", " "));
                    ((MaterialEditText) binding.d).setText(creditCard.getMaskedNumber().replace("X", "•").replace("-", " "));
                }
                ((TextView) frontBinding.loader).setText("••/••");
                ((MaterialEditText) binding.f).setText("••/••");
                ((MaterialEditText) binding.j).setText("•••");

                ((TextView) frontBinding.agButton).setTextColor(Utils.getColor(getContext(), R.color.AG_Disabled_Grey));
                ((TextView) frontBinding.agButton).setAlpha(1);
                ((TextView) frontBinding.buttonBottomText).setTextColor(Utils.getColor(getContext(), R.color.AG_Disabled_Grey));
                ((TextView) frontBinding.buttonBottomText).setAlpha(1);
                ((TextView) frontBinding.loader).setTextColor(Utils.getColor(getContext(), R.color.AG_Disabled_Grey));
                ((TextView) frontBinding.loader).setAlpha(1);
                ((TextView) frontBinding.dim).setTextColor(Utils.getColor(getContext(), R.color.AG_Disabled_Grey));
                ((TextView) frontBinding.dim).setAlpha(1);
            }

            ((MaterialEditText) binding.d).disable();
            ((MaterialEditText) binding.j).disable();
            ((MaterialEditText) binding.f).disable();
            ((MaterialEditText) binding.c).disable();

            ((AgTextButton) binding.e).setOnClickListener(v -> {
                // The dialog and its strings need a context, so a tap after the fragment is
                // detached does nothing.
                if (getContext() == null) {
                    return;
                }

                // The tap is logged before the dialog opens, so it is counted even if the user
                // then cancels.
                if (logger != null) {
                    logger.withMetricI(new EditCardEventCodes(EditCardFragment.this));
                }

                // Confirming the dialog runs DeleteConfirmationListener, which sends the delete
                // request; cancelling sends nothing.
                ConfirmationDialog dialog = new ConfirmationDialog();
                dialog.show(getContext(), Utils.getString(getContext(), R.string.profile_profileDeleteCardTitle), Utils.getString(getContext(),
                                R.string.profile_removeCardAlertSubtitle), Utils.getString(getContext(), R.string.cancel), Utils.getString(getContext(), R.string.removeCard),
                        true, new DeleteConfirmationListener(EditCardFragment.this));
            });
            ((AgButton) binding.i).setOnClickListener(v -> {
                // The current switch state is sent as the desired default flag, and
                // CardSetPrimaryCallback handles the reply.
                if (presenter != null && presenter.creditCard != null) {
                    presenter.v2PaymentApi.setCardAsPrimary(presenter.creditCard.getCardId(), ((SwitchCompat) binding.h).isChecked())
                            .enqueue(new CardSetPrimaryCallback(presenter));
                }
            });
            // Returned only when every required view was found; otherwise control falls through to
            // the exception below.
            return root;
        }
        // id still holds the first lookup that returned null, so the message names that view's
        // resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        ((AgButton) binding.i).hideLoading();
        ((AgTextButton) binding.e).hideLoading();
    }

    @Override
    public void showCardAsPrimary() {
        if (listener != null) {
            CreditCard creditCard = presenter.creditCard;
            AllCardsFragment fragment = (AllCardsFragment) listener;
            CardAdapter cardAdapter = fragment.cardAdapter;
            // Afterwards the card with this id is the default only if the switch is on, then it is
            // the only default; every row is refreshed.
            boolean primary = ((SwitchCompat) binding.h).isChecked();
            // Example with cards A (default), B and C, editing B. With the switch on, A becomes
            // false, B true and C false. With it off, only B is touched and set to false, so A
            // stays the default. indexOf finds each card's row position for the refresh.
            for (CreditCard card : cardAdapter.creditCards) {
                boolean sameCard = card.getCardId().equals(creditCard.getCardId());
                if (primary || sameCard) {
                    card.setIsDefault(primary && sameCard);
                }
                cardAdapter.notifyItemChanged(cardAdapter.creditCards.indexOf(card));
            }
            fragment.getChildFragmentManager().popBackStack();
            fragment.showSuccess(Utils.getString(fragment.getContext(), R.string.profile_changesSaved));
        }
    }

    @Override
    public void showCardRemoved() {
        if (listener != null) {
            CreditCard creditCard = presenter.creditCard;
            AllCardsFragment fragment = (AllCardsFragment) listener;
            fragment.getActivity().onBackPressed();
            CardAdapter cardAdapter = fragment.cardAdapter;
            for (CreditCard card : cardAdapter.creditCards) {
                // The index is taken before removal, because notifyItemRemoved needs the position
                // the row had.
                int index = cardAdapter.creditCards.indexOf(card);
                if (card.getCardId().equals(creditCard.getCardId())) {
                    // Removing inside a for-each loop is only sound because the loop breaks right
                    // after; continuing would throw a ConcurrentModificationException on the next
                    // step.
                    cardAdapter.creditCards.remove(card);
                    cardAdapter.notifyItemRemoved(index);
                    break;
                }
            }
            // With no cards left, the list shows a single placeholder entry
            if (fragment.cardAdapter.getItemCount() == 0) {
                ArrayList<CreditCard> placeholderList = new ArrayList<>();
                placeholderList.add(new CreditCard(1));
                // The same adapter gets a new one-item list, so the list view keeps its adapter.
                CardAdapter emptyAdapter = fragment.cardAdapter;
                emptyAdapter.creditCards = placeholderList;
                emptyAdapter.notifyDataSetChanged();
            }
        }
    }
}
