/*
 * Routes clicks from many screens and components through one View.OnClickListener class. Each
 * constructor stores its argument in target and fixes a numeric classId. onClick switches on that
 * id, casts target back to the matching type, and runs that screen's action. The action may be a
 * UI toggle, a stepper decrement, a permission or network check, a network request, or starting
 * another activity. The only state is the pair (target, classId), set once at construction, so
 * each listener instance always serves the same target.
 */
package ag.app.android.View.Base

import ag.app.android.Event.ShowSupportFragment
import ag.app.android.Model.Hotel.Booking.Grab.BookingToClaim
import ag.app.android.Model.Hotel.Booking.Grab.ComparePMSRequest
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment
import ag.app.android.Model.RegistrationCard.VerificationCompleteFragment
import ag.app.android.R
import ag.app.android.Utils.AppSwitchUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.BookAStay.BookAStay.SortAndFilterSearchMetric
import ag.app.android.View.BookAStay.BookAStay.SortFilterSheetListener
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment
import ag.app.android.View.BookAStay.FindDestination.AutocompleteSearchAdapter
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment
import ag.app.android.View.BookAStay.FindDestination.AroundLocationMetrics
import ag.app.android.View.BookAStay.SecureCheckOut.SecureCheckoutFragment
import ag.app.android.View.Components.AgDoubleStepper
import ag.app.android.View.Components.AgSingleStepper
import ag.app.android.View.Components.HotelContentSection
import ag.app.android.View.Components.Hotelbeds.Stepper
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.PersonalDetailsComponent
import ag.app.android.View.Components.ReservationLayout
import ag.app.android.View.Components.ReservationLayoutDelayedClick
import ag.app.android.View.Components.SortFilterSheetFragment
import ag.app.android.View.Components.TopSnackbar.TopSnackbar
import ag.app.android.View.Grab.GrabEnterBookingNumberFragment.CompareBookingNumberCallback
import ag.app.android.View.Grab.GrabEnterBookingNumberFragment.GrabEnterBookingNumberFragment
import ag.app.android.View.Grab.InformationFragment.GrabInformationFragment
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.View.Hotel.CheckIn.CheckInActivityRunnable
import ag.app.android.View.Hotel.CheckIn.CheckInView
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity
import ag.app.android.View.Hotel.CheckOut.CheckOutView
import ag.app.android.View.Hotel.CheckOut.MinibarFragment
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.KeyVideoHelpMetric
import ag.app.android.View.Hotel.Facilities.FacilitiesFragment
import ag.app.android.View.Hotel.HotelUniverse.ExperienceUniverseFragment
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseMenuCardMetric
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.CheckInCompleteFragment
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.FinishCheckInFlowMetric
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.ConfirmCheckInTimeMetric
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.CheckInTimeCallback
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment
import ag.app.android.View.Map.MapFragmentValueListener
import ag.app.android.View.MenuCard.MenuCardActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import apdu.NavBarHideAction
import apdu.PersonalDetailsHideAction
import com.google.firebase.remoteconfig.RoomFilterStepperListener
import com.seldavel.calendarview2.CalendarView2
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

// Click listener shared by many screens; classId selects the action run for the stored target.
class BaseActivityOnClickListener : View.OnClickListener {
    /**
     * Held as Any so that one field serves every target type. Each onClick branch casts it back,
     * so the constructor that set classId must also be the one that set this value.
     */
    val target: Any
    /**
     * Set only by the constructors, to one of 0 through 29. Ids 0 to 28 have their own branch, and
     * id 29 (or any unmatched value) falls into the else branch, which treats target as a
     * CovidPassportUploadFragment.
     */
    val classId: Int

    /**
     * Every constructor follows the same pattern: store the argument, fix the id. Supporting a new
     * target needs a new constructor with an unused id and a matching branch in onClick.
     */
    constructor(snackbar: TopSnackbar) {
        target = snackbar
        classId = 0
    }

    constructor(fragment: ScanVerificationFragment) {
        target = fragment
        classId = 1
    }

    constructor(fragment: SpecificVerificationFormFragment) {
        target = fragment
        classId = 2
    }

    constructor(fragment: VerificationCompleteFragment) {
        target = fragment
        classId = 3
    }

    constructor(fragmentGuest: BookAStayFragment) {
        target = fragmentGuest
        classId = 4
    }

    constructor(holder: AutocompleteSearchAdapter.ShowMoreViewHolder) {
        target = holder
        classId = 5
    }

