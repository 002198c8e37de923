/*
 * Runs the card authorization screen of the check-in flow. onCreateView builds and fills a
 * CreditCardAuthorizationPresenter by hand, loads the bill, booking and hotel, configures the
 * Cardinal 3-D Secure SDK, and passes everything to presenter.setupView, which draws the hotel,
 * billing address and primary card through setupView. The fragment and the presenter share state
 * through presenter fields such as bill, cvc, currentPaymentMethod and cardinalSessionId. Confirm
 * starts disabled; tapping it calls startAuth, which sends an authenticate request.
 * handleLookupResponse then passes the challenge to the SDK, and onValidate sends the authorize
 * request or reports the failure. Sheets for choosing a card, adding a card, filling the address
 * or entering a CVC report back through the listener interfaces the class implements.
 */
package ag.app.android.View.Payment.PayFragment

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.UserDb
import ag.app.android.Control.Logging.AGLogger
import ag.app.android.Control.Preferences
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.Hotel.Hotel
import ag.app.android.Model.Payment.Bill
import ag.app.android.Model.Payment.CreditCardAuthenticateRequest
import ag.app.android.Model.Payment.CreditCardAuthorizationRequest
import ag.app.android.Model.Payment.SubClasses.BillingAddress
import ag.app.android.Model.Payment.SubClasses.PaymentMethod
import ag.app.android.Model.PaymentErrorMessage
import ag.app.android.Model.Settings.CreditCard
import ag.app.android.Model.User.User
import ag.app.android.R
import ag.app.android.Utils.DateUtils
import ag.app.android.Utils.PaymentUtils
import ag.app.android.Utils.ScreenHelpers
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.CheckInOutText
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem
import ag.app.android.View.Components.CreditCardItem
import ag.app.android.View.Components.PaymentAddressItem
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.View.Hotel.CheckIn.CheckInView
import ag.app.android.View.Payment.AddCard.AddCardContentFragment
import ag.app.android.View.Payment.AddCard.AddCardSheetFragment
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment
import ag.app.android.View.Payment.CreditCardAuthorizationPresenter
import ag.app.android.View.Payment.CreditCardAuthorizationView
import ag.app.android.View.Payment.CvcSheetFragment
import ag.app.android.View.Payment.FillPayAddressFragment
import ag.app.android.View.Payment.PresenterAuthenticateCallback
import ag.app.android.View.Payment.PresenterAuthorizeCallback
import ag.app.android.View.Payment.PresenterPaymentMethodList
import ag.app.android.aeroguest.databinding.CreditCardOnFileFragmentBinding
import ag.app.android.aeroguest.databinding.PaymentAddressItemBinding

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.cardinalcommerce.cardinalmobilesdk.Cardinal
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalRenderType
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.cardinalcommerce.shared.userinterfaces.UiCustomization

import javax.inject.Inject

import org.json.JSONArray

/**
 * Serves as the presenter's view and as the listener for the info item and for the add-card,
 * choose-card, address and CVC sheets, so all of their results arrive at methods of this one
 * fragment.
 */
