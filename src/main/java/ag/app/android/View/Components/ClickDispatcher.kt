/*
 * Routes clicks from many screens and custom views through one View.OnClickListener. Each
 * constructor stores its argument in target and a matching number in classId. onClick switches on
 * that number, casts target back to the type that constructor accepted and runs that owner's
 * handler. Both fields are set only during construction, so a dispatcher keeps serving the same
 * owner for its whole life. Handlers read and write the owner's binding views, preferences,
 * presenters and loggers directly, and some go on to open bottom sheets, dialogs or activities,
 * post events or send network requests.
 */
package ag.app.android.View.Components

import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Event.ShowSupportFragment
import ag.app.android.Model.BookAStay.BookAStayFilter
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.Key.GuestKey.GuestKeyUnlockRequest
import ag.app.android.Model.RegistrationCard.ImageVerificationFragment
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment
import ag.app.android.Model.User.CountryCode.CountryCode
import ag.app.android.Model.User.User
import ag.app.android.R
import ag.app.android.Utils.AppSwitchUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment
import ag.app.android.View.BookAStay.SecureCheckOut.SecureCheckoutFragment
import ag.app.android.View.Components.Hotelbeds.Stepper
import ag.app.android.View.Grab.DetermineBookingFragment.GrabDetermineBookingFragment
import ag.app.android.View.Grab.InformationFragment.GrabInformationFragment
import ag.app.android.View.Grab.SearchFragment.GrabSearchFragment
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity
import ag.app.android.View.Hotel.CheckOut.CheckOutView
import ag.app.android.View.Hotel.CheckOut.RateHotelFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.GuestKeyPresenter
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyPresenter
import ag.app.android.View.Hotel.Dashboard.RoomKey.UnlockDoorCallback
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetFragment
import ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests.AdditionalGuestFragment
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.ChooseRoomTransitionFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment
import ag.app.android.View.Hotel.Wifi.WifiInformationFragment
import ag.app.android.View.Map.MapFragmentValueListener
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment
import ag.app.android.aeroguest.databinding.FloorTextBinding
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldavel.calendarview2.CalendarView2
import java.util.GregorianCalendar
import org.greenrobot.eventbus.EventBus

/**
 * Click listener shared by several screens and views; [classId] selects which handler runs on [target].
 */
class ClickDispatcher : View.OnClickListener {
    /**
     * Key set by the constructor, from 1 to 29, that picks the branch in onClick. It must stay
     * paired with the type held in target, because each branch casts target directly and a
     * mismatched pair would throw ClassCastException.
     */
    private var classId = 0
    /**
     * Owner whose members the chosen branch uses; typed as Any so one field can hold every
     * accepted owner type.
     */
    private var target : Any

    /**
     * Each constructor fixes one owner type to one key. Adding an owner means a new constructor
     * with an unused number plus a matching branch in onClick.
     */
    constructor(fragment: ImageVerificationFragment) {
        classId = 1
        target = fragment
    }

    constructor(fragment: SpecificVerificationFormFragment) {
        classId = 2
        target = fragment
    }

    constructor(fragment: BookAStayFragment) {
        classId = 3
        target = fragment
    }

    constructor(fragment: RoomFilterSheetFragment) {
        classId = 4
        target = fragment
    }

    constructor(fragment: DateFilterSheetFragment) {
        classId = 5
        target = fragment
    }

    constructor(activity: PropertyImagesActivity) {
        classId = 6
        target = activity
    }

    constructor(fragment: FindDestinationFragment) {
        classId = 7
        target = fragment
    }

    constructor(fragment: SecureCheckoutFragment) {
        classId = 8
        target = fragment
    }

    constructor(stepper: AgDoubleStepper) {
        classId = 9
        target = stepper
    }

    constructor(field: DateOfBirthField) {
        classId = 10
        target = field
    }

    constructor(navbar: FullScreenNavbar) {
        classId = 11
        target = navbar
    }

    constructor(stepper: Stepper) {
        classId = 12
        target = stepper
    }

