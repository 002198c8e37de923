package ag.app.android.View.Base

import ag.app.android.Control.KeyChain.SeosKeyIntegration
import ag.app.android.Event.StartWebSocketMessage
import ag.app.android.Model.User.User
import ag.app.android.R
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.AgKeyMainLayout
import ag.app.android.View.Components.AgRecyclerView
import ag.app.android.View.Components.AgTextButton
import ag.app.android.View.Components.FloatingButtonComponent
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem
import ag.app.android.View.Components.LoyaltyLayout
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.ProfileInformationForm
import ag.app.android.View.Components.ReceiptLayout
import ag.app.android.View.Components.ReceiptLayoutAnimationListener
import ag.app.android.View.Components.TopSnackbar.TopSnackbarCallback
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment
import ag.app.android.View.Hotel.CheckIn.CheckInView
import ag.app.android.View.Hotel.CheckIn.LoaderFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomDefault.ChooseRoomDefaultFragment
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeFragment
import ag.app.android.View.Locker.LockerActivityView
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment
import ag.app.android.View.Locker.LockerPresenter
import ag.app.android.View.Locker.LockerRentDurationFragment.LockerRentDurationFragment
import ag.app.android.View.Loyalty.LoyaltyTermsActivity.LoyaltyTermsView
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment
import ag.app.android.View.Navigation.NavigationDrawerActivity
import ag.app.android.View.Navigation.NavigationDrawerClickListener
import ag.app.android.View.Payment.PayFragment.PaymentFragmentCallback
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment
import ag.app.android.View.Profile.ProfileFragment
import ag.app.android.View.Profile.SocialMedia.SocialMediaLinkingFragment
import ag.app.android.View.Signature.SignatureFragment
import ag.app.android.View.SplashScreen.SplashScreenActivity
import ag.app.android.View.UserManagement.LogIn.LoginActivity
import ag.app.android.aeroguest.databinding.RoomFacilityLayoutBinding

import android.os.Handler
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import com.facebook.ProfileManager

import okhttp3.ConnectionPool

import org.greenrobot.eventbus.EventBus

import apdu.FragmentRunnable
import apdu.LayoutRunnable

/**
 * Runs one of several deferred UI actions; the constructor used selects the action.
 */
