/*
 * Runs the payment screen for one stored bill. onCreateView builds the view binding, wires a
 * PayPresenter and the other collaborators by hand, and configures the Cardinal 3-D Secure SDK. It
 * then loads the bill named by the fragment arguments and hands it either to the MenuCard setup
 * or, through the presenter, to the booking setup. Both setups render the bill and its primary
 * card and wire the pay button to payForStay, which asks the presenter to charge chosenCard. The
 * presenter calls back here for loading, errors, a CVC sheet, a 3-D Secure browser page or
 * Cardinal challenge, and finally showPaymentConfirmed, which hands the receipt to the host
 * activity. pricetext holds the pay button label so hideLoading can put it back after showLoading
 * has replaced it.
 */
package ag.app.android.View.Payment.PayFragment

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Control.Database.HotelDb
import ag.app.android.Control.Database.PaymentDb
import ag.app.android.Control.Database.UserDb
import ag.app.android.Control.Logging.AGLogger
import ag.app.android.Control.Preferences
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.BookAStay.BaseRateInfo
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.Hotel.Hotel
import ag.app.android.Model.Payment.Bill
import ag.app.android.Model.Payment.Receipt
import ag.app.android.Model.Payment.SubClasses.BillingAddress
import ag.app.android.Model.Payment.SubClasses.PaymentMethod
import ag.app.android.Model.Payment.ThreeDSecurePaymentRequest
import ag.app.android.Model.Payment.ThreeDSecureResult
import ag.app.android.Model.PaymentErrorMessage
import ag.app.android.Model.Settings.CreditCard
import ag.app.android.Model.User.Address
import ag.app.android.Model.User.User
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.BookAStay.SecureCheckOut.SecureCheckoutFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem
import ag.app.android.View.Components.CreditCardItem
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.PaymentLayout
import ag.app.android.View.GenericInterfaces.Loading
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.View.Hotel.CheckIn.CheckInView
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity
import ag.app.android.View.Hotel.CheckOut.CheckOutView
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity
import ag.app.android.View.HotelBeds.HotelbedsView
import ag.app.android.View.Locker.LockerActivityView
import ag.app.android.View.MenuCard.Payment.PaymentView
import ag.app.android.View.Payment.AddCard.AddCardContentFragment
import ag.app.android.View.Payment.AddCard.AddCardSheetFragment
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment
import ag.app.android.View.Payment.CvcSheetFragment
import ag.app.android.View.Payment.FillPayAddressFragment
import ag.app.android.View.Payment.PaymentErrorSheet
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding
import ag.app.android.aeroguest.databinding.PaymentAddressItemBinding
import ag.app.android.aeroguest.databinding.PaymentLayoutBinding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import ag.app.android.Utils.ScreenHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import ag.app.android.Utils.TextHelpers

import com.cardinalcommerce.cardinalmobilesdk.Cardinal
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalRenderType
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver
import com.cardinalcommerce.shared.userinterfaces.UiCustomization

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

import androidx.viewbinding.ViewBindings

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the presenter's view and as the callback target for the address form, the add-card,
 * CVC and choose-card sheets, and the on-file card item. Results from the child sheets it opens
 * come back through the overrides below.
 */
open class PaymentFragment : BaseFragment(), FillPayAddressFragment.AddressInfo, PayView, Loading, AddCardContentFragment.AddCardResultListener, CvcSheetFragment.CvcListener, ChooseCreditCardFragment.IChooseCreditCard, PaymentErrorMessage, CreditCardAuthorizationInformationItem.ICreditCardOnFile {

    /**
     * Shared Cardinal instance. onCreateView configures it, setupCardinalWithServerToken
     * initialises it with the server token, handleLookupResponse runs the challenge through it,
     * and showPaymentConfirmed calls cleanup on it.
     */
    val cardinal: Cardinal = Cardinal.getInstance()
    /**
     * In-memory billing address. fillInfo replaces it and getBillingAddress returns it to the
     * address form; areFieldsEmpty also checks it for null fields.
     */
    @JvmField
    var billingAddress = BillingAddress()
    /**
     * Set to true at the end of setupView, once the address has been prefilled through fillInfo.
     */
    var checkForAddressInfo = false
    /**
     * Card the pay button will charge. showDefaultCard sets it. While it is null, payForStay only
     * shows a snackbar and logPayOnClick records the tap as mobile pay.
     */
    var chosenCard: CreditCard? = null
    /**
     * Accent colour as a packed ARGB int. setupView replaces it with the parsed reservation
     * hotelColor and passes it to the address button and to FillPayAddressFragment.
     */
    @JvmField
    var color = Color.BLUE
    /**
     * All three bindings are assigned only in onCreateView: paymentLayoutBinding is taken from the
     * PaymentLayout child and addressBinding from its address item. Any method that touches them
     * before onCreateView has succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HotelBenefitsBinding
    lateinit var paymentLayoutBinding: PaymentLayoutBinding
    lateinit var addressBinding: PaymentAddressItemBinding
    /**
     * Pay button label to restore after loading. showLoading captures it only while it is null, so
     * a second showLoading call does not save the "processing" text. displayPrice overwrites it
     * whenever a new total is shown.
     */
    var pricetext: String? = null

    @Inject
    lateinit var presenter: PayPresenter

    /**
     * This field and the injected fields below are assigned directly from the application
     * component in onCreateView, so they are unset until that method runs.
     */
    @Inject
    lateinit var fontProvider: FontProvider

    @Inject
    lateinit var logger: AGLogger

    @Inject
    lateinit var paymentDb: PaymentDb

    @Inject
    lateinit var bookingsDb: BookingsDb

    @Inject
    lateinit var userDb: UserDb

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var hotelDb: HotelDb

    override fun addInfoForSupport(title: String?, info: String?) {
        addAdditionalSupportInformation(title, info)
    }

    /**
     * Returns true when any of the four address text views is blank or, if all are filled, when
     * billingAddress still has a null field. Every view is checked, not just the first empty one,
     * so with showAlert set all the blank fields turn red together. With showAlert false only the
     * result is computed, which handlePayButtonForAddress relies on.
     */
    fun areFieldsEmpty(showAlert: Boolean): Boolean {
        var isError = false
        if (isTextViewEmpty(addressBinding.country)) {
            isError = true
            if (showAlert) {
                addressBinding.country.setTextColor(Utils.getColor(context, R.color.AG_Red))
                addressBinding.country.setHintTextColor(Utils.getColor(context, R.color.AG_Red))
            }
        }
        if (isTextViewEmpty(addressBinding.name)) {
            if (showAlert) {
                addressBinding.name.setTextColor(Utils.getColor(context, R.color.AG_Red))
                addressBinding.name.setHintTextColor(Utils.getColor(context, R.color.AG_Red))
            }
            isError = true
        }
        if (isTextViewEmpty(addressBinding.cityStateZip)) {
            if (showAlert) {
                addressBinding.cityStateZip.setTextColor(Utils.getColor(context, R.color.AG_Red))
                addressBinding.cityStateZip.setHintTextColor(Utils.getColor(context, R.color.AG_Red))
            }
            isError = true
        }
        if (isTextViewEmpty(addressBinding.address)) {
            if (showAlert) {
                addressBinding.address.setTextColor(Utils.getColor(context, R.color.AG_Red))
                addressBinding.address.setHintTextColor(Utils.getColor(context, R.color.AG_Red))
            }
            isError = true
        }
        // The model is consulted only when the visible fields all have text, so a filled-looking
        // form backed by an incomplete model still counts as an error.
        if (!isError) {
            isError = billingAddress.anyNull()
        }
        // Focus always moves to the country field, whichever field is actually blank.
        if (isError) {
            addressBinding.country.requestFocus()
        }
        return isError
    }

    fun isTextViewEmpty(view: TextView): Boolean {
        return TextHelpers.isBlank(view.text.toString())
    }

