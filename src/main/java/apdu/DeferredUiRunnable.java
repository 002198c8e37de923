/*
 * Runs one of thirty deferred UI actions chosen by classId, in an id space separate from
 * DeferredRunnable's; several DeferredRunnable cases build one of these and post it through
 * runOnUiThread. Most branches touch views: they re-enable a control, end a loading state, start
 * an animation or hide a disclaimer. Others stop a BLE scan, vibrate, finish or leave an activity,
 * or hand off again to ForwardingRunnable or SecondPartForwardingRunnable. The last branch resets
 * the trace and network rate limiters of Firebase Performance's TransportManager from its
 * foreground flag. Apart from those hand-offs nothing here changes threads, so instances must be
 * posted where view calls are allowed.
 */
package apdu;

import ag.app.android.R;
import ag.app.android.View.Base.ForwardingRunnable;
import ag.app.android.View.Base.SecondPartForwardingRunnable;
import ag.app.android.View.BookAStay.SecureCheckOut.SecureCheckoutFragment;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgKeyMainLayout;
import ag.app.android.View.Components.ContactPersonItem;
import ag.app.android.View.Components.DetermineGrabItem;
import ag.app.android.View.Components.Disclaimer;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Components.LoyaltyLayout;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PersonalDetailsComponent;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.ReceiptLayout;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.Grab.GrabActivity;
import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelsAdapter;
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment;
import ag.app.android.View.Locker.LockerActivity;
import ag.app.android.View.Locker.LockerActivityView;
import ag.app.android.View.Locker.LockerAmountFragment.LockerAmountFragment;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.Locker.LockerPresenter;
import ag.app.android.View.Loyalty.MyRewardsUniverse.LoyaltyUniverseActivity;
import ag.app.android.View.Map.MapFragment;
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment;
import ag.app.android.View.MenuCard.OnBoarding.StartCheckInFromOnBoardingMetric;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.firebase.perf.transport.RateLimiter;
import com.google.firebase.perf.transport.TransportManager;

import java.util.Objects;

public final class DeferredUiRunnable implements Runnable {
    /**
     * Chooses the branch in run(). The constructors assign ids out of declaration order, but
     * exactly one of them sets each value from 0 to 29.
     */
    public final /* synthetic */ int classId;
    /**
     * Holds the owner as Object. Each case casts it to the type its constructor took, so an id
     * paired with any other owner type throws ClassCastException.
     */
    public final /* synthetic */ Object f$0;

