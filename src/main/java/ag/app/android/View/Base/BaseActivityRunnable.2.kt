package ag.app.android.View.Base

import ag.app.android.Event.InternetConnectionChangedEvent
import ag.app.android.Event.ShowSupportFragment
import ag.app.android.Handler.OneSignal.SupportNotificationHandler
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.AgKeyMainLayout
import ag.app.android.View.Components.AgRecyclerView
import ag.app.android.View.Components.AgSideScrollerRecyclerView
import ag.app.android.View.Components.ChooseRoomItem
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.PhoneNumberField
import ag.app.android.View.Components.UnderlinedItem
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity
import ag.app.android.View.Hotel.CheckIn.LoaderFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.GuestKeyPresenterCallback
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyPresenter
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyView
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment
import ag.app.android.View.Hotel.RegistrationCard.SignaturePresenterCallback
import ag.app.android.View.Hotel.RegistrationCard.SignatureView
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragmentCallback
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment
import ag.app.android.View.Locker.LockerPresenter
import ag.app.android.View.MenuCard.Payment.MenuPaymentActivity
import ag.app.android.View.Payment.PayFragment.CreditCardAuthorizationFragment
import ag.app.android.View.Payment.PayFragment.PaymentAddressCallback
import ag.app.android.View.Payment.PayFragment.PaymentFragment
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment
import ag.app.android.View.Profile.SocialMedia.SocialMediaLinkingFragment
import ag.app.android.View.Requests.SpecificRequest.SpecificRequestFragment
import ag.app.android.View.SplashScreen.SplashScreenActivity
import ag.app.android.View.SplashScreen.SplashScreenActivityAnimationListener
import ag.app.android.View.UserManagement.LogIn.LoginActivity
import ag.app.android.View.UserManagement.SignUp.SignUpActivity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.NetworkInfo
import android.net.Uri
import android.os.RemoteException
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.ProfileManager
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadarix.mapssdk.QuadaRix

import kotlinx.coroutines.IncompleteStateBox

import org.greenrobot.eventbus.EventBus

import apdu.ShareBookingNfcRunnable

/**
 * Runnable shared by several screens; [classId] selects which action runs on the [captured] object.
 */
class BaseActivityRunnable : Runnable {
    /**
     * classId is fixed by whichever constructor ran and selects the branch in run(). That branch
     * casts captured back to the constructor's parameter type, so the two always have to stay
     * paired.
     */
    val classId: Int
    val captured: Any

    /**
     * Ids 0 to 28 are each used by exactly one constructor. run() has no case for 28: it falls to
     * else, which treats captured as a SignUpActivity.
     */
    constructor(activity: BaseActivity) {
        this.classId = 0
        this.captured = activity
    }

    constructor(activity: SplashScreenActivity) {
        this.classId = 26
        this.captured = activity
    }

    constructor(activity: LoginActivity) {
        this.classId = 27
        this.captured = activity
    }

    constructor(activity: SignUpActivity) {
        this.classId = 28
        this.captured = activity
    }

    constructor(notificationHandler: SupportNotificationHandler) {
        this.classId = 1
        this.captured = notificationHandler
    }

    constructor(fragment: BookAStayFragment) {
        this.classId = 2
        this.captured = fragment
    }

    constructor(layout: AgKeyMainLayout) {
        this.classId = 3
        this.captured = layout
    }

    constructor(view: AgSideScrollerRecyclerView) {
        this.classId = 4
        this.captured = view
    }

    constructor(item: ChooseRoomItem) {
        this.classId = 5
        this.captured = item
    }

    constructor(bar: NavBar) {
        this.classId = 6
        this.captured = bar
    }

    constructor(field: PhoneNumberField) {
        this.classId = 7
        this.captured = field
    }

    constructor(item: UnderlinedItem) {
        this.classId = 8
        this.captured = item
    }

    constructor(activity: ShareBookingNfcActivity) {
        this.classId = 9
        this.captured = activity
    }