    /**
     * An empty CVC shows an error, and showError also calls hideLoading. Any other value starts
     * the payment again with that CVC, which payForStay stores on the presenter.
     */
    override fun cvcFilled(cvc: String) {
        if (cvc == "") {
            showError(Utils.getString(context, R.string.payment_fetchCardCvcError))
        } else {
            showLoading()
            payForStay(cvc)
        }
    }

    /**
     * Takes an address from the address form or from setupView's prefill. It keeps the address,
     * persists it, stamps the user's phone on it, and redraws the summary row only when all six
     * required fields are non-null. The city line joins city, optional state and postal code: city
     * C, state S and code P give "C, S, P", and a blank state gives "C, P".
     */
    override fun fillInfo(billingAddress: BillingAddress, formInit: Boolean) {
        this@PaymentFragment.billingAddress = billingAddress
        // Persisted per user under "ADDR" plus the user id before any check, so an incomplete
        // address is stored as well.
        userDb.db.putData("ADDR" + preferences.currentUser.userId, billingAddress)
        if (this@PaymentFragment.billingAddress != null) {
            // The phone number always comes from the current user and replaces whatever the
            // incoming address carried.
            this@PaymentFragment.billingAddress.phone = preferences!!.currentUser.phoneNumber
            if (this@PaymentFragment.billingAddress.firstName != null && this@PaymentFragment.billingAddress.lastName != null &&
                    this@PaymentFragment.billingAddress.address != null &&
                    this@PaymentFragment.billingAddress.city != null && this@PaymentFragment.billingAddress.countryCode != null &&
                    this@PaymentFragment.billingAddress.postalCode != null) {
                paymentLayoutBinding!!.paymentAddress.fillInfo(this@PaymentFragment.billingAddress.firstName + " " +
                        this@PaymentFragment.billingAddress.lastName,
                        this@PaymentFragment.billingAddress.address,
                        this@PaymentFragment.billingAddress.city + ", " + (if (TextHelpers.isBlank(this@PaymentFragment.billingAddress.state)) "" else this@PaymentFragment.billingAddress.state + ", ") + this@PaymentFragment.billingAddress.postalCode,
                        User.getCountryFromPassport(preferences!!.allCountryCode, this@PaymentFragment.billingAddress.countryCode))
            }
        }
        // formInit is true when the address form calls back, so its child back-stack entry is
        // popped. setupView passes false because no form is open at that point.
        if (formInit) {
            childFragmentManager!!.popBackStack()
        }
        // Undoes the showLoading started by the address button, then re-dims or enables the pay
        // button to match the address's new completeness.
        hideLoading()
        handlePayButtonForAddress()
    }

    override fun getBillingAddress(): BillingAddress {
        return billingAddress
    }

    /**
     * Looked up in bookingsDb on every access from the "BookingId" argument; a null id is passed
     * through when there are no arguments.
     */
    val booking: ReservationModel?
        get() = bookingsDb!!.getBooking(if (arguments != null) arguments!!.getString("BookingId") else null)

    /**
     * The "HotelColor" argument string, or an empty string when the fragment has no arguments. It
     * is passed to the CVC sheet and to the MenuCard setup.
     */
    fun getColor(): String? {
        return if (arguments != null) arguments!!.getString("HotelColor") else ""
    }

    /**
     * Each of these getters re-reads the fragment arguments on every access. billId falls back to
     * an empty string and the others fall back to null when there are no arguments.
     */
    val hotelId: String?
        get() = if (arguments != null) arguments!!.getString("HotelId") else null
    val billId: String?
        get() = if (arguments != null) arguments!!.getString("billId") else ""
    val hotelBedsImage: String?
        get() = if (arguments != null) arguments!!.getString("HotelBedsImageSerializableKey") else null
    val paymentType: String?
        get() = if (arguments != null) arguments!!.getString("PaymentType") else null

    /**
     * Checks the address silently, without red highlights, and dims the pay button with a
     * "complete address" prompt when it is incomplete. Otherwise it shows the "change address"
     * label and undims the button. It runs after every price, loading, resume and Cardinal setup
     * change so the button always reflects the address.
     */
    open fun handlePayButtonForAddress() {
        if (areFieldsEmpty(false)) {
            addressBinding.buttonText.text = Utils.getString(context, R.string.billing_address_complete)
            (binding.benefitsDescription as AgButton).dimBackground(true)
        } else {
            addressBinding.buttonText.text = Utils.getString(context, R.string.billing_address_change)
            (binding.benefitsDescription as AgButton).dimBackground(false)
        }
    }

    /**
     * Closes whichever sheet is registered under "SheetTag". Inside the choose-card sheet, an open
     * add-card page is popped back to the card list instead of closing the whole sheet.
     */
    override fun handleDismiss() {
        val fragment = childFragmentManager!!.findFragmentByTag("SheetTag")
        if (fragment is ChooseCreditCardFragment) {
            if (activity != null) {
                Utils.hideKeyboard(activity)
            }
            val contentFragment = fragment.childFragmentManager.findFragmentById(R.id.choose_credit_card_framelayout)
            if (contentFragment is AddCardContentFragment) {
                fragment.childFragmentManager.popBackStack()
            } else {
                fragment.dismiss()
            }
        } else if (fragment is AddCardSheetFragment) {
            fragment.dismiss()
        }
        hideLoading()
    }

    /**
     * Passes the lookup's transaction id and JWT to Cardinal so it can run the challenge. The
     * validation result is posted to the UI thread as a PaymentFragmentTask that calls onValidate.
     * If the fragment has no activity by then, the result is dropped.
     */
    override fun handleLookupResponse(transactionId: String?, jwt: String?) {
        logger!!.logI("Reached handleLookupResponse with transactid: " + transactionId)
        cardinal.cca_continue(transactionId, jwt, activity, object : CardinalValidateReceiver {
            override fun onValidated(context: Context?, validateResponse: ValidateResponse, serverJWT: String?) {
                activity?.runOnUiThread(PaymentFragmentTask(this@PaymentFragment, jwt, validateResponse, serverJWT))
            }
        })
    }

    /**
     * Puts the new or chosen method first and makes it the only primary one: [A primary, B] plus C
     * becomes [C primary, A, B]. It then re-renders through the setup that matches the bill
     * context, which calls showDefaultCard again and so picks C. Finally it stores the CVC and
     * closes the sheet.
     */
    override fun handleResult(paymentMethod: PaymentMethod, cvc: String?) {
        paymentMethod.isPrimary = true
        if (!Utils.isCollectionEmpty(presenter.bill.paymentMethods)) {
            for (method in presenter.bill.paymentMethods) {
                method.isPrimary = false
            }
            presenter.bill.paymentMethods.add(0, paymentMethod)
        } else {
            // A null or empty list is replaced by a new list holding only the new method.
            presenter.bill.paymentMethods = object : ArrayList<PaymentMethod>() {
                init {
                    add(paymentMethod)
                }
            }
        }
        // MenuCard bills are redrawn directly and only while this view is still attached. Every
        // other context goes back through presenter.setupView with the presenter's stored
        // reservation and hotel.
        if (presenter.bill.context == "MenuCard") {
            val bill = presenter.bill
            val hotelColor = presenter.hotelColor
            if (presenter.isViewAttached()) {
                presenter.hotelColor = hotelColor
                presenter.getView().setupMenuCardPayment(bill, hotelColor)
            }
        } else {
            presenter.setupView(presenter.bill, presenter.reservationModel, presenter.paymentType, presenter.hotelBedsImage, presenter.hotel)
        }
        // Stored after the re-render on purpose: the render reaches showDefaultCard, which clears
        // presenter.cvc, so setting it earlier would lose the CVC.
        presenter!!.cvc = cvc
        // Closes the sheet that delivered the result, whether it is the card list or the add-card
        // sheet.
        val fragment = childFragmentManager!!.findFragmentByTag("SheetTag")
        if (fragment is ChooseCreditCardFragment) {
            fragment.dismiss()
        } else if (fragment is AddCardSheetFragment) {
            fragment.dismiss()
        }
    }