class CreditCardAuthorizationFragment : BaseFragment(), CreditCardAuthorizationView,
    CreditCardAuthorizationInformationItem.ICreditCardOnFile,
    AddCardContentFragment.AddCardResultListener,
    ChooseCreditCardFragment.IChooseCreditCard,
    FillPayAddressFragment.AddressInfo,
    CvcSheetFragment.CvcListener {

    /**
     * Both bindings are assigned in onCreateView; addressBinding is the inner binding of the
     * PaymentAddressItem held in binding.paymentAddress, so reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreditCardOnFileFragmentBinding
    lateinit var addressBinding: PaymentAddressItemBinding
    /**
     * Argument key read by the billId getter.
     */
    private val billIdKey = "billId"
    /**
     * Card shown as the current payment method; only showDefaultCard sets it and startAuth reads
     * its cardId. It stays null while the bill has no payment methods, and setupPrice then
     * switches the button to the add-payment text.
     */
    private var chosenCard: CreditCard? = null
    /**
     * Hotel color parsed in setupView; it stays 0 until a reservation with a non-blank hotelColor
     * arrives, and that value is still passed to the address item's setButtonColor.
     */
    private var color = 0
    /**
     * One SDK instance serves configure in onCreateView, init in setupCardinalWithServerToken and
     * cca_continue in handleLookupResponse.
     */
    private val cardinal: Cardinal = Cardinal.getInstance()

    @Inject
    lateinit var presenter: CreditCardAuthorizationPresenter

    @Inject
    lateinit var fontProvider: FontProvider

    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var userDb: UserDb

    @Inject
    lateinit var logger: AGLogger

    /**
     * Address last passed to fillInfo; getBillingAddress returns it and startAuth sends it with
     * the authenticate request.
     */
    private var billingAddress = BillingAddress()

    /**
     * Keeps the given address, saves it in userDb under "ADDR" plus the user id, and shows it in
     * the address item when every required part is set. Example: city Lyon, blank state and postal
     * code 69001 give the line "Lyon, 69001". The button text then reads complete or change,
     * depending on whether any shown field is blank or the kept address has a null part.
     */
    override fun fillInfo(billingAddress: BillingAddress, ignore: Boolean) {
        billingAddress?.let { this.billingAddress = it }
        val userId = preferences.currentUser.userId
        userDb.db.putData("ADDR" + userId, billingAddress)
        // The phone number always comes from the current user, not from the address form.
        billingAddress?.phone = preferences.currentUser.phoneNumber
        billingAddress?.let {
            // Name, street, city line and country are written only when all six required parts are
            // non-null; state is optional and is left out of the city line when blank.
            if (it.firstName != null && it.lastName != null &&
                it.address != null && it.city != null && it.countryCode != null &&
                it.postalCode != null
            ) {
                (binding.paymentAddress as PaymentAddressItem).fillInfo(
                    it.firstName + " " + it.lastName,
                    it.address,
                    (it.city + ", ") + (it.state.isNullOrBlank().let { empty ->
                        if (empty) "" else it.state + ", "
                    }) + it.postalCode,
                    User.getCountryFromPassport(preferences.allCountryCode, it.countryCode)
                )
            }
        }
        // The chain of checks works as an OR over the country, name, city line and street views:
        // any blank one makes anyEmpty true.
        var anyEmpty = addressBinding.country.isTextViewEmpty()
        if (addressBinding.name.isTextViewEmpty() && !anyEmpty) {
            anyEmpty = true
        }
        if (addressBinding.cityStateZip.isTextViewEmpty() && !anyEmpty) {
            anyEmpty = true
        }
        if (addressBinding.address.isTextViewEmpty() && !anyEmpty) {
            anyEmpty = true
        }
        // The text views keep older text when a later address is incomplete, because the block
        // above skips the write, so the kept address is also checked with anyNull.
        if (!anyEmpty) {
            anyEmpty = this.billingAddress.anyNull()
        }

        // An incomplete address moves focus to the country row.
        if (anyEmpty) {
            addressBinding.country.requestFocus()
        }

        if (anyEmpty) {
            addressBinding.buttonText.text =
                Utils.getString(context, R.string.billing_address_complete)
        } else {
            addressBinding.buttonText.text =
                Utils.getString(context, R.string.billing_address_change)
        }

        // When ignore is true, the top child back-stack entry is popped, which is the address form
        // pushed by the address button; setupView passes false.
        if (ignore) {
            childFragmentManager.popBackStack()
        }
        // Stops the confirm button's spinner, which showLoading or cvcFilled may have started.
        hideLoading()
    }

    /**
     * isNullOrBlank treats text made only of whitespace as empty; toString() never returns null,
     * so this acts as isBlank.
     */
    fun TextView.isTextViewEmpty(): Boolean {
        return text.toString().isNullOrBlank()
    }

    /**
     * startAuth reads this through the presenter's view, so the address sent is whatever fillInfo
     * kept last.
     */
    override fun getBillingAddress(): BillingAddress {
        return billingAddress
    }

    /**
     * Makes the card the chosen one and draws it as the only item in the wrapper, and tapping it
     * opens the card chooser. The presenter's CVC is reset to null, so a CVC entered for an
     * earlier card is not sent with this one. With a bill present, setupPrice enables confirm.
     */
    override fun showDefaultCard(creditCard: CreditCard) {
        chosenCard = creditCard
        presenter.cvc = null
        addAdditionalSupportInformation("CardType", chosenCard?.brand)
        // Clears the previous card item so only one is shown.
        binding.primaryPaymentWrapper.removeAllViews()
        CreditCardItem(context).apply {
            setCardContext("OnFile")
            setupView(creditCard, presenter.bill.acceptedCards, presenter.bill.currencyCode)
            hideDivider()
            setClickListener { showChooseCreditCard() }
        }.also {
            binding.primaryPaymentWrapper.addView(it)
        }
        presenter.bill?.let { setupPrice(creditCard) }
    }

    /**
     * Returns "" when there are no arguments and null when the key is missing; onCreateView passes
     * the value straight to paymentDb.getBill.
     */
    val billId: String?
        get() = if (arguments != null) requireArguments().getString(billIdKey) else ""

    /**
     * Places the returned method at index 0 as the only primary one, or starts a new
     * PresenterPaymentMethodList with it when the list is empty. It then redraws through
     * presenter.setupView, where the find over isPrimary picks this method for showDefaultCard.
     */
    override fun handleResult(paymentMethod: PaymentMethod, cvcFromSheet: String?) {
        // The new card becomes the primary payment method of the bill
        paymentMethod.isPrimary = true
        if (!Utils.isCollectionEmpty(presenter.bill.paymentMethods)) {
            for (method in presenter.bill.paymentMethods) {
                // Clears the flag on the existing methods, so the new method is the only primary
                // entry.
                method.isPrimary = false
            }
            presenter.bill.paymentMethods.add(0, paymentMethod)
        } else {
            presenter.bill.paymentMethods = PresenterPaymentMethodList(presenter, paymentMethod)
        }
        presenter.setupView(presenter.bill, presenter.reservationModel, presenter.hotelBedsImage, presenter.hotel)

        // showDefaultCard resets presenter.cvc to null, so this assignment must come after any
        // redraw that shows the card, or the CVC from the sheet would be lost.
        presenter.cvc = cvcFromSheet
        // Closes whichever sheet is registered under "SheetTag", the choose-card one or the
        // add-card one.
        if (childFragmentManager.findFragmentByTag("SheetTag") is ChooseCreditCardFragment) {
            (childFragmentManager.findFragmentByTag("SheetTag") as ChooseCreditCardFragment).dismiss()
        } else if (childFragmentManager.findFragmentByTag("SheetTag") is AddCardSheetFragment) {
            (childFragmentManager.findFragmentByTag("SheetTag") as AddCardSheetFragment).dismiss()
        }
    }

    /**
     * Creates the presenter, fills every dependency from the application component, attaches this
     * view, reads the bill, booking and hotel from the local stores, configures the SDK, then
     * hands it all to presenter.setupView. A booking must exist for the "BookingId" argument,
     * since its hotelId is read with !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            CreditCardOnFileFragmentBinding.inflate(inflater, container, false)

        // The address item is a custom view; its own binding gives fillInfo the name, address,
        // cityStateZip, country and buttonText views.
        addressBinding = (binding.paymentAddress as PaymentAddressItem).binding

        // Members injection for this fragment and its presenter
        val component =
            (activity?.application as AeroGuestApplication).component as DaggerIApplicationsComponent
        val authorizationPresenter = CreditCardAuthorizationPresenter()
        authorizationPresenter.paymentApi = component.providesPaymentApiProvider.get()
        authorizationPresenter.V5paymentApi = component.providesV5PaymentApiProvider.get()
        authorizationPresenter.paymentDb = component.paymentDbProvider.get()
        authorizationPresenter.bookingsDb = component.bookingsDbProvider.get()
        authorizationPresenter.preferences = component.preferences()
        authorizationPresenter.context = component.providesContextProvider.get()
        authorizationPresenter.hotelDb = component.hotelDbProvider.get()
        authorizationPresenter.logger = component.providesLoggerProvider.get()
        presenter = authorizationPresenter

        // The fragment's fields come from the same component providers the presenter got, so both
        // use the same logger and preferences source.
        fontProvider = component.fontProvider.get()
        userDb = component.userDbProvider.get()
        logger = component.providesLoggerProvider.get()
        preferences = component.preferences()
        // Attached before presenter.setupView and before any startAuth, which sends nothing unless
        // presenter.isViewAttached.
        presenter.attachView(this)
        val bill = presenter.paymentDb.getBill(this.billId)
        val bookingId =
            if (arguments != null) requireArguments().getString("BookingId") else null
        val booking = presenter.bookingsDb.getBooking(bookingId)
        val hotel = presenter.hotelDb.getHotel(booking!!.hotelId)
        // Stays disabled until setupPrice or onSetupCompleted in setupCardinalWithServerToken
        // enables it.
        binding.confirmButton.isEnabled = false
        val cardinalConfigurationParameters = CardinalConfigurationParameters()
        // Production environment; the request and challenge timeouts are passed to the SDK
        // unchanged.
        cardinalConfigurationParameters.setEnvironment(CardinalEnvironment.PRODUCTION)
        cardinalConfigurationParameters.requestTimeout = 8000
        cardinalConfigurationParameters.challengeTimeout = 5
        // All five challenge render types are allowed, and UI type BOTH lets the SDK choose either
        // UI type.
        val renderTypes = JSONArray()
        renderTypes.put(CardinalRenderType.OTP)
        renderTypes.put(CardinalRenderType.SINGLE_SELECT)
        renderTypes.put(CardinalRenderType.MULTI_SELECT)
        renderTypes.put(CardinalRenderType.OOB)
        renderTypes.put(CardinalRenderType.HTML)
        cardinalConfigurationParameters.setRenderType(renderTypes)
        cardinalConfigurationParameters.setUiType(CardinalUiType.BOTH)
        cardinalConfigurationParameters.uiCustomization = UiCustomization()
        // configure only stores the parameters; the SDK session starts later, when
        // setupCardinalWithServerToken calls init with the server token.
        cardinal.configure(context, cardinalConfigurationParameters)
        // The HotelBedsImageSerializableKey argument is the fallback image URL that setupImage
        // uses when the reservation has none.
        presenter.setupView(
            bill, booking,
            if (arguments != null) requireArguments().getString("HotelBedsImageSerializableKey") else null,
            hotel
        )
        return binding.root
    }

    /**
     * Draws the hotel name and address, reservation dates, image and color, the address button,
     * the billing address and the card, then the info text for the auth type. The billing address
     * is the stored temp address, or is rebuilt from the temp user when that address is missing or
     * has a null part. bill must not be null, since its payment methods are read with !!.
     */
    override fun setupView(
        bill: Bill?,
        reservationModel: ReservationModel?,
        hotelBedsImage: String?,
        hotel: Hotel?
    ) {
        hotel?.let {
            if (!it.name.isNullOrBlank()) {
                binding.name.text = it.name
            }
            if (it.address != null) {
                if (!it.address.streetName.isNullOrBlank()) {
                    (binding.streetname as TextView).text = it.address.streetName
                }
                // Builds "postcode city": postcode 10115 and city Berlin give "10115 Berlin";
                // without a postcode only the city is shown.
                var zipcodeString = ""
                if (!it.address.postcode.isNullOrBlank()) {
                    zipcodeString = it.address.postcode + " "
                }
                if (!it.address.city.isNullOrBlank()) {
                    zipcodeString += it.address.city
                }
                (binding.zipcode as TextView).text = zipcodeString
                if (!it.address.country.isNullOrBlank()) {
                    binding.country.text = it.address.country
                }
            }
        }

        // Local helper: the formatted dates are tried first, and the raw startDate and endDate are
        // used if DateUtils throws.
        fun setupTermsAndPrices(model: ReservationModel) {
            (binding.checkinCheckout as CheckInOutText).setBookingState()
            try {
                (binding.checkinCheckout as CheckInOutText).setupBooking(
                    DateUtils.formatCheckInDate(model),
                    model.startTime,
                    DateUtils.formatCheckOutDate(model),
                    model.endTime
                )
            } catch (e: Exception) {
                (binding.checkinCheckout as CheckInOutText).setupBooking(
                    model.startDate,
                    model.startTime,
                    model.endDate,
                    model.endTime
                )
            }
        }

        fun setupImage(model: ReservationModel) {
            // The reservation's own image URL wins; hotelBedsImage is used only when it is null.
            val url = if (model.hotelImageUrl != null) {
                model.hotelImageUrl
            } else {
                hotelBedsImage
            }

            // The no-image drawable serves as both placeholder and error image, so a missing or
            // failing URL still shows a picture.
            val noImage = Utils.getDrawable(context, R.drawable.ic_no_image)
            Glide.with(this)
                .asDrawable()
                .load(url)
                .apply(
                    RequestOptions()
                        .placeholder(noImage)
                        .error(noImage)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.logo as ImageView)
        }

        reservationModel?.let {
            setupTermsAndPrices(it)
            // A hotelColor that is not a valid color string makes Color.parseColor throw
            // IllegalArgumentException.
            if (it.hotelColor.isNullOrBlank().not()) {
                color = Color.parseColor(it.hotelColor)
                binding.confirmButton.setColor(color)
                (binding.paymentAddress as PaymentAddressItem).setButtonColor(color)
            }
            binding.confirmButton.setButtonText(Utils.getString(context, R.string.common_confirm))
            // When the bill has no payment methods, this listener is replaced further down by one
            // that opens the add-card sheet.
            binding.confirmButton.setOnClickListener {
                startAuth(presenter.cvc)
            }
            setupImage(it)
        }

        (binding.paymentAddress as PaymentAddressItem).visibility = View.VISIBLE
        (binding.paymentAddress as PaymentAddressItem).setButtonColor(color)
        (binding.paymentAddress as PaymentAddressItem).setButtonOnClickListener {
            // The address form replaces pay_frame's content on the child back stack under
            // "FillPay" and reports through fillInfo, because mCallback is this fragment.
            val fillPayAddressFragment = FillPayAddressFragment()
            val args = Bundle()
            args.putString("HotelColorKey", reservationModel?.hotelColor)
            fillPayAddressFragment.arguments = args
            fillPayAddressFragment.mCallback = this
            childFragmentManager.beginTransaction()
                .replace(R.id.pay_frame, fillPayAddressFragment)
                .addToBackStack("FillPay")
                .commit()
        }

        fontProvider.setFont(addressBinding.header, "Poppins-Bold")
        val userId = preferences.currentUser.userId

        // A stored temp address is used only when none of its fields is null; otherwise the
        // non-null parts of the temp user's profile are copied into a new address.
        var billingAddress: BillingAddress? = userDb.getTempBillingAddress(userId)
        if (billingAddress == null || billingAddress.anyNull()) {
            val tempUser = userDb.getTempUser(userId)
            val newBillingAddress = BillingAddress()
            tempUser?.let {
                if (it.address != null) {
                    if (it.address.city != null) {
                        newBillingAddress.city = it.address.city
                    }
                    if (it.address.country != null) {
                        // The profile holds a country name; it is looked up in the app's country
                        // list to get the alpha-2 code.
                        val country = User.getCountryCodeFromCountry(
                            preferences.allCountryCode,
                            it.address.country
                        )
                        newBillingAddress.countryCode = country.alpha2Code
                    }
                    if (it.address.postcode != null) {
                        newBillingAddress.postalCode = it.address.postcode
                    }
                    if (it.address.state != null) {
                        newBillingAddress.state = it.address.state
                    }
                    if (it.address.streetName != null) {
                        newBillingAddress.address = it.address.streetName
                    }
                    if (it.firstName != null) {
                        newBillingAddress.firstName = it.firstName
                    }
                    if (it.lastName != null) {
                        newBillingAddress.lastName = it.lastName
                    }
                }
            }
            billingAddress = newBillingAddress
        }
        // Passing false leaves the child back stack untouched.
        fillInfo(billingAddress, false)

        // With no payment methods, an empty placeholder card is shown and confirm opens the
        // add-card sheet instead of starting authorization.
        val paymentMethods = bill!!.paymentMethods
        if (paymentMethods.isNullOrEmpty()) {
            binding.primaryPaymentWrapper.removeAllViews()
            setupPrice(chosenCard)
            binding.confirmButton.setOnClickListener { showAddCardFragment() }
            CreditCardItem(context).apply {
                setCardContext("Payment")
                setupView(CreditCard(), presenter.bill.acceptedCards, presenter.bill.currencyCode)
                hideDivider()
                setClickListener {
                    showChooseCreditCard()
                }
            }.also {
                binding.primaryPaymentWrapper.addView(it)
            }
        } else {
            // The first method flagged primary wins; if none is flagged, the first method in the
            // list is shown.
            val paymentMethodCreditCard = paymentMethods.find { thisMethod ->
                thisMethod.isPrimary
            }?.parseToCreditCard()
            if (paymentMethodCreditCard != null) {
                showDefaultCard(paymentMethodCreditCard)
            } else {
                val paymentMethodDefaultCard = paymentMethods[0].parseToCreditCard()
                showDefaultCard(paymentMethodDefaultCard)
            }
        }

        // AuthTypeKey selects the info text: CC_ON_FILE shows the card-required message, PRE_AUTH
        // the same message with the amount; any other value leaves the item's text unset.
        if (arguments?.getString("AuthTypeKey") == "CC_ON_FILE") {
            (binding.creditCardOnFileItem as CreditCardAuthorizationInformationItem).setupView(
                Utils.getString(
                    context,
                    R.string.checkin_creditCard_provideCreditCard_required
                )
            )
        }

        if (arguments?.getString("AuthTypeKey") == "PRE_AUTH") {
            // Currency and amount joined by a space, e.g. "EUR 150".
            val price = bill.currencyCode + " " + bill.preAuthAmount

            (binding.creditCardOnFileItem as CreditCardAuthorizationInformationItem).setupView(
                Utils.getString(
                    context,
                    R.string.checkin_creditCard_provideCreditCard_required_withCharge, price
                )
            )
        }

        (binding.creditCardOnFileItem as CreditCardAuthorizationInformationItem).listener = this
    }

    /**
     * Opens the add-card sheet for this bill with the hotel color and a check-in title; listener
     * is this fragment, so the new card comes back through handleResult.
     */
    fun showAddCardFragment() {
        val addCardSheetFragment = AddCardSheetFragment()
        val args = Bundle()
        presenter.bill?.let {
            args.putString("BillIdExtra", presenter.bill.id)
        }
        presenter.reservationModel?.let {
            args.putString("HotelColorKey", presenter.reservationModel.hotelColor)
        }
        args.putString("AddCardContextKey", "Payment")
        args.putString(
            "TitleTextKey",
            getString(R.string.bookings_checkIn)
        )
        addCardSheetFragment.arguments = args
        addCardSheetFragment.listener = this
        ScreenHelpers.showBottomSheetFragment(addCardSheetFragment, childFragmentManager)
    }

    /**
     * Opens the card chooser with the bill's cards, passing the hotel color only when it is not
     * blank. Both listener and mCallback point at this fragment, so the sheet can call back
     * through either interface.
     */
    private fun showChooseCreditCard() {
        val chooseCreditCardFragment = ChooseCreditCardFragment()
        val chooseCreditCardArgs = Bundle()
        chooseCreditCardArgs.putString(
            Utils.ChooseCreditCardTitle,
            getString(R.string.bookings_checkIn)
        )
        if (!presenter.reservationModel?.hotelColor.isNullOrBlank()){
            chooseCreditCardArgs.putString("HotelColorKey", presenter.reservationModel?.hotelColor)
        }
        chooseCreditCardArgs.putString(Utils.ChooseCreditCardContext, "Payment")
        // The bill's cards are listed; with the bill id an added card comes back through handleResult
        ChooseCreditCardFragment.putBill(chooseCreditCardArgs, presenter.paymentDb, presenter.bill)
        chooseCreditCardArgs.putString("BillIdExtra", presenter.bill.id)
        chooseCreditCardFragment.arguments = chooseCreditCardArgs
        chooseCreditCardFragment.listener = this
        chooseCreditCardFragment.mCallback = this
        ScreenHelpers.showBottomSheetFragment(chooseCreditCardFragment, childFragmentManager)
    }

    /**
     * Closing the chooser while its inner add-card page is shown only pops back to the card list;
     * otherwise the chooser is dismissed. The add-card sheet is always dismissed. The keyboard is
     * hidden only in the chooser case.
     */
    override fun handleDismiss() {
        childFragmentManager.findFragmentByTag("SheetTag")?.let { sheetFragment ->
            if (sheetFragment is ChooseCreditCardFragment) {
                activity?.let { it1 -> Utils.hideKeyboard(it1) }
                sheetFragment.childFragmentManager.findFragmentById(R.id.choose_credit_card_framelayout)
                    .let { frameFragment ->
                        if (frameFragment is AddCardContentFragment) {
                            sheetFragment.childFragmentManager.popBackStack()
                        } else {
                            sheetFragment.dismiss()
                        }
                    }
            } else if (sheetFragment is AddCardSheetFragment) {
                sheetFragment.dismiss()
            }
        }
    }

    /**
     * Stores the CVC, picks the bill's payment method that matches the chosen card (or an empty
     * PaymentMethod) as presenter.currentPaymentMethod, which onValidate later reads for its
     * cardId, and sends the authenticate request. PresenterAuthenticateCallback handles the
     * response. Nothing is sent while the view is detached.
     */
    fun startAuth(cvcFilledIn: String?) {
        presenter.cvc = cvcFilledIn
        val cardId = chosenCard?.cardId
        val card = chosenCard
        val bill = presenter.bill
        // The bill's payment method that matches the chosen card, or an empty one
        val paymentMethod = if (bill != null) {
            bill.paymentMethods.find { it.cardId == card!!.cardId } ?: PaymentMethod()
        } else {
            PaymentMethod()
        }
        presenter.currentPaymentMethod = paymentMethod
        if (presenter.isViewAttached) {
            // Calls getBillingAddress on the attached view, giving the address kept by fillInfo.
            val billingAddress = presenter.view.billingAddress
            // cardinalSessionId is the value stored by onSetupCompleted in
            // setupCardinalWithServerToken.
            val request = CreditCardAuthenticateRequest(
                cardId,
                presenter.reservationModel.id,
                presenter.reservationModel.hotelId,
                presenter.cvc,
                presenter.bill.id,
                presenter.cardinalSessionId,
                billingAddress
            )
            presenter.paymentApi.AuthenticateCreditCard(request)
                .enqueue(PresenterAuthenticateCallback(presenter, paymentMethod))
        }
    }

    override fun showLoading() {
        binding.confirmButton.showLoading()
    }

    override fun hideLoading() {
        binding.confirmButton.hideLoading()
    }

    /**
     * Ends the SDK session and tells the hosting check-in activity that this step is done.
     */
    override fun showAuthConfirmed() {
        Cardinal.getInstance()?.cleanup()
        (activity as CheckInView?)?.stepCompleted()
    }

    /**
     * Starts the SDK session with the server token. onSetupCompleted stores the session id used by
     * startAuth and enables confirm, through runOnUiThread while an activity is attached and
     * directly otherwise.
     */
    override fun setupCardinalWithServerToken(token: String) {
        cardinal.init(token, object : CardinalInitService {
            override fun onSetupCompleted(consumerSessionId: String) {
                logger.logI("Cardinal Set up with token:$consumerSessionId")
                presenter.cardinalSessionId = consumerSessionId
                if (activity != null) {
                    activity!!.runOnUiThread { binding.confirmButton.isEnabled = true }
                } else {
                    binding.confirmButton.isEnabled = true
                }
            }

            override fun onValidated(validateResponse: ValidateResponse?, jwt: String?) {
                logger.logI("Cardinal.Init returned \" onValidated \" with: $validateResponse")
            }
        })
        // Runs right after init is called, not when setup completes.
        hideLoading()
    }

    /**
     * Passes the transaction id and payload to the SDK, which runs any challenge and then reports
     * through onValidate with the server JWT.
     */
    override fun handleLookupResponse(transactionId: String, paReq: String) {
        logger.logI("Reached handleLookupResponse with transactid: $transactionId")
        cardinal.cca_continue(transactionId, paReq, activity) { _, validateResponse, serverJwt ->
            onValidate(paReq, validateResponse, serverJwt)
        }
    }

    /**
     * Maps a gateway reason code to an app error code. A code found in the gateway enum is
     * converted and its message is recorded; an unknown or null code keeps ag00 and records the
     * raw code. The app code and the raw code are both added to the support info before the error
     * message is posted.
     */
    override fun postPaymentErrorResponse(error: String?) {
        val parentActivity = activity
        var errorCode = PaymentErrorMessage.AGErrorCode.ag00
        PaymentErrorMessage.ApexxErrorCodes.values().find { thisError -> thisError.code == error }
            ?.let { apexxError ->
                errorCode = PaymentErrorMessage.convertToAgCode(apexxError)
                PaymentUtils.addAdditionalSupportInformation(
                    parentActivity,
                    "ErrorDescription",
                    apexxError.returnErrorMessage()
                )
            } ?: run {
                PaymentUtils.addAdditionalSupportInformation(
                    parentActivity,
                    "ErrorDescription",
                    "Encountered error with Apexx reasoncode: $error"
                )
            }
        PaymentUtils.addAdditionalSupportInformation(
            parentActivity, "AGError", errorCode.code
        )
        PaymentUtils.addAdditionalSupportInformation(parentActivity, "ApexxError", error)
        PaymentUtils.postErrorMessage(parentActivity, errorCode)
    }


    /**
     * Routes the SDK result. SUCCESS and NOACTION send the authorize request built from the
     * presenter's 3-D Secure token, the ids from its authenticate response and the JWT. ERROR and
     * FAILURE post ag0 and record errorNumber for support. CANCEL only stops the spinner, and
     * TIMEOUT shows the timeout text. A null action code returns at once.
     */
    fun onValidate(paReq: String?, validateResponse: ValidateResponse, serverJwt: String?) {
        if (validateResponse.actionCode == null) {
            return
        }
        // The details are logged only when the current user has a phone number.
        if(preferences.currentUser.phoneNumber!=null){
            logger.logI("Cardinal onValidate - "+validateResponse.actionCode.string)
            serverJwt?.let { logger.logI("ServerJWT received")}
            validateResponse.payment?.let { payment -> logger.logI("Cardinal PaymentInfo received")
                if (payment.extendedData!=null){ logger.logI("Extended Info received from Cardinal") }
            }
        }
        when(validateResponse.actionCode){
            CardinalActionCode.SUCCESS, CardinalActionCode.NOACTION -> {
                val authCreditCardResponse = presenter.authCreditCardResponse
                val request = CreditCardAuthorizationRequest(
                    presenter.currentPaymentMethod.cardId,
                    presenter.reservationModel.id,
                    presenter.reservationModel.hotelId,
                    presenter.threeDSecureServerToken,
                    authCreditCardResponse.DirectoryServerTransactionId,
                    serverJwt,
                    authCreditCardResponse.AuthenticationTransactionId,
                    null
                )
                presenter.paymentApi.AuthorizeCreditCard(request)
                    .enqueue(PresenterAuthorizeCallback(presenter))
            }
            CardinalActionCode.ERROR -> {
                PaymentUtils.postErrorMessage(
                    activity,
                    PaymentErrorMessage.AGErrorCode.ag0
                )
                hideLoading()
                // The log line and the support text include the description only when the SDK
                // returns one.
                validateResponse.errorDescription?.let {
                    logger.logI("Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber} with error description: ${validateResponse.errorDescription}")
                    addAdditionalSupportInformation("ErrorDescription" , "Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber} with error description: ${validateResponse.errorDescription}")
                } ?: run {
                    logger.logI("Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber}")
                    addAdditionalSupportInformation("ErrorDescription" , "Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber}")                }
            }
            CardinalActionCode.FAILURE -> {
                PaymentUtils.postErrorMessage(
                    activity,
                    PaymentErrorMessage.AGErrorCode.ag0
                )
                hideLoading()
                validateResponse.errorDescription?.let {
                    logger.logI("Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber} with error description: ${validateResponse.errorDescription}")
                    addAdditionalSupportInformation("ErrorDescription" , "Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber} with error description: ${validateResponse.errorDescription}")
                } ?: run {
                    logger.logI("Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber}")
                    addAdditionalSupportInformation("ErrorDescription" , "Payment failed due to Cardinal SDK returning errorcode: ${validateResponse.errorNumber}")                }
            }
            // A cancelled challenge posts no error.
            CardinalActionCode.CANCEL -> hideLoading()
            CardinalActionCode.TIMEOUT -> {
                super.showError(Utils.getString(context, R.string.payment_timeOut))
                hideLoading()
            }
            else -> {
                PaymentUtils.postErrorMessage(activity, PaymentErrorMessage.AGErrorCode.ag0)
                addAdditionalSupportInformation("ActionCode" , "null")
            }
        }
    }

    /**
     * Both overrides show the base message and then stop the confirm spinner.
     */
    override fun showError(message: String) {
        super.showError(message)
        hideLoading()
    }

    override fun showSuccess(message: String?) {
        super.showSuccess(message)
        hideLoading()
    }

    /**
     * Enables confirm; with no card the button reads add-payment-method, and otherwise the text
     * set in setupView stays.
     */
    fun setupPrice(creditCard: CreditCard?) {
        binding.confirmButton.isEnabled = true
        if (creditCard == null) {
            binding.confirmButton.setButtonText(
                Utils.getString(
                    context,
                    R.string.payment_addPaymentMethod
                )
            )
        }
    }

    /**
     * Asks for the CVC again in a sheet whose result arrives at cvcFilled. It returns early when
     * the fragment is not added, and any exception while the sheet is shown is swallowed.
     */
    override fun showRecacheDialog(creditCardId: String?) {
        try {
            if (!isAdded) {
                return
            }

            val cvcFragment = CvcSheetFragment()
            val args = Bundle()
            // Passes "" when the fragment has no arguments, and null when the key is missing.
            args.putString(
                "HotelColor",
                if (arguments == null) "" else requireArguments().getString(
                    "HotelColor"
                )
            )
            cvcFragment.arguments = args
            cvcFragment.listener = this
            ScreenHelpers.showBottomSheetFragment(cvcFragment, childFragmentManager)
        } catch (e: Exception) {
            // The sheet is not shown when the fragment state does not allow it
        }
    }

    /**
     * An empty CVC shows the fetch-CVC error; any other value shows the spinner and restarts
     * authentication through startAuth, which stores the CVC on the presenter.
     */
    override fun cvcFilled(cvc: String) {
        if (cvc == "") {
            val errorMessage = Utils.getString(context, R.string.payment_fetchCardCvcError)
            super.showError(errorMessage)
            hideLoading()
        } else {
            showLoading()
            startAuth(cvc)
        }
    }

    /**
     * Only a CheckInActivity host supplies terms; its custom-terms key is stored for the hotel
     * even when the terms text is null, and a null text returns before anything is added.
     * Otherwise a TermsFragment is added over pay_frame on the back stack, with the terms and the
     * hotel id as the store key.
     */
    override fun showTerms() {

        val customTerms: String?
        var customTermsStoreKey: String? = null
        if (context is CheckInActivity) {
            customTerms = (context as CheckInActivity).terms
            customTermsStoreKey = (context as CheckInActivity).customTerms
            val hotelId = presenter.reservationModel.hotelId
            presenter.hotelDb.storeCustomTerms(hotelId, customTermsStoreKey)
        } else {
            customTerms = null
        }
        val terms: String = customTerms ?: return
        val hotelId = presenter.reservationModel.hotelId
        val termsTitle = Utils.getString(context, R.string.bookings_checkIn)
        val termsBody = Utils.getString(context, R.string.appPolicies_termsAndConditions)

        childFragmentManager.beginTransaction().add(
            R.id.pay_frame,
            TermsFragment().apply {
                arguments = Bundle().apply {
                    putString("TermsContextKey", "Custom")
                    putString("CustomContentKey", terms)
                    putString("CustomContentStoreKey", hotelId)
                    putString("CustomTitleKey", termsTitle)
                    putString("CustomBodyKey", termsBody)
                }
            }
        ).addToBackStack(null).commit()
    }

    /**
     * Passes the error text and code from the presenter on to the base fragment's support
     * information.
     */
    override fun addInfoForSupport(error: String?, errorCode: String?) {
        addAdditionalSupportInformation(error, errorCode)
    }
}
