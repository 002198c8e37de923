/*
 * Runs a hotel check-in as an ordered list of steps that the presenter holds, one fragment per
 * step in fragment_container. onCreate fills the dependencies from the application component and
 * attaches this activity to the presenter. onAttachedToWindow loads the booking named by the
 * "BookingId" extra and rebuilds its step list with a Confirm step. It then counts the required
 * steps, re-adds fragments for steps already completed and asks the presenter for the next step.
 * The presenter calls back through the CheckInView methods to show screens and move the step bar.
 * The flow ends through finishFlowWithSuccess or finishFlowWithError, which store the booking and
 * set the result.
 */
package ag.app.android.View.Hotel.CheckIn

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Control.Database.HotelDb
import ag.app.android.Control.Database.PaymentDb
import ag.app.android.Control.Database.UserDb
import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.BookAStay.HotelRoomType
import ag.app.android.Model.BookAStay.Program
import ag.app.android.Model.BookAStay.Room
import ag.app.android.Model.Hotel.Booking.CheckInFlow
import ag.app.android.Model.Hotel.Booking.JourneyTypeModel
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.Payment.Bill
import ag.app.android.Model.Payment.Receipt
import ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment
import ag.app.android.Model.RegistrationCard.ImageVerificationFragment
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseActivity
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.ProgressBar.StepProgressBar
import ag.app.android.View.GenericInterfaces.Loading
import ag.app.android.View.Hotel.CheckOut.ConfirmFragment
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.CheckInCompleteFragment
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomDefault.ChooseRoomDefaultFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.ChooseRoomTransitionFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment
import ag.app.android.View.Payment.FillPayAddressFragment
import ag.app.android.View.Payment.PayFragment.CreditCardAuthorizationFragment
import ag.app.android.View.Payment.PayFragment.PaymentFragment
import ag.app.android.View.Payment.PayFragment.TermsFragment
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment
import ag.app.android.aeroguest.databinding.AgButtonBinding
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject

class CheckInActivity : BaseActivity(), CheckInView, StepProgressBar.StepperListener, ConfirmFragment.ConfirmListener {
    /**
     * Every view reached through this binding is cast to its concrete type at each use, such as
     * StepProgressBar for loader and NavBar for buttonFillLayout.
     */
    lateinit var binding: AgButtonBinding
    @Inject
    lateinit var bookingsDb: BookingsDb
    @Inject
    lateinit var hotelDb: HotelDb
    @Inject
    lateinit var paymentDb: PaymentDb
    @Inject
    lateinit var prominentDisclosureHelper: ProminentDisclosureHelper
    @Inject
    lateinit var userDb: UserDb
    /**
     * Both animations are loaded at the end of onCreate, so the nav bar and step bar methods must
     * not run before then.
     */
    lateinit var showNavBarAnimation: Animation
    lateinit var hideNavBarAnimation: Animation
    @Inject
    lateinit var presenter: CheckInPresenter
    /**
     * Kept so that the share icon can read the receipt bitmap after the receipt screen is shown.
     */
    var receiptFragment: ReceiptFragment? = null
    var terms: String? = null
    var customTerms: String? = null
    /**
     * Loaded once from the database in onAttachedToWindow. It can differ from presenter.booking,
     * which showCheckInComplete replaces, and the replay and data callbacks read this field.
     */
    var booking: ReservationModel? = null
    var hotelProgram: Program? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
        binding = AgButtonBinding.inflate(
            layoutInflater
        )
        setContentView(binding.agButton as View)

        // Each injected field is assigned by hand from this component's providers, and the
        // presenter is built the same way, before attachView is called.
        val component = (this.application as AeroGuestApplication).component as DaggerIApplicationsComponent

        preferences = component.preferences()
        oneSignalManager = component.oneSignalManager()
        fontProvider = component.fontProvider.get()
        v2SecurityApi = component.providesSecurityApiProvider.get()
        v2UserApi = component.providesUserApiV2Provider.get()
        agLogger = component.providesLoggerProvider.get()

        userDb = component.userDbProvider.get()
        bookingsDb = component.bookingsDbProvider.get()
        hotelDb  = component.hotelDbProvider.get()
        userDb = component.userDbProvider.get()

        // Every API, database and the context are set on the presenter before attachView, so any
        // call the presenter makes back into this view finds them ready.
        presenter = CheckInPresenter().apply {
            paymentApi= component.providesPaymentApiProvider.get()
            verifyHotelApi= component.providesVerifyHotelApiProvider.get()
            guestApi= component.providesGuestApiProvider.get()
            V2guestApi= component.providesV2GuestApiProvider.get()
            bookingApi= component.providesBookingApiProvider.get()
            loyaltyApi= component.loyaltyApiProvider.get()
            hotelApi= component.providesShareBookingApiProvider.get()
            V3hotelApi= component.providesV3HotelApiProvider.get()
            paymentDb = component.paymentDbProvider.get()
            preferences = component.preferences()
            context = component.providesContextProvider.get()
            logger= component.providesLoggerProvider.get()
            bookingsDb= component.bookingsDbProvider.get()
        }