    /**
     * Reverses showLoading: it restores the saved pay label, clears presenter.isPaying and stops
     * the address loader. The work is posted to the UI thread when an activity exists and runs
     * inline otherwise. It then re-checks the address and restores back navigation in a check-in
     * or check-out host.
     */
    override fun hideLoading() {
        if (activity != null) {
            activity!!.runOnUiThread {
                (binding.benefitsDescription as AgButton).setButtonText(pricetext)
                (binding.benefitsDescription as AgButton).hideLoading()
                presenter.isPaying = false
                paymentLayoutBinding.paymentAddress.hideLoading()
            }
        } else {
            (binding.benefitsDescription as AgButton).setButtonText(pricetext)
            (binding.benefitsDescription as AgButton).hideLoading()
            presenter!!.isPaying = false
            paymentLayoutBinding!!.paymentAddress.hideLoading()
        }
        handlePayButtonForAddress()
        // In a check-in host the nav-bar back button is re-enabled; in a check-out host the left
        // action icon is shown again.
        if (activity is CheckInActivity) {
            val checkInActivity = activity as CheckInActivity?
            checkInActivity!!.enableNavBarBackButton()
        }
        if (activity is CheckOutActivity) {
            val activity = (activity as CheckOutActivity?)!!
            (activity.binding!!.buttonFillLayout as NavBar).showLeftActionIcon()
        }
    }

    // region MenuCard Payments
    override fun setupMenuCardPayment(bille: Bill, hotelColor: String?) {
        // MenuCard flow. It logs the presented total truncated to an Int (12.99 becomes 12),
        // stores the bill and the current user on the presenter, and shows the payment layout.
        // Then it sets the pay button's label and colour, wires the pay tap and renders the
        // payment methods.
        val bill = bille
        // This and the other withMetricI calls pass a one-entry map of metric name to integer
        // value.
        logger!!.withMetricI(object : HashMap<String?, Int?>() {
            init {
                put("MenuPayBillAmountPresented", bill.totalAmount.toInt())
            }
        })
        presenter!!.bill = bill
        presenter!!.user = preferences!!.currentUser
        (binding.imageProgress as PaymentLayout).visibility = View.VISIBLE
        // Failures from the string lookup or Color.parseColor are swallowed, so an unparseable
        // hotelColor leaves the button's current colour.
        try {
            (binding.benefitsDescription as AgButton).setButtonText(Utils.getString(context, R.string.payment_confirmPayment) + " " + TextHelpers.getPriceString(bill.totalAmount))
            if (!TextHelpers.isBlank(hotelColor)) (binding.benefitsDescription as AgButton).setColor(Color.parseColor(hotelColor))
        } catch (e: Exception) {
        }
        (binding.imageProgress as PaymentLayout).setupMenuCardPayment(bill)
        (binding.benefitsDescription as AgButton).setOnClickListener { view: View? ->
            logPayOnClick()
            // The pay tap logs the tap and the payment type, shows loading, then pays with
            // whatever CVC the presenter holds, which is null unless handleResult or cvcFilled has
            // set one.
            logPaymentType()
            showLoading()
            payForStay(presenter!!.cvc)
        }
        // Runs last because, with no payment methods, it replaces the pay listener above with one
        // that opens the add-card sheet.
        billPaymentMethods(bill)
    }

    /**
     * With no payment methods it shows an empty placeholder card and points the pay button at the
     * add-card sheet. Otherwise it shows the first method marked primary, or the first method when
     * none is: [A, B primary] shows B, and [A, B] shows A.
     */
    fun billPaymentMethods(bill: Bill) {
        if (bill.paymentMethods == null || bill.paymentMethods.isEmpty()) {
            (binding.imageProgress as PaymentLayout).binding.primaryPaymentWrapper.removeAllViews()
            // Prices the bill with the current chosenCard, which is still null on a first render,
            // so no surcharge is added.
            setupPrice(presenter!!.bill, chosenCard)
            (binding.benefitsDescription as AgButton).setOnClickListener { showAddCardFragment() }
            val emptyCreditCard = CreditCard()
            val creditCardItem = CreditCardItem(context!!)
            creditCardItem.setCardContext("Payment")
            creditCardItem.setupView(emptyCreditCard, presenter!!.bill.acceptedCards, presenter!!.bill.currencyCode)
            creditCardItem.hideDivider()
            // The placeholder opens the add-card sheet while no card is chosen, and the card list
            // once one is.
            creditCardItem.setClickListener {
                if (chosenCard == null) {
                    showAddCardFragment()
                } else {
                    showChosenCreditCardFragment()
                }
            }
            (binding.imageProgress as PaymentLayout).binding.primaryPaymentWrapper.addView(creditCardItem)
        } else {
            val primaryCard: List<PaymentMethod> = bill.paymentMethods
            var makeItPrimary: CreditCard? = null
            for (i in primaryCard.indices) {
                val paymentMethod = primaryCard[i]
                if (paymentMethod.isPrimary) {
                    makeItPrimary = paymentMethod.parseToCreditCard()
                    break
                }
            }
            if (makeItPrimary != null) {
                showDefaultCard(makeItPrimary)
            } else {
                showDefaultCard(primaryCard[0].parseToCreditCard())
            }
        }
    }