    constructor(fragment: LoaderFragment) {
        this.classId = 10
        this.captured = fragment
    }

    constructor(presenterCallback: GuestKeyPresenterCallback) {
        this.classId = 11
        this.captured = presenterCallback
    }

    constructor(task: RoomKeyPresenter.ResetKeyReadyLayoutTask) {
        this.classId = 12
        this.captured = task
    }

    constructor(fragment: RegistrationCardFragment) {
        this.classId = 13
        this.captured = fragment
    }

    constructor(presenterCallback: SignaturePresenterCallback) {
        this.classId = 14
        this.captured = presenterCallback
    }

    constructor(presenterCallback: ChooseRoomMapFragmentCallback) {
        this.classId = 15
        this.captured = presenterCallback
    }

    constructor(fragment: LockerInformationFragment) {
        this.classId = 16
        this.captured = fragment
    }

    constructor(presenter: LockerPresenter) {
        this.classId = 17
        this.captured = presenter
    }

    constructor(activity: MenuPaymentActivity) {
        this.classId = 18
        this.captured = activity
    }

    constructor(dialogInterface: DialogInterface) {
        this.classId = 19
        this.captured = dialogInterface
    }

    constructor(fragment: CreditCardAuthorizationFragment) {
        this.classId = 20
        this.captured = fragment
    }

    constructor(fragment: PaymentFragment) {
        this.classId = 21
        this.captured = fragment
    }

    constructor(presenterCallback: PaymentAddressCallback) {
        this.classId = 22
        this.captured = presenterCallback
    }

    constructor(fragment: PersonalInformationFragment) {
        this.classId = 23
        this.captured = fragment
    }

    constructor(fragment: SocialMediaLinkingFragment) {
        this.classId = 24
        this.captured = fragment
    }

    constructor(fragment: SpecificRequestFragment) {
        this.classId = 25
        this.captured = fragment
    }

