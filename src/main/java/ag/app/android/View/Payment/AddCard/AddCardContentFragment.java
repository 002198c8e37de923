/*
 * Drives a four-step card entry screen: one input field collects card number, holder name, expiry
 * and security code in turn, while child fragments draw the card front or back and mirror what is
 * typed. onCreateView looks up the required views, wires the presenter and other dependencies by
 * hand from the application component, and puts the front fragment in place. onNextClicked and
 * onBackPressed move currentPosition, and handleCurrentPosition swaps the hint, input type, length
 * limit and TextWatcher for that step. After the last step the details go to a Spreedly
 * fingerprint request, whose callback reaches the presenter; the presenter then reports back
 * through the NewCardView methods and the listener.
 */
package ag.app.android.View.Payment.AddCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.Spreedly.SpreedlyCreditCard;
import ag.app.android.Model.Payment.Spreedly.SpreedlyPaymentMethodRequest;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.R;
import ag.app.android.Utils.CreditCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PaymentMethodOptionsDisplay;
import ag.app.android.View.Payment.AddCard.SubComponents.CardBackFragment.CardBackFragment;
import ag.app.android.View.Payment.AddCard.SubComponents.CardFrontFragment.CardFrontFragment;
import ag.app.android.View.Payment.AddCard.Utils.CreditCardExpiryTextWatcher;
import ag.app.android.View.Payment.AddCard.Utils.CreditCardFormattingTextWatcher;
import ag.app.android.View.Profile.CreditCard.NewCard.NewCardPresenter;
import ag.app.android.View.Profile.CreditCard.NewCard.SpreedlyTokenCallback;
import ag.app.android.View.Profile.CreditCard.NewCard.CardValidationCallback;
import ag.app.android.View.Profile.CreditCard.NewCard.NewCardView;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import ag.app.android.Utils.TextHelpers;

import com.cardinalcommerce.shared.cs.e.e;
import ag.app.android.Utils.ScreenHelpers;

import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Acts as the view for both the add-card flow and NewCardPresenter, so the presenter's callbacks
 * land on the override methods below.
 */
public class AddCardContentFragment extends BaseFragment implements AddCardView, NewCardView {

    @Inject
    public NewCardPresenter presenter;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public PaymentDb paymentDb;

    /**
     * Created fresh in each onCreateView; only the front is added directly, and the back comes in
     * through flipCard.
     */
    public CardBackFragment cardBackFragment;
    public CardFrontFragment cardFrontFragment;
    /**
     * Tracks whether the back fragment is on the child back stack; flipCard toggles it, so it must
     * match the stack or a flip goes the wrong way.
     */
    public boolean mShowingBack = false;

    /**
     * Step index from 0 to 3: number, holder name, expiry, security code. onNextClicked submits
     * only when it is already 3.
     */
    public int currentPosition = 0;
    /**
     * Values kept across steps, so returning to a step can refill the field; cardNumber holds
     * digits with spaces removed.
     */
    public String cardName, cardNumber, cardExpiry, cardCVV;

    /**
     * Kept so handleCurrentPosition can detach the previous step's watcher before it clears the
     * field and installs the next one.
     */
    public TextWatcher currentTextWatcher;

    /**
     * Must be assigned by the host before the user can dismiss or finish, because both paths call
     * it without a null check.
     */
    public AddCardResultListener listener;

    /**
     * Assigned in onCreateView only after every required view is found; every other method reads
     * its views through it.
     */
    public e binding;

    public interface AddCardResultListener {
        void handleResult(PaymentMethod paymentMethod, String hotelColor);

        void handleDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_card_content_fragment_layout, container, false);

