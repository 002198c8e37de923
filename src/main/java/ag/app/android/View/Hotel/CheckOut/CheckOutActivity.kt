/*
 * Runs a booking's check-out as an ordered list of steps: the booking is loaded by the "BookingId"
 * extra, a step list is reused or built, and CheckOutPresenter walks that list through
 * showNextStep, calling back into the view methods here. Each callback either pushes a fragment
 * into fragment_container on the back stack or completes a step and advances at once. The step
 * list, its iterator, the current step and the step counters all live on the presenter and are
 * shared with this activity, which rewinds them on back navigation. onCreate must wire and attach
 * the presenter before onAttachedToWindow builds the flow, and the step bar is set up on the first
 * window focus from the counted total. The flow ends by storing the booking and returning result
 * code 6734 with the booking id and either a completion flag or an error message.
 */
package ag.app.android.View.Hotel.CheckOut

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.Hotel.Booking.CheckOutFlow
import ag.app.android.Model.Hotel.Booking.JourneyTypeModel
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.Payment.Bill
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseActivity
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.ProgressBar.StepProgressBar
import ag.app.android.View.GenericInterfaces.Loading
import ag.app.android.View.Hotel.CheckIn.LoaderFragment
import ag.app.android.View.Hotel.MyBookings.CheckOutCallback
import ag.app.android.View.Hotel.MyBookings.CheckOutPresenter
import ag.app.android.View.Hotel.MyBookings.CheckOutUpdateCallback
import ag.app.android.View.Payment.PayFragment.PaymentFragment
import ag.app.android.aeroguest.databinding.AgButtonBinding

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar

import javax.inject.Inject

/**
 * Acts as the presenter's CheckOutView, as ConfirmFragment's listener through clicked, and as the
 * StepProgressBar's listener.
 */