    /**
     * Most branches touch views directly, so this has to be posted where view access is allowed.
     */
    override fun run() {
        when (this.classId) {
            0 -> {
                val internetStatus = (this.captured as BaseActivity).preferences.internetStatus

                // The snackbar and event fire only when the stored status is "Connected" and the
                // active network now reports not connected. A null or any other status skips them.
                // In every case the status is then stored as "Disconnected", so the message shows
                // at most once until "Connected" is stored again.
                if (internetStatus != null) {
                    if (internetStatus == "Connected") {
                        var connected = false
                        // activeNetworkInfo is null when there is no default network. The safe
                        // call counts that as not connected.
                        val networkInfo: NetworkInfo? = (this.captured as BaseActivity).connectivityManager.activeNetworkInfo
                        if (networkInfo?.isConnected == true) {
                            connected = true
                        }
                        if (!connected) {
                            (this.captured as BaseActivity).showSnackbar(Utils.getString(this.captured, R.string.common_networkNotReachable), "ErrorSnackBar")
                            EventBus.getDefault().post(InternetConnectionChangedEvent())
                        }
                    }
                }
                (this.captured as BaseActivity).preferences.internetStatus = "Disconnected"
            }
            // The notification dictionary must hold "TicketID"; if it is missing, !! throws before
            // anything is posted.
            1 -> {
                EventBus.getDefault()
                    .post(ShowSupportFragment((this.captured as SupportNotificationHandler).dictionary.get("TicketID")!!.toString()))
            }
            2 -> {
                ((this.captured as BookAStayFragment).binding.snapDescriptionLayout as LinearLayout).isEnabled = true
            }
            3 -> {
                (((this.captured as AgKeyMainLayout).binding.unlockingDoorLayout as ProfileManager).currentProfile as LinearLayout).visibility = 8
            }
            // The view keeps its current left, top, right and bottom. Only the layout pass is
            // rerun, and onLayout gets changed = false.
            4 -> {
                (this.captured as AgSideScrollerRecyclerView).mRequestedLayout = false
                (this.captured as AgSideScrollerRecyclerView).layout((this.captured as AgSideScrollerRecyclerView).left, (this.captured as AgSideScrollerRecyclerView).top, (this.captured as AgSideScrollerRecyclerView).right, (this.captured as AgSideScrollerRecyclerView).bottom)
                (this.captured as AgSideScrollerRecyclerView).onLayout(false, (this.captured as AgSideScrollerRecyclerView).left, (this.captured as AgSideScrollerRecyclerView).top, (this.captured as AgSideScrollerRecyclerView).right, (this.captured as AgSideScrollerRecyclerView).bottom)
            }
            5 -> {
                ((this.captured as ChooseRoomItem).binding.outerCardView as CardView).isEnabled = true
            }
            6 -> {
                (this.captured as NavBar).binding.rightAction.isEnabled = true
            }
            7 -> {
                (this.captured as PhoneNumberField).binding.countryCodeTopView.isEnabled = true
            }
            8 -> {
                ((this.captured as UnderlinedItem).binding.loader as LinearLayout).isEnabled = true
            }
            // This hands the work back to the activity's UI thread, so this branch itself may be
            // run from a background thread.
            9 -> {
                (this.captured as ShareBookingNfcActivity).runOnUiThread(ShareBookingNfcRunnable(this.captured as ShareBookingNfcActivity))
            }
            // A single 10 ms vibration pulse.
            10 -> {
                (this.captured as LoaderFragment).vibrator.vibrate(10)
            }
            11 -> {
                ((this.captured as GuestKeyPresenterCallback).presenter.view as RoomKeyView).showActivateKey()
            }
            // bluetoothReady is called only if the presenter still has a view attached and the
            // task was not cancelled. Otherwise the result is dropped after logging.
            12 -> {
                Log.e("SaltoTest", "onPostExecute")
                if ((this.captured as RoomKeyPresenter.ResetKeyReadyLayoutTask).presenter.isViewAttached && !(this.captured as RoomKeyPresenter.ResetKeyReadyLayoutTask).isCancelled) {
                    Log.e("SaltoTest", "call bluetoothReady")
                    ((this.captured as RoomKeyPresenter.ResetKeyReadyLayoutTask).presenter.view as RoomKeyView).bluetoothReady()
                }
            }
            13 -> {
                (this.captured as RegistrationCardFragment).hideLoading()
            }
            14 -> {
                ((this.captured as SignaturePresenterCallback).presenter.view as SignatureView).onSuccess()
            }
            // The location listener is removed first, then the map buttons and gestures are turned
            // off. Each RemoteException from the settings delegate is rethrown unchecked as
            // RuntimeRemoteException.
            15 -> {
                QuadaRix.removeLocationSourceOnStatusChangedListener((this.captured as ChooseRoomMapFragmentCallback).fragment.locationSourceOnStatusChangedListener)

                val uiSettings: IncompleteStateBox = (this.captured as ChooseRoomMapFragmentCallback).fragment.googleMap.uiSettings
                uiSettings.setMyLocationButtonEnabled(false)
                uiSettings.setMapToolbarEnabled(false)
                try {
                    (uiSettings.state as IUiSettingsDelegate).setRotateGesturesEnabled(false)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    (uiSettings.state as IUiSettingsDelegate).setTiltGesturesEnabled(false)
                } catch (e2: RemoteException) {
                    throw RuntimeRemoteException(e2)
                }
                try {
                    (uiSettings.state as IUiSettingsDelegate).setIndoorLevelPickerEnabled(false)
                } catch (e3: RemoteException) {
                    throw RuntimeRemoteException(e3)
                }
                // This path always ends with a NullPointerException
                throw NullPointerException()
            }
            16 -> {
                (this.captured as LockerInformationFragment).hideLoading()
            }
            17 -> {
                LockerPresenter.`_access$100`(this.captured as LockerPresenter)
            }
            // Without WRITE_EXTERNAL_STORAGE, only the disclosure dialog is shown and nothing is
            // shared. The share has to be triggered again once the permission is granted.
            18 -> {
                if (!(this.captured as MenuPaymentActivity).prominentDisclosureHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    (this.captured as MenuPaymentActivity).prominentDisclosureHelper.showPermissionDialog("android.permission.WRITE_EXTERNAL_STORAGE", Utils.getString(this.captured as MenuPaymentActivity, R.string.receipt_storage_disclosure))
                    return
                }
                val receiptBitmap: Bitmap = (this.captured as MenuPaymentActivity).receiptFragment.getReceiptBitmap()
                // The receipt is stored in the image gallery under the title "title", and the
                // content URI that comes back is what gets shared.
                val parse: Uri = Uri.parse(MediaStore.Images.Media.insertImage((this.captured as MenuPaymentActivity).contentResolver, receiptBitmap, "title", null as String?))
                // An ACTION_SEND of a PNG stream through a chooser titled "Share", so the user
                // picks the target app every time.
                val intent = Intent("android.intent.action.SEND")
                intent.type = "image/png"
                intent.putExtra("android.intent.extra.STREAM", parse)
                (this.captured as MenuPaymentActivity).startActivity(Intent.createChooser(intent, "Share"))
            }
            // Only works when captured is a BottomSheetDialog that contains design_bottom_sheet;
            // otherwise the cast or !! throws.
            19 -> {
                val bottomSheet: FrameLayout? = (this.captured as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead
                // of peeking.
                BottomSheetBehavior.from(bottomSheet!!).setState(3)
            }
            20 -> {
                (this.captured as CreditCardAuthorizationFragment).binding.confirmButton.isEnabled = true
            }
            // Restores the pay button text, stops both loaders and clears isPaying, so another
            // payment attempt can start.
            21 -> {
                ((this.captured as PaymentFragment).binding.benefitsDescription as AgButton).setButtonText((this.captured as PaymentFragment).pricetext)
                ((this.captured as PaymentFragment).binding.benefitsDescription as AgButton).hideLoading()
                (this.captured as PaymentFragment).presenter.isPaying = false
                (this.captured as PaymentFragment).paymentLayoutBinding.paymentAddress.hideLoading()
            }
            22 -> {
                (this.captured as PaymentAddressCallback).fragment.handlePayButtonForAddress()
            }
            23 -> {
                ((this.captured as PersonalInformationFragment).binding.restaurantZipcodeText as View).isEnabled = true
            }
            24 -> {
                ((this.captured as SocialMediaLinkingFragment).sMOptionsBinding.cardFirst as CardView).isEnabled = true
                ((this.captured as SocialMediaLinkingFragment).sMOptionsBinding.cardSecond as CardView).isEnabled = true
                (this.captured as SocialMediaLinkingFragment).hideLoading()
            }
            // Scrolls to the last row: with itemCount 5 the target position is 4. The adapter must
            // be set, or !! throws.
            25 -> {
                ((this.captured as SpecificRequestFragment).binding.recyclerView as AgRecyclerView).smoothScrollToPosition(((this.captured as SpecificRequestFragment).binding.recyclerView as AgRecyclerView).adapter!!.itemCount - 1)
            }
            // The running animation is cleared on one layout before the other slides out to the
            // left. The listener is told when that slide ends.
            26 -> {
                ((this.captured as SplashScreenActivity).binding.solverVariablePool as ConstraintLayout).clearAnimation()
                val loadAnimation: Animation = AnimationUtils.loadAnimation(this.captured as SplashScreenActivity, R.anim.slide_out_left)
                loadAnimation.setAnimationListener(SplashScreenActivityAnimationListener(this.captured as SplashScreenActivity))
                ((this.captured as SplashScreenActivity).binding.mIndexedVariables as LinearLayout).startAnimation(loadAnimation)
            }
            27 -> {
                ((this.captured as LoginActivity).binding.loginFacebookButton as CardView).isEnabled = true
                ((this.captured as LoginActivity).binding.loginLinkedInButton as CardView).isEnabled = true
            }
            else -> {
                (this.captured as SignUpActivity).showLinkedInLoading(false)
            }
        }
    }
}
