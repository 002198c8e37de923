/*
 * Packs many small deferred actions into one Runnable type. The actions re-enable or show views,
 * end loading states, scroll a form to its end, step a carousel, share a receipt image, start a
 * BLE scan and push an endpoint update onto a worker thread. Only cases 1, 11 and 14 leave the
 * calling thread: case 1 submits work to a new executor, and cases 11 and 14 post a
 * DeferredUiRunnable through the activity's runOnUiThread. Cases 0 and 10 check a state first and
 * return without acting when the check fails.
 */
package apdu;

import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.R;
import ag.app.android.Service.Key.AssaAbloy.KeyChainService;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgKeyMainLayout;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.ServiceComponent;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.Dashboard.RoomKey.GuestKeyResetHolder;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment;
import ag.app.android.View.HotelBeds.BookAStayHotelActivity;
import ag.app.android.View.Introduction.IntroductionMainActivity;
import ag.app.android.View.Locker.LockerAmountFragment.LockerAmountFragment;
import ag.app.android.View.Locker.LockerPresenter;
import ag.app.android.View.Locker.LockerRentDurationFragment.LockerRentDurationFragment;
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import apdu.Carousel;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import ag.app.android.Utils.ProfileManager;
import com.google.firebase.installations.FirebaseInstallations;
import com.quadarix.livesdk.LiveDataManager;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ag.app.android.Utils.ZTauElement;

/**
 * One Runnable type serving many unrelated owners. The constructor used fixes classId, and
 * run() uses that id to pick the action. f$0 holds the owner and is cast back in each case, so an
 * id only works with the owner type its constructor accepts. Ids run from 0 to 21, each set by
 * exactly one constructor.
 */