        NavBar navBar = (NavBar) ViewBindings.findChildViewById(view, R.id.add_card_navbar);
        AgButton btnNext = (AgButton) ViewBindings.findChildViewById(view, R.id.btnNext);
        MaterialEditText cardInputField = (MaterialEditText) ViewBindings.findChildViewById(view, R.id.card_input_field);
        TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.error_text);
        FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
        LinearLayout inputFieldLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.input_field_layout);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
        CheckBox saveCardSwitch = (CheckBox) ViewBindings.findChildViewById(view, R.id.save_card_switch);
        PaymentMethodOptionsDisplay supportedCardLayout = (PaymentMethodOptionsDisplay) ViewBindings.findChildViewById(view, R.id.supported_card_layout);

        // First required view that is missing from the layout, 0 if all are present
        int missingId = 0;
        if (navBar == null) {
            missingId = R.id.add_card_navbar;
        } else if (btnNext == null) {
            missingId = R.id.btnNext;
        } else if (cardInputField == null) {
            missingId = R.id.card_input_field;
        } else if (errorText == null) {
            missingId = R.id.error_text;
        } else if (fragmentContainer == null) {
            missingId = R.id.fragment_container;
        } else if (inputFieldLayout == null) {
            missingId = R.id.input_field_layout;
        } else if (progressBar == null) {
            missingId = R.id.progress_bar;
        } else if (saveCardSwitch == null) {
            missingId = R.id.save_card_switch;
        } else if (supportedCardLayout == null) {
            missingId = R.id.supported_card_layout;
        }
        if (missingId != 0) {
            // The resource name turns the numeric ID into a readable name for the exception
            // message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = new e((ConstraintLayout) view, navBar, btnNext, cardInputField, errorText, fragmentContainer,
                inputFieldLayout, progressBar, saveCardSwitch, supportedCardLayout);

        //App Injection
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // Dependencies are pulled straight from the application component, and these assignments
        // replace whatever the @Inject fields held.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component;
        NewCardPresenter newCardPresenter = new NewCardPresenter();
        newCardPresenter.context = component.providesContextProvider.get();
        newCardPresenter.v3PaymentApi = component.providesPaymentApiProvider2.get();
        newCardPresenter.v2PaymentApi = component.providesPaymentApiProvider3.get();
        newCardPresenter.spreedlyApi = component.providesSpreedlyApiProvider.get();
        newCardPresenter.apexxFintechApi = component.providesApexxFintechApiProvider.get();
        newCardPresenter.logger = component.providesLoggerProvider.get();
        newCardPresenter.preferences = component.preferences();
        presenter = newCardPresenter;
        fontProvider = component.fontProvider.get();
        paymentDb = component.paymentDbProvider.get();
        // The view is attached before billId is set, so presenter callbacks can already reach this
        // fragment.
        presenter.attachView(this);
        presenter.billId = getBillId();
        fontProvider.setFont((TextView) binding.e, "Poppins-Regular");

        ((AgButton) binding.c).setOnClickListener(v -> onNextClicked());

        // Without a bill ID the accepted-card display keeps its default; with an ID whose bill is
        // not stored, it gets null options.
        if (getBillId() != null) {
            Bill bill = paymentDb.getBill(getBillId());
            ((PaymentMethodOptionsDisplay) binding.j).setOptions(bill != null ? bill.getAcceptedCards() : null);
        }
        ((MaterialEditText) binding.d).setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                onNextClicked();
                return true;
            } else {
                return false;
            }
        });

        // Next stays disabled until a watcher or setCardType finds valid input.
        enableNextButton(false);
        cardFrontFragment = new CardFrontFragment();
        cardBackFragment = new CardBackFragment();

        // On a fresh start the front fragment is added here. After recreation the fragment manager
        // restores its own children, and a back-stack entry means flipCard had shown the back.
        if (savedInstanceState == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, cardFrontFragment)
                    .commit();
        } else {
            mShowingBack = (getChildFragmentManager().getBackStackEntryCount() > 0);
        }

        if (getTitleText() != null) {
            ((NavBar) binding.b).setActivityTitleHeader(getTitleText());
        }
        ((NavBar) binding.b).setActivityTitleBody(Utils.getString(getContext(), R.string.addCard_addCreditCard));
        ((NavBar) binding.b).setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());

        if (getHotelColor() != null) {
            ((AgButton) binding.c).setColor(getHotelColor());
        }

        // Hiding the nav bar does not remove the back handling; onBackPressed can still be called
        // directly.
        boolean hideNavBar = getArguments() != null && getArguments().getBoolean("HideNavBarKey");
        if (hideNavBar) {
            ((NavBar) binding.b).setVisibility(View.GONE);
        }

        Utils.showKeyboard(((MaterialEditText) binding.d).getEditText(), getContext());
        return view;
    }


    /**
     * Steps back one field; from the first field it hides the keyboard and asks the listener to
     * dismiss.
     */
    public void onBackPressed() {
        if (currentPosition > 0) {
            currentPosition--;
            handleCurrentPosition();
        } else {
            //Dismiss card view
            if (getContext() != null) {
                Utils.hideKeyboard(getContext(), ((MaterialEditText) binding.d).getEditText());
            }
            listener.handleDismiss();
        }
    }

    /**
     * Disables Next straight away, so a second tap cannot advance twice before the new step's
     * watcher re-enables it.
     */
    public void onNextClicked() {
        enableNextButton(false);
        if (currentPosition < 3) {
            currentPosition++;
            handleCurrentPosition();
        } else {
            showLoading();
            // Expiry needs at least five characters because the substrings below read indexes 0 to
            // 4.
            if (TextHelpers.isBlank(cardName) || TextHelpers.isBlank(cardNumber) || TextHelpers.isBlank(cardExpiry) || !(cardExpiry.length() >= 5) || TextHelpers.isBlank(cardCVV)) {
                showError(Utils.getString(getContext(), R.string.profileDetails_missingInfo));
            } else {
                try {
                    presenter.isPrimary = true;
                    presenter.name = cardName;
                    presenter.cvc = cardCVV;
                    // Expiry is formatted as MM/YY
                    String month = cardExpiry.substring(0, 2);
                    String fullYear = "20" + cardExpiry.substring(3, 5);
                    String year = cardExpiry.substring(3, 5);
                    presenter.spreedlyApi.getCreditCardFingerPrint(new SpreedlyPaymentMethodRequest(new SpreedlyCreditCard(cardName,
                                    cardNumber, cardCVV, month, fullYear)), "YOUR_SPREEDLY_ENVIRONMENT_KEY")
                            .enqueue(new SpreedlyTokenCallback(presenter, cardNumber, month, year));
                } catch (Exception exception) {
                    // Connectivity is checked only to choose the message; the error shows only
                    // while the view is still attached.
                    if (presenter.isViewAttached()) {
                        if (!ScreenHelpers.isConnected(presenter.context)) {
                            presenter.showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
                        } else {
                            presenter.showError(Utils.getString(presenter.context, R.string.rateHotelDialog_error));
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the single input field for the step in currentPosition and restores any value saved
     * for it.
     */
    public final void handleCurrentPosition() {
        // The old watcher is removed before clearing, so the clear does not reach it and wipe the
        // stored value.
        if (currentTextWatcher != null) {
            ((EditText) ((MaterialEditText) binding.d).binding.benefitsSubtitle).removeTextChangedListener(currentTextWatcher);
            ((EditText) ((MaterialEditText) binding.d).binding.benefitsSubtitle).getText().clear();
        }
        switch (currentPosition) {
            case 0:
                //Número
                if (!TextHelpers.isBlank(cardNumber)) {
                    // setNumber may have stored the bullet placeholder, so bullets are stripped
                    // before the text goes back into the field.
                    enableNextButton(true);
                    ((MaterialEditText) binding.d).setTextWithSelection(cardNumber.replace("•", ""));
                    cardFrontFragment.setCardType(presenter.currentBrand);
                } else {
                    // With no number stored, the card shows the placeholder. This also stores the
                    // bullets as cardNumber through setNumber.
                    setNumber("•••• •••• •••• ••••");
                }
                ((MaterialEditText) binding.d).setHint(Utils.getString(getContext(), R.string.cardDetails_cardNumber));
                // This step sets no length filter here; setCardType applies one from
                // getCardMaxLength once the brand is known.
                currentTextWatcher = new CreditCardFormattingTextWatcher(this);
                ((MaterialEditText) binding.d).setOnTextChangedListener(currentTextWatcher);
                ((MaterialEditText) binding.d).setEditTextType(InputType.TYPE_CLASS_NUMBER);
                cardFrontFragment.setHighlight(CardFrontFragment.FrontCardFields.Number);
                break;
            case 1:
                //Nombre en tarjeta
                setEditTextLength(99);
                if (!TextHelpers.isBlank(cardName)) {
                    ((MaterialEditText) binding.d).setTextWithSelection(cardName);
                    enableNextButton(true);
                }
                currentTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // A name that contains the upper-cased cardholder hint is rejected, so
                        // text equal to the card's printed label cannot pass as a name.
                        enableNextButton(editable.length() != 0
                                && !editable.toString().contains(Utils.getString(getContext(), R.string.cardDetails_cardHolder).toUpperCase()));
                        cardName = editable.toString();
                        ((TextView) cardFrontFragment.binding.buttonBottomText).setText(cardName);
                    }
                };
                ((MaterialEditText) binding.d).setHint(Utils.getString(getContext(), R.string.cardDetails_cardHolder));
                ((MaterialEditText) binding.d).setEditTextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                ((MaterialEditText) binding.d).setOnTextChangedListener(currentTextWatcher);
                cardFrontFragment.setHighlight(CardFrontFragment.FrontCardFields.Name);
                break;
            case 2:
                //Vigencia
                if (mShowingBack) {
                    flipCard();
                }
                // Five characters fit MM/YY, which onNextClicked later splits at the slash.
                setEditTextLength(5);
                if (!TextHelpers.isBlank(cardExpiry)) {
                    ((MaterialEditText) binding.d).setTextWithSelection(cardExpiry);
                    enableNextButton(true);
                }
                ((MaterialEditText) binding.d).setHint(Utils.getString(getContext(), R.string.addCard_validThru));
                ((MaterialEditText) binding.d).setEditTextType(InputType.TYPE_CLASS_NUMBER);
                // The expiry watcher gets the input field and this fragment, and through the
                // fragment it can call setExpiry and enableNextButton.
                currentTextWatcher = new CreditCardExpiryTextWatcher((MaterialEditText) binding.d, this);
                ((MaterialEditText) binding.d).setOnTextChangedListener(currentTextWatcher);
                cardFrontFragment.setHighlight(CardFrontFragment.FrontCardFields.Expiry);
                break;
            case 3:
                //CVV
                setEditTextLength(4);
                if (!TextHelpers.isBlank(cardCVV)) {
                    ((MaterialEditText) binding.d).setTextWithSelection(cardCVV);
                    enableNextButton(true);
                }
                ((MaterialEditText) binding.d).setHint(Utils.getString(getContext(), R.string.addCard_securityCode));
                ((MaterialEditText) binding.d).setEditTextType(InputType.TYPE_CLASS_NUMBER);
                currentTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        cardCVV = editable.toString();
                        ((TextView) cardBackFragment.binding.roomAmount).setText(cardCVV);
                        enableNextButton(editable.length() >= 3);
                    }
                };
                ((MaterialEditText) binding.d).setOnTextChangedListener(currentTextWatcher);
                // flipCard toggles, so this step relies on the front showing when it is entered;
                // step 2 makes sure of that.
                flipCard();
                break;
            default:
                // Any index outside 0 to 3 shows a generic error and leaves the field
                // unconfigured.
                showError(Utils.getString(getContext(), R.string.rateHotelDialog_error));
                break;
        }
    }

    /**
     * Called once the front fragment's views exist, including after a flip back recreates them. It
     * reapplies the current step and then writes the stored values onto the card.
     */
    @Override
    public void frontFragmentRendered() {
        handleCurrentPosition();
        if (!TextHelpers.isBlank(cardExpiry)) {
            setExpiry(cardExpiry);
        }
        if (!TextHelpers.isBlank(cardNumber)) {
            cardFrontFragment.setCardType(presenter.currentBrand);
            // Stored digits are regrouped for display, so 1234567812345678 is shown as 1234 5678
            // 1234 5678.
            setNumber(TextHelpers.insertPeriodically(cardNumber, " ", 4));
        }
        if (!TextHelpers.isBlank(cardName)) {
            ((TextView) cardFrontFragment.binding.buttonBottomText).setText(cardName);
        }
    }

    /**
     * The back fragment's views are recreated on each flip, so the stored code is written again
     * when they are ready.
     */
    @Override
    public void backFragmentRendered() {
        ((TextView) cardBackFragment.binding.roomAmount).setText(cardCVV);
    }

    /**
     * Flips between the two faces. Showing the back pushes a transaction onto the child back
     * stack, and showing the front pops it, so the two must stay paired.
     */
    public final void flipCard() {
        if (mShowingBack) {
            mShowingBack = false;
            getChildFragmentManager().popBackStack();
            ((AgButton) binding.c).setButtonText(Utils.getString(getContext(), R.string.addCard_next));
            return;
        }

        // Flip to the back.
        mShowingBack = true;
        // The four animators cover entering, leaving and the two matching moves used when the back
        // stack is popped.
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                .replace(R.id.fragment_container, cardBackFragment)
                .addToBackStack(null)
                .commit();

        ((AgButton) binding.c).setButtonText(Utils.getString(getContext(), R.string.addCard_done));
    }

    public final String getHotelColor() {
        return getArguments() != null ? getArguments().getString("HotelColorKey") : null;
    }

    public final String getTitleText() {
        return getArguments() != null ? getArguments().getString("TitleTextKey") : null;
    }

    public final String getBillId() {
        return getArguments() != null ? getArguments().getString("BillIdExtra") : null;
    }

    /**
     * Stores the number without spaces and shows the formatted text on the card front, unless the
     * text is blank.
     */
    @Override
    public void setNumber(String number) {
        cardNumber = number.replace(" ", "").trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(number);
        if (cardFrontFragment.binding.agButton != null && !TextHelpers.isBlank(builder.toString())) {
            ((TextView) cardFrontFragment.binding.agButton).setText(builder);
        }
    }

    @Override
    public void setExpiry(String expiry) {
        cardExpiry = expiry;
        ((TextView) cardFrontFragment.binding.loader).setText(expiry);
    }

    /**
     * Called with the digits typed so far. Four or more characters start a remote brand check,
     * with isValidating allowing one request at a time; shorter input clears the brand icon.
     */
    @Override
    public void validateCardType(String brand) {
        if (TextHelpers.isBlank(brand)) {
            enableNextButton(false);
            ((TextView) binding.e).setVisibility(View.GONE);
            cardFrontFragment.setCardType(null);
        } else {
            if (brand.length() >= 4) {
                if (!presenter.isValidating) {
                    presenter.isValidating = true;
                    presenter.v2PaymentApi.validateCardType(brand).enqueue(new CardValidationCallback(presenter));
                }
            } else {
                cardFrontFragment.setCardType(null);
            }
        }
    }

    /**
     * Records the brand and checks it against the bill's accepted cards. A missing bill counts as
     * supported, while the brand "Unknown" always ends in the unsupported error.
     */
    @Override
    public void setCardType(String brand) {
        cardFrontFragment.setCardType(brand);
        presenter.currentBrand = brand;
        if (TextHelpers.isBlank(brand) || !brand.equals("Unknown")) {
            String cardBrand = CreditCardUtils.formatBrand(brand);
            Bill bill = paymentDb.getBill(getBillId());
            boolean isSupported = bill == null || CreditCardUtils.isSupported(cardBrand, bill.getAcceptedCards());
            if (isSupported) {
                ((TextView) binding.e).setVisibility(View.GONE);
                // A supported brand sets the number field's limit to that brand's maximum length.
                setEditTextLength(getCardMaxLength());
                enableNextButton(true);
                return;
            }
        }
        showError(Utils.getString(getContext(), R.string.profile_creditCard_unsupported));
        enableNextButton(false);
    }

    /**
     * Maps the current brand to a maximum length by its position in CardFrontFragment.CardBrands:
     * position 0 gives 15, positions 2, 3, 4, 7, 8, 11 and 12 give 19, and anything else gives 16.
     */
    @Override
    public int getCardMaxLength() {
        String cardStringValue = presenter.currentBrand;
        int maxLength = 16;
        if (cardStringValue != null) {
            try {
                // Whitespace is removed so a brand name with spaces can match a constant name. A
                // name with no match throws, is caught, and leaves the length at 16.
                CardFrontFragment.CardBrands cardBrand = CardFrontFragment.CardBrands.valueOf(cardStringValue.replaceAll("\\s",""));
                // Positions of the brands in CardFrontFragment.CardBrands
                switch (cardBrand.ordinal()) {
                    case 0:
                        maxLength = 15;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    case 11:
                    case 12:
                        maxLength = 19;
                        break;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return maxLength;
    }

    /**
     * The card-front filter allows five characters per unit of length, so 16 gives 80; lengths
     * above 16 get tighter letter spacing so the text fits.
     */
    @Override
    public void formatLength(int length) {
        ((TextView) cardFrontFragment.binding.agButton)
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) (Math.floor(length << 2) + length))});
        if (length > 16) {
            ((TextView) cardFrontFragment.binding.agButton).setLetterSpacing(0.2f);
        } else {
            ((TextView) cardFrontFragment.binding.agButton).setLetterSpacing(0.35f);
        }
    }

    /**
     * Replaces every filter on the input field with a single length filter.
     */
    public void setEditTextLength(int length) {
        ((MaterialEditText) binding.d).setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * The second value passed to handleResult is the cvv argument. Any exception from the listener
     * is printed and shown as the generic error instead of propagating.
     */
    @Override
    public void showCardCreated(PaymentMethod paymentMethod, String cvv) {
        try {
            listener.handleResult(paymentMethod, cvv);
            if (getContext() != null) {
                Utils.hideKeyboard(getContext(), cardBackFragment.getView());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(Utils.getString(getContext(), R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.c).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.c).hideLoading();
    }

    /**
     * Also ends the button's loading state, so every failure path in onNextClicked stops the
     * spinner.
     */
    @Override
    public void showError(String message) {
        ((TextView) binding.e).setText(message);
        ((TextView) binding.e).setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void enableNextButton(boolean shouldEnable) {
        ((AgButton) binding.c).setEnabled(shouldEnable);
    }

}
