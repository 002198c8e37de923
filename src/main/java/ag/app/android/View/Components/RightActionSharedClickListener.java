/*
 * Runs six click actions through one listener type: each constructor fixes classId and two
 * captured objects, and onClick branches on that id. Ids 0 to 2 guard a button by disabling the
 * owner's clickable view, calling the wrapped listener and posting a runnable on the owner after
 * 800 or 2000 ms. Id 3 opens a minibar item's stepper at one and recomputes the total. Id 4 stores
 * upgrade room types for the booking and moves the room flow on. Id 5 caches a credit card and
 * opens its edit screen.
 */
package ag.app.android.View.Components;

import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ForwardingRunnable;
import ag.app.android.View.Base.SecondPartForwardingRunnable;
import ag.app.android.View.Hotel.CheckOut.MinibarFragment;
import ag.app.android.View.Hotel.CheckOut.MinibarFragmentListener;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityView;
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment;
import ag.app.android.View.Profile.CreditCard.CardList.CardAdapter;
import ag.app.android.View.Profile.CreditCard.EditCard.EditCardFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import apdu.DelayedCompanyCountryAction;

/**
 * Each constructor fixes which casts onClick applies to f$0 and f$1. The ids do not follow
 * constructor order: AgTextButton is 1 and NavBar is 0.
 */
public final class RightActionSharedClickListener implements View.OnClickListener {
    public final int classId;
    public final Object f$0;
    public final Object f$1;

    public RightActionSharedClickListener(AgTextButton agTextButton, View.OnClickListener onClickListener) {
        this.classId = 1;
        this.f$0 = agTextButton;
        this.f$1 = onClickListener;
    }

    public RightActionSharedClickListener(NavBar navBar, View.OnClickListener onClickListener) {
        this.classId = 0;
        this.f$0 = navBar;
        this.f$1 = onClickListener;
    }

    public RightActionSharedClickListener(ProfileInformationForm profileInformationForm, View.OnClickListener onClickListener) {
        this.classId = 2;
        this.f$0 = profileInformationForm;
        this.f$1 = onClickListener;
    }

    public RightActionSharedClickListener(MinibarFragment minibarFragment, MinibarItem minibarItem) {
        this.classId = 3;
        this.f$0 = minibarFragment;
        this.f$1 = minibarItem;
    }

    public RightActionSharedClickListener(ChooseRoomOptionsFragment chooseRoomOptionsFragment, UpgradeRoomOptions upgradeRoomOptions) {
        this.classId = 4;
        this.f$0 = chooseRoomOptionsFragment;
        this.f$1 = upgradeRoomOptions;
    }