class BaseActivityRunnable private constructor(
    private val classId: Int,
    private val target: Any,
) : Runnable {

    /**
     * Each constructor fixes the classId that run() dispatches on, so a constructor and its branch
     * must keep the same number. Id 29 has no branch of its own and reaches the else branch, which
     * casts the target to LoginActivity.
     */
    constructor(activity: BaseActivity) : this(0, activity)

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

    override fun run() {
        when (classId) {
            0 -> {
                val activity = this.target as BaseActivity
                var currentUser = activity.preferences.currentUser
                // A missing user is replaced by an empty User, so the message always carries a
                // non-null user. Its id and phone are then the defaults of User.
                if (currentUser == null) currentUser = User()

                val mStartWebSocketMessage = StartWebSocketMessage()
                mStartWebSocketMessage.user = currentUser
                mStartWebSocketMessage.UserId = currentUser!!.userId
                mStartWebSocketMessage.Token = activity.preferences.token
                mStartWebSocketMessage.PhoneNumber = currentUser.phoneNumber
                mStartWebSocketMessage.DevId = activity.preferences.devId
                EventBus.getDefault().post(mStartWebSocketMessage)
            }

            1 -> {
                val coolDownTask = this.target as SeosKeyIntegration.CoolDownTask
                coolDownTask.outer.roomKeyBottomSheetFragment?.bluetoothReady()
            }

            2 -> {
                val agKeyMainLayout = this.target as AgKeyMainLayout
                val numCases = agKeyMainLayout.binding.unlockingDoorLayout as ProfileManager
                // Rotates from 35° back to 0°, pivoting on the view's bottom-right corner (1f of
                // its width and of its height).
                val rotateAnim = RotateAnimation(
                    35f, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 1f
                )
                rotateAnim.interpolator = FastOutLinearInInterpolator()
                rotateAnim.duration = 1000
                rotateAnim.startOffset = 250
                // Fill-after keeps the final 0° pose once the animation ends, instead of snapping
                // back to 35°.
                rotateAnim.isFillEnabled = true
                rotateAnim.fillAfter = true
                // The follow-up runs 1500 ms from now. The rotation ends at 1250 ms (250 ms offset
                // plus 1000 ms duration), so the follow-up starts 250 ms after the key settles.
                // Handler() binds to the calling thread's looper, so this branch must run on a
                // looper thread.
                Handler().postDelayed(LayoutRunnable(agKeyMainLayout), 1500)
                (numCases.profileCache as ImageView).startAnimation(rotateAnim)
            }

            3 -> {
                val agRecyclerView = this.target as AgRecyclerView
                // The flag is cleared before laying out again at the view's current bounds.
                // onLayout is then called with changed = false because the bounds are the same.
                agRecyclerView.mRequestedLayout = false
                agRecyclerView.layout(
                    agRecyclerView.left, agRecyclerView.top,
                    agRecyclerView.right, agRecyclerView.bottom
                )
                agRecyclerView.onLayout(
                    false, agRecyclerView.left, agRecyclerView.top, agRecyclerView.right, agRecyclerView.bottom
                )
            }

            // This case and 5–8, 10, 13, 15, 18, 23, 25 and the else branch only set their views'
            // enabled state back to true.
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
                // The measured height in pixels is reused as the duration in milliseconds, so a
                // 600 px layout slides for 600 ms. A layout that has not been measured yet has
                // height 0 and moves at once.
                val height = layout.binding.receiptOverallLayout.height
                try {
                    val heightPixels = layout.context.resources.displayMetrics.heightPixels
                    // Integer division gives roughly the whole-number density. With heightPixels
                    // 2400 and density 3.0 it is 2400 / (2400 / 3) = 3, so translationY is -450
                    // px. A density below 1 truncates to 0 and throws ArithmeticException; the
                    // catch below swallows it and the layout stays where it is.
                    val offset =
                        heightPixels / (heightPixels / layout.resources.displayMetrics.density.toInt())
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
                // 0 is View.VISIBLE and 8 is View.GONE: the image shows, and the three other views
                // are removed from layout, not just hidden.
                val activity = this.target as ShareBookingNfcActivity
                (activity.binding.benefitsImage as ProfileManager).root.visibility = 0
                ((activity.binding.benefitsTitle as ConnectionPool).delegate as LinearLayout).visibility = 8
                (activity.binding.benefitsSubtitle as RoomFacilityLayoutBinding).rootView.visibility = 8
                (activity.binding.benefitsDescription as TextView).visibility = 8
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
                // Throws NullPointerException if the fragment is no longer attached to an
                // activity.
                fragment.activity!!.runOnUiThread(FragmentRunnable(fragment))
            }

            21 -> {
                val fragment = this.target as OnBoardingFragment
                // Every exception is caught here, including the ClassCastException when the host
                // is not a CheckInView; it is only printed.
                try {
                    (fragment.getActivity() as CheckInView).stepCompleted()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            22 -> {
                val activity = this.target as NavigationDrawerActivity
                // Adding happens only when the container does not already hold a ProfileFragment,
                // so repeated triggers don't stack profile screens.
                if (activity.supportFragmentManager
                        .findFragmentById(R.id.fragment_container) !is ProfileFragment
                ) {
                    activity.hideBottomNavigationView()
                    activity.showText(false, false)
                    (activity.binding.bestEffort as NavBar).hideRightActionIcon()
                    (activity.binding.bestEffort as NavBar).setLeftActionIcon(
                        NavBar.Icons.close,
                        NavigationDrawerClickListener(activity, 2)
                    )
                    val profileFragment = ProfileFragment()
                    profileFragment.navBarListener = activity
                    val beginTransaction = activity.supportFragmentManager.beginTransaction()
                    // The order is enter, exit, pop-enter and pop-exit. The same scale pair also
                    // plays when back pops the fragment.
                    beginTransaction.setCustomAnimations(
                        R.anim.scale_up_top_left_cornor, R.anim.scale_down_top_left_cornor,
                        R.anim.scale_up_top_left_cornor, R.anim.scale_down_top_left_cornor
                    )
                    // add keeps the current fragment underneath; addToBackStack lets back remove
                    // the profile again.
                    beginTransaction.add(R.id.fragment_container, profileFragment)
                    beginTransaction.addToBackStack(null)
                    // Unlike commit, this does not throw after onSaveInstanceState. A transaction
                    // made then may be lost if the activity is recreated.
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
                // Only IllegalArgumentException is caught, which valueOf throws for an unknown
                // name. A host activity of the wrong type throws ClassCastException, and that
                // still propagates.
                try {
                    val signatureContext = fragment.signatureContext
                    if (signatureContext != null) {
                        // Dispatch depends on the declaration order of SignatureContext: 0 is the
                        // locker, 1 is check-in and 2 is the loyalty terms. Reordering the enum
                        // sends signatures to the wrong screen, and any ordinal above 2 does
                        // nothing.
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
                // Case 28 only moves the work onto the UI thread; the work itself happens in
                // BaseActivityUiRunnable.
                activity.runOnUiThread(BaseActivityUiRunnable(activity))
            }

            else -> {
                val activity = this.target as LoginActivity
                (activity.binding.loginFacebookButton as CardView).isEnabled = true
                (activity.binding.loginLinkedInButton as CardView).isEnabled = true
            }
        }
    }
}
