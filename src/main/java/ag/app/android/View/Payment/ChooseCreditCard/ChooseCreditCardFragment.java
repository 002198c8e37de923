/*
 * Shows a bill's payment methods in a full-height bottom-sheet dialog and reports the user's
 * choice. A caller first uses putBill to store the methods in PaymentDb and the bill id and
 * currency in the arguments. onCreateView reads them back, wraps them in a leading and a trailing
 * row, and hands them to a PaymentMethodsAdapter, which calls back through ChooseCreditCardView.
 * Picking a method sends it to mCallback and dismisses the sheet. The add-card row opens an
 * AddCardContentFragment in the sheet's frame, which also takes back presses while it is shown.
 */
package ag.app.android.View.Payment.ChooseCreditCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.AcceptedPaymentMethod;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SortFilterSheetOnShowListener;
import ag.app.android.View.Payment.AddCard.AddCardContentFragment;
import ag.app.android.View.Payment.PayFragment.PaymentMethodsAdapter;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * This class is a generic card chooser
 */
public class ChooseCreditCardFragment extends BaseSheetFragment implements ChooseCreditCardView {

    /**
     * Handed as-is to each add-card form opened from this sheet.
     */
    public AddCardContentFragment.AddCardResultListener listener;

    /**
     * Receives the card built from the chosen method.
     */
    public interface IChooseCreditCard {
        void showDefaultCard(CreditCard DefaultCreditCard);

    }

    public PaymentMethodsAdapter paymentMethodsAdapter;
    /**
     * selectPaymentMethod calls this without a null check, so it must be set before any row can be
     * picked.
     */
    public IChooseCreditCard mCallback;

    /**
     * Although marked for injection, this field and fontProvider are assigned directly from the
     * application's component in onCreateView.
     */
    @Inject public PaymentDb paymentDb;

    /**
     * The sheet lists a bill's payment methods, stored under "PaymentMethods" + its
     * PaymentMethodArgumentKey, with their fees in the bill's currency.
     */
    public static void putBill(Bundle arguments, PaymentDb paymentDb, Bill bill) {
        List<PaymentMethod> methods = bill.getPaymentMethods();
        // A null method list is stored as an empty ArrayList, so the sheet then shows no rows; the
        // list is stored as an ArrayList, the type onCreateView asks getData for.
        paymentDb.db.putData("PaymentMethods" + bill.getId(), methods != null ? new ArrayList<>(methods) : new ArrayList<>());
        // The bill id is also the suffix of the PaymentDb key that onCreateView rebuilds from this
        // argument.
        arguments.putString("PaymentMethodArgumentKey", bill.getId());
        arguments.putString("CurrencyCodeKey", bill.getCurrencyCode());
    }

    @Inject
    public FontProvider fontProvider;

    /**
     * Reads "BillIdExtra", which putBill does not set; without it, the adapter gets null for
     * accepted cards.
     */
    public final String getBillId() {
        return getArguments() != null ?
                getArguments().getString("BillIdExtra") : null;
    }