    constructor(fragmentFindDestination: FindDestinationFragment) {
        target = fragmentFindDestination
        classId = 6
    }

    constructor(fragmentSecureCheckout: SecureCheckoutFragment) {
        target = fragmentSecureCheckout
        classId = 7
    }

    constructor(addMinusValues: AgDoubleStepper) {
        target = addMinusValues
        classId = 8
    }

    constructor(addMinusValues: AgSingleStepper) {
        target = addMinusValues
        classId = 9
    }

    constructor(target: HotelContentSection) {
        this.target = target
        classId = 10
    }

    constructor(addMinusValues: Stepper) {
        target = addMinusValues
        classId = 11
    }

    constructor(navBar: NavBar) {
        target = navBar
        classId = 12
    }

    constructor(personalDetailsComponent: PersonalDetailsComponent) {
        target = personalDetailsComponent
        classId = 13
    }

    constructor(reservationLayout: ReservationLayout) {
        target = reservationLayout
        classId = 14
    }

    constructor(fragmentGrabEnterBookingNumber: GrabEnterBookingNumberFragment) {
        target = fragmentGrabEnterBookingNumber
        classId = 15
    }

    constructor(fragmentGrabInformation: GrabInformationFragment) {
        target = fragmentGrabInformation
        classId = 16
    }

    constructor(target: SelectDateFragment) {
        this.target = target
        classId = 17
    }

    constructor(target: ShareBookingNfcActivity) {
        this.target = target
        classId = 18
    }

    constructor(target: ShareBookingFragment) {
        this.target = target
        classId = 19
    }

    constructor(target: CheckInActivity) {
        this.target = target
        classId = 20
    }

    constructor(target: CheckOutActivity) {
        this.target = target
        classId = 21
    }

    constructor(target: MinibarFragment) {
        this.target = target
        classId = 22
    }

    constructor(target: HotekKeyFragment) {
        this.target = target
        classId = 23
    }

    constructor(target: RoomKeyBottomSheetFragment) {
        this.target = target
        classId = 24
    }

    constructor(target: FacilitiesFragment) {
        this.target = target
        classId = 25
    }

    constructor(target: ExperienceUniverseFragment) {
        this.target = target
        classId = 26
    }

    constructor(target: HotelUniverseActivity) {
        this.target = target
        classId = 27
    }

    constructor(target: CheckInCompleteFragment) {
        this.target = target
        classId = 28
    }

    /**
     * Id 29 has no explicit branch of its own; it is handled by the else branch of onClick.
     */
    constructor(target: CovidPassportUploadFragment) {
        this.target = target
        classId = 29
    }