    constructor(field: PasswordField) {
        classId = 13
        target = field
    }

    constructor(layout: ReceiptLayout) {
        classId = 14
        target = layout
    }

    constructor(fragment: GrabDetermineBookingFragment) {
        classId = 15
        target = fragment
    }

    constructor(fragment: GrabInformationFragment) {
        classId = 16
        target = fragment
    }

    constructor(fragment: GrabSearchFragment) {
        classId = 17
        target = fragment
    }

    constructor(fragment: ShareBookingFragment) {
        classId = 18
        target = fragment
    }

    constructor(fragment: RateHotelFragment) {
        classId = 19
        target = fragment
    }

    constructor(fragment: HotekKeyFragment) {
        classId = 20
        target = fragment
    }

    constructor(fragment: RoomKeyBottomSheetFragment) {
        classId = 21
        target = fragment
    }

    constructor(activity: HotelUniverseActivity) {
        classId = 22
        target = activity
    }

    constructor(fragment: NFCScanningSheetFragment) {
        classId = 23
        target = fragment
    }

    constructor(fragment: AdditionalGuestFragment) {
        classId = 24
        target = fragment
    }

    constructor(fragment: CovidPassportUploadFragment) {
        classId = 25
        target = fragment
    }

    constructor(fragment: RegistrationCardFragment) {
        classId = 26
        target = fragment
    }

    constructor(fragment: ChooseRoomTransitionFragment) {
        classId = 27
        target = fragment
    }

    constructor(fragment: ChooseRoomMapFragment) {
        classId = 28
        target = fragment
    }

    constructor(fragment: WifiInformationFragment) {
        classId = 29
        target = fragment
    }

