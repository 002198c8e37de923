/*
 * Routes clicks for eight unrelated screens through one View.OnClickListener type: each
 * constructor stores a fixed classId plus two captured objects, and onClick switches on that id to
 * cast them back and run the matching action. Ids 0 to 2 guard a button: they disable the owner's
 * clickable view, call the wrapped listener, then post a runnable built on the owner after 800,
 * 1000 or 2000 ms. Ids 3, 6 and 7 pass a model item to an adapter's listener. Ids 4 and 5 open
 * room images or room details in the room-upselling screens.
 */
package ag.app.android.View.Components;

import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.User.Currency.Currency;
import ag.app.android.View.Base.ForwardingRunnable;
import ag.app.android.View.Base.SecondPartForwardingRunnable;
import ag.app.android.View.Hotel.MyBookings.FutureTrips.FutureTripAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomListFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.FloorSelectionCallback;
import ag.app.android.View.Locker.Grab.GrabAdapter;
import ag.app.android.View.Profile.Currency.ChooseCurrency.CurrencyAdapter;
import ag.app.android.mvp.BasePresenter;

import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The constructor chosen fixes classId, and onClick casts f$0 and f$1 back to the types that
 * constructor took; an id paired with other objects would make those casts throw
 * ClassCastException.
 */
public final class LeftActionSharedClickListener implements View.OnClickListener {
    public final int classId;
    /**
     * Owner of the clicked view: a component, adapter or fragment, depending on classId.
     */
    public final Object f$0;
    /**
     * Either the wrapped click listener (ids 0 to 2) or the model item handed on by the click (ids
     * 3 to 7).
     */
    public final Object f$1;

    /**
     * Id 1; onClick calls this listener without a null check, so a null listener here throws
     * NullPointerException on the first click.
     */
    public LeftActionSharedClickListener(ChooseRoomItem chooseRoomItem, View.OnClickListener onClickListener) {
        this.classId = 1;
        this.f$0 = chooseRoomItem;
        this.f$1 = onClickListener;
    }

    /**
     * Id 0; a null listener is allowed and only skips the forwarded call.
     */
    public LeftActionSharedClickListener(NavBar navBar, View.OnClickListener onClickListener) {
        this.classId = 0;
        this.f$0 = navBar;
        this.f$1 = onClickListener;
    }

    public LeftActionSharedClickListener(ProfileInformationForm profileInformationForm, View.OnClickListener onClickListener) {
        this.classId = 2;
        this.f$0 = profileInformationForm;
        this.f$1 = onClickListener;
    }

    public LeftActionSharedClickListener(FutureTripAdapter futureTripAdapter, FutureTrip futureTrip) {
        this.classId = 3;
        this.f$0 = futureTripAdapter;
        this.f$1 = futureTrip;
    }

    public LeftActionSharedClickListener(ChooseRoomDetailsFragment chooseRoomDetailsFragment, AvailableRoomModel availableRoomModel) {
        this.classId = 4;
        this.f$0 = chooseRoomDetailsFragment;
        this.f$1 = availableRoomModel;
    }

    public LeftActionSharedClickListener(ChooseRoomAdapter chooseRoomAdapter, AvailableRoomModel availableRoomModel) {
        this.classId = 5;
        this.f$0 = chooseRoomAdapter;
        this.f$1 = availableRoomModel;
    }

    public LeftActionSharedClickListener(GrabAdapter grabAdapter, HotelFacilityRules hotelFacilityRules) {
        this.classId = 6;
        this.f$0 = grabAdapter;
        this.f$1 = hotelFacilityRules;
    }