class CheckOutActivity :
    BaseActivity(),
    CheckOutView,
    ConfirmFragment.ConfirmListener,
    StepProgressBar.StepperListener {
    /**
     * Its views are cast where used: buttonFillLayout to NavBar, loader to StepProgressBar and
     * buttonIcon to ProgressBar.
     */
    lateinit var binding: AgButtonBinding
    /**
     * Although marked for injection, it is assigned by hand in onCreate from a presenter built
     * there.
     */
    @Inject
    lateinit var presenter: CheckOutPresenter
    @Inject
    lateinit var bookingsDb: BookingsDb
    /**
     * Both animations are loaded in onCreate and only played by toggleStepProgressBar.
     */
    lateinit var showNavBarAnimation: Animation
    lateinit var hideNavBarAnimation: Animation

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgButtonBinding.inflate(layoutInflater)
        setContentView(binding.agButton as View)

        // The component is cast to the generated Dagger class so that its provider fields can be
        // read directly.
        val component =
            (application as AeroGuestApplication).component as DaggerIApplicationsComponent

        // These base-class fields are set from the component before anything else in the activity
        // uses them.
        preferences = component.preferences()
        oneSignalManager = component.oneSignalManager()
        fontProvider = component.fontProvider.get()
        v2SecurityApi = component.providesSecurityApiProvider.get()
        v2UserApi = component.providesUserApiV2Provider.get()
        agLogger = component.providesLoggerProvider.get()
        val userDb = component.userDbProvider.get()

        // Every dependency of the presenter is set one by one here; this must finish before
        // attachView and before onAttachedToWindow starts the flow.
        val checkOutPresenter = CheckOutPresenter()
        checkOutPresenter.context = component.providesContextProvider.get()
        checkOutPresenter.paymentApi = component.providesPaymentApiProvider.get()
        checkOutPresenter.guestApi = component.providesGuestApiProvider.get()
        checkOutPresenter.V2guestApi = component.providesV2GuestApiProvider.get()
        checkOutPresenter.hotelApi = component.providesHotelApiProvider.get()
        checkOutPresenter.V3hotelApi = component.providesV3HotelApiProvider.get()
        checkOutPresenter.logger = component.providesLoggerProvider.get()
        checkOutPresenter.preferences = component.preferences()
        checkOutPresenter.paymentDb = component.paymentDbProvider.get()
        checkOutPresenter.keychainApi = component.providesKeychainApiProvider.get()
        checkOutPresenter.v2UserApi = component.providesUserApiV2Provider.get()
        component.oneSignalManager()
        checkOutPresenter.bookingApi = component.providesBookingApiProvider.get()
        presenter = checkOutPresenter

        val analytics = component.providesLoggerProvider.get()
        bookingsDb = component.bookingsDbProvider.get()

        // Later isViewAttached checks in onAttachedToWindow and wentBackInSteps only pass after
        // this call.
        presenter.attachView(this)

        (binding.buttonFillLayout as NavBar).setActivityTitleHeader(Utils.getString(this@CheckOutActivity, R.string.bookings_checkOut))
        (binding.buttonFillLayout as NavBar).setLeftActionIcon(
            NavBar.Icons.backArrow,
            { onBackPressed() },
        )

        // The nav bar title and back arrow are set first, and these animations come after them.
        showNavBarAnimation = AnimationUtils.loadAnimation(this, R.anim.push_in_from_top)
        hideNavBarAnimation = AnimationUtils.loadAnimation(this, R.anim.pushed_out_top)
    }

    /**
     * The step bar is set up on focus, not in onCreate, so that it uses the totalSteps counted in
     * onAttachedToWindow.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The isInitialized guard means later focus gains do not reset the bar or its current
            // step.
            if (!(binding.loader as StepProgressBar).isInitialized) {
                (binding.loader as StepProgressBar).listener = this
                (binding.loader as StepProgressBar).setupView(
                    presenter.totalSteps,
                    try {
                        // If reading the booking's color throws, the bar gets an empty color
                        // string.
                        presenter.booking.hotelColor
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        ""
                    },
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When no booking is stored under the extra's id, the whole flow setup below is skipped.
        val booking = bookingsDb.getBooking(intent.getStringExtra("BookingId"))
        booking?.let {
            presenter.booking = it
            // A booking without a stored flow gets the default list Info (1) and Pay (2), so
            // check-out later becomes step 3 (size 2 + 1).
            if (!Utils.isCollectionEmpty(it.checkOutFlow)) {
                presenter.checkOutFlowList = it.checkOutFlow
            } else {
                val listInfoStep = CheckOutFlow("Info", false, false, 1)
                val paymentStep = CheckOutFlow("Pay", false, false, 2)
                val checkOutFlowList = mutableListOf<CheckOutFlow>()
                checkOutFlowList.add(listInfoStep)
                checkOutFlowList.add(paymentStep)
                presenter.checkOutFlowList = checkOutFlowList
            }

            if (presenter.isViewAttached()) {
                // The check-out step's number follows the last step that is not a trailing
                // "Ratestay". When the list ends in "Ratestay", that rating step is taken off and re-added after check-out
                // with the next number. For [Info, Pay, Ratestay], this gives check-out 3 and
                // Ratestay 4, and the list becomes four long.
                val checkInStep = CheckOutFlow(
                    "CheckOut",
                    false,
                    false,
                    presenter.checkOutFlowList.size + if (presenter.checkOutFlowList.lastOrNull()?.step == "Ratestay") 0 else 1,
                )
                // A trailing rating step is moved behind the check-out step
                if (presenter.checkOutFlowList.any { it.step == "CheckOut" }) {
                    // A stored list already holds the check-out step
                } else if (presenter.checkOutFlowList.isNotEmpty() &&
                    presenter.checkOutFlowList[presenter.checkOutFlowList.size - 1].step == "Ratestay"
                ) {
                    val rateStayStep = CheckOutFlow("Ratestay", false, false, presenter.checkOutFlowList.size + 1)
                    presenter.checkOutFlowList.removeAt(presenter.checkOutFlowList.size - 1)
                    presenter.checkOutFlowList.add(checkInStep)
                    presenter.checkOutFlowList.add(rateStayStep)
                    Log.d("CheckoutPresenter", "setupCheckInFlow: Ramt")
                } else {
                    presenter.checkOutFlowList.add(checkInStep)
                }

                // The iterator is made only once the list has its final order, and the presenter
                // moves through the steps with it.
                presenter.listIterator = presenter.checkOutFlowList.listIterator()
                // totalSteps grows by one per listed step, so the default flow adds 3.
                presenter.checkOutFlowList.forEach { flow ->
                    presenter.totalSteps++
                    flow.isCompleted
                }

                // This shows the first step.
                presenter.showNextStep()
            }
        }
        // Support metadata reads the booking, so the guard covers the case where no booking was
        // loaded above.
        try {
            supportFeatureContext = "CheckOut"
            supportAdditionalContent["BookingId"] = presenter.booking.id
            supportAdditionalContent["Hotel"] = presenter.booking.hotelName
            supportAdditionalContent["HotelId"] = presenter.booking.hotelId
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The ConfirmFragment's confirmation moves the flow on to its next step.
     */
    override fun clicked() {
        presenter.showNextStep()
    }

    override fun showCheckoutError(message: String?) {
        finishFlowWithError(message)
    }

    /**
     * A "StartedCheckOut" journey update is sent before the confirm screen opens, and
     * CheckOutUpdateCallback reports its outcome to the presenter.
     */
    override fun showConfirmCheckOut(booking: ReservationModel) {
        val journeyType = JourneyTypeModel(
            "StartedCheckOut",
            presenter.booking.reservationNumber,
            presenter.booking.hotelId,
            presenter.booking.pmsBookingNumber,
        )
        presenter.V3hotelApi.updateJourneyType(journeyType)
            .enqueue(CheckOutUpdateCallback(presenter, "StartedCheckOut"))
        // ConfirmFragment reads its context and the hotel color from these argument keys.
        val args = Bundle()
        args.putString("ConfirmContextKey", "CheckOut")
        args.putString("HotelColorKey", booking.hotelColor)
        val confirm = ConfirmFragment()
        confirm.arguments = args
        confirm.listener = this
        // commitAllowingStateLoss lets the fragment be added even after the activity state is
        // saved, at the risk of losing it on restore.
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_right,
            R.anim.slide_in_right,
            R.anim.slide_out_right,
        ).add(R.id.fragment_container, confirm).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun showLoading() {
        (binding.buttonIcon as ProgressBar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        (binding.buttonIcon as ProgressBar).visibility = View.GONE
    }

    /**
     * The minibar step shows no screen and is marked done right away.
     */
    override fun showMinibar(booking: ReservationModel) {
        stepCompleted()
    }

    override fun showPayment(
        booking: ReservationModel,
        bill: Bill,
    ) {
        // The booking is stored first so that the payment fragment can load it by the id passed in
        // its arguments.
        bookingsDb.storeBooking(booking.id, booking)
        setNavBarText(Utils.getString(this, R.string.bookAStay_secureCheckout), getString(R.string.payment_title))
        val paymentFragment = PaymentFragment()
        val args = Bundle()
        args.putString("BookingId", booking.id)
        args.putString("HotelColor", booking.hotelColor)
        args.putString("billId", bill.id)
        args.putString("PaymentType", "CHECK_OUT")
        paymentFragment.arguments = args
        this.supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_right,
            R.anim.slide_in_right,
            R.anim.slide_out_right,
        ).add(R.id.fragment_container, paymentFragment).addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * As with payment, the booking is stored before the fragment, which gets only its id, is
     * shown.
     */
    override fun showRateHotel(booking: ReservationModel) {
        bookingsDb.storeBooking(booking.id, booking)
        setNavBarText("", Utils.getString(this, R.string.checkOut_rateStay_title))
        val rateHotel = RateHotelFragment.newInstance(booking.id, false)
        this.supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_right,
            R.anim.slide_in_right,
            R.anim.slide_out_right,
        ).add(R.id.fragment_container, rateHotel).addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * Marks the presenter's current step done, writes the list back onto the booking so a later
     * store keeps the progress, then advances; a null current step only advances.
     */
    override fun stepCompleted() {
        var step = presenter.currentStep
        step?.let {
            it.isCompleted = true
            // Finding the step relies on the list's equality check; when the step is not in the
            // list, the booking is left unchanged.
            val index = presenter.checkOutFlowList.indexOf(it)
            if (index >= 0) {
                presenter.checkOutFlowList.set(index, it)
                presenter.booking.checkOutFlow = presenter.checkOutFlowList
            }
        }
        presenter.showNextStep()
    }

    /**
     * The step bar is hidden and a loader shown before the check-out request goes out, and
     * CheckOutCallback passes its result to the presenter.
     */
    override fun showCheckOutInProgress(booking: ReservationModel) {
        (binding.loader as StepProgressBar).visibility = View.GONE
        val loaderFragment = LoaderFragment.newInstance("CheckOut")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fade_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.fade_out,
        )
        transaction.add(ag.app.android.R.id.fragment_container, loaderFragment).addToBackStack(null).commitAllowingStateLoss()
        // The guest id comes from the booking for the current user's id.
        presenter.guestApi.checkOut(booking.getGuestId(presenter.preferences.currentUser.userId))
            .enqueue(CheckOutCallback(presenter, booking))
    }

    /**
     * The returned booking replaces the presenter's copy so that finishFlowWithSuccess stores it,
     * and the loader shows completion for 6000 ms before the flow ends.
     */
    override fun showCheckOutSuccess(booking: ReservationModel) {
        val fragment = this.supportFragmentManager.findFragmentById(R.id.fragment_container)
        (binding.buttonFillLayout as NavBar).hideLeftActionIcon()
        if (fragment is LoaderFragment) {
            fragment.showCompleted()
        }
        presenter.booking = booking
        Handler(mainLooper).postDelayed(
            { finishFlowWithSuccess() },
            6000L,
        )
    }

    /**
     * Once the presenter has set up, the bar moves to its current step count.
     */
    override fun finishedInitializing() {
        setCurrentStep(presenter.currentStepCount)
    }

    /**
     * A null part leaves that section of the nav bar untouched, while an empty string shows it
     * blank.
     */
    override fun setNavBarText(
        header: String?,
        body: String?,
    ) {
        header?.let {
            (binding.buttonFillLayout as NavBar).showTitle()
            (binding.buttonFillLayout as NavBar).setActivityTitleHeader(it)
        }
        body?.let {
            (binding.buttonFillLayout as NavBar).showBody()
            (binding.buttonFillLayout as NavBar).setActivityTitleBody(it)
        }
    }

    /**
     * Updates made before the bar is set up are dropped.
     */
    override fun setCurrentStep(currentStep: Int) {
        if ((binding.loader as StepProgressBar).isInitialized) (binding.loader as StepProgressBar).currentStep = currentStep
    }

    /**
     * Every fragment that implements Loading is told to hide its loading first, then back is
     * handled by the fragment on top of the container.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        for (f in supportFragmentManager.fragments) {
            if (f is Loading) {
                try {
                    f.hideLoading()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // Minibar and payment screens rewind the step state before popping, so the presenter's
        // position matches the screen shown.
        if (fragment is MinibarFragment) {
            wentBackInSteps()
            this.supportFragmentManager.popBackStackImmediate()
            return
        }
        // Back is ignored while the check-out loader is on top, and on the confirm screen it
        // closes the activity.
        if (fragment is LoaderFragment) {
            return
        } else if (fragment is ConfirmFragment) {
            finish()
        }
        if (fragment is PaymentFragment) {
            (binding.buttonFillLayout as NavBar).setActivityTitleBody("")
            wentBackInSteps()
            this.supportFragmentManager.popBackStackImmediate()
            return
        }
        // Any other top fragment gets the dispatcher's default back handling.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The booking id, the completion flag and result code 6734 go back to the caller, and the
     * booking is stored with its updated flow.
     */
    override fun finishFlowWithSuccess() {
        val intent = Intent()
        intent.putExtra("BookingId", presenter.booking.id)
        intent.putExtra("CompletedFlowKey", true)
        bookingsDb.storeBooking(presenter.booking.id, presenter.booking)
        setResult(6734, intent)
        finish()
    }

    /**
     * This uses the same result code as success; the caller can tell them apart by ErrorMessageKey
     * being present or CompletedFlowKey being absent.
     */
    override fun finishFlowWithError(errorMessage: String?) {
        val intent = Intent()
        intent.putExtra("BookingId", presenter.booking.id)
        errorMessage?.let {
            intent.putExtra("ErrorMessageKey", errorMessage)
        }
        bookingsDb.storeBooking(presenter.booking.id, presenter.booking)
        setResult(6734, intent)
        finish()
    }

    /**
     * Steps the iterator back one place and marks the step before the last-returned one not
     * completed. With [Info, Pay, CheckOut] and Pay last returned (previousIndex 1), Info is
     * marked undone and becomes current, currentStepCount becomes 1 and the iterator moves back.
     * When previousIndex is 0, nothing changes.
     */
    fun wentBackInSteps() {
        if (presenter.isViewAttached()) {
            presenter.listIterator?.let {
                if (it.previousIndex() > 0) {
                    val step = presenter.checkOutFlowList[it.previousIndex() - 1]
                    step?.let { step ->
                        step.isCompleted = false
                    }
                    if (it.hasPrevious()) {
                        presenter.currentStepCount = it.previousIndex()
                        it.previous()
                        presenter.currentStep = step
                        presenter.updateStepOverview(step)
                    }
                }
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the bar keeps its space in the layout while hidden.
     */
    fun toggleStepProgressBar(show: Boolean) {
        if (show) {
            (binding.loader as StepProgressBar).startAnimation(showNavBarAnimation)
            (binding.loader as StepProgressBar).visibility = View.VISIBLE
        } else {
            (binding.loader as StepProgressBar).startAnimation(hideNavBarAnimation)
            (binding.loader as StepProgressBar).visibility = View.INVISIBLE
        }
    }

    /**
     * The exit animation is set after super.finish so that it applies to this closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.scale_down_from_center)
    }
}