        paymentDb = component.paymentDbProvider.get()
        preferences = component.preferences()

        prominentDisclosureHelper  = component.prominentDisclosureHelper()

        presenter.attachView(this)
        // Gives the disclosure helper this activity, which the receipt share action needs when it
        // asks for storage permission.
        prominentDisclosureHelper.parent = this

        setupNavBarBackButton()

        showNavBarAnimation = AnimationUtils.loadAnimation(this, R.anim.push_in_from_top)
        hideNavBarAnimation = AnimationUtils.loadAnimation(this, R.anim.pushed_out_top)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs here rather than in onCreate, and the flow below needs presenter.isViewAttached(),
        // so attachView must already have run.
        booking = bookingsDb.getBooking(intent.getStringExtra("BookingId"))
        try {
            supportFeatureContext = "CheckIn"

            // When booking is null, the first booking!! throws and the exception is printed. The
            // null check just below then ends setup, so no flow is started.
            supportAdditionalContent.put("BookingId", booking!!.id)
            supportAdditionalContent.put("Hotel", booking!!.hotelName)
            supportAdditionalContent.put("HotelId", booking!!.hotelId)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (booking == null) return

        presenter.booking = booking!!
        presenter.getHotelRegistrationCard(booking!!.hotelId)

        // A booking with no stored flow never calls showNextStep here, so no step screen is added.
        if (!Utils.isCollectionEmpty(booking!!.checkInFlow)) {
            presenter.checkInFlowList = booking!!.checkInFlow

            if (presenter.isViewAttached()) {
                val confirmFlow = CheckInFlow("Confirm", true, false, 1, null)
                val flowList = presenter.checkInFlowList

                // A confirm step stored with the booking is dropped, so only the one added here
                // is left
                flowList.removeAll { it.step == "Confirm" }

                // The arrival step always stays last, after the confirm step
                if (flowList[flowList.size - 1].step == "Arrival") {
                    val arrivalFlow = flowList[flowList.size - 1]
                    flowList.removeAt(flowList.size - 1)
                    flowList.add(confirmFlow)
                    flowList.add(arrivalFlow)
                    Log.d("CheckInPresenter", "setupCheckInFlow: Dana")
                } else {
                    flowList.add(confirmFlow)
                }

                // The iterator is created after the list is rebuilt, so its positions match the
                // final order. stepCompleted and wentBackInSteps move this same iterator.
                presenter.listIterator = presenter.checkInFlowList.listIterator()

                // totalSteps gains one for each non-optional step. For each completed step, the
                // iterator moves past one item, that step's fragment is re-added to the back
                // stack, and currentStepCount rises. With two completed steps, the iterator sits
                // past two items and the count is up by two.
                for (flow in presenter.checkInFlowList) {
                    if (!flow.isOptional) {
                        presenter.totalSteps++
                    }

                    if (flow.isCompleted) {
                        presenter.listIterator!!.next()
                        presenter.view.addFragmentsToBackStackFromCache(flow.step)
                        presenter.currentStepCount++
                    }
                }

                presenter.showNextStep()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The isInitialized check makes this setup run only once, the first time the window gains
        // focus. By then, totalSteps has been counted in onAttachedToWindow.
        if (hasFocus && !(binding.loader as StepProgressBar).isInitialized) {
            (binding.loader as StepProgressBar).setListener(this)

            val numSteps = presenter.totalSteps

            (binding.loader as StepProgressBar).setupView(
                numSteps,
                try {
                    // When the hotel colour cannot be read, the bar is set up with an empty colour
                    // string instead.
                    presenter.booking!!.hotelColor
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // super saves the fragment and view state into outState, and clearing it afterwards means
        // a recreated activity gets none of that state back.
        outState.clear()
    }

    override fun onDestroy() {
        // Removes the room-upselling data cached under this booking's id. This runs only when the
        // presenter has a booking, so an activity that never loaded one clears nothing.
        presenter.booking?.let {
            val id = it.id
            bookingsDb.db.clearData("ROOMUPSELLINGUPGRADE" + id)
            bookingsDb.db.clearData("ROOMUPSELLINGTYPES" + id)
            bookingsDb.db.clearData("ROOMUPSELLINGLISTMODEL" + id)
            bookingsDb.db.clearData("AVAILABLE_ROOM_MODEL" + id)
            bookingsDb.db.clearData("ROOMUPSELLINGMODEL" + id)
            bookingsDb.db.clearData("FLOOR_MODEL" + id)
            bookingsDb.db.clearData("FEATURE_MODEL" + id)
            bookingsDb.db.clearData("FULL_FLOOR_MODEL" + id)
        }

        super.onDestroy()
    }

    override fun finishFlowWithError(errorMessage: String?) {
        // The error message is added only when it is non-null, so the caller always gets
        // "BookingId" but "ErrorMessageKey" only sometimes.
        val result = Intent().apply {
            putExtra("BookingId", presenter.booking!!.id)
            if (errorMessage != null)
                putExtra("ErrorMessageKey", errorMessage)
        }

        // Stores the booking, including any checkInFlow that stepCompleted updated, before
        // finishing, so completed steps are kept for the next run.
        bookingsDb.storeBooking(presenter.booking!!.id, presenter.booking)
        setResult(RESULT_CHECK_IN_FLOW, result)

        finish()
    }

    fun finishFlowWithSuccess() {
        // Any exception while clearing the cached additional guests is printed, and the success
        // result is still built.
        try {
            hotelDb.db.clearData("ADDITIONAL_GUEST" + presenter.booking!!.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // "CompletedFlowKey" set to true is the only extra that tells this result apart from the
        // error result, which uses the same result code.
        val result = Intent().apply {
            putExtra("BookingId", presenter.booking!!.id)
            putExtra("CompletedFlowKey", true)
        }

        bookingsDb.storeBooking(presenter.booking!!.id, presenter.booking)
        setResult(RESULT_CHECK_IN_FLOW, result)

        finish()
    }

    override fun onBackPressed() {
        Utils.hideKeyboard(this)
        // First hides any loading state on every fragment and on their child fragments, so an
        // indicator left running does not stay on after going back.
        try {
            for (frag in supportFragmentManager.fragments) {
                val innerFrags = frag.childFragmentManager.fragments
                if (innerFrags != null && !Utils.isCollectionEmpty(innerFrags)) {
                    for (innerFrag in innerFrags) if (innerFrag is Loading) innerFrag.hideLoading()
                }

                if (frag is Loading) frag.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

            // With nothing in the container, back closes the activity.
            if (currentFragment == null) {
                finish()
                return
            }

            // Room-choice screens handle back themselves, and nothing else here runs for them.
            if (currentFragment is ChooseRoomFlowView) {
                currentFragment.handleOnBackPressed()
                return
            }

            // A non-empty child back stack means the current step has inner screens, and back
            // steps through those before it leaves the step.
            if (currentFragment.childFragmentManager.backStackEntryCount > 0) {
                if (currentFragment is RegistrationCardFragment && currentFragment.childFragmentManager.backStackEntryCount > 0) {

                    val frag = currentFragment.childFragmentManager
                        .findFragmentById(R.id.registration_card_frame)

                    // From the choice of verification form, back leaves the whole registration
                    // step and moves the flow back one step. The code then falls through to the
                    // child pop below.
                    if (frag is ChooseVerificationFormFragment || frag is SpecificVerificationFormFragment) {
                        supportFragmentManager.popBackStack()
                        wentBackInSteps()
                    } else if (frag is ImageVerificationFragment || frag is ScanVerificationFragment) {
                        setNavBarText(Utils.getString(this, R.string.bookings_checkInCaps), Utils.getString(this, R.string.checkIn_IdVerification_verifyIdentity))
                        setNavbarTransparent(false)
                        showNavBar()

                        currentFragment.childFragmentManager.popBackStack()
                        return
                    } else if (frag is CovidPassportUploadFragment) {
                        // If we need to show/display anything here
                        showNavBar()
                    }
                }

                // Inside payment, back from the address form first asks for confirmation, and back
                // from the terms pops at once. For any other inner payment screen, back does
                // nothing, because of the return that follows.
                if (currentFragment is PaymentFragment) {

                    val frag = currentFragment.childFragmentManager
                        .findFragmentById(R.id.pay_frame)

                    if (frag is FillPayAddressFragment) {
                        val builder = ConfirmationDialog.Builder(this, null)
                        builder.infoText = Utils.getString(this, R.string.interact_passport_cancelDialogue_title)
                        builder.confirmationText = Utils.getString(this, R.string.interact_passport_cancelDialogue_primary)
                        builder.skipText = Utils.getString(this, R.string.interact_passport_cancelDialogue_secondary)
                        builder.showSkipTextButton = true
                        builder.image = Utils.getDrawable(this, R.drawable.ic_circle_with_exclamation_mark)
                        builder.confirmationDialogListener = object : ConfirmationDialog.IConfirmationDialogListener {
                            // Only confirming restores the payment title and step bar and pops the
                            // address form. Skipping leaves the screen as it is.
                            override fun onActionConfirmed() {
                                setNavBarText(Utils.getString(applicationContext, R.string.payment_title), Utils.getString(applicationContext, R.string.checkin_payment))
                                toggleStepProgressBar(true)
                                currentFragment.childFragmentManager.popBackStack()
                            }

                            override fun onActionSkipped() {}
                        }

                        builder.show()
                    } else if (frag is TermsFragment) {
                        currentFragment.childFragmentManager.popBackStack()
                        setNavBarText(Utils.getString(applicationContext, R.string.payment_title), Utils.getString(applicationContext, R.string.checkin_payment))
                    }

                    return
                }
                currentFragment.childFragmentManager.popBackStack()
                return
            }

            // With no inner screens, the first screen (onboarding) closes the activity. The step
            // screens go back one step, or close the activity when they are the only back stack
            // entry.
            if (currentFragment is OnBoardingFragment) {
                finish()
            } else if (currentFragment is PaymentFragment
                || currentFragment is ChooseRoomOptionsFragment
                || currentFragment is RegistrationCardFragment
                || currentFragment is CreditCardAuthorizationFragment
            ) {
                if (supportFragmentManager.backStackEntryCount > 1) {
                    // popBackStackImmediate is used so that the lookup just below sees the
                    // fragment that has now been revealed.
                    wentBackInSteps()
                    supportFragmentManager.popBackStackImmediate()

                    try {
                        val newCurrentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

                        // When the revealed room-options step still shows its details screen, the
                        // nav bar is hidden again so it matches that screen.
                        if (newCurrentFragment is ChooseRoomOptionsFragment && newCurrentFragment
                                .childFragmentManager.backStackEntryCount > 0
                        ) {
                            for (f in newCurrentFragment.childFragmentManager.fragments) {
                                if (f is ChooseRoomDetailsFragment) {
                                    hideNavBar()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    finish()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            finish()
        }
    }

    /**
     * Confirm-screen callback: it clears the cached "PASS" and "ADDR" data for the current user,
     * then completes the Confirm step.
     */
    override fun clicked() {
        userDb.db.clearData("PASS" + preferences.getCurrentUser().userId)
        userDb.db.clearData("ADDR" + preferences.getCurrentUser().userId)
        stepCompleted()
    }

    /**
     * The step bar is shown at once. The top layout appears after 350 ms and is checked again
     * then, so a call that already showed it in the meantime does not animate it twice.
     */
    override fun showNavBar() {
        if ((binding.buttonTopLayout as LinearLayout).visibility == View.VISIBLE) {
            return
        }

        (binding.loader as StepProgressBar).visibility = View.VISIBLE

        Handler().postDelayed({ runOnUiThread {
            if ((binding.buttonTopLayout as LinearLayout).visibility == View.VISIBLE) return@runOnUiThread
            (binding.buttonTopLayout as LinearLayout).startAnimation(showNavBarAnimation)
            (binding.buttonTopLayout as LinearLayout).visibility = View.VISIBLE
            enableNavBarBackButton()
        }}, 350L)
    }

    /**
     * When transparent, the container's top is pinned to the nav bar's top, so content draws
     * beneath it. Otherwise the container starts below the nav bar's bottom.
     */
    fun setNavbarTransparent(isTransparent: Boolean) {
        val rootLayout = binding.rootView as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)

        if (isTransparent) {
            constraintSet.connect(
                R.id.fragment_container,
                ConstraintSet.TOP,
                R.id.nav_bar_layout,
                ConstraintSet.TOP,
                0
            )

            constraintSet.applyTo(rootLayout)

            (binding.buttonTopLayout as LinearLayout).setBackgroundColor(Utils.getColor(this, R.color.transparent))
            (binding.buttonFillLayout as NavBar).setBackgroundColor(Utils.getColor(this, R.color.transparent))
        } else {
            constraintSet.connect(
                R.id.fragment_container,
                ConstraintSet.TOP,
                R.id.nav_bar_layout,
                ConstraintSet.BOTTOM,
                0
            )

            constraintSet.applyTo(rootLayout)

            (binding.buttonTopLayout as LinearLayout).setBackgroundColor(Utils.getColor(this, R.color.default_background_color))
            (binding.buttonFillLayout as NavBar).setBackgroundColor(Utils.getColor(this, R.color.default_background_color))
        }

        (binding.buttonFillLayout as NavBar).setTransparent(isTransparent)
    }

    fun enableNavBarBackButton() {
        (binding.buttonFillLayout as NavBar).showLeftActionIcon()
    }

    // region animation

    override fun showCheckedIn() {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as LoaderFragment?)?.showCompleted()

        Handler(mainLooper).postDelayed({ finishFlowWithSuccess() }, 6000L)
    }

    /**
     * Hides only the top layout and uses GONE, so the container can take its space. The step bar
     * is left as it is.
     */
    override fun hideNavBar() {
        if ((binding.buttonTopLayout as LinearLayout).visibility != View.VISIBLE) {
            return
        }

        (binding.buttonTopLayout as LinearLayout).startAnimation(hideNavBarAnimation)
        (binding.buttonTopLayout as LinearLayout).visibility = View.GONE
    }

    fun setupNavBarBackButton() {
        (binding.buttonFillLayout as NavBar).setLeftActionIcon(NavBar.Icons.backArrow) { onBackPressed() }
    }

    /**
     * Hiding uses INVISIBLE, so the step bar keeps its space and the layout does not shift.
     */
    fun toggleStepProgressBar(showState: Boolean) {
        if (showState) {
            (binding.loader as StepProgressBar).startAnimation(showNavBarAnimation)
            (binding.loader as StepProgressBar).visibility = View.VISIBLE
        } else {
            (binding.loader as StepProgressBar).startAnimation(hideNavBarAnimation)
            (binding.loader as StepProgressBar).visibility = View.INVISIBLE
        }
    }

    override fun setCurrentStep(step: Int) {
        // Calls made before the step bar is set up in onWindowFocusChanged are ignored.
        // finishedInitializing sends the current count again later.
        if ((binding.loader as StepProgressBar).isInitialized) {
            (binding.loader as StepProgressBar).setCurrentStep(step)
        }
    }

    /**
     * Both step getters return -1 when the intent lacks the extra. With both at -1, getAnimation
     * sees currentStep equal to totalSteps and picks the last-step animation.
     */
    fun getCurrentStep(): Int {
        return intent.getIntExtra("CurrentStepKey", -1)
    }

    fun getTotalSteps(): Int {
        return intent.getIntExtra("TotalStepsKey", -1)
    }

    /**
     * Picks enter and exit animations by position. Step 1 fades in, the last step slides in and
     * fades out, and any other step slides. With currentStep 3 of 5, both slide.
     */
    fun getAnimation(transaction: FragmentTransaction, currentStep: Int, totalSteps: Int): FragmentTransaction {
        if (currentStep == 1) {
            transaction.setCustomAnimations(
                R.anim.fade_in,
                R.anim.slide_out_right,
                R.anim.fade_in,
                R.anim.slide_out_right
            )
        } else if (currentStep == totalSteps) {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.fade_out,
                R.anim.slide_in_right,
                R.anim.fade_out
            )
        } else {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_right,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
        }

        return transaction
    }

    /**
     * Each exit through finish, including both result paths, plays the scale-down animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.scale_down_from_center)
    }

    // endregion

    // region data

    override fun setHotelRoomTypes(roomTypes: List<HotelRoomType>?) {
        // Only the first room type is cached, under a fixed key whose suffix matches the
        // HotelRoomTypeIdKey value that showOnBoarding passes. An empty or null list caches
        // nothing, but the chain still goes on.
        if (roomTypes?.isNotEmpty() == true) {
            val hotelRoomType = roomTypes[0]

            hotelDb.db.putData("HOTEL_ROOM_TYPEHotelRoomTypeKey", hotelRoomType)
        }

        // Continues the chain that prepareOnBoarding started. It needs this.booking to be set.
        presenter.getHotelPrograms(booking!!)
    }

    override fun setProgram(programs: List<Program>?) {
        // The first program is kept and cached by its id, and showOnBoarding passes that id on.
        // With no programs, hotelProgram keeps its earlier value, which starts as null.
        if (programs?.isNotEmpty() == true) {
            hotelProgram = programs[0]

            hotelDb.db.putData("HOTEL_PROGRAM" + hotelProgram!!.id, hotelProgram)
        }

        showOnBoarding(booking!!)
    }

    override fun setTerms(terms: String?, customTerms: String?) {
        this.terms = terms
        this.customTerms = customTerms
    }

    // endregion

    // region screens

    override fun showCreditCardAuthFragment(model: ReservationModel, bill: Bill, authType: String) {
        // Each step screen below is added on top of the last one with addToBackStack, not swapped
        // in, so going back reveals the previous step unchanged.
        showNavBar()

        setNavBarText(Utils.getString(this, R.string.bookings_checkIn), Utils.getString(this, R.string.checkin_creditCard_provideCreditCard_header))

        val creditCardAuthorizationFragment = CreditCardAuthorizationFragment()
        val args = Bundle()
        args.putString("BookingId", model.id)
        args.putString("HotelColor", model.hotelColor)
        args.putString("billId", bill.id)
        args.putString("AuthTypeKey", authType)
        creditCardAuthorizationFragment.arguments = args

        supportFragmentManager.beginTransaction().also {
            getAnimation(it, presenter.currentStepCount, presenter.totalSteps).let {
                it.add(R.id.fragment_container, creditCardAuthorizationFragment)
                it.addToBackStack(null)
                it.commitAllowingStateLoss()
            }
        }
    }

    override fun showPayment(model: ReservationModel, bill: Bill) {
        // The titles depend on bill.context: "LockerReservation", "Checkout", and any other value,
        // which counts as check-in.
        if (bill.context == "LockerReservation") {
            setNavBarText(Utils.getString(this, R.string.lockerReservation_navigationTitle), Utils.getString(this, R.string.payment_title))
        }
        else if(bill.context == "Checkout") {
            setNavBarText(Utils.getString(this, R.string.bookAStay_secureCheckout), null)
        }
        else {
            setNavBarText(Utils.getString(this, R.string.bookings_checkIn), Utils.getString(this, R.string.checkin_payment))
        }

        val paymentFragment = PaymentFragment()
        val args = Bundle()
        args.putString("BookingId", model.id)
        args.putString("HotelColor", model.hotelColor)
        args.putString("billId", bill.id)
        args.putString("HotelId", model.hotelId)
        paymentFragment.arguments = args

        // Records reaching payment before the payment fragment is added.
        updateJourneyType("ReachedPaymentScreen")

        supportFragmentManager.beginTransaction().also {
            getAnimation(it, presenter.currentStepCount, presenter.totalSteps).let {
                it.add(R.id.fragment_container, paymentFragment)
                it.addToBackStack(null)
                it.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Used both for a fresh start and to rebuild a completed "Info" step from the cache. Either
     * way, it records "StartedCheckIn".
     */
    fun showOnBoarding(model: ReservationModel) {
        setNavBarText(Utils.getString(this, R.string.bookings_checkIn), null)

        updateJourneyType("StartedCheckIn")

        val onboardingFragment = OnBoardingFragment()
        val args = Bundle()
        args.putString("BookingId", model.id)
        args.putString("HotelColor", model.hotelColor)
        args.putString("HotelRoomTypeIdKey", "HotelRoomTypeKey")
        args.putString("HotelProgramIdKey", if (hotelProgram != null) hotelProgram!!.id else null)
        onboardingFragment.arguments = args

        supportFragmentManager.beginTransaction().also {
            getAnimation(it, presenter.currentStepCount, presenter.totalSteps).let {
                it.add(R.id.fragment_container, onboardingFragment)
                it.addToBackStack(null)
                it.commitAllowingStateLoss()
            }
        }
    }

    override fun showRegistrationCard(model: ReservationModel, currentStep: Int, totalSteps: Int) {
        val fragment = RegistrationCardFragment()
        val args = Bundle()
        // The booking id is passed under "ReservationModelKey". The animation uses the presenter's
        // counts, not the currentStep and totalSteps parameters.
        args.putString("ReservationModelKey", model.id)
        args.putString("HotelColor", model.hotelColor)
        args.putString("REGISTRATIONCONTEXTKEY", "Booking")
        fragment.arguments = args

        supportFragmentManager.beginTransaction().also {
            getAnimation(it, presenter.currentStepCount, presenter.totalSteps).let {
                it.add(R.id.fragment_container, fragment)
                it.addToBackStack(null)
                it.commitAllowingStateLoss()
            }
        }
    }

    override fun showChooseRoom(model: ReservationModel, currentStep: Int, totalSteps: Int) {
        // Both upselling models are read from the bookings cache for the presenter's booking.
        val upgradeRoomOptions = presenter.bookingsDb.getUpsellingUpgrade(presenter.booking!!.id)
        val roomUpsellingModel = presenter.bookingsDb.getUpsellingModel(presenter.booking!!.id)

        var showTransition = false

        // The map-based transition is used when either model reports available rooms and has
        // quadaRix enabled. The upselling model is checked before the upgrade options.
        if (roomUpsellingModel != null && roomUpsellingModel.roomOptions != null && roomUpsellingModel.roomOptions.numberOfAvailableRooms > 0 && roomUpsellingModel.quadaRix != null && roomUpsellingModel.quadaRix.isEnabled) {
            showTransition = true
        }
        else if (upgradeRoomOptions != null && upgradeRoomOptions.roomOptions != null && upgradeRoomOptions.availableRoomCount > 0 && upgradeRoomOptions.quadaRix != null && upgradeRoomOptions.quadaRix.isEnabled) {
            showTransition = true
        }

        if (showTransition) { // TransitionFlow
            hideNavBar()

            val args = Bundle()
            args.putString("ColorKey", model.hotelColor)
            args.putString("BookingId", model.id)

            val chooseRoomTransitionFragment = ChooseRoomTransitionFragment()
            chooseRoomTransitionFragment.arguments = args

            supportFragmentManager.beginTransaction().also {
                // Unlike the other steps, both room screens animate with the currentStep and
                // totalSteps passed in.
                getAnimation(it, currentStep, totalSteps).let {
                    it.add(R.id.fragment_container, chooseRoomTransitionFragment)
                    it.addToBackStack(null)
                    it.commitAllowingStateLoss()
                }
            }
        } else { // Default Flow
            val args = Bundle()
            args.putString("BookingId", model.id)
            args.putString("ColorKey", model.hotelColor)

            val chooseRoomDefaultFragment = ChooseRoomDefaultFragment()
            chooseRoomDefaultFragment.arguments = args

            supportFragmentManager.beginTransaction().also {
                getAnimation(it, currentStep, totalSteps).let {
                    it.add(R.id.fragment_container, chooseRoomDefaultFragment)
                    it.addToBackStack(null)
                    it.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Marks the step bar finished and removes the back arrow. This listener gets clicked() when
     * the guest confirms.
     */
    override fun showConfirmCheckIn(model: ReservationModel) {
        (binding.loader as StepProgressBar).setFinished()

        (binding.buttonFillLayout as NavBar).hideLeftActionIcon()
        (binding.buttonFillLayout as NavBar).setActivityTitleBody("")

        val arguments = Bundle()

        arguments.putString("ConfirmContextKey", "CheckIn")
        arguments.putString("HotelColorKey", model.hotelColor)

        val fragment = ConfirmFragment()
        fragment.arguments = arguments
        fragment.listener = this

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_right,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        transaction.add(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    override fun showCheckInComplete(booking: ReservationModel?) {
        // The LoaderFragment that checkIn added shows its completed state first. The next screen
        // is added only after six seconds, the same delay that showCheckedIn uses.
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)

        (binding.buttonFillLayout as NavBar).hideLeftActionIcon()

        if (current is LoaderFragment) {
            current.showCompleted()
        }

        // Replaces the presenter's booking with the one returned, which can be null. The delayed
        // block then stores it and reads its id, so it needs a non-null booking.
        presenter.booking = booking

        Handler().postDelayed({
            setNavBarText(
                Utils.getString(this, R.string.bookings_checkIn),
                Utils.getString(this, R.string.checkin_arrival_chooseArrivalTime)
            )
            (binding.buttonFillLayout as NavBar).hideLeftActionIcon()

            bookingsDb.storeBooking(presenter.booking!!.id, presenter.booking)

            val id: String? = presenter.booking!!.id
            val b = Bundle()
            b.putString("BookingId", id)
            b.putBoolean("FromPaymentKey", false)

            val fragment: Fragment = CheckInCompleteFragment()
            fragment.arguments = b

            supportFragmentManager.beginTransaction().let {
                it.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_right,
                    R.anim.slide_in_right,
                    R.anim.slide_out_right
                )

                it.add(R.id.fragment_container, fragment)
                it.addToBackStack(null)
                it.commitAllowingStateLoss()
            }
        }, 6000L)
    }

    override fun showPaymentConfirmed(receipt: Receipt, booking: ReservationModel?, room: Room?) {
        // Nothing is shown when the binding lacks buttonBottomText.
        if (binding.buttonBottomText == null) {
            return
        }

        showSnackbar(getString(R.string.payment_success), "SuccessSnackBar")

        (binding.buttonText as RelativeLayout).visibility = View.VISIBLE

        receiptFragment = ReceiptFragment()

        (binding.buttonFillLayout as NavBar).setElevation(0f)
        (binding.buttonFillLayout as NavBar).setActivityTitleHeader(Utils.getString(this, R.string.payment_receiptTitle))
        (binding.buttonFillLayout as NavBar).hideLeftActionIcon()

        (binding.buttonFillLayout as NavBar).setRightActionIcon(NavBar.Icons.share)
        (binding.buttonFillLayout as NavBar).setRightIconClickListener { runOnUiThread {
            if (!prominentDisclosureHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                prominentDisclosureHelper.showPermissionDialog(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Utils.getString(this, R.string.receipt_storage_disclosure)
                )
            } else {
                val bit = receiptFragment!!.receiptBitmap
                val path = MediaStore.Images.Media.insertImage(contentResolver, bit, "title", null)
                val uri = Uri.parse(path)

                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/png"
                share.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(share, "Share"))
            }
        } }

        val arguments = Bundle()

        // The receipt is cached under its own id, which is also passed as "billId", and the room
        // is cached under "ROOM" plus the "hotelId" extra.
        paymentDb.db.putData(receipt.id, receipt)
        hotelDb.db.putData("ROOM" + intent.getStringExtra("hotelId"), room)

        if (booking != null) {
            bookingsDb.storeBooking(booking.id, booking)
            arguments.putString("booking", booking.id)
        }

        // These values come from the activity's intent extras, and any extra that is absent is
        // passed on as null.
        arguments.putString("HotelColor", intent.getStringExtra("HotelColor"))
        arguments.putString("billId", receipt.id)
        arguments.putString("hotelBedsImageUrl", intent.getStringExtra("hotelBedsImageUrl"))
        arguments.putString("payment_type", intent.getStringExtra("payment_type"))
        arguments.putBoolean("FromPayment", true)
        arguments.putString("hour", intent.getStringExtra("hour"))
        arguments.putString("minute", intent.getStringExtra("minute"))
        arguments.putString("hotelId", intent.getStringExtra("hotelId"))
        arguments.putString("LocalCurrencyKey", intent.getStringExtra("LocalCurrencyKey"))

        receiptFragment!!.arguments = arguments

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        // The receipt replaces the container's fragment and is not put on the back stack, unlike
        // the step screens.
        transaction.replace(R.id.fragment_container, receiptFragment!!, null)
        transaction.commitAllowingStateLoss()
    }

    // region steps

    override fun finishedInitializing() {
        // Sends the step count to the step bar once it is set up.
        setCurrentStep(presenter.currentStepCount)
    }

    override fun addFragmentsToBackStackFromCache(cacheKey: String?) {
        // Maps a completed step name to the screen that rebuilds it: "Info" to onboarding, "Terms"
        // to the registration card and "ChooseRoom" to room choice. Any other step name re-adds
        // nothing.
        when (cacheKey) {
            "Info" -> {
                showOnBoarding(booking!!)
            }

            "Terms" -> {
                showRegistrationCard(booking!!, getCurrentStep(), getTotalSteps())
            }

            "ChooseRoom" -> {
                showChooseRoom(booking!!, getCurrentStep(), getTotalSteps())
            }
        }
    }

    /**
     * Needs presenter.currentStep to be set. Its index is looked up in the list, and only when it
     * is found is the list written back to the booking. showNextStep then runs either way.
     */
    override fun stepCompleted() {
        // Update our current step
        presenter.currentStep!!.isCompleted = true

        // Find the old step and update it to now be completed
        val index: Int = presenter.checkInFlowList.indexOf(presenter.currentStep)

        if (index >= 0) {
            presenter.checkInFlowList[index] = presenter.currentStep!!
            presenter.booking!!.checkInFlow = presenter.checkInFlowList
        }

        // Go to next step
        presenter.showNextStep()
    }

    override fun wentBackInSteps() {
        // Reopen the previous step, if there is one
        presenter.let {
            if (it.isViewAttached() && it.listIterator != null && it.listIterator!!.previousIndex() > 0) {
                val flow = presenter.checkInFlowList[it.listIterator!!.previousIndex() - 1]

                flow.isCompleted = false

                if (it.listIterator!!.hasPrevious()) {
                    presenter.currentStepCount = it.listIterator!!.previousIndex()
                    it.listIterator!!.previous()
                    presenter.currentStep = flow

                    presenter.updateStepOverview(flow)
                }
            }
        }
    }

    override fun checkIn(booking: ReservationModel, addToCache: Boolean) {
        (binding.loader as StepProgressBar).visibility = View.GONE
        val fragment = LoaderFragment.newInstance("CheckIn")

        supportFragmentManager.beginTransaction().let {
            it.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            it.add(R.id.fragment_container, fragment)
            it.commitAllowingStateLoss()
        }

        presenter.checkIn(booking, addToCache)
    }

    // endregion

    override fun preCheckInComplete() {
        // Both completion paths set the booking card status and the current user's guest status to
        // the same value. The guest lookup needs the current user to be a guest on the booking,
        // and finishFlowWithSuccess then stores the booking.
        presenter.booking!!.setBookingCardStatus(ReservationModel.GuestStatusType.PreCheckedin.toString())
        presenter.booking!!.getGuestByUserId(preferences.getCurrentUser().userId)!!.setStatus(ReservationModel.GuestStatusType.PreCheckedin.toString())
        finishFlowWithSuccess()
    }

    override fun checkInComplete() {
        presenter.booking!!.setBookingCardStatus(ReservationModel.GuestStatusType.Checkedin.toString())
        presenter.booking!!.getGuestByUserId(preferences.getCurrentUser().userId)!!.setStatus(ReservationModel.GuestStatusType.Checkedin.toString())
        finishFlowWithSuccess()
    }
    // region nav bar

    override fun setNavBarText(headerText: String?, subHeaderText: String?) {
        // A null header or subheader leaves that line unchanged. showOnBoarding, for example,
        // passes a null subheader, so the previous one stays.
        if (headerText != null) {
            (binding.buttonFillLayout as NavBar).setActivityTitleHeader(headerText)
        }

        if (subHeaderText != null) {
            (binding.buttonFillLayout as NavBar).setActivityTitleBody(subHeaderText)
        }
    }

    // endregion

    override fun prepareOnBoarding(bookingModel: ReservationModel?) {
        // Starts the onboarding chain. Room types lead to setHotelRoomTypes, which asks for
        // programs, and setProgram shows onboarding.
        presenter.getHotelRoomTypes(bookingModel!!)
    }

    override fun updateJourneyType(journeyType: String) {
        // Builds the journey record from the presenter's booking, so presenter.booking must be set
        // before any call.
        presenter.updateJourneyType(JourneyTypeModel(journeyType, presenter.booking!!.reservationNumber, presenter.booking!!.hotelId, presenter.booking!!.pmsBookingNumber))
    }

    companion object {
        /**
         * Both finishFlowWithSuccess and finishFlowWithError return this result code, and the
         * extras tell the two apart.
         */
        private const val RESULT_CHECK_IN_FLOW = 1337
    }
}
