/*
 * A single click listener type that serves twelve kinds of views. Each constructor stores a target
 * and an argument and fixes classId, and onClick switches on that id to cast both back and run
 * that view's action. The casts depend on classId matching the constructor used; id 11 is handled
 * by the default branch. Several branches disable the clicked control, call a wrapped listener,
 * and then post a delayed action built from the target, after 1000 to 2000 ms, on a new Handler.
 * Branch 0, used by AgButton, disables the control without scheduling anything.
 */
package ag.app.android.View.Components;

import ag.app.android.Control.Dialog.Hotelbeds.BookingCompletedDialog;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.Model.RegistrationCard.IdVerification;
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivityFinishAction;
import ag.app.android.View.Base.BaseActivityDelayAction;
import ag.app.android.View.Grab.DetermineBookingFragment.GrabViewPagerAdapter;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomView;
import ag.app.android.View.Loyalty.LoyaltyAdapter;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardView;
import ag.app.android.View.Payment.PayFragment.PaymentMethodsAdapter;
import ag.app.android.mvp.BasePresenter;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apdu.DelayedServiceAction;
import apdu.DelayedAction;

/**
 * Click listener shared by several views; the constructor used selects the action run on click.
 */
public final class AgButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Each constructor sets a distinct value from 0 to 11.
     */
    public final int classId;
    /**
     * Typed only as Object. onClick casts it according to classId.
     */
    public final Object target;
    /**
     * Typed only as Object. onClick casts it according to classId, and for the listener-wrapping
     * ids it may be null.
     */
    public final Object argument;
    public AgButtonClickListener(BookingCompletedDialog.IBookingCompletedDialogListener target, Dialog argument) {
        this.classId = 1;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(AgButton target, View.OnClickListener argument) {
        this.classId = 0;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(LoyaltyLayout target, View.OnClickListener argument) {
        this.classId = 2;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(ProfileInformationForm target, View.OnClickListener argument) {
        this.classId = 3;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(ServiceComponent target, Service argument) {
        this.classId = 4;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(ServiceComponent target, View.OnClickListener argument) {
        this.classId = 5;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(GrabViewPagerAdapter target, DetermineGrabItem argument) {
        this.classId = 6;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(RegistrationCardFragment target, BaseRegistrationCard argument) {
        this.classId = 7;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(ChooseRoomOptionsFragment target, RoomUpsellingModel argument) {
        this.classId = 8;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(BookAStayRoomFragment target, RoomImageContainer argument) {
        this.classId = 9;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(LoyaltyAdapter target, Reward argument) {
        this.classId = 10;
        this.target = target;
        this.argument = argument;
    }
    public AgButtonClickListener(PaymentMethodsAdapter target, PaymentMethod argument) {
        this.classId = 11;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final void onClick(View v) {
        // Each branch returns after its own action, so no two actions run for one click.
        switch (this.classId) {
            case 0: {
                AgButton button = (AgButton) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.argument;
                ((View) button.binding.agButton).setEnabled(false);
                // A null wrapped listener still leaves the button disabled.
                if (listener != null) {
                    listener.onClick(v);
                }
                return;
            }
            case 1: {
                BookingCompletedDialog.IBookingCompletedDialogListener listener =
                        (BookingCompletedDialog.IBookingCompletedDialogListener) this.target;
                Dialog dialog = (Dialog) this.argument;
                // The listener must be a BaseActivityFinishAction for this cast to work. Its
                // fragment's activity is finished before the dialog is dismissed.
                Fragment fragment = ((BaseActivityFinishAction) listener).target;
                fragment.getActivity().finish();
                dialog.dismiss();
                return;
            }
            case 2: {
                LoyaltyLayout layout = (LoyaltyLayout) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.argument;
                layout.binding.loyaltyDefaultLayout.headerListText.setEnabled(false);
                if (listener != null) {
                    // Unlike the other branches, this one passes the layout, not the clicked view,
                    // to the listener.
                    listener.onClick(layout);
                }
                // Handler() binds to the looper of the thread handling the click, so the action
                // runs on that thread after 1000 ms.
                new Handler().postDelayed(new BaseActivityDelayAction(layout), 1000L);
                return;
            }
            case 3: {
                ProfileInformationForm form = (ProfileInformationForm) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.argument;
                form.binding.countryClickableView.setEnabled(false);
                if (listener != null) {
                    listener.onClick(v);
                }
                // The country view stays disabled at least until this action runs, 2000 ms later.
                new Handler().postDelayed(new DelayedAction(form), 2000L);
                return;
            }
            case 4: {
                ServiceComponent component = (ServiceComponent) this.target;
                Service service = (Service) this.argument;
                // Records a metric before showing the transport screen. No control is disabled in
                // this branch.
                component.logger.withMetricI(new ServiceTransportMetric(component, service));
                component.view.showTransport();
                return;
            }
            case 5: {
                ServiceComponent component = (ServiceComponent) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.argument;
                component.binding.serviceItemLayout.setEnabled(false);
                if (listener != null) {
                    listener.onClick(v);
                }
                // The service item layout stays disabled at least until this action runs, 2000 ms
                // later.
                new Handler().postDelayed(new DelayedServiceAction(component), 2000L);
                return;
            }
            case 6: {
                GrabViewPagerAdapter adapter = (GrabViewPagerAdapter) this.target;
                DetermineGrabItem item = (DetermineGrabItem) this.argument;
                ((AgButton) item.binding.width).showLoading();
                adapter.listener.addBookingNumberForBooking(adapter.grabModels);
                new Handler().postDelayed(new DelayedAction(item), 1500L);
                return;
            }
            case 7: {
                RegistrationCardFragment fragment = (RegistrationCardFragment) this.target;
                BaseRegistrationCard card = (BaseRegistrationCard) this.argument;
                IdVerification idVerification = card.getIdVerification();
                // A card without ID verification passes an empty verification type.
                String verificationType = idVerification != null ? idVerification.getMandatoryVerificationType() : "";
                ((FloatingButtonComponent) fragment.binding.creditCardOnFileItem).setEnabled(false);
                ScanVerificationFragment scanFragment = ScanVerificationFragment.newInstance("",
                        fragment.getBookingId(), verificationType, ScanVerificationFragment.ScanContext.Verification,
                        Boolean.FALSE);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.registration_card_frame, scanFragment, null);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the replace go through even after the state has
                // been saved; the change is lost if the activity is then restored.
                transaction.commitAllowingStateLoss();
                new Handler().postDelayed(new DelayedAction(fragment), 2000L);
                return;
            }
            case 8: {
                ChooseRoomOptionsFragment fragment = (ChooseRoomOptionsFragment) this.target;
                RoomUpsellingModel model = (RoomUpsellingModel) this.argument;
                // Stores the room options under the booking id before switching lists.
                fragment.bookingsDb.storeUpsellingListModel(model.getRoomOptions(), fragment.booking.getId());
                fragment.showLoading();
                try {
                    // Looks up the context by name. Ordinal 0 sets "UpgradeRoom" and ordinal 1
                    // sets "ChooseRoom"; any other ordinal leaves the support context as it is. An
                    // unknown name is printed, and the list still opens.
                    int ordinal = ChooseRoomCommons.ChooseRoomContexts.valueOf("Choose").ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            fragment.setSupportFeatureContext("ChooseRoom");
                        }
                    } else {
                        fragment.setSupportFeatureContext("UpgradeRoom");
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((ChooseRoomFlowView) fragment.getParentFragment()).showListFragment(null, "Choose");
                return;
            }
            case 9: {
                BookAStayRoomFragment fragment = (BookAStayRoomFragment) this.target;
                RoomImageContainer container = (RoomImageContainer) this.argument;
                BasePresenter presenter = fragment.presenter;
                // Images are shown only while the presenter still has a view and the container
                // holds images; otherwise the click does nothing.
                if (presenter.isViewAttached() && container != null && container.getRoomImages() != null) {
                    PropertyImages images = new PropertyImages(container.getRoomImages());
                    ((BookAStayRoomView) presenter.getView()).showRoomImages(images);
                }
                return;
            }
            case 10: {
                LoyaltyAdapter adapter = (LoyaltyAdapter) this.target;
                Reward reward = (Reward) this.argument;
                // Requires a non-empty hotel list. The first hotel is stored under its id before
                // the book-a-stay screen opens for that same id.
                BookingHotel hotel = reward.getBookAStayHotelList().get(0);
                adapter.bookingsDb.storeBookingHotel(hotel.getHotelId(), hotel);
                adapter.listener.showBookAStay(hotel.getHotelId());
                return;
            }
            // Handles id 11, the payment-method case.
            default: {
                PaymentMethodsAdapter adapter = (PaymentMethodsAdapter) this.target;
                PaymentMethod method = (PaymentMethod) this.argument;
                ChooseCreditCardView chooseCreditCardView = adapter.chooseCreditCardView;
                // The converted card goes to the fragment's callback before the fragment is
                // dismissed. The view must be a ChooseCreditCardFragment for the cast to work.
                CreditCard card = method.parseToCreditCard();
                ChooseCreditCardFragment fragment = (ChooseCreditCardFragment) chooseCreditCardView;
                fragment.mCallback.showDefaultCard(card);
                fragment.dismiss();
                return;
            }
        }
    }
}