    /**
     * Id 7, served by the default branch of onClick.
     */
    public LeftActionSharedClickListener(CurrencyAdapter currencyAdapter, Currency currency) {
        this.classId = 7;
        this.f$0 = currencyAdapter;
        this.f$1 = currency;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                NavBar navBar = (NavBar) this.f$0;
                View.OnClickListener leftActionListener = (View.OnClickListener) this.f$1;
                // Disabling leftAction first means further taps are not delivered while it stays
                // disabled; the listener then runs, and ForwardingRunnable is posted 800 ms later.
                navBar.binding.leftAction.setEnabled(false);
                if (leftActionListener != null) {
                    leftActionListener.onClick(view);
                }
                // Handler() binds to the calling thread's Looper; clicks arrive on the main
                // thread, so the runnable runs there.
                new Handler().postDelayed(new ForwardingRunnable(navBar), 800L);
                return;
            case 1:
                ChooseRoomItem chooseRoomItem = (ChooseRoomItem) this.f$0;
                View.OnClickListener onClickListener = (View.OnClickListener) this.f$1;
                ((CardView) chooseRoomItem.binding.outerCardView).setEnabled(false);
                // No null check in this branch, unlike ids 0 and 2.
                onClickListener.onClick(view);
                new Handler().postDelayed(new SecondPartForwardingRunnable(chooseRoomItem), 1000L);
                return;
            case 2:
                ProfileInformationForm profileInformationForm = (ProfileInformationForm) this.f$0;
                View.OnClickListener onClickListener2 = (View.OnClickListener) this.f$1;
                profileInformationForm.binding.nationalityClickableView.setEnabled(false);
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                new Handler().postDelayed(new ForwardingRunnable(profileInformationForm), 2000L);
                return;
            // Requires the adapter's listener to be set; the trip passed is the one captured when
            // this listener was built, not one read at click time.
            case 3:
                ((FutureTripAdapter) this.f$0).listener.onFutureTripClicked((FutureTrip) this.f$1);
                return;
            case 4:
                ChooseRoomDetailsFragment chooseRoomDetailsFragment = (ChooseRoomDetailsFragment) this.f$0;
                AvailableRoomModel availableRoomModel = (AvailableRoomModel) this.f$1;
                BasePresenter basePresenter = chooseRoomDetailsFragment.presenter;
                // Does nothing unless the presenter still has a view and the room has an image;
                // the single image URL is wrapped in a one-element list for PropertyImages.
                if (basePresenter.isViewAttached() && availableRoomModel != null && availableRoomModel.getImage() != null) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(availableRoomModel.getImage());
                    ((ChooseRoomDetailsView) basePresenter.getView()).showRoomImages(new PropertyImages(arrayList));
                    return;
                }
                return;
            case 5:
                ChooseRoomAdapter chooseRoomAdapter = (ChooseRoomAdapter) this.f$0;
                AvailableRoomModel availableRoomModel2 = (AvailableRoomModel) this.f$1;
                FloorSelectionCallback floorSelectionCallback = chooseRoomAdapter.callback;
                ReservationModel reservationModel = chooseRoomAdapter.booking;
                ChooseRoomListFragment chooseRoomListFragment = (ChooseRoomListFragment) floorSelectionCallback;
                // requireNonNull sits outside the try, so a null callback throws
                // NullPointerException to the caller instead of being printed.
                Objects.requireNonNull(chooseRoomListFragment);
                // The parent-fragment cast can throw ClassCastException; the catch prints it and
                // the click is dropped. A null parent also drops the click.
                try {
                    ChooseRoomFlowView chooseRoomFlowView = (ChooseRoomFlowView) chooseRoomListFragment.getParentFragment();
                    if (chooseRoomFlowView != null) {
                        chooseRoomFlowView.showDetailFragment(availableRoomModel2, reservationModel);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                ((GrabAdapter) this.f$0).listener.onAreaClicked((HotelFacilityRules) this.f$1);
                return;
            default:
                // Reached only with classId 7, since no constructor sets an id above 7.
                CurrencyAdapter currencyAdapter = (CurrencyAdapter) this.f$0;
                currencyAdapter.listener.onCurrencySelected((Currency) this.f$1);
                return;
        }
    }
}
