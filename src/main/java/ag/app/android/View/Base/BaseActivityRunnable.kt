/*
 * Bundles many small UI follow-up actions into one Runnable: each constructor pairs a target
 * object with an integer id, and run() switches on that id, casts the target back to the type that
 * id expects and performs that action. Many actions turn a view back on, hide a loader, finish an
 * activity or start an animation, while others post events to the default EventBus, add fragments
 * or share an image. The instance keeps only the id and the target, so it can be posted to a
 * Handler or runOnUiThread and run more than once. Several branches hand work on to further
 * runnables (LayoutRunnable, FragmentRunnable, ShareBookingNfcRunnable, BaseActivityUiRunnable),
 * so one action can chain across posts. The cast happens only inside run(), so a wrong pairing of
 * id and target fails there with ClassCastException, not at construction.
 */
package ag.app.android.View.Base

import ag.app.android.Control.KeyChain.SeosKeyIntegration
import ag.app.android.Control.RecyclerItemClickListener
import ag.app.android.Event.InternetConnectionChangedEvent
import ag.app.android.Event.ShowSupportFragment
import ag.app.android.Event.StartWebSocketMessage
import ag.app.android.Handler.OneSignal.SupportNotificationHandler
import ag.app.android.Model.User.User
import ag.app.android.R
import ag.app.android.Utils.ConnectionPool
import ag.app.android.Utils.ProfileManager
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.AgKeyMainLayout
import ag.app.android.View.Components.AgRecyclerView
import ag.app.android.View.Components.AgSideScrollerRecyclerView
import ag.app.android.View.Components.AgTextButton
import ag.app.android.View.Components.ChooseRoomItem
import ag.app.android.View.Components.FloatingButtonComponent
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem
import ag.app.android.View.Components.LoyaltyLayout
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.PhoneNumberField
import ag.app.android.View.Components.ProfileInformationForm
import ag.app.android.View.Components.ReceiptLayout
import ag.app.android.View.Components.ReceiptLayoutAnimationListener
import ag.app.android.View.Components.TopSnackbar.TopSnackbarCallback
import ag.app.android.View.Components.UnderlinedItem
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment
import ag.app.android.View.Hotel.CheckIn.CheckInView
import ag.app.android.View.Hotel.CheckIn.LoaderFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.GuestKeyPresenterCallback
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyPresenter
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyView
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment
import ag.app.android.View.Hotel.RegistrationCard.SignaturePresenterCallback
import ag.app.android.View.Hotel.RegistrationCard.SignatureView
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomDefault.ChooseRoomDefaultFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragmentCallback
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.FloorAdapter
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeFragment
import ag.app.android.View.Locker.LockerActivityView
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment
import ag.app.android.View.Locker.LockerPresenter
import ag.app.android.View.Locker.LockerRentDurationFragment.LockerRentDurationFragment
import ag.app.android.View.Map.SharedCallback
import ag.app.android.View.Loyalty.LoyaltyTermsActivity.LoyaltyTermsView
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment
import ag.app.android.View.MenuCard.Payment.MenuPaymentActivity
import ag.app.android.View.Navigation.NavigationDrawerActivity
import ag.app.android.View.Navigation.NavigationDrawerClickListener
import ag.app.android.View.Payment.PayFragment.CreditCardAuthorizationFragment
import ag.app.android.View.Payment.PayFragment.PaymentAddressCallback
import ag.app.android.View.Payment.PayFragment.PaymentFragment
import ag.app.android.View.Payment.PayFragment.PaymentFragmentCallback
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment
import ag.app.android.View.Profile.ProfileFragment
import ag.app.android.View.Profile.SocialMedia.SocialMediaLinkingFragment
import ag.app.android.View.Requests.SpecificRequest.SpecificRequestFragment
import ag.app.android.View.Signature.SignatureFragment
import ag.app.android.View.SplashScreen.SplashScreenActivity
import ag.app.android.View.SplashScreen.SplashScreenActivityAnimationListener
import ag.app.android.View.UserManagement.LogIn.LoginActivity
import ag.app.android.View.UserManagement.SignUp.SignUpActivity
import ag.app.android.aeroguest.databinding.RoomFacilityLayoutBinding

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.os.RemoteException
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadarix.mapssdk.QuadaRix

