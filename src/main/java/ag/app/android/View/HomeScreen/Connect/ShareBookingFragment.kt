/*
 * Lets the user share a stored booking with other people by phone number and manage the list of
 * people it is already shared with. onCreateView builds and attaches the presenter by hand from
 * the application component, loads the booking from BookingsDb using the "bookingId" argument, and
 * calls setupView. Submitting confirms first; SubmitConfirmationListener then asks the presenter
 * to validate the number, and the presenter answers through handleNumberResult,
 * setupSharedWithList and removeSharedWith. The contacts button asks for READ_CONTACTS, then opens
 * a contact picker whose first phone number fills the input. presenter.booking is the shared
 * state: canShareToMore reads it to decide which share fields show, and each list change copies it
 * to the HotelUniverseActivity presenter.
 */
package ag.app.android.View.HomeScreen.Connect

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Control.Preferences
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.Hotel.GuestModel
import ag.app.android.Model.User.CountryCode.CountryCode
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.AgRecyclerView
import ag.app.android.View.Components.MaterialEditText
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter
import ag.app.android.View.UserManagement.CountryCode.CountryCodeView
import ag.app.android.aeroguest.databinding.ShareBookingFragmentBinding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

/**
 * Acts as the presenter's view, the shared-with adapter's remove callback and the country code
 * picker's listener.
 */
