/*
 * Shows the user's saved payment cards in a RecyclerView, fed by AllCardsPresenter, which reloads
 * them each time the fragment starts. onCreateView wires the presenter's dependencies by hand from
 * the application component and attaches this fragment as its view. It also makes the activity's
 * right nav bar icon open an add-card screen as a child fragment. While that screen is open, the
 * activity's title and icon are changed through CardActivityView, and handleDismiss pops the
 * screen and restores them. After a card is added, a success snackbar shows and the list reloads
 * 1500 ms later.
 */
package ag.app.android.View.Profile.CreditCard.CardList;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Payment.AddCard.AddCardContentFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityView;
import ag.app.android.View.Profile.CreditCard.EditCard.EditCardFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AllCardsFragment extends BaseFragment implements AllCardsView, CardAdapter.CardListener, EditCardFragment.EditCardSuccessListener, AddCardContentFragment.AddCardResultListener {

    /**
     * Built in onCreateView; showContent, showLoading and hideLoading read its views through it.
     */
    public TripleViewBinding binding;
    @Inject
    public AllCardsPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public UserDb userDb;

    /**
     * Created on the first showContent and then reused, so later loads only swap its list.
     */
    public CardAdapter cardAdapter;

    /**
     * Runs when the activity's right nav bar icon is clicked, as registered in onCreateView.
     */
    public void onAddCardClicked() {
        try {
            // The cast fails if the host does not implement CardActivityView; the catch lets the
            // add-card screen open anyway.
            CardActivityView cardActivityView = (CardActivityView) getActivity();
            cardActivityView.setNavbarTitleBody(Utils.getString(getContext(), R.string.profile_creditCard_subtitle));
            cardActivityView.showRightActionIcon(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AddCardContentFragment addCardFragment = new AddCardContentFragment();
        Bundle bundle = new Bundle();
        // These keys and values are read by AddCardContentFragment from its arguments.
        bundle.putString("TitleTextKey", getString(R.string.profileDetails_title));
        bundle.putString("AddCardContextKey", "Profile");
        bundle.putBoolean("HideNavBarKey", true);
        addCardFragment.setArguments(bundle);
        // Lets the add-card screen call handleDismiss and handleResult back on this fragment.
        addCardFragment.listener = this;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.scale_up_top_right_cornor, R.anim.scale_down_top_right_cornor, R.anim.scale_up_top_right_cornor, R.anim.scale_down_top_right_cornor);
        // CardActivity.onBackPressed counts this child back-stack entry to tell that the add-card
        // screen is open.
        ft.addToBackStack(null);
        ft.add(R.id.all_cards_list_frame_layout, addCardFragment);
        // commitAllowingStateLoss commits even after state has been saved, accepting that the
        // transaction may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_card_list_fragment, container, false);
        // missingId follows the view being checked, so the exception at the end names the first
        // required view not found.
        int missingId = R.id.all_cards_list_frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.all_cards_list_frame_layout);
        if (frameLayout != null) {
            missingId = R.id.credit_card_list;
            RecyclerView cardList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.credit_card_list);
            if (cardList != null) {
                missingId = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                if (progressBar != null) {
                    binding = new TripleViewBinding((ConstraintLayout) view, frameLayout, cardList, progressBar);
                    ConstraintLayout root = binding.getRoot();

                    // Dependencies are wired by hand from the application component
                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                            .getApplication()).component;
                    // The presenter and its fields are filled from the component's providers by
                    // hand; the @Inject fields are assigned here directly.
                    AllCardsPresenter allCardsPresenter = new AllCardsPresenter();
                    allCardsPresenter.paymentApi = component.providesPaymentApiProvider2.get();
                    allCardsPresenter.v2PaymentApi = component.providesPaymentApiProvider3.get();
                    allCardsPresenter.preferences = component.preferences();
                    allCardsPresenter.db = component.userDbProvider.get();
                    // The returned logger is discarded; only the provider call is made.
                    component.providesLoggerProvider.get();
                    allCardsPresenter.context = component.providesContextProvider.get();
                    presenter = allCardsPresenter;
                    fontProvider = component.fontProvider.get();
                    userDb = component.userDbProvider.get();

                    // Attached before onStart, so the view is in place when loadCards runs there.
                    presenter.attachView(this);
                    ((CardActivityView) getActivity()).setNavBarRightIconClickListener(v -> onAddCardClicked());
                    return root;
                }
            }
        }
        // Reached only when one of the three required child views is absent from
        // credit_card_list_fragment.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        // After detaching, the presenter's isViewAttached checks keep late network callbacks away
        // from this fragment.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Cards reload on every start, including a return from another screen.
        presenter.loadCards();
        super.onStart();
    }

    /**
     * A null or empty list becomes one CreditCard(1), whose list type 1 makes CardAdapter draw the
     * no-cards placeholder. The placeholder is added into a new list, so the list passed in is left as it is.
     */
    @Override
    public void showContent(List<CreditCard> creditCards) {

        if (creditCards == null) {
            creditCards = new ArrayList<>();
        }

        if (creditCards.size() == 0) {
            creditCards = new ArrayList<>();
            creditCards.add(new CreditCard(1));
        }

        // The first call sets up the vertical layout manager and adapter on the list view, and
        // later calls skip that setup.
        if (cardAdapter == null) {
            ((RecyclerView) binding.solverVariablePool).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            cardAdapter = new CardAdapter(creditCards, fontProvider, getContext(), this);
            ((RecyclerView) binding.solverVariablePool).setAdapter(cardAdapter);
        } else {
            // Replaces the adapter's list and redraws every row, with no per-item change tracking.
            cardAdapter.creditCards = creditCards;
            cardAdapter.notifyDataSetChanged();
        }
        // Hides the progress bar that loadCards showed, including when the cached list is shown
        // before the network result.
        hideLoading();
    }

    @Override
    public void showError(String errorText) {
        // The progress bar is cleared on error as well, so it does not keep spinning.
        hideLoading();
        super.showError(errorText);
    }

    @Override
    public void showLoading() {
        ((ProgressBar) binding.mIndexedVariables).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.mIndexedVariables).setVisibility(View.GONE);
    }


    @Override
    public void handleDismiss() {
        // Removes the add-card fragment from the child back stack; the pop itself runs
        // asynchronously.
        getChildFragmentManager().popBackStack();
        Utils.hideKeyboard(getActivity());
        try {
            CardActivityView cardActivityView = (CardActivityView) getActivity();
            cardActivityView.setNavbarTitleBody(Utils.getString(getContext(), R.string.addCard_paymentCard));
            cardActivityView.showRightActionIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A card was added: the list is loaded again so it shows the new card.
     */
    public void onSuccess() {
        presenter.loadCards();
    }

    @Override
    public void handleResult(PaymentMethod method, String paymentID) {
        // Closes the add-card screen and restores the nav bar before the snackbar appears.
        handleDismiss();
        showSnackbar(getString(R.string.addCard_cardAddedSucces), "SuccessSnackBar");
        // A Handler made with no arguments posts to the current thread's looper, here the main
        // thread, so the reload runs 1500 ms later on it.
        new Handler().postDelayed(() -> {
            onSuccess();
        }, 1500L);
    }
}