    public DeferredUiRunnable(SecureCheckoutFragment fragment) {
        this.classId = 2;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(AGToggleButton button) {
        this.classId = 3;
        this.f$0 = button;
    }

    public DeferredUiRunnable(AgKeyMainLayout layout) {
        this.classId = 4;
        this.f$0 = layout;
    }

    public DeferredUiRunnable(DetermineGrabItem item) {
        this.classId = 11;
        this.f$0 = item;
    }

    public DeferredUiRunnable(LoyaltyLayout layout) {
        this.classId = 5;
        this.f$0 = layout;
    }

    public DeferredUiRunnable(NavBar bar) {
        this.classId = 6;
        this.f$0 = bar;
    }

    public DeferredUiRunnable(PersonalDetailsComponent component) {
        this.classId = 7;
        this.f$0 = component;
    }

    public DeferredUiRunnable(ProfileInformationForm form) {
        this.classId = 8;
        this.f$0 = form;
    }

    public DeferredUiRunnable(ReceiptLayout layout) {
        this.classId = 9;
        this.f$0 = layout;
    }

    public DeferredUiRunnable(GrabActivity activity) {
        this.classId = 12;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(GrabHotelsAdapter.HotelViewHolder holder) {
        this.classId = 13;
        this.f$0 = holder;
    }

    public DeferredUiRunnable(ShareBookingNfcActivity activity) {
        this.classId = 14;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(CheckOutActivity activity) {
        this.classId = 15;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(BrowserActivity activity) {
        this.classId = 16;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(HotekKeyFragment fragment) {
        this.classId = 17;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(HotelUniverseActivity activity) {
        this.classId = 18;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(RegistrationCardFragment fragment) {
        this.classId = 19;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(ChooseRoomMapFragment fragment) {
        this.classId = 20;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(LockerActivity activity) {
        this.classId = 21;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(LockerAmountFragment fragment) {
        this.classId = 22;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(LockerInformationFragment fragment) {
        this.classId = 23;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(LockerPresenter presenter) {
        this.classId = 24;
        this.f$0 = presenter;
    }

    public DeferredUiRunnable(LoyaltyUniverseActivity activity) {
        this.classId = 25;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(MapFragment fragment) {
        this.classId = 26;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(OnBoardingFragment fragment) {
        this.classId = 27;
        this.f$0 = fragment;
    }

    public DeferredUiRunnable(LoginActivity activity) {
        this.classId = 28;
        this.f$0 = activity;
    }

    public DeferredUiRunnable(Vibrator vibrator) {
        this.classId = 1;
        this.f$0 = vibrator;
    }

    /**
     * Takes any View at all; case 10 only re-enables it, so the view's concrete type does not
     * matter.
     */
    public DeferredUiRunnable(View view) {
        this.classId = 10;
        this.f$0 = view;
    }

    public DeferredUiRunnable(TransportManager manager) {
        this.classId = 29;
        this.f$0 = manager;
    }

    /**
     * Pairs with DeferredRunnable's id 0: that one starts a scan, and this one stops it.
     */
    public DeferredUiRunnable(BleScanController controller) {
        this.classId = 0;
        this.f$0 = controller;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                // Same check as the controller's stop task: setScanning(false) is called only when
                // isScanning reports true, so a run while stopped does nothing.
                if (((BleScanController) this.f$0).isScanning()) {
                    ((BleScanController) this.f$0).setScanning(false);
                }
                return;
            case 1:
                ((Vibrator) this.f$0).vibrate(100L);
                return;
            case 2:
                ((ContactPersonItem) ((SecureCheckoutFragment) this.f$0).binding.textLayout).getBinding().countryCodeLayout.setEnabled(true);
                return;
            case 3:
                ((CardView) ((AGToggleButton) this.f$0).binding.zzc).setEnabled(true);
                return;
            case 4:
                AgKeyMainLayout agKeyMainLayout = (AgKeyMainLayout) this.f$0;
                int i = AgKeyMainLayout.$r8$clinit;
                agKeyMainLayout.startSpinning();
                return;
            // Like cases 3, 7, 8, 19, 25 and 26, this branch only re-enables one view from the
            // owner's binding, so a repeat run changes nothing further.
            case 5:
                ((LoyaltyLayout) this.f$0).binding.myRewardsCardButton.setEnabled(true);
                return;
            case 6:
                NavBar navBar = (NavBar) this.f$0;
                // The slide-in animation is loaded from resources on every run using the bar's
                // context, then started on the title view.
                navBar.binding.activityTitleBody.startAnimation(AnimationUtils.loadAnimation(navBar.context, R.anim.slide_in_bottom));
                return;
            case 7:
                ((RelativeLayout) ((PersonalDetailsComponent) this.f$0).binding.roomFeature1).setEnabled(true);
                return;
            case 8:
                ((ProfileInformationForm) this.f$0).binding.countryClickableView.setEnabled(true);
                return;
            case 9:
                ((ReceiptLayout) this.f$0).setupPrintAnimation(((ReceiptLayout) this.f$0).binding.receiptOverallLayout.getHeight());
                return;
            case 10:
                int i2 = ReservationLayout.$r8$clinit;
                ((View) this.f$0).setEnabled(true);
                return;
            case 11:
                ((AgButton) ((DetermineGrabItem) this.f$0).binding.width).hideLoading();
                return;
            case 12:
                GrabActivity grabActivity = (GrabActivity) this.f$0;
                int i3 = GrabActivity.$r8$clinit;
                // setResult comes before finish, so result code 402 is what the caller receives
                // when this activity closes.
                grabActivity.setResult(402);
                grabActivity.finish();
                return;
            case 13:
                ((GrabHotelsAdapter.HotelViewHolder) this.f$0).grabHotelItem.showLoading(false);
                return;
            case 14:
                ShareBookingNfcActivity shareBookingNfcActivity = (ShareBookingNfcActivity) this.f$0;
                int i4 = ShareBookingNfcActivity.$r8$clinit;
                shareBookingNfcActivity.nfcEnabled();
                return;
            case 15:
                ((CheckOutActivity) this.f$0).presenter.showNextStep();
                return;
            case 16:
                BrowserActivity browserActivity = (BrowserActivity) this.f$0;
                int i5 = BrowserActivity.$r8$clinit;
                // Same action as DeferredRunnable case 9.
                browserActivity.hideProgressbar();
                return;
            case 17:
                ((HotekKeyFragment) this.f$0).hideLoading();
                return;
            case 18:
                ((HotelUniverseActivity) this.f$0).hideLoading();
                return;
            case 19:
                ((FloatingButtonComponent) ((RegistrationCardFragment) this.f$0).binding.creditCardOnFileItem).setEnabled(true);
                return;
            case 20:
                ChooseRoomMapFragment chooseRoomMapFragment = (ChooseRoomMapFragment) this.f$0;
                // Reached from DeferredRunnable case 11. It acts only when the disclaimer's
                // visibility is not already 8, then sets 8 and clears the marker highlight. A
                // second run therefore does nothing, and the highlight is cleared once per hide.
                if (((Disclaimer) chooseRoomMapFragment.binding.c).getVisibility() != 8) {
                    ((Disclaimer) chooseRoomMapFragment.binding.c).setVisibility(8);
                    chooseRoomMapFragment.chooseRoomMapHelper.removeMarkerHighlight();
                    return;
                }
                return;
            case 21:
                LockerActivity lockerActivity = (LockerActivity) this.f$0;
                Objects.requireNonNull(lockerActivity);
                // Starts NavigationDrawerActivity with extra ACTIONKEY set to Bookings, then
                // finishes the locker screen. Any exception from building or starting the intent
                // is caught and dropped, and finish() is then skipped, so the locker screen stays
                // open.
                try {
                    Intent intent = new Intent(lockerActivity, NavigationDrawerActivity.class);
                    intent.addFlags(335544320);
                    intent.putExtra("ACTIONKEY", "Bookings");
                    lockerActivity.startActivity(intent);
                    lockerActivity.finish();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 22:
                ((AgButton) ((LockerAmountFragment) this.f$0).binding.fontWeights).hideLoading();
                return;
            case 23:
                LockerInformationFragment lockerInformationFragment = (LockerInformationFragment) this.f$0;
                int i6 = LockerInformationFragment.$r8$clinit;
                // Another hop to the UI thread. getActivity() is used without a check, so the
                // fragment must be attached; case 27, by contrast, tests for null.
                lockerInformationFragment.getActivity().runOnUiThread(new SecondPartForwardingRunnable(lockerInformationFragment));
                return;
            case 24:
                LockerPresenter lockerPresenter = (LockerPresenter) this.f$0;
                if (lockerPresenter.isViewAttached()) {
                    // selectedLockers is read when run() executes, so the duration step shows the
                    // selection as it stands then. With the view detached, nothing happens.
                    lockerPresenter.getView().showDurationFragment(lockerPresenter.selectedLockers);
                    return;
                }
                return;
            case 25:
                ((LoyaltyUniverseActivity) this.f$0).binding.informationReadMoreButton.setEnabled(true);
                return;
            case 26:
                ((MapFragment) this.f$0).binding.supportButton.setEnabled(true);
                return;
            case 27:
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) this.f$0;
                // The metric is logged before the activity check, so it is recorded even when the
                // fragment has no activity and the ForwardingRunnable is never posted.
                onBoardingFragment.logger.withMetricI(new StartCheckInFromOnBoardingMetric(onBoardingFragment));
                if (onBoardingFragment.getActivity() != null) {
                    onBoardingFragment.getActivity().runOnUiThread(new ForwardingRunnable(onBoardingFragment));
                    return;
                }
                return;
            case 28:
                LoginActivity loginActivity = (LoginActivity) this.f$0;
                int i7 = LoginActivity.$r8$clinit;
                loginActivity.showLinkedInLoading(false);
                return;
            // Handles id 29, which only the TransportManager constructor sets.
            default:
                TransportManager transportManager = (TransportManager) this.f$0;
                RateLimiter rateLimiter = transportManager.rateLimiter;
                // The foreground flag is read once into a local, so both limiters get the same
                // value even if the field changes in between.
                boolean isForegroundState = transportManager.isForegroundState;
                rateLimiter.traceLimiter.changeRate(isForegroundState);
                rateLimiter.networkLimiter.changeRate(isForegroundState);
                return;
        }
    }
}
