/*
 * Runs the registration-card screen for the Locker, Booking and LoyaltyProgram contexts named in
 * the fragment arguments, filling a profile form, check-box rules, an additional-guest stepper, a
 * passport-scan button and a COVID-pass item from a hotel or program card. onCreateView builds the
 * view binding by hand, wires dependencies from the application component into a new presenter,
 * and branches on the context: bookings ask the presenter for the hotel card, lockers pass a
 * stored card straight to setHotelRegistrationCard, and programs go to setupProgramView. Tapping
 * confirm validates the form, check boxes and COVID upload, then steps through
 * AdditionalGuestFragment pages via onNextPressed or saves the entered data and pushes
 * SignatureFragment. Child screens all go into the registration_card_frame container on the child
 * fragment manager. CurrentGuestIndex, TotalGuests and CovidUploaded carry state between these
 * callbacks.
 */
package ag.app.android.View.Hotel.RegistrationCard

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Control.Database.HotelDb
import ag.app.android.Control.Database.UserDb
import ag.app.android.Control.Logging.AGLogger
import ag.app.android.Control.Preferences
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Integration.api.RegistrationCardApi
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.MyRewards.ProgramRegistrationCard
import ag.app.android.Model.MyRewards.Reward
import ag.app.android.Model.RegistrationCard.BaseRegistrationCard
import ag.app.android.Model.RegistrationCard.CheckBoxRules
import ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment
import ag.app.android.Model.User.CountryCode.CountryCode
import ag.app.android.R
import ag.app.android.Utils.DateUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.AgCheckBox
import ag.app.android.View.Components.AgSingleStepper
import ag.app.android.View.Components.FloatingButtonComponent
import ag.app.android.View.Components.MaterialEditText
import ag.app.android.View.Components.ProfileInformationForm
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem
import ag.app.android.View.Components.UnderlinedItem
import ag.app.android.View.GenericInterfaces.Loading
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests.AdditionalGuestFragment
import ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests.AdditionalGuestListener
import ag.app.android.View.Payment.PayFragment.TermsFragment
import ag.app.android.View.Signature.SignatureFragment
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment
import ag.app.android.aeroguest.databinding.ChooseRoomFilterFeaturesItemBinding
import ag.app.android.aeroguest.databinding.CreditCardOnFileFragmentBinding
import android.content.res.ColorStateList
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ag.app.android.Utils.ScreenHelpers as style
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import javax.inject.Inject

/**
 * Implements the listener interfaces so that the stepper, check boxes, country picker, profile
 * form, additional-guest pages and COVID upload screen all report back to this one instance.
 */
class RegistrationCardFragment : BaseFragment(), RegistrationCardView, CountryCodeAdapter.CountryCodeListener, Loading, AgSingleStepper.AgStepperListener, AdditionalGuestListener, AgCheckBox.AgCheckBoxListener, CovidPassportUploadFragment.ICovidPassUploaded, MaterialEditText.IMaterialEditText {
    @JvmField
    @Inject
    var presenter: RegistrationCardPresenter? = null

    @JvmField
    @Inject
    var registrationCardApi: RegistrationCardApi? = null

    @JvmField
    @Inject
    var preferences: Preferences? = null

    @JvmField
    @Inject
    var fontProvider: FontProvider? = null

    @JvmField
    @Inject
    var bookingsDb: BookingsDb? = null

    @JvmField
    @Inject
    var userDb: UserDb? = null

    @JvmField
    @Inject
    var hotelDb: HotelDb? = null

    @JvmField
    @Inject
    var logger: AGLogger? = null

    /**
     * Assigned in onCreateView; the other methods dereference it with !!, so calling any of them
     * before the view is created throws.
     */
    @JvmField
    var binding: CreditCardOnFileFragmentBinding? = null
    @JvmField
    var reward: Reward? = null
    /**
     * Names the field the country picker was opened for. onCountryCodeListItemClicked turns it
     * into an enum with CountryCode.Contexts.valueOf, so it must match an enum name, as the
     * "Nationality", "Country" and "CompanyCountry" strings from onStart do.
     */
    @JvmField
    var countryCodeContext: String? = null
    /**
     * Loaded from bookingsDb in the Locker and Booking contexts and stays null for loyalty
     * programs; setupScanButton reads it only through null checks and safe calls, which lets it
     * run in that context too.
     */
    @JvmField
    var reservationModel: ReservationModel? = null
    /**
     * Number of the additional-guest page last opened. onNextPressed increments it before pushing
     * a page and onAdditionalGuestFragmentDestroyed decrements it. With TotalGuests 2, the first
     * press opens page 1, the second opens page 2, and the third sees 2 == 2 and goes on to the
     * signature.
     */
    @JvmField
    var CurrentGuestIndex = 0
    /**
     * Mirrors the stepper value through onValueChanged; 0 means onNextPressed skips the guest
     * pages entirely.
     */
    @JvmField
    var TotalGuests = 0
    /**
     * setupCovidButton sets it when the current user already has a pass, and setupBookingView sets
     * it when the card does not require one. While it is false, confirm in the Booking context is
     * blocked and scrolls to the COVID item.
     */
    @JvmField
    var CovidUploaded = false
    /**
     * Created once by setupBookingView and reused afterwards, with only its rules swapped. It
     * stays null when the card has no check boxes, which skips both check-box validation and
     * saving the rules.
     */
    @JvmField
    var checkBoxAdapter: CheckBoxAdapter? = null