    /**
     * Filled in onCreateView and used only for the sheet height.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    public final String getTitleText() {
        return getArguments() != null ?
                getArguments().getString("TitleKey") : null;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //enables transition anim for dialog exiting
        //noinspection ConstantConditions
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // While the add-card form fills the sheet's frame, back presses go to that form instead of
        // closing the whole dialog.
        BottomSheetDialog d = new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Fragment addCardFragment = getChildFragmentManager().findFragmentById(R.id.choose_credit_card_framelayout);
                if (addCardFragment instanceof AddCardContentFragment) {
                    ((AddCardContentFragment) addCardFragment).onBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        };

        d.setOnShowListener(new SortFilterSheetOnShowListener(this));

        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflatedView = inflater.inflate(R.layout.choose_credit_card_fragment, container, false);

        // Look up the layout's views, remembering the id of the first one that is missing
        HotelBenefitsBinding newBinding = null;
        // missingId is moved forward just before each lookup, so when the chain stops it names the
        // view that was not found. For example, a missing frame leaves it at
        // choose_credit_card_framelayout.
        int missingId = R.id.choose_card_navbar;
        NavBar navBar = (NavBar) ViewBindings.findChildViewById(inflatedView, R.id.choose_card_navbar);
        if (navBar != null) {
            missingId = R.id.choose_credit_card_framelayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflatedView,
                    R.id.choose_credit_card_framelayout);
            if (frameLayout != null) {
                missingId = R.id.credit_cards_list;
                AgRecyclerView creditCardsList = (AgRecyclerView) ViewBindings.findChildViewById(inflatedView,
                        R.id.credit_cards_list);
                if (creditCardsList != null) {
                    missingId = R.id.crs_drag;
                    View dragHandle = ViewBindings.findChildViewById(inflatedView, R.id.crs_drag);
                    if (dragHandle != null) {
                        missingId = R.id.nested_scroll_view;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(
                                inflatedView, R.id.nested_scroll_view);
                        if (nestedScrollView != null) {
                            missingId = R.id.view;
                            View viewChild = ViewBindings.findChildViewById(inflatedView, R.id.view);
                            if (viewChild != null) {
                                newBinding = new HotelBenefitsBinding((ConstraintLayout) inflatedView, navBar,
                                        frameLayout, creditCardsList, dragHandle, nestedScrollView, viewChild);
                            }
                        }
                    }
                }
            }
        }
        // All six child views are required, and any absence stops here with the view's resource
        // name.
        if (newBinding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(inflatedView.getResources().getResourceName(missingId)));
        }
        binding = newBinding;
        View view = binding.getRoot();

        // Dependencies come from the application's component at this point, so paymentDb can be
        // read only after these lines.
        AeroGuestApplication agApplication = (AeroGuestApplication) getActivity().getApplication();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) agApplication.component;
        fontProvider = component.fontProvider.get();
        paymentDb = component.paymentDbProvider.get();
        // We get the display metrics of the screen to set the height of the bottomsheet
        ((Activity) requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The sheet's root is sized to the full display height in pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ((NavBar) binding.benefitsLayout).hideLeftActionIcon();
        ((NavBar) binding.benefitsLayout).setActivityTitleBody(
                Utils.getString(getContext(), R.string.payment_choosePaymentMethod).toUpperCase());

        // We set the title of the navbar if there's anyone
        if (getTitleText() != null) {
            ((NavBar) binding.benefitsLayout).setActivityTitleHeader(getTitleText());
        }

        // A missing argument makes the key end in "null", because Java string concatenation writes
        // null that way.
        String paymentMethodKey = getArguments() != null ?
                getArguments().getString("PaymentMethodArgumentKey") : null;
        List<PaymentMethod> paymentMethods;
        try {
            paymentMethods = (ArrayList<PaymentMethod>) paymentDb.db.getData("PaymentMethods" + paymentMethodKey, ArrayList.class);
        } catch (Exception e) {
            // Any failure in the lookup or cast gives an empty list, which skips the adapter setup
            // below.
            paymentMethods = Collections.emptyList();
        }
        // Collections.emptyList cannot be added to, so the inserts below must run only on a
        // non-empty list, as this check ensures.
        if (!Utils.isCollectionEmpty(paymentMethods)) {
            final String cardFee = Utils.getString(getContext(), R.string.payment_cardFee);
            final String title = getString(R.string.payment_selectCardTitle);
            // The row built with 1 goes first and the add-card row built with 2 goes last, so the
            // bill's own methods sit between them.
            paymentMethods.add(0, new PaymentMethod(cardFee, title, 1));

            String addNewCreditCardString = Utils.getString(getContext(), R.string.payment_addNewCreditCard);
            paymentMethods.add(new PaymentMethod(addNewCreditCardString, null, 2));

            // Accepted cards are null unless a bill id is present and PaymentDb holds that bill.
            List<AcceptedPaymentMethod> acceptedCardNumbers = getBillId() != null && paymentDb.getBill(getBillId()) != null ?
                    paymentDb.getBill(getBillId()).getAcceptedCards() : null;

            String currencyCode = getArguments() != null ? getArguments().getString("CurrencyCodeKey") : null;
            paymentMethodsAdapter = new PaymentMethodsAdapter(paymentMethods, acceptedCardNumbers, fontProvider, this, currencyCode, getContext());

            ((AgRecyclerView) binding.benefitsSubtitle).setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            ((AgRecyclerView) binding.benefitsSubtitle).setHasFixedSize(true);
            ((AgRecyclerView) binding.benefitsSubtitle).setAdapter(paymentMethodsAdapter);
        }
        return view;
    }


    /**
     * Opens the add-card form inside the sheet with the sheet's own arguments; the new card goes to
     * listener.
     */
    @Override
    public void addNewCreditCard() {
        AddCardContentFragment addCardContentFragment = new AddCardContentFragment();
        // The form gets a copy of this sheet's arguments, so it sees the same bill and currency
        // keys without sharing the Bundle.
        addCardContentFragment.setArguments(getArguments() != null ? new Bundle(getArguments()) : null);
        addCardContentFragment.listener = listener;
        // The form is added over the list and put on the back stack; commitAllowingStateLoss lets
        // the commit proceed even after the fragment state has been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.choose_credit_card_framelayout, addCardContentFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The chosen card goes to mCallback before the sheet closes.
     */
    @Override
    public void selectPaymentMethod(PaymentMethod paymentMethod) {
        // The method is turned into a CreditCard for the callback before the sheet closes.
        mCallback.showDefaultCard(paymentMethod.parseToCreditCard());
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only when methods were found; its rows are redrawn each time the
        // sheet resumes.
        if (paymentMethodsAdapter != null) {
            paymentMethodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set once in onCreateView; the code casts benefitsLayout to the NavBar and benefitsSubtitle
     * to the card list.
     */
    public HotelBenefitsBinding binding; }