    public RightActionSharedClickListener(CardAdapter cardAdapter, CreditCard creditCard) {
        this.classId = 5;
        this.f$0 = cardAdapter;
        this.f$1 = creditCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        if (i == 0) {
            NavBar navBar = (NavBar) this.f$0;
            View.OnClickListener onClickListener = (View.OnClickListener) this.f$1;
            // Disabled before the listener runs, so repeat taps are not delivered;
            // SecondPartForwardingRunnable on the bar is posted 800 ms later, where the left side
            // posts ForwardingRunnable.
            navBar.binding.rightAction.setEnabled(false);
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            new Handler().postDelayed(new SecondPartForwardingRunnable(navBar), 800L);
        } else if (i == 1) {
            // The button's arrayRowPool view is the one disabled while the click is handled.
            AgTextButton agTextButton = (AgTextButton) this.f$0;
            View.OnClickListener onClickListener = (View.OnClickListener) this.f$1;
            ((ConstraintLayout) agTextButton.binding.arrayRowPool).setEnabled(false);
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            // Waits 2000 ms, not 800, before posting ForwardingRunnable on the button.
            new Handler().postDelayed(new ForwardingRunnable(agTextButton), 2000L);
        } else if (i == 2) {
            ProfileInformationForm profileInformationForm = (ProfileInformationForm) this.f$0;
            View.OnClickListener onClickListener2 = (View.OnClickListener) this.f$1;
            profileInformationForm.binding.companyCountryClickableView.setEnabled(false);
            if (onClickListener2 != null) {
                onClickListener2.onClick(view);
            }
            // Same guard pattern for the company country view, with DelayedCompanyCountryAction
            // posted after 2000 ms.
            new Handler().postDelayed(new DelayedCompanyCountryAction(profileInformationForm), 2000L);
        } else if (i == 3) {
            MinibarFragment minibarFragment = (MinibarFragment) this.f$0;
            MinibarItem minibarItem = (MinibarItem) this.f$1;
            // Throws before the item is touched if the fragment is null.
            Objects.requireNonNull(minibarFragment);
            minibarItem.isStepperVisible(true);
            // The stepper starts at 1 with its minus sign highlighted, and its listener is
            // replaced by one bound to this fragment and item.
            minibarItem.getStepper().highlightMinusSign(Boolean.TRUE);
            minibarItem.getStepper().setValue(1);
            minibarItem.getStepper().listener = new MinibarFragmentListener(minibarFragment, minibarItem);
            // Called last, once the stepper shows 1 and has its new listener.
            minibarFragment.calculateTotal();
        } else if (i != 4) {
            CardAdapter cardAdapter = (CardAdapter) this.f$0;
            CreditCard creditCard = (CreditCard) this.f$1;
            CardAdapter.CardListener cardListener = cardAdapter.listener;
            // With no listener set, the click does nothing.
            if (cardListener != null) {
                AllCardsFragment allCardsFragment = (AllCardsFragment) cardListener;
                // A failed activity cast is printed and skipped; the card is still cached and the
                // edit screen still opens.
                try {
                    ((CardActivityView) allCardsFragment.getActivity()).showRightActionIcon(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cached under "CREDIT_CARD" plus the card id (id "42" gives "CREDIT_CARD42")
                // before the edit fragment is created; the same id goes into its arguments as
                // CardIdKey.
                allCardsFragment.userDb.db.putData("CREDIT_CARD" + creditCard.getCardId(), creditCard);
                EditCardFragment editCardFragment = new EditCardFragment(allCardsFragment);
                Bundle bundle = new Bundle();
                bundle.putString("CardIdKey", creditCard.getCardId());
                editCardFragment.setArguments(bundle);
                FragmentManager childFragmentManager = allCardsFragment.getChildFragmentManager();
                // Replaces the list frame in the child manager and adds to the back stack, so Back
                // returns to the card list. commitAllowingStateLoss lets the commit go ahead after
                // state is saved instead of throwing.
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                backStackRecord.replace(R.id.all_cards_list_frame_layout, editCardFragment, null);
                backStackRecord.addToBackStack(null);
                backStackRecord.commitAllowingStateLoss();
                try {
                    ((CardActivityView) allCardsFragment.getActivity()).setNavbarTitleBody(Utils.getString(allCardsFragment.getContext(), R.string.addCard_editCard));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            ChooseRoomOptionsFragment chooseRoomOptionsFragment = (ChooseRoomOptionsFragment) this.f$0;
            UpgradeRoomOptions upgradeRoomOptions = (UpgradeRoomOptions) this.f$1;
            // Room types are stored under "ROOMUPSELLINGTYPES" plus the booking id before the flow
            // moves on. The parent cast has no try here, so the parent fragment must be a
            // ChooseRoomFlowView.
            chooseRoomOptionsFragment.bookingsDb.db.putData("ROOMUPSELLINGTYPES" + chooseRoomOptionsFragment.getBookingId(), upgradeRoomOptions.getRoomTypes());
            ((ChooseRoomFlowView) chooseRoomOptionsFragment.getParentFragment()).showRoomTypeFragment();
        }
    }
}