    ///////-------------------------LIFECYCLE-------------------------///////
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Validation runs in a fixed order: profile form first, check boxes only if the form is
        // complete, then the COVID requirement, which overrides the other results in the Booking
        // context.
        binding!!.confirmButton.setOnClickListener {
            // The spinner is shown at once. The paths below hide it again, either directly or
            // through the delayed call in continueRegistrationProcess.
            showLoading()
            // Counted on every tap, before validation, so failed attempts are counted too.
            logger!!.withMetricI(object : HashMap<String, Int>() {
                init {
                    put("DidTapSignTermsInTermsScreenInCheckInFlow", 1)
                }
            })
            // True means at least one required form field is missing. The call also highlights
            // those fields as a side effect.
            var missingSomething = (binding!!.paymentContentDivider as ProfileInformationForm?)!!.highlightFieldsWithMissingInfo()
            if (!missingSomething && checkBoxAdapter != null) {
                // The consumer runs over every rule first. The next line then treats any rule
                // whose isShowError flag is set as missing, so the result depends only on the
                // flags left after that pass.
                checkBoxAdapter!!.checkBoxRules.stream()
                        .forEach(CheckBoxAdapterConsumer(checkBoxAdapter!!))
                missingSomething = checkBoxAdapter!!.checkBoxRules.stream().filter { bm -> bm.isShowError }.findFirst().orElse(null) != null
            }
            // Compares the raw context argument with "Booking". With no uploaded pass, the screen
            // scrolls to the COVID item even when the form and check boxes are complete.
            if (!CovidUploaded && regCardContext == BookingContext) {
                highlightCovidFieldError(true)
                scrollToError((binding!!.checkInDivider as UnderlinedItem?)!!)
                hideLoading()
            } else {
                if (!missingSomething) {
                    // Guest pages are used only when the card requires them and has requirements.
                    // onNextPressed still goes straight to the signature when the stepper is at 0.
                    if (presenter!!.registrationCard != null && presenter!!.registrationCard!!.isAdditionalGuestRequired && presenter!!.registrationCard!!.additionalGuestRequirements != null) {
                        onNextPressed()
                    } else {
                        continueRegistrationProcess()
                    }
                } else {
                    hideLoading()
                    // The first missing form field takes priority. Otherwise the scroll targets
                    // the check-box list by its bottom plus its height minus the current scroll:
                    // bottom 1200, height 300 and scrollY 400 scroll down by 1100.
                    val missingField = (binding!!.paymentContentDivider as ProfileInformationForm?)!!.firstMissingField
                    if (missingField != null) {
                        scrollToError(missingField)
                    } else if (checkBoxAdapter != null) {
                        val scrollView = binding!!.imageCardview as NestedScrollView
                        val checkBoxList = binding!!.zipcode as RecyclerView
                        scrollView.smoothScrollBy(-scrollView.scrollX,
                                checkBoxList.bottom + checkBoxList.height - scrollView.scrollY, 250)
                    }
                }
                // Recomputes the dimmed look after validation, because the highlight pass may have
                // changed field states.
                toggleButtonDim()
            }
        }
    }

    /**
     * Registers the three picker listeners on each start. Each one stores its context string
     * through openCountryCodeFragment so the selection callback knows which field to fill.
     */
    override fun onStart() {
        super.onStart()
        (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setNationalityPickerOnClickListener {
            Utils.hideKeyboard(activity)
            openCountryCodeFragment("Nationality")
        }
        (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setOnCountryClickableListener {
            Utils.hideKeyboard(activity)
            openCountryCodeFragment("Country")
        }
        (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setOnCompanyCountryClickableListener {
            Utils.hideKeyboard(activity)
            openCountryCodeFragment("CompanyCountry")
        }
    }

    /**
     * Builds the binding by finding each required child by id and throwing at once if any is
     * absent. It then wires dependencies, attaches the presenter and loads the card for the
     * argument context. The rest of the class reaches these views only through the binding's
     * properties, casting them back to their widget types.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.registration_card_fragment, container, false)

        // Reports a required child view that is absent from the inflated layout
        fun missingView(root: View, id: Int) =
                NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // A layout missing any of these ids fails here with a NullPointerException naming the
        // resource, not later when the view is first used.
        val additionalGuestsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.additional_guests_layout)
                ?: throw missingView(view, R.id.additional_guests_layout)
        val additionalGuestsStepper = ViewBindings.findChildViewById<AgSingleStepper>(view, R.id.additional_guests_stepper)
                ?: throw missingView(view, R.id.additional_guests_stepper)
        val additionalGuestsText = ViewBindings.findChildViewById<TextView>(view, R.id.additional_guests_text)
                ?: throw missingView(view, R.id.additional_guests_text)
        val checkBoxRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.check_box_recycler_view)
                ?: throw missingView(view, R.id.check_box_recycler_view)
        val covidField = ViewBindings.findChildViewById<UnderlinedItem>(view, R.id.covid_field)
                ?: throw missingView(view, R.id.covid_field)
        val covidText = ViewBindings.findChildViewById<TextView>(view, R.id.covid_text)
                ?: throw missingView(view, R.id.covid_text)
        val legalInformationText = ViewBindings.findChildViewById<TextView>(view, R.id.legal_information_text)
                ?: throw missingView(view, R.id.legal_information_text)
        val privacyPolicyField = ViewBindings.findChildViewById<UnderlinedItem>(view, R.id.privacy_policy_field)
                ?: throw missingView(view, R.id.privacy_policy_field)
        val profileInformation = ViewBindings.findChildViewById<ProfileInformationForm>(view, R.id.profile_information)
                ?: throw missingView(view, R.id.profile_information)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                ?: throw missingView(view, R.id.progress_bar)
        val registrationCardFieldLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.registration_card_field_layout)
                ?: throw missingView(view, R.id.registration_card_field_layout)
        val registrationCardFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.registration_card_frame)
                ?: throw missingView(view, R.id.registration_card_frame)
        val root = view as ConstraintLayout
        val scanPassportButton = ViewBindings.findChildViewById<FloatingButtonComponent>(view, R.id.scan_passport_btn)
                ?: throw missingView(view, R.id.scan_passport_btn)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view)
                ?: throw missingView(view, R.id.scroll_view)
        val signRegistrationButton = ViewBindings.findChildViewById<AgButton>(view, R.id.sign_registration_button)
                ?: throw missingView(view, R.id.sign_registration_button)
        val termsAndConditionsField = ViewBindings.findChildViewById<UnderlinedItem>(view, R.id.terms_and_conditions_field)
                ?: throw missingView(view, R.id.terms_and_conditions_field)
        val topLevelLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.top_level_layout)
                ?: throw missingView(view, R.id.top_level_layout)
        val topTitleText = ViewBindings.findChildViewById<TextView>(view, R.id.top_title_text)
                ?: throw missingView(view, R.id.top_title_text)
        val uploadSuccess = ViewBindings.findChildViewById<View>(view, R.id.upload_success)
                ?: throw missingView(view, R.id.upload_success)
        // The upload image and text are searched only below upload_success, so the match must be
        // inside that sub-layout.
        val uploadImage = ViewBindings.findChildViewById<ImageView>(uploadSuccess, R.id.upload_image)
                ?: throw missingView(uploadSuccess, R.id.upload_image)
        val uploadSuccessRoot = uploadSuccess as ConstraintLayout
        val uploadText = ViewBindings.findChildViewById<TextView>(uploadSuccess, R.id.upload_text)
                ?: throw missingView(uploadSuccess, R.id.upload_text)
        val uploadSuccessBinding = ChooseRoomFilterFeaturesItemBinding(uploadSuccessRoot, uploadImage, uploadSuccessRoot, uploadText, 1)
        binding = CreditCardOnFileFragmentBinding(root, additionalGuestsLayout, additionalGuestsStepper, additionalGuestsText,
                checkBoxRecyclerView, covidField, covidText, legalInformationText, privacyPolicyField, profileInformation,
                progressBar, registrationCardFieldLayout, registrationCardFrame, root, scanPassportButton, scrollView,
                signRegistrationButton, termsAndConditionsField, topLevelLayout, topTitleText, uploadSuccessBinding)

        // Needs an attached activity, and casts the component to the generated
        // DaggerIApplicationsComponent so its provider fields can be read directly. A component of
        // any other type throws ClassCastException.
        val injector = (activity!!.application as AeroGuestApplication).component as DaggerIApplicationsComponent
        fontProvider = injector.fontProvider.get()
        bookingsDb = injector.bookingsDbProvider.get()
        logger = injector.providesLoggerProvider.get()
        // A new presenter is made for each view creation and given its APIs, context and
        // preferences field by field.
        val presenter = RegistrationCardPresenter()
        presenter.registrationCardApi = injector.registrationCardApiProvider.get()
        presenter.v2UserApi = injector.providesUserApiV2Provider.get()
        presenter.verifyHotelApi = injector.providesVerifyHotelApiProvider.get()
        presenter.context = injector.providesContextProvider.get()
        presenter.preferences = injector.preferences()
        this.presenter = presenter
        registrationCardApi = injector.registrationCardApiProvider.get()
        preferences = injector.preferences()
        userDb = injector.userDbProvider.get()
        hotelDb = injector.hotelDbProvider.get()
        // Attached only after all dependencies are set, and before the context branch below asks
        // the presenter for a card.
        this.presenter!!.attachView(this)
        fontProvider!!.setFont(binding!!.name, "Poppins-Medium")
        fontProvider!!.setFont(binding!!.bookingSummaryText, "Poppins-Regular")
        fontProvider!!.setFont(binding!!.country, "Poppins-Bold")
        fontProvider!!.setFont(binding!!.cardHeaderText, "Poppins-Bold")
        // SignatureContext.valueOf throws IllegalArgumentException for a name outside the enum.
        // That is caught below, so the view is still returned, just without a card.
        val regCardContext = regCardContext
        try {
            when (SignatureFragment.SignatureContext.valueOf(regCardContext!!)) {
                SignatureFragment.SignatureContext.Locker -> {
                    // The hotel's card is already stored, so the screen is built from it as a
                    // fetched booking card is.
                    reservationModel = bookingsDb!!.getBooking(bookingId)
                    // The card is looked up in hotelDb under the HOTEL_ID_KEY argument; when none
                    // is stored, the form is not populated.
                    lockerRegistrationCard?.let { setHotelRegistrationCard(it) }
                }
                // Confirm is hidden until the fetched card arrives; setHotelRegistrationCard shows
                // it again when no ID verification is needed. Without a booking id, nothing is
                // fetched and the button stays hidden.
                SignatureFragment.SignatureContext.Booking -> {
                    binding!!.confirmButton.visibility = View.GONE
                    val bookId = bookingId
                    if (bookId != null) {
                        reservationModel = bookingsDb!!.getBooking(bookId)
                        this.presenter!!.getHotelRegistrationCard(reservationModel!!.hotelId)
                    }
                }
                SignatureFragment.SignatureContext.LoyaltyProgram -> {
                    // The card comes from hotelDb under the REGISTRATION_CARD_KEY argument.
                    setupProgramView(getProgramRegistrationCard()!!)
                }
                else -> {}
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        setSupportFeatureContext("RegistrationCard")
        return root
    }

    /**
     * Errors that arrive while the fragment is detached are dropped, because the snackbar needs an
     * activity.
     */
    override fun onError(error: String) {
        if (activity != null) {
            showSnackbar(error, "ErrorSnackBar")
        }
    }

    /**
     * Depth-first search that adds up each child's y (its position in its parent, translation
     * included) on the way down, giving the target's vertical offset inside rootView, or -1 if it
     * is not a descendant. Example: a child at y 100 holding the target at y 40 gives 140 when
     * offsetY starts at 0.
     */
    fun findYPositionInView(rootView: View, targetView: View, offsetY: Int): Int {
        return try {
            if (rootView === targetView) {
                return offsetY
            }
            if (rootView is ViewGroup) {
                val vg = rootView
                var `val`: Int
                for (i in 0 until vg.childCount) {
                    val childView = vg.getChildAt(i)
                    // The first child whose subtree contains the target wins. Fractional positions
                    // are truncated to whole pixels at each level.
                    if (findYPositionInView(childView, targetView, offsetY + childView.y.toInt()).also { `val` = it } != -1) return `val`
                }
            }
            -1
        } catch (e: Exception) {
            // Any exception during the walk is reported as not found, so scrollToError just does
            // not scroll.
            e.printStackTrace()
            -1
        }
    }

    ///////-------------------------OTHER-------------------------///////
    override fun onValueChanged(number: Int) {
        // Above 0, confirm reads "next guest"; at 0 it reads "sign", matching what onNextPressed
        // will do.
        TotalGuests = number
        if (number > 0) {
            binding!!.confirmButton.setButtonText(Utils.getString(context, R.string.registrationCard_nextGuest))
        } else {
            binding!!.confirmButton.setButtonText(Utils.getString(context, R.string.myRewards_signRegistration))
        }
    }

    override fun onAdditionalGuestFragmentDestroyed() {
        // Going back from a guest page lowers the count, so the next press reopens the same page
        // number.
        CurrentGuestIndex--
    }

    /**
     * Hides the loading bar and stores the card under "REGISTRATION_CARD" plus the hotel id. It
     * then pushes an ID-verification screen when verification is enabled, or otherwise lays out
     * the form. It needs reservationModel set, which both the Locker and Booking branches do
     * first.
     */
    override fun setHotelRegistrationCard(card: HotelRegistrationCard) {
        (binding!!.checkinCheckout as ProgressBar).visibility = View.GONE
        val dbName = "REGISTRATION_CARD" + reservationModel!!.hotelId
        hotelDb!!.db.putData(dbName, card)
        if (card.idVerification != null && card.idVerification.isEnabled) {
            // Exactly one allowed ID type opens that type's form; zero or several open the
            // chooser. commitAllowingStateLoss lets the transaction run even after the activity
            // has saved its state, with the risk that it is lost on restore.
            if (card.idVerification.allowedIds.size == 1) {
                val fragment = SpecificVerificationFormFragment.newInstance(reservationModel!!.hotelId, reservationModel!!.id)
                val fragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.registration_card_frame, fragment)
                transaction.addToBackStack("firstFragment")
                transaction.commitAllowingStateLoss()
            } else {
                val fragment = ChooseVerificationFormFragment.newInstance(reservationModel!!.hotelId, reservationModel!!.id)
                val fragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.registration_card_frame, fragment)
                transaction.addToBackStack("firstFragment")
                transaction.commitAllowingStateLoss()
            }
        } else {
            // Shows the confirm button again after the Booking branch of onCreateView hid it.
            binding!!.confirmButton.visibility = View.VISIBLE
            val checkInActivity = activity as? CheckInActivity
            if (checkInActivity != null) {
                checkInActivity.setNavBarText(Utils.getString(context, R.string.bookings_checkIn), Utils.getString(context, R.string.registrationCard_termsTitle))
                checkInActivity.showNavBar()
                checkInActivity.setNavbarTransparent(false)
            }
            // The form is built from the card read back through hotelDb.getHotelRegistrationCard,
            // not from the parameter.
            val cachedCard = hotelDb!!.getHotelRegistrationCard(reservationModel!!.hotelId)
            // A temp user stored by an earlier continueRegistrationProcess is used in place of the
            // current profile when one exists for this user id.
            val user = userDb!!.getTempUser(preferences!!.currentUser.userId)
            // setupBookingView already sets up the form with the current user. The setupView call
            // below runs again with the temp user when one exists.
            setupBookingView(cachedCard)
            // The confirm handler and onNextPressed read this card to decide on guest pages and to
            // store the guest requirements.
            presenter!!.registrationCard = cachedCard
            setupAdditionalGuestSelector(cachedCard!!)
            (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setupView(reservationModel!!.hotelColor, user
                    ?: preferences!!.currentUser, preferences!!.currentCountryCode, cachedCard, childFragmentManager)
        }
    }

    /**
     * The stepper is configured only when all three card conditions hold; otherwise its layout
     * stays as inflated and TotalGuests stays 0. With maxAdditionalGuests 3, the stepper ranges
     * from 0 to 3.
     */
    fun setupAdditionalGuestSelector(card: HotelRegistrationCard) {
        if (card.isAdditionalGuestRequired && card.maxAdditionalGuests > 0 && card.additionalGuestRequirements != null) {
            binding!!.paymentOverallLayout.visibility = View.VISIBLE
            try {
                if (reservationModel != null && !reservationModel!!.hotelColor.isNullOrBlank()) {
                    (binding!!.streetname as AgSingleStepper).setNumberColor(Color.parseColor(reservationModel!!.hotelColor))
                }
            } catch (e: Exception) {
                // A hotel color that Color.parseColor rejects leaves the stepper's default number
                // color.
                e.printStackTrace()
            }
            (binding!!.streetname as AgSingleStepper).listener = this
            (binding!!.streetname as AgSingleStepper).setMinimumThreshold(0)
            (binding!!.streetname as AgSingleStepper).setMainTextText(Utils.getString(context, R.string.checkIn_extraGuests_title))
            (binding!!.streetname as AgSingleStepper).setMaxValue(card.maxAdditionalGuests)
        }
    }

    /**
     * The button is visible only when a context exists, the device reports an NFC adapter, and the
     * card allows optional passport scanning.
     */
    fun setupScanButton(card: BaseRegistrationCard) {
        if ((if (context != null) NfcAdapter.getDefaultAdapter(context) else null) != null && card.isOptionalPassportScanning) {
            (binding!!.creditCardOnFileItem as FloatingButtonComponent).visibility = View.VISIBLE
        } else {
            (binding!!.creditCardOnFileItem as FloatingButtonComponent).visibility = View.GONE
        }
        // Passes the raw color string, unparsed, to the button.
        if (reservationModel != null && reservationModel!!.hotelColor != null) {
            (binding!!.creditCardOnFileItem as FloatingButtonComponent).setColor(reservationModel!!.hotelColor)
        }
        (binding!!.creditCardOnFileItem as FloatingButtonComponent).setClickListener {
            // Uses safe calls on reservationModel, so in the loyalty context the scan screen gets
            // null hotel and booking ids.
            val fragment: Fragment = ScanVerificationFragment.newInstance(reservationModel?.hotelId, reservationModel?.id, card.idVerification?.mandatoryVerificationType, ScanVerificationFragment.ScanContext.Verification, true)
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down)
            transaction.add(R.id.registration_card_frame, fragment)
            (binding!!.paymentContentDivider as ProfileInformationForm?)!!.highlightFieldsWithMissingInfo()
            transaction.addToBackStack(null)
            transaction.commit()
            Utils.hideKeyboard(activity)
        }
    }

    /**
     * CovidUploaded and the checkmark depend only on whether the current user already has a pass,
     * not on whether the card requires one. A color that fails to parse skips the checkmark but
     * keeps the flag.
     */
    override fun setupCovidButton(card: BaseRegistrationCard) {
        if (preferences!!.currentUser!!.covidPass != null && !preferences!!.currentUser!!.covidPass.isEmpty()) {
            CovidUploaded = true
            try {
                if (reservationModel != null && !reservationModel!!.hotelColor.isNullOrBlank()) {
                    (binding!!.checkInDivider as UnderlinedItem?)!!.setupCheckmark(Utils.getColor(context, R.color.AG_White)!!, Color.parseColor(reservationModel!!.hotelColor))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only a card that requires a pass shows the item and makes it open the upload screen.
        if (card.isCovidPassRequired) {
            (binding!!.checkInDivider as UnderlinedItem).visibility = View.VISIBLE
            binding!!.cardHeaderText.visibility = View.VISIBLE
            (binding!!.checkInDivider as UnderlinedItem?)!!.setOnClickListener {
                // The check-in nav bar is hidden for the upload screen and is not shown again
                // here.
                if (activity is CheckInActivity) {
                    (activity as CheckInActivity).hideNavBar()
                }
                val fragment = CovidPassportUploadFragment()
                val args = Bundle()
                args.putString("ReservationModelKey", reservationModel!!.id)
                args.putString("HotelColorKey", reservationModel!!.hotelColor)
                fragment.setArguments(args)
                // This fragment is registered as the upload screen's listener through
                // ICovidPassUploaded.
                fragment.listener = this
                val fragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.registration_card_frame, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }

    /**
     * With a reservation, it colors the button and loading bar, sets up the scan button, COVID
     * state, legal terms row, form and check boxes. It requires a non-null card then. Without a
     * reservation, only the nav text and the button dimming are applied.
     */
    fun setupBookingView(card: HotelRegistrationCard?) {
        val checkInActivity = activity as? CheckInActivity
        checkInActivity?.setNavBarText(Utils.getString(context, R.string.bookings_checkInCaps), Utils.getString(context, R.string.registrationCard_termsTitle))
        if (reservationModel != null) {
            try {
                if (reservationModel!!.hotelColor != null) {
                    val color = Color.parseColor(reservationModel!!.hotelColor)
                    binding!!.confirmButton.setColor(color)
                    (binding!!.checkinCheckout as ProgressBar).setIndeterminateTintList(ColorStateList.valueOf(color))
                }
            } catch (e: Exception) {
                // An unparsable hotel color leaves the default colors but does not stop the rest
                // of the setup.
                e.printStackTrace()
            }
            setupScanButton(card!!.parseToBase())
            // CovidUploaded is not set here when the card requires a pass. When it does not, the
            // flag is forced true so the Booking-context check on confirm never blocks.
            if (card.isCovidPassRequired) {
                presenter!!.setCovidPassportImage(preferences!!.currentUser!!.userId, bookingId)
            } else {
                CovidUploaded = true
            }
            // A blank HTML text hides both the terms row and the legal title. Otherwise a tap
            // opens TermsFragment with the HTML passed as its baseUrl argument.
            if (card.textAsHTML.isNullOrBlank()) {
                (binding!!.logo as UnderlinedItem).visibility = View.GONE
                binding!!.country.visibility = View.GONE
            } else {
                binding!!.country.text = Utils.getString(context, R.string.checkIn_legal_title)
                (binding!!.logo as UnderlinedItem).visibility = View.VISIBLE
                (binding!!.logo as UnderlinedItem).setOnClickListener(View.OnClickListener { showTerms(card.textAsHTML, null, Utils.getString(context, R.string.appPolicies_termsAndConditions), Utils.getString(context, R.string.appPolicies_termsAndConditions)) })
            }
            (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setupView(reservationModel!!.hotelColor, preferences!!.currentUser, preferences!!.currentCountryCode, card, childFragmentManager)
            (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setupListener(this)
            // A reused adapter gets the new rules and a full refresh. The layout manager is set
            // only when the adapter is first created.
            if (!Utils.isCollectionEmpty(card.checkBoxes)) {
                val checkBoxRules = card.checkBoxes
                val hotelColor = reservationModel!!.hotelColor
                if (checkBoxAdapter != null) {
                    checkBoxAdapter!!.checkBoxRules = checkBoxRules
                    checkBoxAdapter!!.notifyDataSetChanged()
                } else {
                    (binding!!.zipcode as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    checkBoxAdapter = CheckBoxAdapter(checkBoxRules, this, context, hotelColor)
                    (binding!!.zipcode as RecyclerView).adapter = checkBoxAdapter
                }
            }
        }
        // Runs even without a reservation, so the button is dimmed until the form is complete.
        toggleButtonDim()
    }

    /**
     * Builds the loyalty-program variant. Without arguments or a stored reward it returns early,
     * leaving the terms and privacy rows, the form and the button unset.
     */
    fun setupProgramView(card: ProgramRegistrationCard) {
        (binding!!.checkinCheckout as ProgressBar).visibility = View.GONE
        setupScanButton(card.parseToBase())
        reward = if (arguments != null) {
            hotelDb!!.getRewardProgram(rewardId)
        } else {
            null
        }
        if (reward == null) {
            return
        }
        // The terms and privacy rows are each shown only when the reward has non-blank text. Both
        // open TermsFragment with that text as custom content and the program name as title.
        if (reward!!.terms.isNullOrBlank()) {
            (binding!!.logo as UnderlinedItem).visibility = View.GONE
        } else {
            (binding!!.logo as UnderlinedItem).visibility = View.VISIBLE
            (binding!!.logo as UnderlinedItem).setOnClickListener(View.OnClickListener { showTerms(null, reward!!.terms, Utils.getString(context, R.string.appPolicies_termsAndConditions), reward!!.programName) })
        }
        if (reward!!.privacyPolicy.isNullOrBlank()) {
            (binding!!.creditCardOnFileInfoDivider as UnderlinedItem).visibility = View.GONE
        } else {
            (binding!!.creditCardOnFileInfoDivider as UnderlinedItem).visibility = View.VISIBLE
            (binding!!.creditCardOnFileInfoDivider as UnderlinedItem).setOnClickListener(View.OnClickListener { showTerms(null, reward!!.privacyPolicy, Utils.getString(context, R.string.appPolicies_privacyPolicy), reward!!.programName) })
        }
        val countryCode = preferences!!.currentCountryCode
        (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setupView(reward!!.programRewardColor, preferences!!.currentUser, countryCode, card, childFragmentManager)
        binding!!.confirmButton.makeBackgroundSquared()
        binding!!.confirmButton.setButtonText(Utils.getString(context, R.string.myRewards_signRegistration))
        // A color the button rejects is logged and skipped.
        try {
            if (reward!!.programRewardColor != null) {
                binding!!.confirmButton.setColor(reward!!.programRewardColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires either a booking id or a reward id. It saves the company, the temp user, the
     * additional guests and the check-box rules to the databases, then pushes SignatureFragment
     * with the context, booking id and passport flag.
     */
    fun continueRegistrationProcess() {
        if (bookingId.isNullOrBlank() && rewardId.isNullOrBlank()) {
            Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalError))
        } else {
            val user = (binding!!.paymentContentDivider as ProfileInformationForm?)!!.userFromFields
            val registeringCompany = (binding!!.paymentContentDivider as ProfileInformationForm?)!!.companyFromFields
            bookingsDb!!.db.putData("COMPANY" + bookingId, registeringCompany)
            // Stored under the user id taken from the fields; setHotelRegistrationCard reads it
            // back by the current user's id.
            userDb!!.storeTempUser(user!!.userId, user)
            try {
                val additionalGuests = ArrayList<Any?>()
                val fragments = childFragmentManager.fragments
                // The guest list is written whenever any child fragment exists, so an empty list
                // is stored when there are children but no AdditionalGuestFragment. Guests are
                // collected in child-fragment order.
                if (!fragments.isEmpty()) {
                    for (frag in fragments) {
                        if (frag is AdditionalGuestFragment) {
                            additionalGuests.add(frag.binding.guestInformationFormFill.createAdditionalGuestFromFields())
                        }
                    }
                    bookingsDb!!.db.putData("ADDITIONAL_GUESTS" + bookingId, additionalGuests)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (checkBoxAdapter != null) {
                bookingsDb!!.db.putData("CHECK_BOX_RULES" + bookingId, checkBoxAdapter!!.checkBoxRules)
            }
            val fragment: Fragment = SignatureFragment()
            val args = Bundle()
            // Maps the context argument to the SIGNATURE_CONTEXT_KEY value. The loyalty branch
            // also forwards the reward key and stores the program card under
            // "PROGRAM_REGISTRATION_CARD" plus that key.
            when (SignatureFragment.SignatureContext.valueOf(regCardContext!!)) {
                SignatureFragment.SignatureContext.Locker -> args.putString("SIGNATURE_CONTEXT_KEY", "Locker")
                SignatureFragment.SignatureContext.Booking -> args.putString("SIGNATURE_CONTEXT_KEY", "Booking")
                SignatureFragment.SignatureContext.LoyaltyProgram -> {
                    args.putString("SIGNATURE_CONTEXT_KEY", "LoyaltyProgram")
                    args.putString("REWARD_KEY", arguments!!.getString("REWARD_KEY"))
                    val programDbName = "PROGRAM_REGISTRATION_CARD" + arguments!!.getString("REWARD_KEY")
                    hotelDb!!.db.putData(programDbName, getProgramRegistrationCard())
                }
                else -> {}
            }
            args.putString("ReservationModelKey", bookingId)
            // isShown is true only if the passport field and all its ancestors are visible, so a
            // hidden passport section passes false.
            args.putBoolean("PASSPORTKEY", (binding!!.paymentContentDivider as ProfileInformationForm?)!!.binding.passportNumber.isShown)
            fragment.setArguments(args)
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                    R.anim.slide_in_right, R.anim.slide_out_right)
            transaction.add(R.id.registration_card_frame, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
            Utils.hideKeyboard(activity)
        }
        // Hides the confirm spinner after a fixed two seconds on the main looper, on the error
        // path as well, not when the signature screen finishes opening.
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 2000)
    }

    /**
     * Goes to the signature when no guests are chosen or the last guest page has been opened.
     * Otherwise it stores the guest requirements and opens the next page, numbered from 1.
     */
    override fun onNextPressed() {
        if (TotalGuests == 0 || CurrentGuestIndex == TotalGuests) {
            continueRegistrationProcess()
        } else {
            try {
                val dbName = "ADDITIONAL_REGISTRATION_CARD" + reservationModel!!.hotelId
                // A missing presenter card is caught and logged; the guest page still opens.
                hotelDb!!.db.putData(dbName, presenter!!.registrationCard!!.additionalGuestRequirements)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            CurrentGuestIndex++
            val fragment: Fragment = AdditionalGuestFragment()
            val args = Bundle()
            args.putString("HotelColorKey", reservationModel!!.hotelColor)
            args.putString("HotelIdKey", reservationModel!!.hotelId)
            args.putString("BookingIdKey", reservationModel!!.id)
            args.putInt("TotalGuestAmountKey", TotalGuests)
            args.putInt("CurrentGuestNumberKey", CurrentGuestIndex)
            fragment.setArguments(args)
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                    R.anim.slide_in_right, R.anim.slide_out_right)
            transaction.add(R.id.registration_card_frame, fragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
            // Unlike the signature path, the spinner is hidden right away because the page push is
            // the whole step.
            hideLoading()
        }
    }

    /**
     * baseUrl goes under CustomContentStoreKey and customContent under CustomContentKey. Hotel
     * terms pass HTML as baseUrl, while reward terms and privacy pass their text as customContent,
     * with the other argument null.
     */
    fun showTerms(baseUrl: String?, customContent: String?, body: String, title: String) {
        val fragment: Fragment = TermsFragment()
        val args = Bundle()
        args.putString("TermsContextKey", "Custom")
        args.putString("CustomContentKey", customContent)
        args.putString("CustomContentStoreKey", baseUrl)
        args.putString("CustomTitleKey", title)
        args.putString("CustomBodyKey", body)
        fragment.setArguments(args)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.registration_card_frame, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The spinner belongs to the confirm button, so the Loading calls only change that button.
     */
    override fun showLoading() {
        binding!!.confirmButton.showLoading()
    }

    override fun hideLoading() {
        binding!!.confirmButton.hideLoading()
    }

    /**
     * Does nothing when no picker was opened. Enum values other than the three listed fall into
     * the empty branch.
     */
    override fun onCountryCodeListItemClicked(countryCode: CountryCode) {
        if (countryCodeContext == null) {
            return
        }
        val context = CountryCode.Contexts.valueOf(countryCodeContext!!)
        when (context) {
            CountryCode.Contexts.Nationality -> (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setNationality(countryCode)
            CountryCode.Contexts.Country -> (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setCountry(countryCode)
            CountryCode.Contexts.CompanyCountry -> (binding!!.paymentContentDivider as ProfileInformationForm?)!!.setCompanyCountry(countryCode)
            else -> {}
        }
    }

    /**
     * The context is saved before the bottom sheet opens; opening another picker replaces it
     * before any selection.
     */
    fun openCountryCodeFragment(context: String) {
        countryCodeContext = context
        val fragment = CountryCodeFragment.newInstance(context)
        fragment.listener = this
        style.showBottomSheetFragment(fragment, childFragmentManager)
    }

    /**
     * Read again from hotelDb on each access, keyed by the HOTEL_ID_KEY argument.
     */
    val lockerRegistrationCard: HotelRegistrationCard?
        get() = if (arguments != null) {
            hotelDb!!.getHotelRegistrationCard(arguments!!.getString("HOTEL_ID_KEY"))
        } else null

    fun getProgramRegistrationCard(): ProgramRegistrationCard? {
        return if (arguments != null) {
            hotelDb!!.getProgramRegistrationCard(arguments!!.getString("REGISTRATION_CARD_KEY"))
        } else null
    }

    val rewardId: String?
        get() = if (arguments != null) {
            arguments!!.getString("REWARD_KEY")
        } else ""
    /**
     * Compared with BookingContext on confirm and converted with SignatureContext.valueOf in
     * onCreateView and continueRegistrationProcess.
     */
    val regCardContext: String?
        get() = if (arguments != null) {
            arguments!!.getString("REGISTRATIONCONTEXTKEY")
        } else ""
    val bookingId: String?
        get() = if (arguments != null) {
            arguments!!.getString("ReservationModelKey")
        } else null

    /**
     * true paints the COVID item's text and line red; false returns them to black and the
     * deactivated color.
     */
    fun highlightCovidFieldError(highlight: Boolean) {
        if (highlight) {
            (binding!!.checkInDivider as UnderlinedItem?)!!.setTextColor(Utils.getColor(context, R.color.alizaring_red)!!)
            (binding!!.checkInDivider as UnderlinedItem?)!!.setLineColor(Utils.getColor(context, R.color.alizaring_red))
        } else {
            (binding!!.checkInDivider as UnderlinedItem?)!!.setTextColor(Utils.getColor(context, R.color.AG_Black)!!)
            (binding!!.checkInDivider as UnderlinedItem?)!!.setLineColor(Utils.getColor(context, R.color.colorPrimaryDeactivated))
        }
    }

    /**
     * Scrolls so the target sits 20 pixels below the top of the scroll view's content window, and
     * resets any horizontal offset. A target at 900 with scrollY 300 scrolls down by 620. If
     * findYPositionInView returns -1, it does not scroll.
     */
    fun scrollToError(targetView: View) {
        val scrollView = binding!!.imageCardview as NestedScrollView
        val scrollY = findYPositionInView(scrollView, targetView, 0)
        if (scrollY != -1) {
            scrollView.smoothScrollBy(-scrollView.scrollX, scrollY + 20 - scrollView.scrollY, 250)
        }
    }

    /**
     * Dims confirm unless every field the card marks as required holds valid content. The
     * NoHighlight checks leave error styling untouched. With no card on the form, dim stays true.
     */
    fun toggleButtonDim() {
        val binding = this.binding!!
        val confirmButton = binding.confirmButton
        val form = binding.paymentContentDivider as ProfileInformationForm
        val baseRegCard = form.baseRegCard
        var dim = true
        if (baseRegCard != null) {
            var missing = false
            if (baseRegCard.isFirstNameIsRequired && form.binding.firstNameField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (baseRegCard.isLastNameIsRequired && form.binding.lastNameField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (baseRegCard.isDateOfBirthIsRequired && !DateUtils.isPastStringDateValid(form.binding.dateOfBirthField.date)) {
                // The result is discarded; missing is set by the date check alone.
                form.binding.dateOfBirthField.materialEditText.checkForEmptyContentNoHighlight()
                missing = true
            }
            // With a passport required, the expiry must be a valid future date, just as the birth
            // date must be a valid past one.
            if (form.passportRequired && !DateUtils.isFutureStringDateValid(form.binding.expiryDateField.date)) {
                form.binding.expiryDateField.materialEditText.checkForEmptyContentNoHighlight()
                missing = true
            }
            if (baseRegCard.isAddressIsRequired && form.binding.streetField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (baseRegCard.isCityIsRequired && form.binding.cityField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (baseRegCard.isZipCodeIsRequired && form.binding.zipCodeField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (form.passportRequired && form.binding.passportNumber.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (baseRegCard.isCountryIsRequired && form.binding.countryField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            if (baseRegCard.isNationalityIsRequired && form.binding.nationalityField.checkForEmptyContentNoHighlight()) {
                missing = true
            }
            // The phone field is judged by its parsed number being blank, not by the edit-text
            // helper.
            if (baseRegCard.isPhoneNumberIsRequired && form.binding.phoneNumberField.phoneNumber.isNullOrBlank()) {
                missing = true
            }
            // An email counts as missing when it is empty or its trimmed text fails
            // Patterns.EMAIL_ADDRESS.
            if (baseRegCard.isEmailIsRequired && (form.binding.emailField.checkForEmptyContentNoHighlight()
                            || !Patterns.EMAIL_ADDRESS.matcher(form.binding.emailField.text.trim()).matches())) {
                missing = true
            }
            if (form.selectedGender == null && baseRegCard.isGenderIsRequired) {
                missing = true
            }
            if (form.selectedTitle == null && baseRegCard.isTitleIsRequired) {
                missing = true
            }
            if (form.selectedPurpose == null && baseRegCard.isPurposeRequired) {
                missing = true
            }
            val selectedPurpose: SelectableBubbleItem? = form.selectedPurpose
            // Company rules apply only while the selected purpose bubble is the business one.
            if (selectedPurpose != null && selectedPurpose == form.binding.businessSelectable) {
                if (baseRegCard.isCompanyAddressRequired) {
                    // Company address fields count only while they are visible, so fields the form
                    // hides never dim the button.
                    if (baseRegCard.isCompanyStateRequired
                            && form.binding.companyStateField.visibility == View.VISIBLE
                            && form.binding.companyStateField.checkForEmptyContentNoHighlight()) {
                        missing = true
                    }
                    if (form.binding.companyCountryField.checkForEmptyContentNoHighlight()
                            && form.binding.companyCountryField.visibility == View.VISIBLE) {
                        missing = true
                    }
                    if (form.binding.companyZipField.checkForEmptyContentNoHighlight()
                            && form.binding.companyZipField.visibility == View.VISIBLE) {
                        missing = true
                    }
                    if (form.binding.companyCityField.checkForEmptyContentNoHighlight()
                            && form.binding.companyCityField.visibility == View.VISIBLE) {
                        missing = true
                    }
                    if (form.binding.companyStreetField.checkForEmptyContentNoHighlight()
                            && form.binding.companyStreetField.visibility == View.VISIBLE) {
                        missing = true
                    }
                }
                if (baseRegCard.isCompanyNameRequired && form.binding.companyNameField.checkForEmptyContentNoHighlight()) {
                    missing = true
                }
                // A required but empty CVR field keeps the button dimmed
                if (!baseRegCard.isCVRRequired || !form.binding.companyCvrField.checkForEmptyContentNoHighlight()) {
                    dim = missing
                }
            } else {
                // Any purpose other than business, including none, dims the button exactly when
                // something required is missing.
                dim = missing
            }
        }
        // Changes only the look; the confirm listener does not read this state and runs its own
        // validation.
        confirmButton.dimBackground(dim)
    }

    ///////-------------------------COMPANION-------------------------///////
    companion object {
        /**
         * Matches the Booking name of SignatureContext; the confirm handler compares the raw
         * context argument with it.
         */
        const val BookingContext = "Booking"

        /**
         * Read (and never written) by the merged click listener SharedClickListener.
         */
        @JvmField
        var `$r8$clinit`: Int = 0
    }
}