    // endregion
    // region BookAStay / Booking Payments
    override fun setupView(bille: Bill, reservationModel: ReservationModel, paymentType: String?, hotelBedsImage: String?, hotel: Hotel?) {
        // Booking flow, reached through presenter.setupView. It wires the pay tap and reads the
        // hotel colour, then picks a layout by bill context. Book-a-stay contexts get the stay
        // layout plus a SecureCheckoutFragment; the rest get the booking layout. After that it
        // wires the address button, prefills the address, configures the pre-authorisation item
        // and renders the payment methods.
        val bill = bille
        (binding.benefitsDescription as AgButton).setOnClickListener { view: View? ->
            logPayOnClick()
            logPaymentType()
            showLoading()
            payForStay(presenter!!.cvc)
        }
        if (reservationModel.hotelColor != null) color = Color.parseColor(reservationModel.hotelColor)
        if (bill.context == "HotelBeds" || bill.context == "ChannelBooking" || bill.context == "DirectBooking") {
            var rateInfo: BaseRateInfo? = null
            try {
                // Rate info cached under "RATE" plus the hotelId argument; a read failure leaves
                // it null and the layout is built without it.
                rateInfo = hotelDb.db.getData("RATE" + hotelId, BaseRateInfo::class.java) as BaseRateInfo?
            } catch (e: Exception) {
            }
            (binding.imageProgress as PaymentLayout).setupBookAStayPayment(bill, reservationModel, rateInfo)
            // The hotel and the booking are stored under the reservation id, the same id passed to
            // SecureCheckoutFragment as "BOOKINGID".
            hotelDb.db.putData(reservationModel.id, hotel)
            bookingsDb!!.storeBooking(reservationModel.id, reservationModel)
            val args = Bundle()
            args.putString("BOOKINGID", reservationModel.id)
            // Uses the "hotelcode" argument, or an empty string when there are no arguments.
            args.putString("HotelCodeKey", if (arguments != null) arguments!!.getString("hotelcode") else "")
            val secureCheckoutFragment = SecureCheckoutFragment()
            secureCheckoutFragment.setArguments(args)
            // replace rather than add, so repeated setupView calls keep a single
            // SecureCheckoutFragment in pay_frame_layout.
            val secureCheckoutTransaction = childFragmentManager.beginTransaction()
            secureCheckoutTransaction.replace(R.id.pay_frame_layout, secureCheckoutFragment)
            secureCheckoutTransaction.commit()
            logger!!.withMetricI(object : HashMap<String?, Int?>() {
                init {
                    put("BookAStaySecureCheckOutPresented", 1)
                }
            })
        } else {
            (binding.imageProgress as PaymentLayout).setupBookingPayment(bill, reservationModel, hotelBedsImage, hotel)
        }
        // Same guarded colour parse as the MenuCard flow: a bad colour string keeps the button's
        // current colour.
        try {
            if (!TextHelpers.isBlank(reservationModel.hotelColor)) (binding.benefitsDescription as AgButton).setColor(Color.parseColor(reservationModel.hotelColor))
        } catch (e: Exception) {
        }
        paymentLayoutBinding!!.paymentAddress.visibility = View.VISIBLE
        val finalColor = color
        paymentLayoutBinding!!.paymentAddress.setButtonColor(finalColor)
        // The address button shows loading, hides the host's step progress bar, and pushes
        // FillPayAddressFragment onto pay_frame with this fragment as callback. fillInfo(…, true)
        // later pops it and hides loading.
        paymentLayoutBinding!!.paymentAddress.setButtonOnClickListener { view: View? ->
            showLoading()
            if (activity is CheckInActivity) (activity as CheckInActivity?)!!.toggleStepProgressBar(false) else if (activity is CheckOutActivity) (activity as CheckOutActivity?)!!.toggleStepProgressBar(false)
            val fillPayAddressFragment: FillPayAddressFragment = FillPayAddressFragment.newInstance(color, billingAddress)
            fillPayAddressFragment.mCallback = this@PaymentFragment
            val fillPayAddressTransaction = childFragmentManager.beginTransaction()
            fillPayAddressTransaction.add(R.id.pay_frame, fillPayAddressFragment)
            fillPayAddressTransaction.addToBackStack(null)
            fillPayAddressTransaction.commit()
        }
        fontProvider!!.setFont(addressBinding.header as View, "Poppins-Bold")
        // Prefill order: the stored temporary billing address if it is complete. Otherwise a fresh
        // address built field by field from the stored temporary user's profile, where missing
        // profile fields simply stay unset.
        var temporaryBillingAddress = userDb!!.getTempBillingAddress(preferences!!.currentUser.userId)
        if (temporaryBillingAddress == null || temporaryBillingAddress.anyNull()) {
            val user = userDb!!.getTempUser(preferences!!.currentUser.userId)
            temporaryBillingAddress = BillingAddress()
            if (user != null && user.address != null) {
                val address: Address = user.address!!
                if (address.city != null) {
                    temporaryBillingAddress.city = address.city
                }
                if (address.country != null) {
                    // The profile stores a country name, which is turned into its alpha-2 code
                    // through the country list in preferences.
                    temporaryBillingAddress.countryCode = User.getCountryCodeFromCountry(preferences!!.allCountryCode, address.country)!!.alpha2Code
                }
                if (address.postcode != null) {
                    temporaryBillingAddress.postalCode = address.postcode
                }
                if (address.state != null) {
                    temporaryBillingAddress.state = address.state
                }
                if (address.streetName != null) {
                    temporaryBillingAddress.address = address.streetName
                }
                if (user.firstName != null) {
                    temporaryBillingAddress.firstName = user.firstName
                }
                if (user.lastName != null) {
                    temporaryBillingAddress.lastName = user.lastName
                }
            }
        }
        // formInit is false because no form is open. This call also persists the prefilled address
        // under the user's "ADDR" key.
        fillInfo(temporaryBillingAddress, false)
        checkForAddressInfo = true
        // The pre-authorisation item appears only when the bill enables it. The charge wording is
        // used when a preAuthAmount exists and isPreAuth is set, showing the currency code, a
        // space and the amount; otherwise a plain "card required" text is used.
        if (bill.isPreAuthorizationEnabled) {
            paymentLayoutBinding!!.creditCardAuthItem.listener = this
            if (bill.preAuthAmount != null && bill.isPreAuth) {
                val preAuth = bill.currencyCode + " " + bill.preAuthAmount
                paymentLayoutBinding!!.creditCardAuthItem.setupView(Utils.getString(context, R.string.checkin_creditCard_provideCreditCard_required_withCharge, preAuth))
            } else {
                paymentLayoutBinding!!.creditCardAuthItem.setupView(Utils.getString(context, R.string.checkin_creditCard_provideCreditCard_required))
            }
        } else {
            paymentLayoutBinding!!.creditCardAuthItem.visibility = View.GONE
        }
        // Runs after the pay listener is wired because an empty payment list swaps that listener
        // for the add-card one.
        billPaymentMethods(bill)
        (binding.rootView as LinearLayout).onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> if (hasFocus) Utils.hideKeyboard(context, v) }
    }

    // endregion
    override fun showDefaultCard(card: CreditCard) {
        // Makes the card the one to charge and records its brand for support. It rebuilds the
        // single card row, whose tap opens the card list, then reprices the bill with this card's
        // fee.
        chosenCard = card
        addAdditionalSupportInformation("CardType", card.brand)
        (binding.imageProgress as PaymentLayout).binding.primaryPaymentWrapper.removeAllViews()
        // A CVC entered for an earlier card does not carry over to this one.
        presenter!!.cvc = null
        val creditCardItem = CreditCardItem(context!!)
        creditCardItem.setCardContext("Payment")
        creditCardItem.setupView(card, presenter!!.bill.acceptedCards, presenter!!.bill.currencyCode)
        creditCardItem.hideDivider()
        creditCardItem.setClickListener { showChosenCreditCardFragment() }
        (binding.imageProgress as PaymentLayout).binding.primaryPaymentWrapper.addView(creditCardItem)
        val bill = presenter!!.bill
        if (bill != null) {
            setupPrice(bill, chosenCard)
        }
    }

    /**
     * Shows the error through the base class, then restores the pay button and address button from
     * their loading state.
     */
    override fun showError(error: String) {
        super.showError(error)
        hideLoading()
    }

    /**
     * Swaps the pay label for a "processing" text with a loader, and disables the address button
     * while its loader plays. The original label is saved only when pricetext is null, so
     * hideLoading restores the last displayed price rather than the processing text.
     */
    override fun showLoading() {
        if (pricetext == null) {
            pricetext = (binding.benefitsDescription as AgButton).buttonText
        }
        (binding.benefitsDescription as AgButton).setButtonText(Utils.getString(context, R.string.payment_processing_payment))
        (binding.benefitsDescription as AgButton).setLoaderSize(50f)
        paymentLayoutBinding!!.paymentAddress.isEnabled = false
        paymentLayoutBinding!!.paymentAddress.binding.buttonText.visibility = View.GONE
        paymentLayoutBinding!!.paymentAddress.binding.loader.visibility = View.VISIBLE
        paymentLayoutBinding!!.paymentAddress.binding.loader.playAnimation()
        (binding.benefitsDescription as AgButton).showLoading()
    }

    override fun showMobilePay(bille: Bill, selectedPayment: PaymentMethod) {
    }

    /**
     * Opens the card-list sheet, passing the bill, its currency and the reservation colour when
     * present. The sheet's result comes back through handleResult, and closing through
     * handleDismiss.
     */
    private fun showChosenCreditCardFragment() {
        logger!!.withMetricI(object : HashMap<String?, Int?>() {
            init {
                put("OpenPaySelectPaymentSheetTap", 1)
            }
        })
        // The bill id, its currency and the hotel colour are added only when present.
        val chooseCreditCard = ChooseCreditCardFragment()
        val bundle = Bundle()
        val bill = presenter!!.bill
        if (bill != null) {
            bundle.putString("BillIdExtra", bill.id)
            ChooseCreditCardFragment.putBill(bundle, paymentDb, bill)
        }
        val reservation = presenter!!.reservationModel
        if (reservation != null) {
            bundle.putString("HotelColorKey", reservation.hotelColor)
        }
        bundle.putString("AddCardContextKey", "Payment")
        // Both sheets use the check-in title string whatever the bill context.
        bundle.putString("TitleTextKey", getString(R.string.bookings_checkIn))
        chooseCreditCard.arguments = bundle
        // Both callback slots of the sheet point at this fragment.
        chooseCreditCard.mCallback = this
        chooseCreditCard.listener = this
        ScreenHelpers.showBottomSheetFragment(chooseCreditCard, childFragmentManager)
    }

    /**
     * Opens the add-card sheet with the bill id and reservation colour when present. A saved card
     * comes back through handleResult with its CVC.
     */
    fun showAddCardFragment() {
        logger!!.withMetricI(object : HashMap<String?, Int?>() {
            init {
                put("DidTapAddCard", 1)
            }
        })
        val addCardFragment = AddCardSheetFragment()
        val bundle = Bundle()
        val bill = presenter!!.bill
        if (bill != null) {
            bundle.putString("BillIdExtra", bill.id)
        }
        val reservation = presenter!!.reservationModel
        if (reservation != null) {
            bundle.putString("HotelColorKey", reservation.hotelColor)
        }
        bundle.putString("AddCardContextKey", "Payment")
        bundle.putString("TitleTextKey", getString(R.string.bookings_checkIn))
        addCardFragment.arguments = bundle
        addCardFragment.listener = this
        ScreenHelpers.showBottomSheetFragment(addCardFragment, childFragmentManager)
    }

    /**
     * Classifies the pay tap only by whether a card is chosen: a chosen card logs a card
     * selection, and no card logs mobile pay.
     */
    fun logPayOnClick() {
        if (chosenCard != null) {
            logger!!.withMetricI(object : HashMap<String?, Int?>() {
                init {
                    put("DidSelectCreditCard", 1)
                }
            })
        } else {
            logger!!.withMetricI(object : HashMap<String?, Int?>() {
                init {
                    put("DidSelectMobilePay", 1)
                }
            })
        }
    }

    /**
     * Logs one metric per known payment type. A null, empty or unlisted type logs nothing.
     */
    fun logPaymentType() {
        val paymentType = presenter!!.paymentType
        if (paymentType != null && paymentType != "") {
            when (paymentType) {
                "PRE_CHECK_IN" -> {
                    logger!!.withMetricI(object : HashMap<String?, Int?>() {
                        init {
                            put("PreCheckinPayButtonClicked", 1)
                        }
                    })
                }
                "CHECK_IN" -> {
                    logger!!.withMetricI(object : HashMap<String?, Int?>() {
                        init {
                            put("CheckinPayButtonClicked", 1)
                        }
                    })
                }
                "ChannelBooking", "DirectBooking", "HotelBeds" -> {
                    logger!!.withMetricI(object : HashMap<String?, Int?>() {
                        init {
                            put("PayConfirmedBookingClicked", 1)
                        }
                    })
                }
                "CHECK_OUT" -> {
                    logger!!.withMetricI(object : HashMap<String?, Int?>() {
                        init {
                            put("CheckoutPayButtonClicked", 1)
                        }
                    })
                }
            }
        }
    }

    /**
     * True only for a chosen card whose brand, upper-cased in the default locale, is not
     * "MOBILEPAY": "Visa" gives true, "MobilePay" gives false, and no chosen card gives false.
     */
    val isPayByCardSelected: Boolean
        get() = chosenCard != null && chosenCard!!.brand.uppercase(Locale.getDefault()) != "MOBILEPAY"

    /**
     * Stores the CVC, then asks the presenter to pay with the chosen card and no 3-D Secure result
     * yet. Without a chosen card it only shows an information snackbar. Subclasses may override
     * it.
     */
    open fun payForStay(cvc: String?) {
        presenter!!.cvc = cvc
        if (chosenCard != null) {
            presenter!!.pay(isPayByCardSelected, chosenCard, null)
        } else {
            showSnackbar(getString(R.string.payment_noCreditCard), "InformationSnackBar")
        }
    }

    /**
     * Enables the pay button, then lets the address check dim it again if needed. It shows the
     * bill items, total and VAT. Without a card the total carries no surcharge. With a card the
     * bill id goes to support info and book-a-stay bills also log their converted total.
     */
    open fun setupPrice(bill: Bill, card: CreditCard?) {
        (binding.benefitsDescription as AgButton).isEnabled = true
        handlePayButtonForAddress()
        if (card == null) {
            (binding.benefitsDescription as AgButton).setButtonText(Utils.getString(context, R.string.payment_addPaymentMethod))
            (binding.imageProgress as PaymentLayout).setupBillItemList(bill.billItemList)
            displayPrice(bill, null)
            displayVAT(bill)
        } else {
            if (bill != null) {
                addAdditionalSupportInformation("BillId", bill.id)
                // Only HotelBeds and DirectBooking bills log this metric, with the converted
                // amount truncated to an Int.
                if (bill.context != null && (bill.context == "HotelBeds" || bill.context == "DirectBooking")) {
                    logger!!.withMetricI(object : HashMap<String?, Int?>() {
                        init {
                            put("BookAStayBillToBePresentedAmount", bill.totalConvertedAmount.toInt())
                        }
                    })
                }
                displayPrice(bill, card)
                displayVAT(bill)
                (binding.imageProgress as PaymentLayout).setupBillItemList(bill.billItemList)
            }
        }
    }

    /**
     * Adds the card fee only when it is positive, so a fee of 0 or below adds nothing. A
     * prioritized total of 100.00 and a fee of 2.50 give 102.50. The button shows the confirm
     * text, " • ", the formatted price and the currency code; the total row shows the currency
     * code and then the price.
     */
    fun displayPrice(bill: Bill, card: CreditCard?) {
        var surcharge = 0.0
        if (card != null && card.fee > 0) surcharge = card.fee
        val finalAmount = bill.prioritizedTotalAmount + surcharge
        (binding.benefitsDescription as AgButton).setButtonText(Utils.getString(context, R.string.payment_confirmPayment) + " • " + TextHelpers.getPriceString(finalAmount) + " " + bill.prioritizedCurrencyCode)
        // Saving the label here means hideLoading restores this price after a payment attempt.
        pricetext = (binding.benefitsDescription as AgButton).buttonText
        (binding.imageProgress as PaymentLayout).totalPriceContent.text = String.format("%s %s", bill.prioritizedCurrencyCode, TextHelpers.getPriceString(finalAmount))
    }

    /**
     * VAT is shown as currency code plus amount only when a currency code exists and the VAT is
     * above zero. Otherwise the row is hidden, and nothing in this class makes it visible again.
     */
    fun displayVAT(bill: Bill) {
        if (bill.prioritizedCurrencyCode != null && bill.prioritizedVAT > 0) {
            (binding.imageProgress as PaymentLayout).vatContent.text = String.format("%s %s", bill.prioritizedCurrencyCode, TextHelpers.getPriceString(bill.prioritizedVAT))
        } else {
            (binding.imageProgress as PaymentLayout).vatContent.visibility = View.GONE
        }
    }

    /**
     * Opens the CVC sheet, tinted with the hotel colour argument, but only while the fragment is
     * added. The entered CVC returns through cvcFilled. Any exception while showing the sheet is
     * swallowed.
     */
    override fun showRecacheDialog(error: String) {
        try {
            if (!isAdded) {
                return
            }
            val cvcSheetFragment = CvcSheetFragment()
            val bundle = Bundle()
            bundle.putString("HotelColor", getColor())
            cvcSheetFragment.setArguments(bundle)
            cvcSheetFragment.listener = this
            ScreenHelpers.showBottomSheetFragment(cvcSheetFragment, childFragmentManager)
        } catch (e: Exception) {
        }
    }

    /**
     * Every activity result first restores the pay button. Request code 6538 is the one
     * show3dSecureWebView launches BrowserActivity with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideLoading()
        // On RESULT_OK with a non-blank PaRes, the payment is sent again with a ThreeDSecureResult
        // of the transaction id and PaRes. A blank PaRes ends the flow with loading already
        // hidden. Any other result code shows the generic payment error.
        if (requestCode == 6538) {
            if (resultCode == Activity.RESULT_OK) {
                logger!!.withMetricI(object : HashMap<String?, Int?>() {
                    init {
                        put("PaymentThreeDSecureResultReceivedThroughWebSocket", 1)
                    }
                })
                val transactionId = data!!.getStringExtra("PAYMENT_TRANSACTION_ID_KEY")
                val paRes = data.getStringExtra("PAYMENT_PA_RES_KEY ")
                if (!TextHelpers.isBlank(paRes)) {
                    presenter!!.pay(isPayByCardSelected, chosenCard, ThreeDSecureResult(transactionId, null, paRes))
                }
            } else {
                showError(Utils.getString(context, R.string.payment_error))
            }
        }
    }

    /**
     * Finds the ApexxErrorCodes entry whose code equals the string and maps it to an AGErrorCode
     * with its message. A string that matches no entry becomes ag00, and the support description
     * quotes the raw string. Both codes go to support info before the user-facing message is shown
     * and loading is hidden.
     */
    override fun postPaymentErrorResponse(string: String?) {
        val agErrorCode: PaymentErrorMessage.AGErrorCode
        var apexxErrorCode: PaymentErrorMessage.ApexxErrorCodes? = null
        val allApexxErrorCodes = PaymentErrorMessage.ApexxErrorCodes.values()
        for (code in allApexxErrorCodes) {
            if (code.code == string) {
                apexxErrorCode = code
                break
            }
        }
        if (apexxErrorCode != null) {
            agErrorCode = PaymentErrorMessage.convertToAgCode(apexxErrorCode)
            addAdditionalSupportInformation("ErrorDescription", apexxErrorCode.returnErrorMessage())
        } else {
            agErrorCode = PaymentErrorMessage.AGErrorCode.ag00
            addAdditionalSupportInformation("ErrorDescription", "Encountered error with Apexx reasoncode: $string")
        }
        addAdditionalSupportInformation("AGError", agErrorCode.code)
        addAdditionalSupportInformation("ApexxError", string)
        postErrorMessage(agErrorCode)
        hideLoading()
    }

    /**
     * Maps each AG code to a title and suffix and shows them in a payment error snackbar with the
     * code in parentheses. Only the first group passes true as the last snackbar flag. ag02
     * instead opens PaymentErrorSheet, tinted with the booking colour when one exists.
     */
    fun postErrorMessage(errorCode: PaymentErrorMessage.AGErrorCode) {
        addAdditionalSupportInformation("AG ErrorCode", errorCode.code)
        when (errorCode) {
            PaymentErrorMessage.AGErrorCode.ag0, PaymentErrorMessage.AGErrorCode.ag00, PaymentErrorMessage.AGErrorCode.ag11, PaymentErrorMessage.AGErrorCode.ag25, PaymentErrorMessage.AGErrorCode.ag21, PaymentErrorMessage.AGErrorCode.ag22, PaymentErrorMessage.AGErrorCode.ag23, PaymentErrorMessage.AGErrorCode.ag24 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_contactSupport)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, true)
            }
            PaymentErrorMessage.AGErrorCode.ag01 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_tryOtherMethodWaitAFewMinutes)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag02 -> {
                val paymentErrorSheet = PaymentErrorSheet()
                val bundle = Bundle()
                val booking = booking
                paymentDb!!.getBill(billId)
                // The sheet gets a colour only when the booking and its hotelColor both exist.
                if (booking != null && booking.hotelColor != null) {
                    bundle.putString("HotelColorKey", booking.hotelColor)
                }
                paymentErrorSheet.arguments = bundle
                ScreenHelpers.showBottomSheetFragment(paymentErrorSheet, childFragmentManager)
            }
            PaymentErrorMessage.AGErrorCode.ag07, PaymentErrorMessage.AGErrorCode.ag09, PaymentErrorMessage.AGErrorCode.ag14, PaymentErrorMessage.AGErrorCode.ag16, PaymentErrorMessage.AGErrorCode.ag18, PaymentErrorMessage.AGErrorCode.ag19, PaymentErrorMessage.AGErrorCode.ag20, PaymentErrorMessage.AGErrorCode.ag26 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_tryOtherMethodContactBank)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag03 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_paymentMethodNotAuthenticated)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_cardDetailsTryOtherMethod)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag04, PaymentErrorMessage.AGErrorCode.ag05 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_cardDetailsTryOtherMethod)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag06 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_cardExpired)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_cardDetailsTryAgain)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag08 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_cardDetailsTryAgain)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag10 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_waitAFewMinutes)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag12 ->
                Utils.showPaymentErrorSnackbar(Utils.getString(context, R.string.payment_errorPrefix_notSupported),
                        Utils.getString(context, R.string.payment_errorSuffix_tryOtherMethod),
                        setupErrorCodeString(errorCode), false)
            PaymentErrorMessage.AGErrorCode.ag13, PaymentErrorMessage.AGErrorCode.ag17 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_paymentMethodNotAuthenticated)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_tryOtherMethodContactBank)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            PaymentErrorMessage.AGErrorCode.ag15 -> {
                val alertTitle = Utils.getString(context, R.string.payment_errorPrefix_couldNotBeProcessed)
                val alertMessage = Utils.getString(context, R.string.payment_errorSuffix_contactBank)
                val errorCodeMessage = setupErrorCodeString(errorCode)
                Utils.showPaymentErrorSnackbar(alertTitle, alertMessage, errorCodeMessage, false)
            }
            else -> {}
        }
    }

    /**
     * Starts Cardinal with the server token. When setup completes, the session id is stored on the
     * presenter and the pay button, disabled since onCreateView, is enabled and re-checked against
     * the address. That work runs on the UI thread when an activity exists. hideLoading runs at
     * once, without waiting for setup to complete.
     */
    override fun setupCardinalWithServerToken(token: String?) {
        cardinal.init(token, object : CardinalInitService {
            override fun onSetupCompleted(transactionId: String) {
                logger!!.logI("Cardinal Set up with token:$transactionId")
                presenter!!.cardinalSessionId = transactionId
                if (activity != null) {
                    activity!!.runOnUiThread { (binding.benefitsDescription as AgButton).isEnabled = true }
                    activity!!.runOnUiThread { handlePayButtonForAddress() }
                } else {
                    (binding.benefitsDescription as AgButton).isEnabled = true
                    handlePayButtonForAddress()
                }
            }

            // A validation delivered through the init receiver is only logged; challenge results
            // arrive through handleLookupResponse instead.
            override fun onValidated(validateResponse: ValidateResponse?, serverJWT: String?) {
                logger!!.logI("Cardinal.Init returned \" onValidated \" with: $validateResponse")
            }
        })
        hideLoading()
    }

    /**
     * Handles a challenge result on the UI thread. A null action code returns at once. The action
     * code is logged only when the current user has a phone number. The branches below choose by
     * the enum ordinal, not by name.
     */
    fun onValidate(jwt: String?, validateResponse: ValidateResponse?, serverJWT: String?) {
        showLoading()
        if (validateResponse!!.actionCode == null) return else if (preferences!!.currentUser.phoneNumber != null) {
            logger!!.logI("Cardinal onValidate - " + validateResponse.actionCode.string)
            if (validateResponse.payment != null && validateResponse.payment.type != null) {
                logger!!.logI("Cardinal PaymentInfoType: " + validateResponse.payment.type)
            }
        }
        // Branches on the position of the action code within CardinalActionCode
        when (validateResponse.actionCode.ordinal) {
            // Ordinals 4 and 5 only clear isCardinalInit and start Cardinal again for the current
            // bill.
            4, 5 -> {
                presenter!!.isCardinalInit = false
                presenter!!.initCardinal(presenter!!.bill)
            }
            // Ordinals 0 and 3 also restart Cardinal, show the generic ag0 error, and record the
            // SDK's error number, plus its description when present, for support.
            0, 3 -> {
                presenter!!.isCardinalInit = false
                presenter!!.initCardinal(presenter!!.bill)
                postErrorMessage(PaymentErrorMessage.AGErrorCode.ag0)
                if (validateResponse.errorDescription != null) {
                    logger!!.logI("Payment failed due to Cardinal SDK returning errorcode: " + validateResponse.errorNumber + " with error description: " + validateResponse.errorDescription)
                    addAdditionalSupportInformation("CardinalErrorDescription", "Payment failed due to Cardinal SDK returning errorcode: " + validateResponse.errorNumber + " with error description: " + validateResponse.errorDescription)
                } else {
                    logger!!.logI("Payment failed due to Cardinal SDK returning errorcode: " + validateResponse.errorNumber)
                    addAdditionalSupportInformation("CardinalErrorDescription", "Payment failed due to Cardinal SDK returning errorcode: " + validateResponse.errorNumber)
                }
            }
            // Ordinals 1 and 2 continue the payment on the server. The request uses the stored pay
            // request, server token, the new server JWT, both lookup transaction ids, the
            // reservation's hotel id and the presenter's billing address.
            1, 2 -> {
                presenter!!.isCardinalInit = false
                presenter!!.v6PaymentApi!!.continue3dSecure(ThreeDSecurePaymentRequest(presenter!!.payBillRequest,
                        presenter!!.threeDSecureServerToken, serverJWT, null, presenter!!.threeDSecureLookupResponse.transactionId,
                        presenter!!.threeDSecureLookupResponse.directoryServerTransactionId, presenter!!.reservationModel.hotelId,
                        presenter!!.billingAddress)).enqueue(object : Callback<Receipt?> {
                    override fun onResponse(call: Call<Receipt?>, response: Response<Receipt?>) {
                        // A successful response with a receipt body confirms the payment. An
                        // unsuccessful response, an empty body or a network failure all show the
                        // generic payment error.
                        if (response.isSuccessful) {
                            val receipt = response.body()
                            if (receipt != null) {
                                showPaymentConfirmed(receipt)
                                return
                            }
                        }
                        showError(Utils.getString(context, R.string.payment_error))
                    }

                    override fun onFailure(call: Call<Receipt?>, t: Throwable) {
                        showError(Utils.getString(context, R.string.payment_error))
                    }
                })
            }
            else -> {}
        }
    }

    /**
     * Wraps the code in parentheses: a code "X" gives "(X)".
     */
    fun setupErrorCodeString(errorCode: PaymentErrorMessage.AGErrorCode): String {
        return "(" + errorCode.code + ")"
    }

    /**
     * Re-evaluates the address and pay button state before the base class resumes.
     */
    override fun onResume() {
        handlePayButtonForAddress()
        super.onResume()
    }

    /**
     * Detaches this view from the presenter before the fragment is destroyed.
     */
    override fun onDestroy() {
        presenter!!.detachView()
        super.onDestroy()
    }

    /**
     * Cleans up Cardinal, then routes the receipt by its context name to the host activity cast to
     * the matching view interface. A missing context returns at once. An unknown context name
     * makes valueOf throw, and a host of the wrong type or a null host also throws; all of these
     * are caught and logged below.
     */
    override fun showPaymentConfirmed(receipt: Receipt) {
        try {
            if (Cardinal.getInstance() != null) Cardinal.getInstance().cleanup()
            if (receipt.context == null) return
            when (Bill.BillContexts.valueOf(receipt.context)) {
                Bill.BillContexts.Checkin -> {
                    enableBackButton()
                    val checkInView = activity as CheckInView?
                    if (receipt.context == "HotelBeds") {
                        // Presenting receipt from BookAStay Bill
                        logger!!.withMetricI(object : HashMap<String?, Int?>() {
                            init {
                                put("ReceiptLoadedFromBookAStay", 1)
                            }
                        })
                    }
                    if (receipt.context == "Checkin") {
                        checkInView!!.stepCompleted()
                    } else {
                        // When the presenter has no reservation, the booking from the arguments is
                        // used, together with the room stored for the hotelId argument.
                        checkInView!!.showPaymentConfirmed(receipt, if (presenter!!.reservationModel == null) booking else presenter!!.reservationModel, hotelDb!!.getRoom(hotelId))
                    }
                }
                Bill.BillContexts.DirectBooking, Bill.BillContexts.HotelBeds -> {
                    val hotelbedsView = activity as HotelbedsView?
                    hotelbedsView!!.showPaymentConfirmed(receipt, if (presenter!!.reservationModel == null) booking else presenter!!.reservationModel)
                }
                Bill.BillContexts.MenuCard -> {
                    val paymentView = activity as PaymentView?
                    paymentView!!.showPaymentConfirmed(receipt, if (presenter!!.reservationModel == null) booking else presenter!!.reservationModel)
                }
                Bill.BillContexts.Checkout -> {
                    val checkOutView = activity as CheckOutView?
                    enableBackButton()
                    checkOutView!!.stepCompleted()
                }
                Bill.BillContexts.ChannelBooking -> {
                    enableBackButton()
                    val channelCheckInView = activity as CheckInView?
                    channelCheckInView!!.showPaymentConfirmed(receipt, if (presenter!!.reservationModel == null) booking else presenter!!.reservationModel, hotelDb!!.getRoom(hotelId))
                }
                // Locker reservations show the host's reservation loading state; no receipt is
                // passed on.
                Bill.BillContexts.LockerReservation -> {
                    val lockerActivityView = activity as LockerActivityView?
                    lockerActivityView!!.showReservationLoading()
                }
                else -> {}
            }
        } catch (e: Exception) {
            Log.e("Error", "here")
        }
    }

    /**
     * Restores back navigation in a check-in host by enabling and setting up its nav-bar back
     * button, and in a check-out host by showing the left action icon.
     */
    fun enableBackButton() {
        if (activity is CheckInActivity) {
            val checkInActivity = activity as CheckInActivity?
            if (checkInActivity != null) {
                checkInActivity.enableNavBarBackButton()
                checkInActivity.setupNavBarBackButton()
            }
        }
        if (activity is CheckOutActivity) {
            val checkOutActivity = activity as CheckOutActivity?
            if (checkOutActivity != null) {
                (checkOutActivity.binding!!.buttonFillLayout as NavBar).showLeftActionIcon()
            }
        }
    }

    /**
     * For a null or "POST" ACS method, builds a form body of URL-encoded PaReq, MD and TermUrl: a
     * paReq of "a b" is sent as "PaReq=a+b". Any other method sends no body. It opens
     * BrowserActivity with request code 6538, whose result onActivityResult handles, logs the
     * metric and hides loading.
     */
    override fun show3dSecureWebView(receipt: Receipt) {
        var body: String? = null
        if (receipt.acsUrlHttpMethod == null || receipt.acsUrlHttpMethod == "POST") {
            try {
                body = "PaReq=" + URLEncoder.encode(receipt.paReq, "UTF-8") +
                        "&MD=" + URLEncoder.encode(receipt.psp3dId, "UTF-8") +
                        "&TermUrl=" + URLEncoder.encode(receipt.termUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        val intent = Intent(activity, BrowserActivity::class.java)
        intent.putExtra("WEB_URL_EXTRA_KEY ", receipt.acsUrl)
        intent.putExtra("POST_DATA_EXTRA_KEY ", body)
        intent.putExtra("TRANSACTION_Id_EXTRA_KEY ", receipt.transactionId)
        startActivityForResult(intent, 6538)
        logger!!.withMetricI(object : HashMap<String?, Int?>() {
            init {
                put("PaymentThreeDSecureViewPresented", 1)
            }
        })
        hideLoading()
    }

    /**
     * Opens TermsFragment over pay_frame on the back stack. It passes the host CheckInActivity's
     * terms text (null for other hosts), the booking's hotel id as store key, and check-in title
     * texts. booking must exist here, because its hotelId is read through a non-null assertion.
     */
    override fun showTerms() {
        val terms = if (activity is CheckInActivity) (activity as CheckInActivity).terms else null
        showLoading()
        val storeKey = booking!!.hotelId
        val customNavTitle = Utils.getString(context, R.string.bookings_checkIn)
        val customNavBody = Utils.getString(context, R.string.appPolicies_termsAndConditions)
        val termsFragment = TermsFragment()
        val bundle = Bundle()
        bundle.putString("TermsContextKey", "Custom")
        bundle.putString("CustomContentKey", terms)
        bundle.putString("CustomContentStoreKey", storeKey)
        bundle.putString("CustomTitleKey", customNavTitle)
        bundle.putString("CustomBodyKey", customNavBody)
        termsFragment.arguments = bundle
        val termsTransaction = childFragmentManager.beginTransaction()
        termsTransaction.add(R.id.pay_frame, termsFragment)
        termsTransaction.addToBackStack(null)
        termsTransaction.commit()
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. Only when all are
     * found does it build the bindings, wire the presenter and collaborators, configure Cardinal,
     * and render the bill named by billId.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.to_pay_fragment, container, false)
        // missingViewId always names the view about to be looked up, so the exception at the end
        // reports the first one missing: without pay_btn it names pay_btn.
        var missingViewId = R.id.linearLayout
        val linearLayout = ViewBindings.findChildViewById(view, R.id.linearLayout) as LinearLayout?
        if (linearLayout != null) {
            missingViewId = R.id.pay_btn
            val payButton = ViewBindings.findChildViewById(view, R.id.pay_btn) as AgButton?
            if (payButton != null) {
                missingViewId = R.id.pay_fragment_scrollview
                val scrollView = ViewBindings.findChildViewById(view, R.id.pay_fragment_scrollview) as NestedScrollView?
                if (scrollView != null) {
                    missingViewId = R.id.pay_frame
                    val payFrame = ViewBindings.findChildViewById(view, R.id.pay_frame) as FrameLayout?
                    if (payFrame != null) {
                        missingViewId = R.id.pay_frame_layout
                        val payFrameLayout = ViewBindings.findChildViewById(view, R.id.pay_frame_layout) as FrameLayout?
                        if (payFrameLayout != null) {
                            missingViewId = R.id.payment_component_layout
                            val paymentLayout = ViewBindings.findChildViewById(view, R.id.payment_component_layout) as PaymentLayout?
                            if (paymentLayout != null) {
                                binding = HotelBenefitsBinding(view as ConstraintLayout, linearLayout, payButton, scrollView, payFrame, payFrameLayout, paymentLayout)
                                paymentLayoutBinding = paymentLayout.binding
                                addressBinding = paymentLayoutBinding.paymentAddress.binding
                                val daggerIApplicationsComponent = (requireActivity().application as AeroGuestApplication).component as DaggerIApplicationsComponent
                                val payPresenter = PayPresenter()
                                payPresenter.preferences = daggerIApplicationsComponent.preferences()
                                payPresenter.v6PaymentApi = daggerIApplicationsComponent.providesV6PaymentApiProvider.get()
                                payPresenter.v5PaymentApi = daggerIApplicationsComponent.providesV5PaymentApiProvider.get()
                                payPresenter.v4PaymentApi = daggerIApplicationsComponent.providesPaymentApiProvider4.get()
                                payPresenter.paymentApi = daggerIApplicationsComponent.providesPaymentApiProvider.get()
                                payPresenter.bookingApi = daggerIApplicationsComponent.providesBookingApiProvider2.get()
                                daggerIApplicationsComponent.paymentDbProvider.get()
                                payPresenter.verifyHotelApi = daggerIApplicationsComponent.providesVerifyHotelApiProvider.get()
                                payPresenter.context = daggerIApplicationsComponent.providesContextProvider.get()
                                payPresenter.logger = daggerIApplicationsComponent.providesLoggerProvider.get()
                                presenter = payPresenter
                                fontProvider = daggerIApplicationsComponent.fontProvider.get()
                                daggerIApplicationsComponent.provideGsonProvider.get()
                                logger = daggerIApplicationsComponent.providesLoggerProvider.get()
                                paymentDb = daggerIApplicationsComponent.paymentDbProvider.get()
                                bookingsDb = daggerIApplicationsComponent.bookingsDbProvider.get()
                                userDb = daggerIApplicationsComponent.userDbProvider.get()
                                preferences = daggerIApplicationsComponent.preferences()
                                hotelDb = daggerIApplicationsComponent.hotelDbProvider.get()
                                // Attached before the bill is rendered, because the MenuCard
                                // branch below checks isViewAttached and the booking branch calls
                                // back through presenter.setupView.
                                presenter!!.attachView(this)
                                (binding.benefitsDescription as AgButton).isEnabled = false
                                // Production environment; the challenge accepts the OTP,
                                // single-select, multi-select, out-of-band and HTML render types,
                                // with UI type BOTH.
                                val config = CardinalConfigurationParameters()
                                config.setEnvironment(CardinalEnvironment.PRODUCTION)
                                config.setRequestTimeout(8000)
                                config.setChallengeTimeout(5)
                                val renderTypes = JSONArray()
                                renderTypes.put(CardinalRenderType.OTP)
                                renderTypes.put(CardinalRenderType.SINGLE_SELECT)
                                renderTypes.put(CardinalRenderType.MULTI_SELECT)
                                renderTypes.put(CardinalRenderType.OOB)
                                renderTypes.put(CardinalRenderType.HTML)
                                config.setRenderType(renderTypes)
                                config.setUiType(CardinalUiType.BOTH)
                                UiCustomization()
                                UiCustomization::class.java.interfaces
                                cardinal.configure(context, config)
                                // If the stored bill is missing, nothing is rendered and the pay
                                // button stays disabled.
                                val bill = paymentDb!!.getBill(billId)
                                if (bill != null) {
                                    if (bill.context == "MenuCard") {
                                        val hotelColor = getColor()
                                        if (presenter.isViewAttached()) {
                                            presenter.hotelColor = hotelColor
                                            presenter.getView().setupMenuCardPayment(bill, hotelColor)
                                        }
                                    } else {
                                        try {
                                            val currentBooking = booking
                                            // Prefers the booking's own hotelId for the hotel
                                            // lookup and otherwise uses the hotelId argument. Any
                                            // exception retries the setup with the argument.
                                            if (currentBooking != null && currentBooking.hotelId != null) {
                                                presenter!!.setupView(bill, booking, paymentType, hotelBedsImage, hotelDb!!.getHotel(booking!!.hotelId))
                                            } else {
                                                presenter!!.setupView(bill, booking, paymentType, hotelBedsImage, hotelDb!!.getHotel(hotelId))
                                            }
                                        } catch (e: Exception) {
                                            presenter!!.setupView(bill, booking, paymentType, hotelBedsImage, hotelDb!!.getHotel(hotelId))
                                        }
                                    }
                                }
                                addAdditionalSupportInformation("HotelId", hotelId)
                                setSupportFeatureContext("Payment")
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * Read (and never written) by the merged click listener SharedClickListener.
         */
        @JvmField
        var `$r8$clinit`: Int = 0
    }
}