    /**
     * Only branches 1 to 3 pass the clicked view on. Every other branch acts on the stored target
     * alone, so the same listener may be set on any view of that target.
     */
    override fun onClick(view: View) {
        when(classId) {
            // Only calls dispatchDismiss with the fixed argument 3; the clicked view is not used.
            0 -> {
                (target as TopSnackbar).dispatchDismiss(3)
            }
            // The fragment gets the clicked view, so one listener instance can serve several of
            // its views.
            1 -> {
                (target as ScanVerificationFragment).handleClick(view)
            }
            2 -> {
                (target as SpecificVerificationFormFragment).handleClick(view)
            }
            3 -> {
                (target as VerificationCompleteFragment).handleClick(view)
            }
            4 -> {
                val fragment = target as BookAStayFragment
                // The whole branch is skipped when the fragment is detached or its activity is
                // finishing. In that case no metric is logged and no sheet is shown, which avoids
                // using childFragmentManager on a screen that is going away.
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    fragment.logger.withMetricI(SortAndFilterSearchMetric(fragment))
                    val bundle = Bundle()
                    // The sheet reads this key from its arguments, and here it is always given the
                    // value "List".
                    bundle.putString("FilterContext", "List")
                    val sheetFragment = SortFilterSheetFragment()
                    sheetFragment.arguments = bundle
                    sheetFragment.iSortAndSheetFragment = SortFilterSheetListener(fragment)
                    // The root view is disabled before the sheet is shown, so taps on it are
                    // ignored while it stays disabled. Nothing in this branch enables it again.
                    fragment.binding.rootView.isEnabled = false
                    ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(sheetFragment, fragment.childFragmentManager)
                }
            }
            5 -> {
                val holder = target as AutocompleteSearchAdapter.ShowMoreViewHolder
                // The text shown in the row is handed to the adapter's listener. The cast requires
                // that text to be a String, otherwise it throws ClassCastException.
                holder.adapter.mListener.onShowMoreClick(holder.showMoreText.text as String)
            }
            6 -> {
                val fragment = target as FindDestinationFragment
                // The metric is logged on every tap, before any of the checks below decide the
                // outcome.
                fragment.logger.withMetricI(AroundLocationMetrics(fragment))
                val manager = fragment.manager
                // The checks run in a fixed order: GPS provider, then fine location permission,
                // then network. getUserLocation is reached only when all three pass. A null
                // manager skips the GPS check and goes straight to the permission check.
                if (manager != null && !manager.isProviderEnabled("gps")) {
                    fragment.showError(Utils.getString(fragment.context, R.string.common_enableGPS))
                } else if (!fragment.prominentDisclosureHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    // The permission dialog text depends on the host activity, so the same request
                    // is explained differently inside MenuCardActivity than elsewhere.
                    if (fragment.activity is MenuCardActivity) {
                        fragment.prominentDisclosureHelper.showPermissionDialog("android.permission.ACCESS_FINE_LOCATION",
                            Utils.getString(fragment.context, R.string.menuPay_allowLocationDescription))
                    } else {
                        fragment.prominentDisclosureHelper.showPermissionDialog("android.permission.ACCESS_FINE_LOCATION",
                            Utils.getString(fragment.context, R.string.ios_privacy_NSLocationAlwaysUsageDescription))
                    }
                } else if (ag.app.android.Utils.ScreenHelpers.isConnected(fragment.context)) {
                    fragment.getUserLocation()
                } else {
                    fragment.showError(Utils.getString(fragment.context, R.string.common_networkNotReachable))
                }
            }
            7 -> {
                (target as SecureCheckoutFragment).OpenCountryCodeSelector()
            }
            8 -> {
                val addMinusValues = target as AgDoubleStepper
                val value1 = addMinusValues.value1
                // Worked example: with minValue 0, value1 2 becomes 1, and value1 0 stays 0.
                // value2 is passed back unchanged.
                addMinusValues.setValues(if (value1 > addMinusValues.minValue) value1 - 1 else addMinusValues.minValue, addMinusValues.value2)

                // Decrements value1 but never below minValue, and keeps value2. The minus sign is
                // dimmed when value1 reaches minValue. mTopValueListener must be a
                // MapFragmentValueListener, otherwise the cast throws ClassCastException.
                if ((addMinusValues.value1 == addMinusValues.minValue)) addMinusValues.highlightMinusSign(0, false)
                // The plus sign is highlighted again whenever value1 is below maxValue, because a
                // decrement always leaves room to increase.
                if (addMinusValues.value1 < addMinusValues.maxValue) addMinusValues.highlightPlusSign(0, true)
                (addMinusValues.mTopValueListener as MapFragmentValueListener).onTotalValueChanged()
            }
            9 -> {
                // Same clamped decrement as branch 8, but for a single value. Example: with
                // minValue 1, value 3 becomes 2 and value 1 stays 1.
                val addMinusValues = target as AgSingleStepper
                val value = addMinusValues.value
                addMinusValues.setValue(if (value > addMinusValues.minValue) value - 1 else addMinusValues.minValue)
                // The listener is notified with the value read back after setValue, even when the
                // value stayed at minValue.
                addMinusValues.listener?.onValueChanged(addMinusValues.getValue())
                if (addMinusValues.value == addMinusValues.minValue) addMinusValues.highlightMinusSign(false)
                if (addMinusValues.value < addMinusValues.maxValue) addMinusValues.highlightPlusSign(true)
                // The top listener is optional. When it is set, it must wrap a
                // RoomFilterSheetFragment, whose setValues runs after this stepper has already
                // updated.
                addMinusValues.mTopValueListener?.let {
                    ((it as RoomFilterStepperListener).`f$0` as RoomFilterSheetFragment).setValues()
                }
            }
            10 -> {
                val section = target as HotelContentSection
                val binding = section.binding
                (binding.benefitsImage as View).startAnimation(AnimationUtils.loadAnimation(section.context, if (((binding.benefitsLayout as View).visibility == View.VISIBLE)) R.anim.rotate_top_bottom else R.anim.rotate_bottom_top))
                binding.benefitsLayout.visibility = if ((binding.benefitsLayout.visibility == View.VISIBLE)) View.GONE else View.VISIBLE
            }
            11 -> {
                val addMinusValues = target as Stepper
                val value = addMinusValues.value
                // Clamped decrement as in branch 9. Example: minValue 0 and value 0 keeps 0. No
                // sign highlighting or listener callback follows here.
                addMinusValues.setValue(if (value > addMinusValues.minValue) value - 1 else addMinusValues.minValue)
                if (addMinusValues.listener != null) {
                    addMinusValues.getValue()
                }
            }
            12 -> {
                val navBar = target as NavBar
                // The support action is disabled at once to block repeated taps. The support
                // screen is requested through an event on the default EventBus, not by a direct
                // call.
                navBar.binding.supportAction.isEnabled = false
                EventBus.getDefault().post(ShowSupportFragment())
                // Handler() binds to the looper of the calling thread, the UI thread for a click,
                // so NavBarHideAction runs there about 1000 ms later.
                Handler().postDelayed(NavBarHideAction(navBar), 1000)
            }
            13 -> {
                val personalDetailsComponent = target as PersonalDetailsComponent
                (personalDetailsComponent.binding.roomFeature1 as View).isEnabled = false
                personalDetailsComponent.listener?.onChangeClicked()
                Handler().postDelayed(PersonalDetailsHideAction(personalDetailsComponent), 1000)
            }
            14 -> {
                val reservationLayout = target as ReservationLayout
                // The whole layout is disabled before the callback. The listener gets null as its
                // first argument, along with the booking and the layout itself.
                reservationLayout.isEnabled = false
                reservationLayout.listener?.onButtonClicked(null, reservationLayout.booking, reservationLayout)
                // ReservationLayoutDelayedClick runs 2000 ms later with 0 as its second argument;
                // the delay here is twice that of branches 12 and 13.
                Handler().postDelayed(ReservationLayoutDelayedClick(reservationLayout, 0), 2000)
            }
            15 -> {
                val fragmentGrabEnterBookingNumber = target as GrabEnterBookingNumberFragment
                val presenter = fragmentGrabEnterBookingNumber.presenter
                // The request holds the OTA and PMS number of every booking the presenter holds,
                // plus the typed number. It is still sent when the list is empty. The response is
                // handled asynchronously by CompareBookingNumberCallback.
                val bookingNumber = (fragmentGrabEnterBookingNumber.pmsBinding.solverVariablePool as EditText).text.toString()
                val bookingsToClaim = ArrayList<BookingToClaim>()
                // Entries are added in the order of presenter.booking, one per booking, each
                // pairing its OTA number with its PMS number.
                for (model in presenter.booking) {
                    bookingsToClaim.add(BookingToClaim(model.getOTABookingNumber(), model.getPMSBookingNumber()))
                }
                // This branch only builds and sends the request. Any screen change after the
                // comparison depends on CompareBookingNumberCallback, which receives the
                // presenter.
                presenter.hotelApi.compareBookingPMS(ComparePMSRequest(bookingsToClaim, bookingNumber))
                    .enqueue(CompareBookingNumberCallback(presenter))
            }
            16 -> {
                // Only Fragment members are used, so the cast is to Fragment. The keyboard is
                // hidden only while the fragment is attached to an activity.
                val fragmentGrabInformation = target as Fragment
                if (fragmentGrabInformation.activity != null)
                    Utils.hideKeyboard(fragmentGrabInformation.activity)
            }
            17 -> {
                // Worked example of the step back below: month 2 on day 31 becomes month 1. The
                // day is capped at that month's last day, 28 or 29. Month 0 on day 15 becomes
                // month 11, day 15, of the year before, and in each case the time is set to 12:30.
                val fragment = target as SelectDateFragment

                // Moves the calendar back one month. GregorianCalendar months start at 0, so month
                // 0 of a year becomes month 11 of the year before. The day is kept, capped at the
                // last day of that month (day 0 of the shown month), and the time is set to 12:30.
                if ((fragment.binding.imageLayout as CalendarView2).currentDate.date != Date()) {
                    (fragment.binding.imageLayout as CalendarView2).setCurrentDate(GregorianCalendar(
                        if ((fragment.binding.imageLayout as CalendarView2).currentDate.month == 0)
                            (fragment.binding.imageLayout as CalendarView2).currentDate.year - 1
                        else (fragment.binding.imageLayout as CalendarView2).currentDate.year,
                        if ((fragment.binding.imageLayout as CalendarView2).currentDate.month == 0)
                            11
                        else (fragment.binding.imageLayout as CalendarView2).currentDate.month - 1,
                        minOf((fragment.binding.imageLayout as CalendarView2).currentDate.day, GregorianCalendar(
                            (fragment.binding.imageLayout as CalendarView2).currentDate.year,
                            (fragment.binding.imageLayout as CalendarView2).currentDate.month, 0).get(Calendar.DAY_OF_MONTH)),
                        12,
                        30
                    ))
                }

                // The month and the year are compared with the minimum date. Once they match,
                // the back arrow is greyed out and disabled so the calendar cannot page earlier.
                if ((fragment.binding.imageLayout as CalendarView2).currentDate.month == (fragment.binding.imageLayout as CalendarView2).minimumDate.month &&
                    (fragment.binding.imageLayout as CalendarView2).currentDate.year == (fragment.binding.imageLayout as CalendarView2).minimumDate.year) {
                    (fragment.binding.closeButtonImage as ImageView).setImageDrawable(Utils.getDrawable(fragment.context, R.drawable.ic_arrow_left_grey))
                    (fragment.binding.closeButtonImage as ImageView).setEnabled(false)
                }
            }
            // Closes the NFC share screen the same way the system back action would.
            18 -> {
                (target as ComponentActivity).onBackPressed()
            }
            19 -> {
                val fragment = target as ShareBookingFragment
                // canShareToMore is checked first, so the contact permission is only asked for
                // when sharing is still possible.
                if (fragment.canShareToMore()) {
                    if (!fragment.prominentDisclosureHelper.hasPermission("android.permission.READ_CONTACTS")) {
                        fragment.prominentDisclosureHelper.showPermissionDialog("android.permission.READ_CONTACTS",
                            Utils.getString(fragment.context, R.string.ios_privacy_NSContactsUsageDescription))
                    } else {
                        // Opens the system contact picker with request code 1. The chosen contact
                        // is returned to the fragment's activity-result handling under that code.
                        fragment.startActivityForResult(Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1)
                    }
                } else {
                    fragment.showError(Utils.getString(fragment.context, R.string.common_invalidPhoneNumber))
                }
            }
            20 -> {
                val activity = target as CheckInActivity
                // The activity's own runnable is run with argument 1 on the UI thread; if the
                // click is already on that thread, it runs at once.
                activity.runOnUiThread(CheckInActivityRunnable(activity, 1))
            }
            21 -> {
                (target as CheckOutActivity).onBackPressed()
            }
            22 -> {
                val fragment = target as MinibarFragment
                // A safe cast is not used here, so a host activity that is not a CheckOutView
                // throws ClassCastException. The catch only prints that exception, and a null
                // activity does nothing.
                try {
                    (fragment.activity as CheckOutView?)?.stepCompleted()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            23 -> {
                val fragment = target as HotekKeyFragment
                // The fragment must have arguments, or the !! throws. The hotel id comes from
                // them, and the phone number is null when the hotel is not in hotelDb. It is
                // passed to callPhoneNumber either way.
                val hotelId = fragment.arguments!!.getString("HotelId")
                val hotelPhone =  fragment.hotelDb.getHotel(hotelId)?.phonenumber
                AppSwitchUtils.callPhoneNumber(fragment.context, hotelPhone)
                // Loading is hidden after the call request whatever its outcome.
                fragment.hideLoading()
            }
            24 -> {
                val fragment = target as RoomKeyBottomSheetFragment
                val site = fragment.presenter.site
                fragment.logger.withMetricI(KeyVideoHelpMetric(fragment))
                // The video opens only when site, its keyInfoVideo and that video's url are all
                // present. The ACTION_VIEW intent carries the video/mp4 type, so the system offers
                // apps that play that type.
                if (site != null && site.keyInfoVideo != null && site.keyInfoVideo.url != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(site.keyInfoVideo.url), "video/mp4")
                    fragment.startActivity(intent)
                } else {
                    // With no video, the same message is both shown to the user and logged as an
                    // error.
                    fragment.showSnackbar(Utils.getString(fragment.context, R.string.key_errorNoKeyInfoVideo), "ErrorSnackBar")
                    fragment.logger.logE(Utils.getString(fragment.context, R.string.key_errorNoKeyInfoVideo))
                }
            }
            25 -> {
                (target as Fragment).activity!!.onBackPressed()
            }
            26 -> {
                val fragment = target as ExperienceUniverseFragment
                val intent = Intent(fragment.activity, BrowserActivity::class.java)
                // experience must be set before the click, or the !! throws. BrowserActivity
                // receives the URL as a string extra.
                intent.putExtra("WEB_URL_EXTRA_KEY ", fragment.experience!!.url)

                fragment.startActivity(intent)
            }
            27 -> {
                val activity = target as HotelUniverseActivity
                // The booking and hotel are written to the local stores before MenuCardActivity
                // starts, so the new screen can load them from the ids passed as extras. Any
                // exception in the block is printed and an error snackbar is shown instead.
                try {
                    val intent = Intent(activity, MenuCardActivity::class.java)
                    activity.bookingsDb.storeBooking(activity.presenter.booking.id, activity.presenter.booking)
                    val hotelDb = activity.hotelDb
                    val presenter = activity.presenter
                    val hotel = presenter.hotel
                    val hotelId = presenter.booking.hotelId
                    hotelDb.db.putData(hotelId, hotel)
                    intent.putExtra("BookingIsCheckedIn", activity.presenter.booking.isCheckedIn())
                    intent.putExtra("HotelColor", activity.presenter.booking.hotelColor)
                    intent.putExtra("HotelIdKey", activity.presenter.booking.hotelId)
                    intent.putExtra("BookingId", activity.presenter.booking.id)
                    intent.putExtra("FromArchive", activity.presenter.fromArchive)
                    activity.logger.withMetricI(HotelUniverseMenuCardMetric(activity))
                    activity.startActivity(intent)
                    // Called after startActivity so that the transition applies to the menu card
                    // screen being opened.
                    activity.setActivityTransitionAnimation()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.showErrorSnackbar(activity.applicationContext,
                        Utils.getString(activity.applicationContext, R.string.common_generalErrorMessage))
                }
            }
            28 -> {
                val fragment = target as CheckInCompleteFragment
                // The finish metric is logged on every tap. The check-in time request is only
                // attempted when a time was chosen, and the screen-closing logic after it runs
                // either way.
                fragment.logger.withMetricI(FinishCheckInFlowMetric(fragment))
                val presenter = fragment.presenter
                if (presenter.time != null) {
                    presenter.logger.withMetricI(ConfirmCheckInTimeMetric(presenter))
                    try {
                        val booking = presenter.booking
                        if (booking != null && !ag.app.android.Utils.TextHelpers.isBlank(booking.startDate)) {
                            // The start date must be in a form DateTime.parse accepts.
                            val startTime = DateTime.parse(presenter.booking.startDate)
                            // Hours to add to the booking start, taken from the selected time text
                            val hours = Integer.parseInt(presenter.time.substringBefore(":"))
                            // Worked example: "14:00" gives "14" before the colon, so 14 hours are
                            // added to the start. "00:00" gives 0, so the start is kept. Text that
                            // is not a number throws NumberFormatException; the catch below handles
                            // it and no check-in time request is sent.
                            val checkInTime = if (hours != 0)
                                // Adding through the chronology's hours field moves the start by
                                // the hour count in that chronology. Example: 14 hours after a
                                // start at 00:00 gives 14:00 on the same day.
                                startTime.withMillis(startTime.chronology.hours().add(startTime.millis, hours))
                            else startTime
                            // The guest id is that of the signed-in user on this booking. The time
                            // is sent as the DateTime's string form, and CheckInTimeCallback
                            // receives the presenter to handle the response.
                            presenter.guestApi.checkInTime(presenter.booking.getGuestId(presenter.preferences.currentUser.userId), checkInTime.toString())
                                .enqueue(CheckInTimeCallback(presenter))
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }

                // The cast to CheckInView is nullable, so a detached fragment skips the whole
                // block and the activity is not finished here.
                val checkInView = fragment.activity as CheckInView?
                if (checkInView != null && fragment.activity != null) {
                    // A null guest status finishes the activity without notifying the view.
                    // "PreCheckIn" calls preCheckInComplete, and any other status calls
                    // checkInComplete.
                    if (fragment.getReservationModel(fragment.bookingId).getGuestStatus(fragment.preferences.currentUser.userId) == null)
                        fragment.activity!!.finish()
                    else if (fragment.getReservationModel(fragment.bookingId).getGuestStatus(fragment.preferences.currentUser.userId).equals("PreCheckIn"))
                        checkInView.preCheckInComplete()
                    else
                        checkInView.checkInComplete()

                    // finish runs on every path through this block, after the view has been
                    // notified, including right after the null-status finish above.
                    fragment.activity!!.finish()
                }
            }
            else -> {
                // Reached for id 29 and for any id without its own branch.
                val fragment = target as CovidPassportUploadFragment

                val url = fragment.preferences.currentUser.covidPass

                // The current user's covidPass value is passed unchanged to the fragment, which
                // handles the upload from there.
                fragment.onUploadClicked(url)
            }
        }
    }

}