import org.greenrobot.eventbus.EventBus

import apdu.FragmentRunnable
import apdu.LayoutRunnable
import apdu.ShareBookingNfcRunnable

/**
 * Runs one of several deferred UI actions; the constructor used selects the action.
 */
class BaseActivityRunnable internal constructor(
    private val classId: Int,
    private val target: Any,
) : Runnable {

    /**
     * The branches with ids 30 to 58 read the target under this name.
     */
    private val captured: Any = target

    /**
     * Each constructor fixes the classId that run() dispatches on, so a constructor and its branch
     * must keep the same number. Id 29 has no branch of its own and reaches the else branch, which
     * casts the target to LoginActivity. Ids 30 to 58 are the second set of actions; where a type
     * has an action in both sets, its constructor keeps the first, and the other is reached through
     * the internal constructor (as BaseActivityUiRunnable does for the splash slide-out, id 56).
     */
    constructor(activity: BaseActivity) : this(0, activity)

    /**
     * Id 1 takes a nested CoolDownTask; run() reaches the enclosing integration through the task's
     * outer property.
     */
    constructor(task: SeosKeyIntegration.CoolDownTask) : this(1, task)

    constructor(layout: AgKeyMainLayout) : this(2, layout)

    constructor(view: AgRecyclerView) : this(3, view)

    constructor(button: AgTextButton) : this(4, button)

    constructor(item: BookAStayHotelItem) : this(5, item)

    constructor(layout: LoyaltyLayout) : this(6, layout)

    constructor(bar: NavBar) : this(7, bar)

    constructor(form: ProfileInformationForm) : this(8, form)

    constructor(layout: ReceiptLayout) : this(9, layout)

    constructor(button: AgButton) : this(10, button)

    constructor(o: TopSnackbarCallback) : this(11, o)

    constructor(activity: ShareBookingNfcActivity) : this(12, activity)

    constructor(fragment: ShareBookingFragment) : this(13, fragment)

    constructor(fragment: LoaderFragment) : this(14, fragment)

    constructor(fragment: RoomKeyBottomSheetFragment) : this(15, fragment)

    constructor(activity: HotelUniverseActivity) : this(16, activity)

    constructor(fragment: ChooseRoomDefaultFragment) : this(17, fragment)

    constructor(fragment: LockerInformationFragment) : this(18, fragment)

    constructor(presenter: LockerPresenter) : this(19, presenter)

    constructor(fragment: LockerRentDurationFragment) : this(20, fragment)

    constructor(fragment: OnBoardingFragment) : this(21, fragment)

    constructor(activity: NavigationDrawerActivity) : this(22, activity)

    constructor(o: PaymentFragmentCallback) : this(23, o)

    constructor(fragment: AllCardsFragment) : this(24, fragment)

    constructor(fragment: ProfileFragment) : this(25, fragment)

    constructor(fragment: SocialMediaLinkingFragment) : this(26, fragment)

    constructor(fragment: SignatureFragment) : this(27, fragment)

    constructor(activity: SplashScreenActivity) : this(28, activity)

    constructor(activity: LoginActivity) : this(29, activity)

    constructor(notificationHandler: SupportNotificationHandler) : this(31, notificationHandler)

    constructor(fragment: BookAStayFragment) : this(32, fragment)

    constructor(view: AgSideScrollerRecyclerView) : this(34, view)

    constructor(item: ChooseRoomItem) : this(35, item)

    constructor(field: PhoneNumberField) : this(37, field)

    constructor(item: UnderlinedItem) : this(38, item)

    constructor(presenterCallback: GuestKeyPresenterCallback) : this(41, presenterCallback)

    /**
     * Id 42 needs the task's presenter and isCancelled; run() checks both before it notifies the
     * view.
     */
    constructor(task: RoomKeyPresenter.ResetKeyReadyLayoutTask) : this(42, task)

    constructor(fragment: RegistrationCardFragment) : this(43, fragment)

    constructor(presenterCallback: SignaturePresenterCallback) : this(44, presenterCallback)

    constructor(presenterCallback: ChooseRoomMapFragmentCallback) : this(45, presenterCallback)

    constructor(activity: MenuPaymentActivity) : this(48, activity)

    /**
     * Any DialogInterface is accepted here, but run() casts it to BottomSheetDialog, so any other
     * kind of dialog throws ClassCastException.
     */
    constructor(dialogInterface: DialogInterface) : this(49, dialogInterface)

    constructor(fragment: CreditCardAuthorizationFragment) : this(50, fragment)

    constructor(fragment: PaymentFragment) : this(51, fragment)

    constructor(presenterCallback: PaymentAddressCallback) : this(52, presenterCallback)

    constructor(fragment: PersonalInformationFragment) : this(53, fragment)

    constructor(fragment: SpecificRequestFragment) : this(55, fragment)

    constructor(activity: SignUpActivity) : this(58, activity)

    /**
     * Dispatches on classId alone, and the target is cast inside each branch; branches that touch
     * views or fragments need the main thread.
     */
    override fun run() {
        when (classId) {
            0 -> {
                val activity = this.target as BaseActivity
                var currentUser = activity.preferences.currentUser
                // A missing stored user is replaced by an empty User, so the message is still
                // posted and the !! on the next line cannot fail; the id and phone number then
                // come from that empty User.
                if (currentUser == null) currentUser = User()

                val mStartWebSocketMessage = StartWebSocketMessage()
                mStartWebSocketMessage.user = currentUser
                mStartWebSocketMessage.UserId = currentUser!!.userId
                mStartWebSocketMessage.Token = activity.preferences.token
                mStartWebSocketMessage.PhoneNumber = currentUser.phoneNumber
                mStartWebSocketMessage.DevId = activity.preferences.devId
                // The event is not sticky, so only subscribers registered on the default bus when
                // this runs receive it.
                EventBus.getDefault().post(mStartWebSocketMessage)
            }

            1 -> {
                val coolDownTask = this.target as SeosKeyIntegration.CoolDownTask
                // When the outer integration has no bottom sheet fragment, the safe call makes
                // this branch do nothing.
                coolDownTask.outer.roomKeyBottomSheetFragment?.bluetoothReady()
            }

            2 -> {
                val agKeyMainLayout = this.target as AgKeyMainLayout
                val numCases = agKeyMainLayout.binding.unlockingDoorLayout as ProfileManager
                // Rotates from 35 to 0 degrees around the view's bottom-right corner, since both
                // pivots are 1f of the view's own size; FastOutLinearIn makes the swing speed up
                // toward its end.
                val rotateAnim = RotateAnimation(
                    35f, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 1f
                )
                rotateAnim.interpolator = FastOutLinearInInterpolator()
                rotateAnim.duration = 1000
                // With the 250 ms offset and 1000 ms duration the rotation ends at 1250 ms, and
                // fillAfter keeps the final 0-degree pose instead of snapping back to 35.
                rotateAnim.startOffset = 250
                rotateAnim.isFillEnabled = true
                rotateAnim.fillAfter = true
                // LayoutRunnable runs at 1500 ms, 250 ms after the rotation ends; the no-argument
                // Handler binds to the calling thread's Looper, so this branch needs a thread that
                // has one.
                Handler().postDelayed(LayoutRunnable(agKeyMainLayout), 1500)
                (numCases.profileCache as ImageView).startAnimation(rotateAnim)
            }

            3 -> {
                val agRecyclerView = this.target as AgRecyclerView
                // Clears mRequestedLayout, then lays the view out again at its current bounds and
                // calls onLayout directly with changed set to false, so the children are placed
                // again without the bounds moving.
                agRecyclerView.mRequestedLayout = false
                agRecyclerView.layout(
                    agRecyclerView.left, agRecyclerView.top,
                    agRecyclerView.right, agRecyclerView.bottom
                )
                agRecyclerView.onLayout(
                    false, agRecyclerView.left, agRecyclerView.top, agRecyclerView.right, agRecyclerView.bottom
                )
            }

            // This and the similar branches below only set isEnabled back to true on one view;
            // they reset nothing else on the screen.
            4 -> {
                val button = this.target as AgTextButton
                (button.binding.arrayRowPool as ConstraintLayout).isEnabled = true
            }

            5 -> {
                val item = this.target as BookAStayHotelItem
                item.isEnabled = true
            }

            6 -> {
                val layout = this.target as LoyaltyLayout
                layout.binding.loyaltyDefaultLayout.headerListText.isEnabled = true
            }

            7 -> {
                val bar = this.target as NavBar
                bar.binding.leftAction.isEnabled = true
            }

            8 -> {
                val form = this.target as ProfileInformationForm
                form.binding.nationalityClickableView.isEnabled = true
            }

            9 -> {
                val layout = this.target as ReceiptLayout
                // The receipt's current height in pixels is reused as the animation's duration in
                // milliseconds, so a 600 px receipt slides for 600 ms.
                val height = layout.binding.receiptOverallLayout.height
                try {
                    val heightPixels = layout.context.resources.displayMetrics.heightPixels
                    // The offset works out to about the whole-number density: with heightPixels
                    // 2000 and density 2.625 truncated to 2, 2000 / (2000 / 2) = 2, so
                    // translationY becomes -300. Any exception in this block is swallowed and the
                    // receipt stays where it is.
                    val offset =
                        heightPixels / (heightPixels / layout.resources.displayMetrics.density.toInt())
                    // A ViewPropertyAnimator starts by itself on the next frame, so no start()
                    // call is needed; ReceiptLayoutAnimationListener gets the animation callbacks.
                    layout.binding.receiptOverallLayout.animate()
                        .translationY((offset * -150).toFloat())
                        .setInterpolator(OvershootInterpolator(1.0f))
                        .setDuration(height.toLong())
                        .setListener(ReceiptLayoutAnimationListener(layout))
                } catch (e: Exception) {
                }
            }

            10 -> {
                val button = this.target as AgButton
                button.isEnabled = true
            }

            11 -> {
                val callback = this.target as TopSnackbarCallback
                callback.outer.onViewHidden(3)
            }

            12 -> {
                // The image shows, and the three other views are removed from layout, not just
                // hidden.
                val activity = this.target as ShareBookingNfcActivity
                (activity.binding.benefitsImage as ProfileManager).root.visibility = View.VISIBLE
                ((activity.binding.benefitsTitle as ConnectionPool).delegate as LinearLayout).visibility = View.GONE
                (activity.binding.benefitsSubtitle as RoomFacilityLayoutBinding).rootView.visibility = View.GONE
                (activity.binding.benefitsDescription as TextView).visibility = View.GONE
            }

            13 -> {
                val fragment = this.target as ShareBookingFragment
                fragment.binding.countryCodeTopView.isEnabled = true
            }

            14 -> {
                val fragment = this.target as LoaderFragment
                fragment.showCompletedView()
            }

            15 -> {
                val fragment = this.target as RoomKeyBottomSheetFragment
                (fragment.keyLayoutBinding.rootView as AgButton).isEnabled = true
            }

            16 -> {
                val activity = this.target as HotelUniverseActivity
                activity.finish()
            }

            17 -> {
                val fragment = this.target as ChooseRoomDefaultFragment
                // Opens a ChooseRoomTypeFragment as a child of the sheet, passing the parent
                // fragment's color and booking id and the fixed string FullScreen.
                fragment.startSheetChildFragment(
                    ChooseRoomTypeFragment.newInstance(
                        fragment.color,
                        fragment.bookingId,
                        "FullScreen"
                    )
                )
            }

            18 -> {
                val fragment = this.target as LockerInformationFragment
                (fragment.binding.facebookLogo as FloatingButtonComponent).isEnabled = true
            }

            19 -> {
                val presenter = this.target as LockerPresenter
                presenter.updateLocker()
            }

            20 -> {
                val fragment = this.target as LockerRentDurationFragment
                // The fragment's activity is forced non-null, so running this after the fragment
                // detaches throws NullPointerException; the real work happens in FragmentRunnable
                // on the UI thread.
                fragment.activity!!.runOnUiThread(FragmentRunnable(fragment))
            }

            21 -> {
                val fragment = this.target as OnBoardingFragment
                // Any failure here, such as a ClassCastException when the host activity is not a
                // CheckInView, is printed and ignored, and then the check-in step is not advanced.
                try {
                    (fragment.getActivity() as CheckInView).stepCompleted()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            22 -> {
                val activity = this.target as NavigationDrawerActivity
                // The profile opens only when the container does not already show a
                // ProfileFragment, so repeated runs do not stack copies.
                if (activity.supportFragmentManager
                        .findFragmentById(R.id.fragment_container) !is ProfileFragment
                ) {
                    // Before the transaction, the bottom navigation and the text are hidden, the
                    // right nav-bar icon is removed and the left one becomes a close icon with a
                    // NavigationDrawerClickListener built from this activity and 2.
                    activity.hideBottomNavigationView()
                    activity.showText(false, false)
                    (activity.binding.bestEffort as NavBar).hideRightActionIcon()
                    (activity.binding.bestEffort as NavBar).setLeftActionIcon(
                        NavBar.Icons.close,
                        NavigationDrawerClickListener(activity, 2)
                    )
                    val profileFragment = ProfileFragment()
                    // The activity is set as the fragment's nav-bar listener before the fragment
                    // is added, so the listener is in place before the fragment's lifecycle
                    // starts.
                    profileFragment.navBarListener = activity
                    val beginTransaction = activity.supportFragmentManager.beginTransaction()
                    beginTransaction.setCustomAnimations(
                        R.anim.scale_up_top_left_cornor, R.anim.scale_down_top_left_cornor,
                        R.anim.scale_up_top_left_cornor, R.anim.scale_down_top_left_cornor
                    )
                    // The fragment is added over the container instead of replacing what is there,
                    // and goes on the back stack so Back pops it with scale_down_top_left_cornor.
                    // commitAllowingStateLoss lets this run after the activity saved its state,
                    // but then the transaction can be lost when the state is restored.
                    beginTransaction.add(R.id.fragment_container, profileFragment)
                    beginTransaction.addToBackStack(null)
                    beginTransaction.commitAllowingStateLoss()
                }
            }

            23 -> {
                val callback = this.target as PaymentFragmentCallback
                (callback.outer.binding.benefitsDescription as AgButton).isEnabled = true
            }

            24 -> {
                val fragment = this.target as AllCardsFragment
                fragment.presenter.loadCards()
            }

            25 -> {
                val fragment = this.target as ProfileFragment
                // Enables fifteen profile views in one pass; a view on this screen that is not
                // listed here is not turned back on by this branch.
                val binding = fragment.binding
                binding.calendarSection.isEnabled = true
                binding.profileCaptureImage.isEnabled = true
                binding.addressInformationSection.isEnabled = true
                binding.personalInformationSection.isEnabled = true
                binding.profileImage.isEnabled = true
                binding.logoutText.isEnabled = true
                binding.receiptsSection.isEnabled = true
                binding.contactInformationSection.isEnabled = true
                binding.paymentMethodsSection.isEnabled = true
                binding.notificationPreferencesSection.isEnabled = true
                binding.socialAccountsSection.isEnabled = true
                binding.privacyPolicy.isEnabled = true
                binding.termsOfService.isEnabled = true
                binding.support.isEnabled = true
                binding.currency.isEnabled = true
            }

            26 -> {
                val fragment = this.target as SocialMediaLinkingFragment
                fragment.hideLoading()
            }

            27 -> {
                val fragment = this.target as SignatureFragment
                try {
                    // signatureContext holds the name of an enum constant. A null name does
                    // nothing, and a name that matches no SignatureContext constant makes valueOf
                    // throw IllegalArgumentException, which is printed and ignored.
                    val signatureContext = fragment.signatureContext
                    if (signatureContext != null) {
                        // Dispatch is by ordinal, so reordering the SignatureContext constants
                        // changes which host is told: the first updates the locker, the second
                        // advances check-in, the third accepts loyalty terms, and a later ordinal
                        // does nothing. A host of the wrong type throws ClassCastException, which
                        // this catch does not cover.
                        when (SignatureFragment.SignatureContext.valueOf(signatureContext)
                            .ordinal) {
                            0 -> {
                                (fragment.getActivity() as LockerActivityView).updateLockerWithSignature()
                            }

                            1 -> {
                                (fragment.getActivity() as CheckInView).stepCompleted()
                            }

                            2 -> {
                                (fragment.getActivity() as LoyaltyTermsView).onSignatureSigned()
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            28 -> {
                val activity = this.target as SplashScreenActivity
                // Hands the splash work to BaseActivityUiRunnable on the UI thread, so this branch
                // itself may run off the main thread.
                activity.runOnUiThread(BaseActivityUiRunnable(activity))
            }

            // Ids 30 to 58 are the branches of the second part of this class.
            30 -> {
                // captured is a private val, so after this first cast the compiler smart-casts it
                // to BaseActivity for the rest of the branch; every later branch relies on the
                // same pattern, and making the field a var would break them.
                val internetStatus = (this.captured as BaseActivity).preferences.internetStatus

                // The snackbar and InternetConnectionChangedEvent happen only when the stored
                // status is exactly Connected and no connected network is active; a null or any
                // other status goes straight to the write below.
                if (internetStatus != null) {
                    if (internetStatus == "Connected") {
                        var connected = false
                        // activeNetworkInfo is null when no network is active, and a null
                        // connectivityManager also leaves connected false, so both count as
                        // offline.
                        val networkInfo: NetworkInfo? = this.captured.connectivityManager?.activeNetworkInfo
                        if (networkInfo?.isConnected == true) {
                            connected = true
                        }
                        if (!connected) {
                            this.captured.showSnackbar(Utils.getString(this.captured, R.string.common_networkNotReachable), "ErrorSnackBar")
                            EventBus.getDefault().post(InternetConnectionChangedEvent())
                        }
                    }
                }
                // This line runs in every case, so after one run the stored status is Disconnected
                // even when a connection was found; a second run then shows no snackbar until
                // something stores Connected again.
                this.captured.preferences.internetStatus = "Disconnected"
            }
            31 -> {
                // Requests the support fragment by event, with the handler's TicketID entry turned
                // into a string; a missing entry throws NullPointerException through the !!.
                EventBus.getDefault()
                    .post(ShowSupportFragment((this.captured as SupportNotificationHandler).dictionary.get("TicketID")!!.toString()))
            }
            32 -> {
                ((this.captured as BookAStayFragment).binding.snapDescriptionLayout as LinearLayout).isEnabled = true
            }
            33 -> {
                (((this.captured as AgKeyMainLayout).binding.unlockingDoorLayout as ProfileManager).currentProfile as LinearLayout).visibility = View.GONE
            }
            34 -> {
                (this.captured as AgSideScrollerRecyclerView).mRequestedLayout = false
                // This is the same forced relayout at unchanged bounds as id 3, applied to the
                // side-scrolling list.
                this.captured.layout(this.captured.left, this.captured.top, this.captured.right, this.captured.bottom)
                this.captured.onLayout(false, this.captured.left, this.captured.top, this.captured.right, this.captured.bottom)
            }
            35 -> {
                ((this.captured as ChooseRoomItem).binding.outerCardView as CardView).isEnabled = true
            }
            36 -> {
                (this.captured as NavBar).binding.rightAction.isEnabled = true
            }
            37 -> {
                (this.captured as PhoneNumberField).binding.countryCodeTopView.isEnabled = true
            }
            38 -> {
                ((this.captured as UnderlinedItem).binding.loader as LinearLayout).isEnabled = true
            }
            // Defers the work to ShareBookingNfcRunnable on the activity's UI thread.
            39 -> {
                (this.captured as ShareBookingNfcActivity).runOnUiThread(ShareBookingNfcRunnable(this.captured))
            }
            // vibrate takes milliseconds, so this is a 10 ms pulse.
            40 -> {
                (this.captured as LoaderFragment).vibrator.vibrate(10)
            }
            41 -> {
                ((this.captured as GuestKeyPresenterCallback).presenter.view as RoomKeyView).showActivateKey()
            }
            // The first error-level log line is always written. The second log line and
            // bluetoothReady run only while the presenter still has its view attached and the task
            // was not cancelled, so a task that finishes after the screen has gone does nothing.
            42 -> {
                Log.e("SaltoTest", "onPostExecute")
                if ((this.captured as RoomKeyPresenter.ResetKeyReadyLayoutTask).presenter.isViewAttached && !this.captured.isCancelled) {
                    Log.e("SaltoTest", "call bluetoothReady")
                    (this.captured.presenter.view as RoomKeyView).bluetoothReady()
                }
            }
            43 -> {
                (this.captured as RegistrationCardFragment).hideLoading()
            }
            44 -> {
                ((this.captured as SignaturePresenterCallback).presenter.view as SignatureView).onSuccess()
            }
            // The location listener is removed first, then the map buttons and gestures are turned
            // off. Each RemoteException from the settings delegate is rethrown unchecked as
            // RuntimeRemoteException. Then the floors are listed and the current floor's rooms shown.
            45 -> {
                QuadaRix.removeLocationSourceOnStatusChangedListener((this.captured as ChooseRoomMapFragmentCallback).fragment.locationSourceOnStatusChangedListener)

                val uiSettings: UiSettings = this.captured.fragment.googleMap.uiSettings
                uiSettings.setMyLocationButtonEnabled(false)
                uiSettings.setMapToolbarEnabled(false)
                // Each delegate call is wrapped on its own, but a rethrown failure ends the whole
                // branch, so the later gesture settings and the floor list are then not set up.
                try {
                    (uiSettings.state as IUiSettingsDelegate).setRotateGesturesEnabled(false)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    uiSettings.state.setTiltGesturesEnabled(false)
                } catch (e2: RemoteException) {
                    throw RuntimeRemoteException(e2)
                }
                try {
                    uiSettings.state.setIndoorLevelPickerEnabled(false)
                } catch (e3: RemoteException) {
                    throw RuntimeRemoteException(e3)
                }
                // The adapter is kept on the fragment and built from the presenter's floor
                // filters, the font provider and the hotel colour. It is installed with
                // forceSetAdapter and gets a click listener through SharedCallback, and only then
                // does setupList run.
                this.captured.fragment.floorAdapter = FloorAdapter(this.captured.fragment.context, this.captured.fragment.fontProvider, this.captured.fragment.presenter.floorFilters, this.captured.fragment, this.captured.fragment.hotelColor)
                (this.captured.fragment.binding.d as AgSideScrollerRecyclerView).forceSetAdapter(this.captured.fragment.floorAdapter)
                (this.captured.fragment.binding.d as AgSideScrollerRecyclerView).addOnItemTouchListener(RecyclerItemClickListener(this.captured.fragment.context, SharedCallback(this.captured.fragment)))
                this.captured.fragment.setupList()
            }
            46 -> {
                (this.captured as LockerInformationFragment).hideLoading()
            }
            47 -> {
                LockerPresenter.showNoLockersAvailableOn(this.captured as LockerPresenter)
            }
            48 -> {
                // Without the write-storage permission, the disclosure dialog is shown and the
                // branch returns, so nothing is shared on this run; sharing needs another run once
                // permission is granted.
                if (!(this.captured as MenuPaymentActivity).prominentDisclosureHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    this.captured.prominentDisclosureHelper.showPermissionDialog("android.permission.WRITE_EXTERNAL_STORAGE", Utils.getString(this.captured, R.string.receipt_storage_disclosure))
                    return
                }
                val receiptBitmap: Bitmap = this.captured.receiptFragment.getReceiptBitmap()
                // insertImage writes the bitmap to the shared image store under the title title
                // and returns its URI as a string; a null result ends the branch through the elvis
                // return, without sharing.
                val parse: Uri = Uri.parse(MediaStore.Images.Media.insertImage(this.captured.contentResolver, receiptBitmap, "title", null as String?) ?: return)
                // Sends the stored image as image/png through the system chooser titled Share.
                val intent = Intent("android.intent.action.SEND")
                intent.type = "image/png"
                intent.putExtra("android.intent.extra.STREAM", parse)
                this.captured.startActivity(Intent.createChooser(intent, "Share"))
            }
            49 -> {
                // The sheet is found by the material library's design_bottom_sheet id; if no view
                // has that id, the !! below throws NullPointerException.
                val bottomSheet: FrameLayout? = (this.captured as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // The sheet opens fully instead of peeking.
                BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            50 -> {
                (this.captured as CreditCardAuthorizationFragment).binding.confirmButton.isEnabled = true
            }
            51 -> {
                ((this.captured as PaymentFragment).binding.benefitsDescription as AgButton).setButtonText(this.captured.pricetext)
                (this.captured.binding.benefitsDescription as AgButton).hideLoading()
                // isPaying is cleared after the pay button gets its price text back and stops
                // loading; the address field's loader is then hidden too, leaving the payment
                // screen idle.
                this.captured.presenter.isPaying = false
                this.captured.paymentLayoutBinding.paymentAddress.hideLoading()
            }
            52 -> {
                (this.captured as PaymentAddressCallback).fragment.handlePayButtonForAddress()
            }
            53 -> {
                ((this.captured as PersonalInformationFragment).binding.restaurantZipcodeText as View).isEnabled = true
            }
            54 -> {
                ((this.captured as SocialMediaLinkingFragment).sMOptionsBinding.c as CardView).isEnabled = true
                (this.captured.sMOptionsBinding.f as CardView).isEnabled = true
                this.captured.hideLoading()
            }
            // Smoothly scrolls to the last item, so with 5 items the target position is 4; the
            // adapter is forced non-null.
            55 -> {
                ((this.captured as SpecificRequestFragment).binding.recyclerView as AgRecyclerView).smoothScrollToPosition((this.captured.binding.recyclerView as AgRecyclerView).adapter!!.itemCount - 1)
            }
            56 -> {
                ((this.captured as SplashScreenActivity).binding.solverVariablePool as ConstraintLayout).clearAnimation()
                // The slide-out animation is loaded against this activity, and
                // SplashScreenActivityAnimationListener gets its callbacks; it runs on a different
                // view from the one whose animation was just cleared.
                val loadAnimation: Animation = AnimationUtils.loadAnimation(this.captured, R.anim.slide_out_left)
                loadAnimation.setAnimationListener(SplashScreenActivityAnimationListener(this.captured))
                (this.captured.binding.mIndexedVariables as LinearLayout).startAnimation(loadAnimation)
            }
            57 -> {
                ((this.captured as LoginActivity).binding.loginFacebookButton as CardView).isEnabled = true
                (this.captured.binding.loginLinkedInButton as CardView).isEnabled = true
            }
            58 -> {
                (this.captured as SignUpActivity).showLinkedInLoading(false)
            }

            else -> {
                // Reached for id 29 and for any id with no branch. It does the same as id 57, so a
                // target that is not a LoginActivity throws ClassCastException here.
                val activity = this.target as LoginActivity
                (activity.binding.loginFacebookButton as CardView).isEnabled = true
                (activity.binding.loginLinkedInButton as CardView).isEnabled = true
            }
        }
    }
}