class ShareBookingFragment : BaseFragment(), ShareBookingView
, SharedWithAdapter.ISharedWithAdapter, CountryCodeAdapter.CountryCodeListener, CountryCodeView {

    // Set in onCreateView before any other method uses it; SubmitConfirmationListener also reads
    // the country code and phone fields through it.
    lateinit var binding: ShareBookingFragmentBinding

    // Although marked for injection, this and the other injected fields are assigned by hand in
    // onCreateView from the application component.
    @Inject
    lateinit var bookingsDb: BookingsDb

    @Inject
    lateinit var fontProvider: FontProvider

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var prominentDisclosureHelper: ProminentDisclosureHelper

    // Replaced in onCreateView by a freshly built ShareBookingPresenter, which is then attached to
    // this fragment.
    @Inject
    lateinit var presenter: ShareBookingPresenter

    // Must be set before setupSharedWithList or removeSharedWith run, because both cast it to
    // HotelUniverseActivity; an unset lateinit throws.
    lateinit var listener: IShareBooking

    // Null when BookingsDb holds nothing for the "bookingId" argument, in which case setupView is
    // never called.
    var booking: ReservationModel? = null

    // Created on first need, either in setupView or in setupSharedWithList, whichever runs first
    // with guests to show.
    var sharedWithAdapter: SharedWithAdapter? = null

    // Starts as the default purple and is replaced in setupView by the booking's own colour when
    // one is set; it tints every confirmation dialog.
    var hotelColor = Utils.getColor(context, R.color.AG_DarkPurple)

    // Called by the adapter's remove action. Only a confirmed dialog sends the guest and its
    // adapter position to the presenter; cancelling leaves the list untouched.
    override fun removeClicked(guest: GuestModel?, position: Int) {
        val builder = ConfirmationDialog.Builder(context, fontProvider)
        builder.image = Utils.getDrawable(context, R.drawable.ic_circle_with_exclamation_mark)
        builder.title = Utils.getString(context, R.string.shareKey_delete_disclaimer)
        builder.confirmationText = Utils.getString(context, R.string.cardDetails_remove)
        builder.skipText = Utils.getString(context, R.string.common_cancel)
        builder.color = hotelColor
        builder.showSkipTextButton = true
        builder.confirmationDialogListener = object : ConfirmationDialog.IConfirmationDialogListener {

            override fun onActionConfirmed() {
                presenter.removeGuest(guest, position)
            }

            override fun onActionSkipped() {

            }

        }
        builder.show()
    }

    // Fills the name fields from the current user, wires the back, submit, contacts and country
    // code controls, then applies the hotel colour. When the current user has no id it returns
    // before the shared-with list is built and before the share limit is applied.
    override fun setupView(booking: ReservationModel) {

        (binding.firstNameField as MaterialEditText).setText(preferences.currentUser?.firstName)
        (binding.lastNameField as MaterialEditText).setText(preferences.currentUser?.lastName)

        // Set the back button listener
        binding.appBar.setLeftActionIcon(NavBar.Icons.backArrow) { activity?.onBackPressed() }

        // Set submit button listener, the share is confirmed before the number is checked
        binding.submitButton.setOnClickListener {
            // This dialog has no title or text of its own; confirming runs
            // SubmitConfirmationListener, which validates only a non-blank number and only while
            // the presenter is not already running.
            val builder = ConfirmationDialog.Builder(context, fontProvider)
            builder.color = hotelColor
            builder.showSkipTextButton = true
            builder.confirmationDialogListener = SubmitConfirmationListener(this)
            builder.show()
        }

        // Set listener for the contacts button
        (binding.shareContactLayout as View).setOnClickListener {
            // Request code 1 ties this to onRequestPermissionsResult, which opens the contact
            // picker with the same code that onActivityResult checks.
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1)
        }

        // Set listener for the country code
        binding.countryCodeTopView.setOnClickListener { presenter.getCountryCodes() }

        // Get all the country codes
        presenter.getCountryCodes()

        // Set button color and contact button background
        if (!presenter.booking.hotelColor.isNullOrBlank()) {
            // Color.parseColor throws on a string it cannot parse; null or blank values are
            // skipped by the check above.
            hotelColor = Color.parseColor(presenter.booking.hotelColor)
            binding.submitButton.setColor(hotelColor)
            (binding.shareContactInnerLayout as View).setBackgroundColor(hotelColor)
        }

        if (preferences.currentUser.userId == null)
            return

        // Whether the result of cleanGuestListForUser for the current user's id is empty decides
        // if the shared-with section is shown at all.
        val newGuestList = booking.cleanGuestListForUser(preferences.currentUser?.userId)
        if (newGuestList.isNotEmpty()) {
            binding.sharedWithLayout.visibility = View.VISIBLE
            sharedWithAdapter = SharedWithAdapter(newGuestList, context)
            (binding.sharedWithList as AgRecyclerView).layoutManager = LinearLayoutManager(context)
            (binding.sharedWithList as AgRecyclerView).adapter = sharedWithAdapter
            (binding.sharedWithList as AgRecyclerView).setHasFixedSize(true)
            sharedWithAdapter?.listener = this
        } else
            binding.sharedWithLayout.visibility = View.GONE

        // Check if the occupancy has been reached
        if (!canShareToMore()) {
            // Hide all the required views
            hideShareInformation()
        }
    }

    override fun showLoading() {
        binding.submitButton.showLoading()
    }

    override fun hideLoading() {
        binding.submitButton.hideLoading()
    }

    // Called once the presenter has checked the number. A valid number is looked up only if the
    // booking still has room and the view is attached; in every branch the submit button's spinner
    // is stopped at the end.
    override fun handleNumberResult(isValid: Boolean, phoneNumber: String) {
        if (isValid) {
            // Check if we can add more people to this booking
            if (canShareToMore()) {
                if (presenter.isViewAttached)
                    presenter.getUser(phoneNumber)
            } else {
                // We cannot share with any more people
                // Show an error message
                showError(Utils.getString(context, R.string.common_invalidPhoneNumber))
            }
        } else {
            // Show an error that we couldn't add this person
            showError(Utils.getString(context, R.string.shareKey_unable_to_share))
        }
        hideLoading()
    }

    /**
     * Check to see if we can share this reservation with more people. This is to prevent us from
     * attempting to share a booking with too many people
     */
    fun canShareToMore(): Boolean {
        // The null check is evaluated first and short-circuits. Example: with maxNumberOfShares 4
        // and 2 guests, 3 > 2 allows sharing; with 3 guests, 3 > 3 blocks it, so the guest list
        // stops growing at maxNumberOfShares minus one. Sharing must also be enabled on the
        // booking.
        return presenter.booking != null
                && presenter.booking.maxNumberOfShares - 1 > presenter.booking.guests.size
                && presenter.booking.isShareEnabled
    }

    /**
     * User has reached maximum occupancy, hide the share fields
     */
    fun hideShareInformation() {
        // Hides the five share input and description views and shows the occupancy message;
        // removeSharedWith reverses this when room opens up again.
        binding.shareKeyDescription.visibility = View.GONE
        binding.nameInformationLayout.visibility = View.GONE
        binding.yourNameText.visibility = View.GONE
        binding.shareKeyWithText.visibility = View.GONE
        binding.phoneNumberLayout.visibility = View.GONE
        binding.occupancyReachedText.visibility = View.VISIBLE
    }

    /**
     * Setup the list of people that this booking has been shared with.
     */
    override fun setupSharedWithList(guests: List<GuestModel>?) {
        // Also copies the updated booking to the activity's presenter so both screens hold the
        // same guest list.
        binding.sharedWithLayout.visibility = View.VISIBLE
        (listener as HotelUniverseActivity).presenter.booking = presenter.booking
        if (sharedWithAdapter != null) {
            // An existing adapter takes the guests passed in; when no adapter exists yet, the list
            // is built from the booking's cleaned guest list instead.
            sharedWithAdapter?.items = guests
            sharedWithAdapter?.notifyDataSetChanged()
        } else {
            sharedWithAdapter = SharedWithAdapter(presenter.booking.cleanGuestListForUser(preferences.currentUser.userId), context)
            (binding.sharedWithList as AgRecyclerView).layoutManager = LinearLayoutManager(context)
            (binding.sharedWithList as AgRecyclerView).adapter = sharedWithAdapter
            sharedWithAdapter?.listener = this
            (binding.sharedWithList as AgRecyclerView).setHasFixedSize(true)
        }
        // Re-checked after each addition, because the new guest may have used up the last free
        // place.
        if (!canShareToMore()) {
            // Hide all the required views
            hideShareInformation()
        }
    }

    override fun showSendButton() {
        binding.submitButton.visibility = View.VISIBLE
    }

    override fun removeSharedWith(removedPosition: Int, guests: List<GuestModel>?) {
        // Takes the adapter from the RecyclerView itself; the cast throws if no SharedWithAdapter
        // has been set on it.
        val sharedWithAdapter: SharedWithAdapter = (binding.sharedWithList as AgRecyclerView).adapter as SharedWithAdapter

        // Remove the guest from our current list
        val guest: GuestModel = sharedWithAdapter.items[removedPosition]
        if (sharedWithAdapter.items.contains(guest)) {
            // Removes by index, so removedPosition must still match the adapter's current order,
            // and items must be a mutable list.
            sharedWithAdapter.items.removeAt(removedPosition)
            sharedWithAdapter.notifyDataSetChanged()
        }

        //Notify the activity that we have changed
        presenter.booking.guests = guests
        (listener as HotelUniverseActivity).presenter.booking = presenter.booking

        // Hides the whole section once no guests besides the current user remain.
        if (presenter.booking.cleanGuestListForUser(preferences.currentUser.userId).isEmpty())
            binding.sharedWithLayout.visibility = View.GONE

        // Show the editing ability
        if (canShareToMore()) {
            // Restores the five views hidden by hideShareInformation, since a removal may have
            // freed a place.
            binding.shareKeyDescription.visibility = View.VISIBLE
            binding.nameInformationLayout.visibility = View.VISIBLE
            binding.yourNameText.visibility = View.VISIBLE
            binding.shareKeyWithText.visibility = View.VISIBLE
            binding.phoneNumberLayout.visibility = View.VISIBLE
            binding.occupancyReachedText.visibility = View.GONE
        } else {
            // Hide all the required views
            hideShareInformation()
        }
    }

    // Order matters here: the view is attached and presenter.booking is set before setupView runs.
    // setupView reads presenter.booking, and it is skipped entirely if isViewAttached is false.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.share_booking_fragment, container, false)
        binding = ShareBookingFragmentBinding.bind(root)

        // Setup dependencies
        val component = (activity?.application as AeroGuestApplication).component as DaggerIApplicationsComponent
        // Built by hand rather than injected; each API, preference, context and logger dependency
        // is pulled from the component below.
        val shareBookingPresenter = ShareBookingPresenter()
        shareBookingPresenter.v2UserApi = component.providesUserApiV2Provider.get()
        shareBookingPresenter.bookingApi = component.providesBookingApiProvider.get()
        shareBookingPresenter.shareBookingApi = component.providesShareBookingApiProvider.get()
        shareBookingPresenter.preferences = component.preferences()
        shareBookingPresenter.v2HotelApi = component.providesShareBookingApiProvider.get()
        shareBookingPresenter.v2SecurityApi = component.providesSecurityApiProvider.get()
        shareBookingPresenter.context = component.providesContextProvider.get()
        shareBookingPresenter.logger = component.providesLoggerProvider.get()
        presenter = shareBookingPresenter
        fontProvider = component.fontProvider.get()
        preferences = component.preferences()
        prominentDisclosureHelper = component.prominentDisclosureHelper()
        bookingsDb = component.bookingsDbProvider.get()
        // Must come before the isViewAttached check further down, otherwise setupView would never
        // run.
        presenter.attachView(this)
        prominentDisclosureHelper.parent = this

        // Load bookings
        booking = bookingsDb.getBooking(arguments?.getString("bookingId"))

        // used to display booking information for hotels that have been booked back to back
        if(booking != null) {
            presenter.booking = booking
            if (presenter.isViewAttached)
                presenter.view.setupView(presenter.booking)
        }

        return root
    }

    // With no country codes, the saved country's first calling code is used if it has any.
    // Otherwise the country is the saved alpha-2 code, or the device default in upper case when
    // none is saved. Example: a saved "GB" matches the first entry whose alpha-2 or alpha-3 code
    // is "GB", and that entry's first calling code becomes the prefix. With no match, or a match
    // without calling codes, the prefix stays as it was.
    override fun setupCountryCodePrefix(countryCodes: ArrayList<CountryCode>?) {
        if (countryCodes.isNullOrEmpty()) {
            // If the country codes are empty then use the default
            val currentCountryCode = preferences.currentCountryCode
            if (currentCountryCode != null && currentCountryCode.callingCodes != null && currentCountryCode.callingCodes.isNotEmpty()) {
                setCountryCode(currentCountryCode.firstCallingCodeWithPrefix)
            }
        } else {
            // Used to store the current default country code if it has been set
            // as the default location code if there is currently no saved country code
            val defaultCountryCode = Utils.getDefaultCountryCode(context).uppercase()

            // Attempt to get the current saved country code
            // If it is not null detect the country as the default country
            // else use the default location code
            val currentCountryCode = preferences.currentCountryCode
            var country = defaultCountryCode
            if (currentCountryCode != null)
                country = currentCountryCode.alpha2Code

            // Get the country code
            val countryCode = if (Utils.isCollectionEmpty(countryCodes)) null else countryCodes.firstOrNull {
                // Entries missing either code are skipped, even if the other code would match.
                it.alpha2Code != null
                        && it.alpha3Code != null
                        && (it.alpha2Code == country || it.alpha3Code == country)
            }

            if (countryCode != null && countryCode.callingCodes != null && countryCode.callingCodes.isNotEmpty()) {
                setCountryCode(countryCode.firstCallingCodeWithPrefix)
            }
        }
    }

    fun setCountryCode(countryCode: String?) {
        binding.countryCodePrefix.text = countryCode
    }

    // Handles only the picker launched with request code 1 that returned RESULT_OK. It reads the
    // chosen contact's id and phone flag, then queries phone rows for that id. Each cursor is
    // closed after use.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // getData() method will have the Content Uri of the selected contact
                val uri = data?.data

                //Query the content uri
                val cursor = requireActivity().contentResolver.query(uri!!, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // column index of the phone number
                    val cId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val hasPhNo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    // if contact selected has a phone number
                    if (hasPhNo.equals("1", true) && presenter.isViewAttached) {
                        // Create a new cursor and point it at all stored phone numbers
                        val phones = requireActivity().contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(cId), null)
                        // When the contact has several numbers, only the first row returned is
                        // used.
                        if (phones != null && phones.moveToFirst()) {
                            val number: String? = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                            if (null != number) {
                                // presenter.view is this fragment, so the number goes into the
                                // phone input field, ready for the user to submit.
                                presenter.view.setPhoneText(number)
                            } else {
                                // Show an error that we couldn't add this person
                                val message = presenter.context.getString(R.string.shareBooking_invalidContact)
                                if (presenter.isViewAttached)
                                    presenter.view.showDialog(message)
                            }
                            phones.close()
                        }
                    }
                    cursor.close()
                }
            }
        }
    }

    override fun setPhoneText(number: String?) {
        binding.inputPhoneNumber.setText(number)
    }

    // Stores the choice in preferences, so later calls to setupCountryCodePrefix select this
    // country.
    override fun onCountryCodeListItemClicked(countryCode: CountryCode?) {
        preferences.currentCountryCode = countryCode
        setDefaultCountryCode(countryCode!!.firstCallingCodeWithPrefix)
    }

    override fun setDefaultCountryCode(callingCode: String?) {
        binding.countryCodePrefix.text = callingCode
    }

    // Saves the updated reservation under the same "bookingId" that onCreateView used to load it.
    override fun setReservationModel(reservation: ReservationModel) {
        bookingsDb.storeBooking(arguments?.getString("bookingId"), reservation)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission result is checked; if it is denied, nothing happens and the
        // picker is not opened.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.READ_CONTACTS, true)) {
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1)
        }
    }

    // Shows an error dialog with the given text and no listener, so dismissing it triggers
    // nothing.
    override fun showDialog(string: String?) {
        val builder: ConfirmationDialog.Builder = ConfirmationDialog.Builder(context, fontProvider)
        builder.title = Utils.getString(context, R.string.common_error)
        builder.infoText = string
        builder.show()
    }

    // Declares no members; the fragment only uses listener by casting it to HotelUniverseActivity.
    interface IShareBooking
}