    /**
     * Runs the branch for classId; a classId with no branch does nothing. Only branches 1 and 2
     * pass the clicked view on, and every other branch acts on target alone, whichever view was
     * clicked.
     */
    override fun onClick(view: View) {
        when (classId) {
            1 -> ImageVerificationFragment.handleClick(target as ImageVerificationFragment, view)
            2 -> SpecificVerificationFormFragment.handleClick(target as SpecificVerificationFormFragment, view)
            3 -> {
                val fragment = target as BookAStayFragment
                // With no activity, or a finishing one, the click is ignored entirely and no
                // metric is logged.
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    fragment.logger.withMetricI(BookAStayFragment.RoomFilterMetric(fragment))
                    val title = fragment.getString(R.string.menu_book)
                    val subTitle = fragment.getString(R.string.bookAStay_select_room_and_guest)
                    val bundle = Bundle()
                    bundle.putString("TITLE_TEXT", title)
                    bundle.putString("SUB_TITLE_TEXT", subTitle)
                    val roomFilterSheetFragment = RoomFilterSheetFragment()
                    roomFilterSheetFragment.arguments = bundle
                    // The listener wraps this fragment so the sheet's Done result comes back to
                    // it; branch 4 calls onDoneClicked on exactly this field.
                    roomFilterSheetFragment.iRoomFilterSheetFragment = BookAStayFragment.RoomFilterListener(fragment)
                    (fragment.binding.welcomeText as RoomFilterPreview).isEnabled = false
                    // The preview is disabled just before the sheet is shown, so further taps on
                    // it are blocked for as long as it stays disabled.
                    ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(roomFilterSheetFragment, fragment.childFragmentManager)
                }
            }
            4 -> {
                val fragment = target as RoomFilterSheetFragment
                // Without an adapter the filter is neither saved nor reported, but the sheet is
                // still dismissed below in both cases.
                if (fragment.roomFilterAdapter != null) {
                    val userId = fragment.preferences.getCurrentUser().getUserId()
                    // Loads the stored filter for the current user, overwrites its rooms and guest
                    // counts from the sheet's controls, saves it back under the same user id, then
                    // hands that same object to the listener set up in branch 3.
                    val selectedBookAStayFilter: BookAStayFilter = fragment.preferences.getSelectedBookAStayFilter(userId)
                    selectedBookAStayFilter.setRoomFilterList(fragment.roomFilterAdapter.getBookAStayFilterList())
                    selectedBookAStayFilter.setAdults(fragment.binding.crsAdultsSingleStep.getValue())
                    // On the double stepper, value1 feeds young children and value2 feeds
                    // children; adults come from the single stepper.
                    selectedBookAStayFilter.setYoungChildren(fragment.binding.crsChildrenDoubleStep.value1)
                    selectedBookAStayFilter.setChildren(fragment.binding.crsChildrenDoubleStep.value2)
                    fragment.preferences.setSelectedBookAStayFilter(userId, selectedBookAStayFilter)
                    fragment.iRoomFilterSheetFragment.onDoneClicked(selectedBookAStayFilter)
                }
                fragment.dismiss()
            }
            5 -> {
                val fragment = target as DateFilterSheetFragment
                val calendarView = fragment.binding.priceText as CalendarView2
                // Worked numbers: month 4 of year Y becomes month 5 of Y, and month 11 of Y
                // becomes month 0 of Y+1. The day is kept and the time is set to 12:30. Afterwards
                // roomTypeImage gets the left-arrow drawable and is enabled.
                val currentDate = calendarView.currentDate
                // Next month; December rolls over to January of the following year
                calendarView.setCurrentDate(GregorianCalendar(
                    if (currentDate.month == 11) currentDate.year + 1 else currentDate.year,
                    if (currentDate.month != 11) currentDate.month + 1 else 0,
                    currentDate.day, 12, 30))
                (fragment.binding.roomTypeImage as ImageView)
                    .setImageDrawable(Utils.getDrawable(fragment.context, R.drawable.ic_sheet_arrow_left))
                (fragment.binding.roomTypeImage as ImageView).isEnabled = true
            }
            6 -> (target as PropertyImagesActivity).onBackPressed()
            7 -> {
                val fragment = target as FindDestinationFragment
                // Without a connection nothing is filled in and a network error is shown instead.
                if (ag.app.android.Utils.ScreenHelpers.isConnected(fragment.context)) {
                    // Marks the search as not coming from the user's location before the hotel
                    // address is written into the field.
                    fragment.presenter.fromUserLocation = false
                    try {
                        (fragment.binding.socialMediaOptionsLayout as EditText).setText(fragment.getHotelAddress())
                        val editText = fragment.binding.socialMediaOptionsLayout as EditText
                        // Puts the cursor at the end of the inserted address; any exception while
                        // filling the field is logged under the FindDestinationFragment tag.
                        editText.setSelection(editText.text.toString().length)
                    } catch (e: Exception) {
                        Log.e("FindDestinationFragment", e.message!!)
                    }
                } else {
                    fragment.showError(Utils.getString(fragment.context, R.string.common_networkNotReachable))
                }
            }
            8 -> {
                val fragment = target as SecureCheckoutFragment
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE, so the surrounding
                // layout does not shift.
                fragment.binding.featureOneImage.visibility = View.VISIBLE
                fragment.binding.arrow.visibility = View.INVISIBLE
            }
            9 -> {
                val stepper = target as AgDoubleStepper
                val value1 = stepper.value1
                val value2 = stepper.value2
                val maxValue = stepper.maxValue
                // Raises value2 by one, clamped at maxValue, leaving value1 unchanged. With
                // maxValue 4, value2 3 becomes 4, and a further click keeps it at 4.
                stepper.setValues(value1, if (value2 < maxValue) value2 + 1 else maxValue)
                // Index 1 selects the second value's signs: minus is highlighted once value2 is
                // above zero, and plus is switched off at the maximum. After that, the top value
                // listener is told the total changed; it is cast to MapFragmentValueListener and
                // must be set, or the !! throws.
                if (stepper.value2 > 0) {
                    stepper.highlightMinusSign(1, true)
                }
                if (stepper.value2 == stepper.maxValue) {
                    stepper.highlightPlusSign(1, false)
                }
                (stepper.mTopValueListener as MapFragmentValueListener?)!!.onTotalValueChanged()
            }
            10 -> {
                val dateOfBirthField = target as DateOfBirthField
                // Clicking the field only moves the cursor to the end of its text.
                val editText = dateOfBirthField.binding.profileCache as MaterialEditText
                editText.setSelection(editText.text.length)
            }
            // The navbar does no navigation itself; it only posts the event on the default
            // EventBus, so whichever subscriber is registered decides what happens.
            11 -> EventBus.getDefault().post(ShowSupportFragment())
            12 -> {
                val stepper2 = target as Stepper
                val value3 = stepper2.value
                val maxValue2 = stepper2.maxValue
                // Same clamped increment as branch 9 but for a single value: with maxValue 3,
                // value 2 becomes 3 and stays 3 on the next click.
                stepper2.setValue(if (value3 < maxValue2) value3 + 1 else maxValue2)
                if (stepper2.listener != null) {
                    stepper2.getValue()
                }
            }
            13 -> {
                // passwordIsShowing flips on each click, so the field alternates between plain and
                // password input and the eye icon follows it.
                val field = target as PasswordField
                // 1 is plain text input, 129 is text password input
                if (!field.passwordIsShowing) {
                    field.binding.passwordEditText.setEditTextNonDefault(1)
                    field.binding.showPasswordImage
                        .setImageDrawable(Utils.getDrawable(field.context, R.drawable.ic_password_eye_selected))
                    field.passwordIsShowing = true
                } else {
                    field.binding.passwordEditText.setEditTextNonDefault(129)
                    field.binding.showPasswordImage
                        .setImageDrawable(Utils.getDrawable(field.context, R.drawable.ic_password_eye_non_selected))
                    field.passwordIsShowing = false
                }
                val editText = field.binding.passwordEditText
                // Puts the cursor back at the end of the text after the input type changes.
                editText.setSelection(editText.text.length)
            }
            14 -> {
                val layout = target as ReceiptLayout
                val phoneNumber = layout.binding.phoneNumber.text.toString()
                // Blank or whitespace-only numbers are ignored; any other text is passed for
                // dialing as entered, without trimming.
                if (!phoneNumber.isBlank()) {
                    AppSwitchUtils.callPhoneNumber(layout.context, phoneNumber)
                }
            }
            15 -> (target as GrabDetermineBookingFragment).onSearchClicked()
            16 -> {
                val fragment = target as GrabInformationFragment
                try {
                    // First and last name are taken only from non-blank fields, so an empty field
                    // keeps the stored value.
                    val currentUser: User = fragment.preferences.getCurrentUser()
                    if (!(fragment.binding.crsRoomSingleStep as MaterialEditText).text.isBlank()) {
                        currentUser.setFirstName((fragment.binding.crsRoomSingleStep as MaterialEditText).text)
                    }
                    if (!(fragment.binding.crsDrag as MaterialEditText).text.isBlank()) {
                        currentUser.setLastName((fragment.binding.crsDrag as MaterialEditText).text)
                    }
                    // Only a non-empty email that fails the email pattern blocks the update: the
                    // field shows its error and the done button is re-enabled. An empty field
                    // takes the save path like a valid one, with its trimmed text set as the
                    // email.
                    if (!(fragment.binding.crsAdultsSingleStep as MaterialEditText).hasEmptyContent()
                        && !Patterns.EMAIL_ADDRESS.matcher((fragment.binding.crsAdultsSingleStep as MaterialEditText)
                            .text.trim()).matches()) {
                        (fragment.binding.crsAdultsSingleStep as MaterialEditText).showError()
                        (fragment.binding.crsDoneButton as AgButton).isEnabled = true
                    } else {
                        currentUser.setEmail((fragment.binding.crsAdultsSingleStep as MaterialEditText).text.trim())
                        // Loading is shown before the presenter update is requested, and the
                        // metric is logged after the request.
                        fragment.showLoading()
                        fragment.presenter.updateUser(currentUser)
                        fragment.logger.withMetricI(GrabInformationFragment.UpdateUserMetric(fragment))
                    }
                } catch (e: Exception) {
                    // Any exception in this branch is only printed, and nothing is shown to the
                    // user.
                    e.printStackTrace()
                }
            }
            17 -> {
                val fragment = target as GrabSearchFragment
                // The metric is logged on every click, before any check runs.
                fragment.logger.withMetricI(ag.app.android.View.Grab.SearchFragment.TrackingEventMap(fragment))
                val manager: LocationManager? = fragment.manager
                // Checks run in order: GPS provider, then fine-location permission, then
                // connectivity. Only when all of them pass is the location requested; each failure
                // shows its own error or the permission dialog. A null manager skips the GPS
                // check.
                if (manager != null && !manager.isProviderEnabled("gps")) {
                    fragment.showError(Utils.getString(fragment.context, R.string.common_enableGPS))
                } else if (!fragment.prominentDisclosureHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    fragment.prominentDisclosureHelper.showPermissionDialog("android.permission.ACCESS_FINE_LOCATION",
                        Utils.getString(fragment.context,
                            R.string.ios_privacy_NSLocationAlwaysAndWhenInUseUsageDescription))
                } else if (ag.app.android.Utils.ScreenHelpers.isConnected(fragment.context)) {
                    fragment.getUserLocation()
                } else {
                    fragment.showError(Utils.getString(fragment.context, R.string.common_networkNotReachable))
                }
            }
            18 -> {
                val fragment = target as ShareBookingFragment
                fragment.binding.submitButton.showLoading()
                // Configures a confirmation dialog with a share button and a cancel button in the
                // hotel color, and attaches a listener built from this fragment. The button's
                // loading state is shown before the dialog is built and hidden once show returns.
                val builder = ConfirmationDialog.Builder(fragment.context, fragment.fontProvider)
                builder.image = Utils.getDrawable(fragment.context, R.drawable.ic_iconsharebookingblack)
                builder.title = Utils.getString(fragment.context, R.string.shareKey_are_you_sure)
                builder.color = fragment.hotelColor
                builder.confirmationText = Utils.getString(fragment.context, R.string.shareKey_title)
                builder.skipText = Utils.getString(fragment.context, R.string.common_cancel)
                builder.showSkipTextButton = true
                builder.confirmationDialogListener = ag.app.android.View.HomeScreen.Connect.SubmitConfirmationListener(fragment)
                builder.show()
                fragment.binding.submitButton.hideLoading()
            }
            19 -> {
                val fragment = target as RateHotelFragment
                // Inside CheckOutActivity the rating screen reports a completed step to the
                // activity as a CheckOutView; in any other host it acts as back. A null activity
                // does nothing in either case.
                if (fragment.activity is CheckOutActivity) {
                    val activity = fragment.activity as CheckOutView?
                    activity?.stepCompleted()
                } else {
                    val activity = fragment.activity
                    activity?.onBackPressed()
                }
            }
            20 -> (target as HotekKeyFragment).dismiss()
            21 -> {
                // The key button is disabled first, blocking further taps while it stays disabled.
                // Then the unlock animation starts if a view is attached, and the request is sent.
                val fragment = target as RoomKeyBottomSheetFragment
                (fragment.keyLayoutBinding.rootView as AgButton).isEnabled = false
                val presenter: RoomKeyPresenter = fragment.presenter
                val guestKeyPresenter: GuestKeyPresenter = presenter.guestKeyPresenter
                val booking: ReservationModel = presenter.booking
                if (guestKeyPresenter.isViewAttached()) {
                    guestKeyPresenter.getView().startUnlockDoorAnimationOnly()
                }
                val currentUser: User = guestKeyPresenter.preferences.getCurrentUser()
                // The request carries the booking's guest id for the current user plus that user's
                // id. Retrofit's enqueue runs it asynchronously, and the result goes to
                // UnlockDoorCallback.
                guestKeyPresenter.keychainApi.guestKeyUnlock(GuestKeyUnlockRequest(booking.getGuestId(currentUser.getUserId()),
                    currentUser.getUserId())).enqueue(UnlockDoorCallback(guestKeyPresenter) as retrofit2.Callback<ag.app.android.Model.Key.GuestKey.GuestKeyUnlockResponse>)
            }
            22 -> {
                val activity = target as HotelUniverseActivity
                val booking: ReservationModel = activity.presenter.booking
                activity.logger.withMetricI(ag.app.android.Utils.OpenMapsMetric())
                // The query holds latitude and longitude separated by a comma, followed by the
                // hotel name in parentheses, all joined as plain strings.
                val mapUrl = "http://maps.google.com/maps?q=loc:" + booking.getLatitude() + "," +
                    booking.getLongitude() + "(" + booking.getHotelName() + ")"
                // Starts a VIEW intent on that URI, leaving the choice of handling app to the
                // system.
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(mapUrl)))
            }
            23 -> {
                val fragment = target as NFCScanningSheetFragment
                try {
                    // Errors while dismissing are printed and otherwise ignored.
                    fragment.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            24 -> {
                val fragment = target as AdditionalGuestFragment
                // Hides the keyboard first. The fragment then gets the Country context name, is
                // given to the picker as its listener and so receives the picked code, and the
                // picker opens as a bottom sheet.
                Utils.hideKeyboard(fragment.activity)
                fragment.countryCodeContext = CountryCode.Contexts.Country.name
                val countryCodeFragment = CountryCodeFragment.newInstance(fragment.countryCodeContext)
                countryCodeFragment.listener = fragment
                ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(countryCodeFragment, fragment.childFragmentManager)
            }
            25 -> {
                // Resets the upload area: j is hidden but keeps its space, the screenshot item
                // gets the no-image drawable, b's root is shown, and c is removed from the layout
                // with GONE.
                val fragment = target as CovidPassportUploadFragment
                (fragment.binding.j as ConstraintLayout).visibility = View.INVISIBLE
                val screenShotItem = fragment.binding.i as ScreenShotItem
                (screenShotItem.binding.onlyCacheJobs as ImageView)
                    .setImageDrawable(Utils.getDrawable(screenShotItem.context, R.drawable.ic_no_image))
                (fragment.binding.b as FloorTextBinding).root.visibility = View.VISIBLE
                (fragment.binding.c as AgButton).visibility = View.GONE
            }
            26 -> {
                val fragment = target as RegistrationCardFragment
                Utils.hideKeyboard(fragment.activity)
                // Hides the keyboard first, then opens the country picker with the CompanyCountry
                // context.
                fragment.openCountryCodeFragment("CompanyCountry")
            }
            // Acts as back on the host activity, which must be present or the !! throws.
            27 -> (target as ChooseRoomTransitionFragment).activity!!.onBackPressed()
            28 -> {
                val fragment = target as ChooseRoomMapFragment
                try {
                    // Rooms whose type equals NotAvailable, in any letter case, are ignored. Any
                    // other room is stored against the booking id before the parent flow shows its
                    // details. Any exception, including a null type or a parent that is not a
                    // ChooseRoomFlowView, shows a general error snackbar.
                    if (!(fragment.binding.g as ChooseRoomItem).getRoom().getType()!!
                            .equals("NotAvailable", ignoreCase = true)) {
                        fragment.bookingsDb.storeAvailableRoomModel((fragment.binding.g as ChooseRoomItem).getRoom(),
                            fragment.getBookingId())
                        (fragment.parentFragment as ChooseRoomFlowView)
                            .showDetailFragment((fragment.binding.g as ChooseRoomItem).getRoom(),
                                fragment.getBooking())
                    }
                } catch (e: Exception) {
                    Utils.showErrorSnackbar(fragment.context,
                        Utils.getString(fragment.context, R.string.common_generalError))
                }
            }
            // Same as branch 27: back on the host activity, which must be present.
            29 -> (target as WifiInformationFragment).activity!!.onBackPressed()
        }
    }
}