public final class DeferredRunnable implements Runnable {
    /**
     * Read only by the switch in run(); being final, it fixes the action for the whole life of the
     * instance.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public DeferredRunnable(KeyChainService service) {
        this.classId = 1;
        this.f$0 = service;
    }

    public DeferredRunnable(BookAStayFragment fragment) {
        this.classId = 2;
        this.f$0 = fragment;
    }

    public DeferredRunnable(AgKeyMainLayout layout) {
        this.classId = 3;
        this.f$0 = layout;
    }

    public DeferredRunnable(NavBar bar) {
        this.classId = 4;
        this.f$0 = bar;
    }

    public DeferredRunnable(ProfileInformationForm form) {
        this.classId = 5;
        this.f$0 = form;
    }

    public DeferredRunnable(ServiceComponent component) {
        this.classId = 6;
        this.f$0 = component;
    }

    public DeferredRunnable(UnderlinedItem item) {
        this.classId = 7;
        this.f$0 = item;
    }

    public DeferredRunnable(CheckInActivity activity) {
        this.classId = 8;
        this.f$0 = activity;
    }

    public DeferredRunnable(BrowserActivity activity) {
        this.classId = 9;
        this.f$0 = activity;
    }

    public DeferredRunnable(GuestKeyResetHolder callback) {
        this.classId = 10;
        this.f$0 = callback;
    }

    public DeferredRunnable(ChooseRoomMapFragment fragment) {
        this.classId = 11;
        this.f$0 = fragment;
    }

    public DeferredRunnable(BookAStayHotelActivity activity) {
        this.classId = 12;
        this.f$0 = activity;
    }

    public DeferredRunnable(IntroductionMainActivity activity) {
        this.classId = 13;
        this.f$0 = activity;
    }

    public DeferredRunnable(LockerAmountFragment fragment) {
        this.classId = 14;
        this.f$0 = fragment;
    }

    public DeferredRunnable(LockerPresenter presenter) {
        this.classId = 15;
        this.f$0 = presenter;
    }

    public DeferredRunnable(LockerRentDurationFragment fragment) {
        this.classId = 16;
        this.f$0 = fragment;
    }

    public DeferredRunnable(PersonalInformationFragment fragment) {
        this.classId = 17;
        this.f$0 = fragment;
    }

    public DeferredRunnable(Carousel carousel) {
        this.classId = 18;
        this.f$0 = carousel;
    }

    public DeferredRunnable(ContentLoadingProgressBar bar) {
        this.classId = 19;
        this.f$0 = bar;
    }

    public DeferredRunnable(FirebaseInstallations installations) {
        this.classId = 20;
        this.f$0 = installations;
    }

    public DeferredRunnable(LiveDataManager manager) {
        this.classId = 21;
        this.f$0 = manager;
    }

    /**
     * The only owner given id 0. Case 0 applies the same not-connected check as the controller's
     * own start task, so either Runnable can be posted to start a scan.
     */
    public DeferredRunnable(BleScanController controller) {
        this.classId = 0;
        this.f$0 = controller;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                if (!((BleScanController) this.f$0).isConnected()) {
                    ((BleScanController) this.f$0).setScanning(true);
                }
                return;
            case 1:
                KeyChainService keyChainService = (KeyChainService) this.f$0;
                int i = KeyChainService.$r8$clinit;
                // A null service fails here, before any thread pool is created.
                Objects.requireNonNull(keyChainService);
                // A new single-thread pool is created on every run, so updateEndpoint runs off the
                // calling thread and this call returns at once. The pool is shut down after the
                // submit, so its thread ends once the task finishes.
                ExecutorService updateExecutor = Executors.newFixedThreadPool(1);
                // updateEndpoint is read when run() executes, so whatever task the service holds
                // at that moment is the one submitted.
                updateExecutor.submit(keyChainService.updateEndpoint);
                updateExecutor.shutdown();
                return;
            case 2:
                BookAStayFragment bookAStayFragment = (BookAStayFragment) this.f$0;
                ((TextView) ((ZTauElement) bookAStayFragment.binding.progressBar).v).setEnabled(true);
                return;
            case 3:
                AgKeyMainLayout agKeyMainLayout = (AgKeyMainLayout) this.f$0;
                ((LinearLayout) ((ProfileManager) agKeyMainLayout.binding.unlockingDoorLayout).currentProfile).setVisibility(8);
                return;
            // Cases 4 to 7 each re-enable a single view from the owner's binding and do nothing
            // else, so running one again changes nothing further.
            case 4:
                NavBar navBar = (NavBar) this.f$0;
                navBar.binding.supportAction.setEnabled(true);
                return;
            case 5:
                ProfileInformationForm profileInformationForm = (ProfileInformationForm) this.f$0;
                profileInformationForm.binding.companyCountryClickableView.setEnabled(true);
                return;
            case 6:
                ServiceComponent serviceComponent = (ServiceComponent) this.f$0;
                serviceComponent.binding.labelText.setEnabled(true);
                return;
            case 7:
                UnderlinedItem underlinedItem = (UnderlinedItem) this.f$0;
                ((CardView) underlinedItem.binding.buttonFillLayout).setEnabled(true);
                return;
            case 8:
                CheckInActivity checkInActivity = (CheckInActivity) this.f$0;
                ((LinearLayout) checkInActivity.binding.buttonTopLayout).startAnimation(checkInActivity.showNavBarAnimation);
                ((LinearLayout) checkInActivity.binding.buttonTopLayout).setVisibility(0);
                return;
            case 9:
                BrowserActivity browserActivity = (BrowserActivity) this.f$0;
                int i2 = BrowserActivity.$r8$clinit;
                // Does what DeferredUiRunnable case 16 does for the same activity type: both call
                // hideProgressbar.
                browserActivity.hideProgressbar();
                return;
            case 10:
                GuestKeyResetHolder resetHolder = (GuestKeyResetHolder) this.f$0;
                // The activate-key screen is shown only while the presenter's view is attached;
                // after detach the run returns without doing anything.
                if (resetHolder.presenter.isViewAttached()) {
                    resetHolder.presenter.getView().showActivateKey();
                    return;
                }
                return;
            case 11:
                ChooseRoomMapFragment chooseRoomMapFragment = (ChooseRoomMapFragment) this.f$0;
                int i3 = ChooseRoomMapFragment.$r8$clinit;
                // Moves to the UI thread, where the DeferredUiRunnable built from this fragment
                // takes case 20: it hides the disclaimer and clears the marker highlight.
                // getActivity() is used without a check, so the fragment must still be attached.
                chooseRoomMapFragment.getActivity().runOnUiThread(new DeferredUiRunnable(chooseRoomMapFragment));
                return;
            case 12:
                BookAStayHotelActivity bookAStayHotelActivity = (BookAStayHotelActivity) this.f$0;
                // Without write-storage permission, this run only shows the disclosure dialog and
                // returns. Nothing is shared, so the action has to run again once permission is
                // granted.
                if (!bookAStayHotelActivity.prominentDisclosureHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ProminentDisclosureHelper prominentDisclosureHelper = bookAStayHotelActivity.prominentDisclosureHelper;
                    String string = Utils.getString(bookAStayHotelActivity, R.string.receipt_storage_disclosure);
                    prominentDisclosureHelper.requestCode = 101;
                    prominentDisclosureHelper.showPermissionDialog("android.permission.WRITE_EXTERNAL_STORAGE", string);
                    return;
                }
                // The receipt bitmap is requested only after the permission check passes, so the
                // dialog path never asks for it.
                Bitmap receiptBitmap = bookAStayHotelActivity.receiptFragment.getReceiptBitmap();
                // insertImage stores the bitmap in the shared image store and returns its content
                // URI as a string. It returns null if that fails, and nothing is shared then.
                String insertedImage = MediaStore.Images.Media.insertImage(bookAStayHotelActivity.getContentResolver(), receiptBitmap, "title", null);
                if (insertedImage == null) {
                    return;
                }
                Uri parse = Uri.parse(insertedImage);
                // A send intent carries one PNG through its stream extra and is wrapped in a
                // chooser titled Share, so the user picks the receiving app.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/png");
                intent.putExtra("android.intent.extra.STREAM", parse);
                bookAStayHotelActivity.startActivity(Intent.createChooser(intent, "Share"));
                return;
            case 13:
                ((IntroductionMainActivity) this.f$0).doubleBackToExitPressedOnce = false;
                return;
            case 14:
                LockerAmountFragment lockerAmountFragment = (LockerAmountFragment) this.f$0;
                int i4 = LockerAmountFragment.$r8$clinit;
                // Same hand-off as case 11. The DeferredUiRunnable made from a
                // LockerAmountFragment takes case 22, which calls hideLoading on the fragment's
                // AgButton on the UI thread.
                lockerAmountFragment.getActivity().runOnUiThread(new DeferredUiRunnable(lockerAmountFragment));
                return;
            case 15:
                LockerPresenter.showNoLockersAvailableOn((LockerPresenter) this.f$0);
                return;
            case 16:
                LockerRentDurationFragment lockerRentDurationFragment = (LockerRentDurationFragment) this.f$0;
                ((AgButton) lockerRentDurationFragment.binding.imageProgress).hideLoading();
                return;
            case 17:
                PersonalInformationFragment personalInformationFragment = (PersonalInformationFragment) this.f$0;
                // Scrolls the form so that the bottom of its last child, plus the bottom padding,
                // meets the bottom edge of the visible area.
                FrameLayout frameLayout = (NestedScrollView) personalInformationFragment.binding.totalText;
                // The scroll view needs at least one child, because the last child is read at
                // index childCount minus 1.
                int bottom = frameLayout.getChildAt(frameLayout.getChildCount() - 1).getBottom();
                int contentBottom = ((NestedScrollView) personalInformationFragment.binding.totalText).getPaddingBottom() + bottom;
                int scrollY = ((NestedScrollView) personalInformationFragment.binding.totalText).getScrollY();
                ((NestedScrollView) personalInformationFragment.binding.totalText).smoothScrollBy(0, contentBottom - (((NestedScrollView) personalInformationFragment.binding.totalText).getHeight() + scrollY));
                return;
            case 18:
                Carousel carousel = (Carousel) this.f$0;
                // The duration is set on the layout first, and the same delay is passed again to
                // transitionToState.
                carousel.mMotionLayout.setTransitionDuration(carousel.mAnimateTargetDelay);
                // Goes back only when the target index is strictly below the current one. With
                // index 3, target 1 moves to previousState, while target 3 or 5 moves to
                // nextState.
                if (carousel.mTargetIndex < carousel.mIndex) {
                    carousel.mMotionLayout.transitionToState(carousel.previousState, carousel.mAnimateTargetDelay);
                    return;
                } else {
                    carousel.mMotionLayout.transitionToState(carousel.nextState, carousel.mAnimateTargetDelay);
                    return;
                }
            case 19:
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.f$0;
                int i5 = 0;
                // A null bar fails here before the view is touched. Passing 0 to setVisibility
                // uses the same value case 8 uses to reveal its layout.
                Objects.requireNonNull(contentLoadingProgressBar);
                System.currentTimeMillis();
                contentLoadingProgressBar.setVisibility(0);
                return;
            case 20:
                FirebaseInstallations firebaseInstallations = (FirebaseInstallations) this.f$0;
                Object lockGenerateFid = FirebaseInstallations.class;
                // Passes false to getToken, so no token refresh is forced.
                firebaseInstallations.getToken(false);
                return;
            // Handles id 21, which only the LiveDataManager constructor sets. Ids 0 to 20 each
            // have their own case, so no other constructor reaches here.
            default:
                LiveDataManager liveDataManager = (LiveDataManager) this.f$0;
                LiveDataManager.reconnectAfterStateChange(liveDataManager);
                return;
        }
    }
}
