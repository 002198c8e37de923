/*
 * Routes click events from many screens and widgets through one View.OnClickListener class. Each
 * constructor stores the object it was built with in target and records a fixed number for that
 * type in classId. onClick switches on classId, casts target back to the matching type and runs
 * that screen's click behaviour, such as stepping a counter, closing a sheet, saving a filter or
 * opening another screen. Each number must stay paired with the same type in both its constructor
 * and its onClick branch, because the cast in onClick relies on that pairing.
 */
package ag.app.android.View.Base

import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Event.ShowSupportFragment
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel
import ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment
import ag.app.android.R
import ag.app.android.Utils.AppSwitchUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragmentMapAction
import ag.app.android.View.BookAStay.BookAStay.BookAStayHotelsAdapter
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment
import ag.app.android.View.Components.AgDoubleStepper
import ag.app.android.View.Components.AgSingleStepper
import ag.app.android.View.Components.AgTripleStepper
import ag.app.android.View.Components.CheckMarkWithBubble
import ag.app.android.View.Components.CheckMarkWithBubbleRunnable
import ag.app.android.View.Components.ContactPersonItem
import ag.app.android.View.Components.HotelInformationBlock
import ag.app.android.View.Components.ProfileInformationForm
import ag.app.android.View.Components.TopSnackbar.TopSnackbar
import ag.app.android.View.Grab.GrabActivity
import ag.app.android.View.Grab.LocationBasedHotelFragment.LocationBasedHotelFragment
import ag.app.android.View.Grab.LocationBasedHotelFragment.LocationBasedHotelFragmentAction
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment
import ag.app.android.View.Hotel.CheckOut.RateHotelFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment
import ag.app.android.View.Hotel.HotelUniverse.ChooseKeySheetFragment
import ag.app.android.View.Hotel.HotelUniverse.ExperienceUniverseFragment
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.CheckInCompleteFragment
import ag.app.android.View.Hotel.MyBookings.CheckInComplete.CheckInCompleteFragmentListener
import ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests.AdditionalGuestFragment
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment
import ag.app.android.View.Hotel.RoomUpselling.RoomFacilities.RoomFacilitiesFragment
import ag.app.android.View.Hotel.Wifi.WifiInformationFragment
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment
import ag.app.android.View.Introduction.IntroductionMainActivity
import ag.app.android.View.Loyalty.LoyaltyListMinusListener
import ag.app.android.View.Map.MapFragmentTotalValueListener
import ag.app.android.View.Navigation.NavigationDrawerActivity
import ag.app.android.View.Navigation.NavigationDrawerView
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment
import ag.app.android.View.UserManagement.LogIn.LoginActivity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ClipData
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.RoomFilterStepperListener
import com.seldavel.calendarview2.CalendarDay
import com.seldavel.calendarview2.CalendarView2
import com.tooltip.ShowTooltipRunnable

import java.util.GregorianCalendar

import org.greenrobot.eventbus.EventBus

class BaseActivityClickListener : View.OnClickListener {

    /**
     * Chooses which onClick branch runs. It is set once per instance, and the constructors use
     * every value from 0 to 29 exactly once.
     */
    val classId: Int
    /**
     * The object whose click behaviour runs. It is typed Any, so each branch casts it back to the
     * type its constructor accepted.
     */
    val target: Any

    /**
     * Every constructor follows this pattern. A new target type needs its own unused classId and a
     * matching branch in onClick, or its clicks do nothing.
     */
    constructor(fragment: ChooseVerificationFormFragment) {
        this.classId = 1
        this.target = fragment
    }

    constructor(fragment: ScanVerificationFragment) {
        this.classId = 2
        this.target = fragment
    }

    constructor(fragment: SpecificVerificationFormFragment) {
        this.classId = 3
        this.target = fragment
    }

    constructor(fragment: BookAStayFragment) {
        this.classId = 4
        this.target = fragment
    }

    constructor(adapter: BookAStayHotelsAdapter) {
        this.classId = 5
        this.target = adapter
    }

    constructor(fragment: DateFilterSheetFragment) {
        this.classId = 6
        this.target = fragment
    }

    constructor(fragment: FindDestinationFragment) {
        this.classId = 7
        this.target = fragment
    }

    constructor(stepper: AgDoubleStepper) {
        this.classId = 8
        this.target = stepper
    }

    constructor(stepper: AgSingleStepper) {
        this.classId = 9
        this.target = stepper
    }

    constructor(stepper: AgTripleStepper) {
        this.classId = 10
        this.target = stepper
    }

    constructor(bubble: CheckMarkWithBubble) {
        this.classId = 11
        this.target = bubble
    }

    constructor(item: ContactPersonItem) {
        this.classId = 12
        this.target = item
    }

    constructor(block: HotelInformationBlock) {
        this.classId = 13
        this.target = block
    }

    /**
     * TopSnackbar uses id 0, which is out of sequence with the other constructors; the value only
     * has to match the 0 branch in onClick.
     */
    constructor(tsnackbar: TopSnackbar) {
        this.classId = 0
        this.target = tsnackbar
    }

    constructor(fragment: LocationBasedHotelFragment) {
        this.classId = 14
        this.target = fragment
    }

    constructor(fragment: SelectDateFragment) {
        this.classId = 15
        this.target = fragment
    }

    constructor(fragment: ShareBookingFragment) {
        this.classId = 16
        this.target = fragment
    }

    constructor(fragment: RateHotelFragment) {
        this.classId = 17
        this.target = fragment
    }

    constructor(fragment: RoomKeyBottomSheetFragment) {
        this.classId = 18
        this.target = fragment
    }

    constructor(fragment: ChooseKeySheetFragment) {
        this.classId = 19
        this.target = fragment
    }

    constructor(fragment: ExperienceUniverseFragment) {
        this.classId = 20
        this.target = fragment
    }

    constructor(fragment: CheckInCompleteFragment) {
        this.classId = 21
        this.target = fragment
    }

    constructor(fragment: AdditionalGuestFragment) {
        this.classId = 22
        this.target = fragment
    }

    constructor(fragment: CovidPassportUploadFragment) {
        this.classId = 23
        this.target = fragment
    }

    constructor(fragment: ChooseRoomDetailsFragment) {
        this.classId = 24
        this.target = fragment
    }

    constructor(fragment: ChooseRoomFilterSheetFragment) {
        this.classId = 25
        this.target = fragment
    }

    constructor(fragment: ChooseRoomMapFragment) {
        this.classId = 26
        this.target = fragment
    }

    constructor(fragment: WifiInformationFragment) {
        this.classId = 27
        this.target = fragment
    }

    constructor(fragment: BookAStayRoomFragment) {
        this.classId = 28
        this.target = fragment
    }

    constructor(activity: IntroductionMainActivity) {
        this.classId = 29
        this.target = activity
    }

    /**
     * The when has no else branch, so an unknown classId ignores the click. If classId and the
     * runtime type of target ever disagree, the cast throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (classId) {
            // Dismisses the top snackbar and reports DISMISS_EVENT_MANUAL as the reason, so its
            // callbacks treat it as a manual dismissal.
            0 -> (target as TopSnackbar).dispatchDismiss(Snackbar.Callback.DISMISS_EVENT_MANUAL)
            // ChooseVerificationFormFragment
            1 -> ChooseVerificationFormFragment.handleClick(target as ChooseVerificationFormFragment, view)
            // ScanVerificationFragment
            2 -> ScanVerificationFragment.handleClick(target as ScanVerificationFragment, view)
            // SpecificVerificationFormFragment
            3 -> SpecificVerificationFormFragment.handleClick(target as SpecificVerificationFormFragment, view)
            // BookAStayFragment
            4 -> {
                val bookAStayFragment = target as BookAStayFragment
                // Any exception from this point on, including from the casts of the layout and the
                // activity, is caught and logged, so the click fails without crashing.
                try {
                    // Stores the presenter's current filter under the signed-in user's id, so the
                    // saved filter belongs to that user.
                    bookAStayFragment.preferences.setSelectedBookAStayFilter(bookAStayFragment.preferences.currentUser.userId,
                            bookAStayFragment.presenter.filter)
                    (bookAStayFragment.binding.snapDescriptionLayout as LinearLayout).isEnabled = false
                    // Caches the presenter's hotel list under a fixed key before switching to the
                    // map, so the map side can read the same results.
                    bookAStayFragment.bookAStayDb.db.putData("BookAStayRecentlySearchedHotelsAvailabilityKeyHotelsKey", bookAStayFragment.presenter.hotels)
                    val activity = bookAStayFragment.activity
                    // activity is null when the fragment is detached; the map is then skipped but
                    // the metric and delayed runnable still go ahead.
                    if (activity != null) {
                        (activity as NavigationDrawerView).showMap()
                    }
                    bookAStayFragment.logger.withMetricI(BookAStayFragmentMapAction(bookAStayFragment))
                    // Runs BaseActivityRunnable on the main thread 1500 ms later, after the map
                    // has been asked to show.
                    Handler(Looper.getMainLooper()).postDelayed(BaseActivityRunnable(bookAStayFragment), 1500)
                } catch (e: Exception) {
                    // Only a fixed message is posted; the exception itself is not included in the
                    // log.
                    bookAStayFragment.logger.kibanaApiLogger.postLog(null, "BookAStayFragment: Failed to start map view", "Error")
                }

            }
            // BookAStayHotelsAdapter
            5 -> {
                // The adapter's listener is cast straight to BookAStayFragment, so this branch
                // only works when that fragment created the adapter.
                val bookAStayFragment = (target as BookAStayHotelsAdapter).listener as BookAStayFragment
                // Asks for fine location through the prominent-disclosure helper, with the usage
                // description string as the explanation shown to the user.
                bookAStayFragment.prominentDisclosureHelper.showPermissionDialog(Manifest.permission.ACCESS_FINE_LOCATION, Utils.getString(bookAStayFragment.context, R.string.ios_privacy_NSLocationAlwaysAndWhenInUseUsageDescription))
                if (bookAStayFragment.activity != null) {
                    (bookAStayFragment.activity as NavigationDrawerActivity).setNavbarTitleBody(Utils.getString(bookAStayFragment.context, R.string.bookAStay_aroundLocation))
                }
            }
            // DateFilterSheetFragment
            6 -> {
                val fragment = target as DateFilterSheetFragment
                // The selected dates are read from the binding field priceText, which this branch
                // casts to CalendarView2.
                val dates: List<CalendarDay> = (fragment.binding.priceText as CalendarView2).selectedDates
                // The callback receives the dates before the sheet is dismissed, while the
                // fragment's state is still available.
                fragment.iDateFilterSheetFragment.onDoneClicked(dates)
                fragment.dismiss()
            }
            // FindDestinationFragment
            7 -> {
                val fragment = target as FindDestinationFragment
                Utils.hideKeyboard(fragment.activity)
            }
            // AgDoubleStepper
            8 -> {
                val stepper = target as AgDoubleStepper
                // Minus action on the second value; value1 is passed back unchanged. Example with
                // minValue 1: value2 3 becomes 2; value2 2 gives actualValue2 1, which is not
                // above 1, so the value is clamped to minValue 1.
                val previousValue1 = stepper.value1
                val previousValue2 = stepper.value2
                val actualValue2 = previousValue2 - 1
                stepper.setValues(previousValue1,
                        if (actualValue2 > stepper.minValue) previousValue2 - 1 else stepper.minValue)
                // The minus sign is dimmed once value2 reaches minValue.
                if (stepper.value2 == stepper.minValue) {
                    stepper.highlightMinusSign(1, false)
                }
                // After a decrease, the plus sign is lit again whenever value2 is below maxValue.
                if (stepper.value2 < stepper.maxValue) {
                    stepper.highlightPlusSign(1, true)
                }
                // The total-value listener is cast to MapFragmentTotalValueListener without a null
                // check and is told that the total changed.
                val topValueListener = stepper.mTopValueListener
                (topValueListener as MapFragmentTotalValueListener).onTotalValueChanged()
            }
            // AgSingleStepper
            9 -> {
                val stepper = target as AgSingleStepper
                // Plus action: raises the value by one; this branch itself does not compare the
                // new value with maxValue before the call.
                stepper.setValue(stepper.value + 1)
                val listener = stepper.listener
                // The listener is optional and receives getValue(), which is read after setValue.
                listener?.onValueChanged(stepper.getValue())
                // Once the value is above minValue, the minus sign is lit because a decrease is
                // possible.
                if (stepper.value > stepper.minValue) {
                    stepper.highlightMinusSign(true)
                }
                val topValueListener = stepper.mTopValueListener
                if (topValueListener != null) {
                    // The top-value listener is cast to RoomFilterStepperListener, its f$0 field
                    // is cast to RoomFilterSheetFragment, and setValues is called on it to refresh
                    // the sheet.
                    val roomFilterSheetFragment = (topValueListener as RoomFilterStepperListener).`f$0` as RoomFilterSheetFragment
                    roomFilterSheetFragment.setValues()
                }
                // The plus sign stays lit until value equals maxValue. Example: value 2 and
                // maxValue 3 become 3, and the plus sign is dimmed.
                stepper.highlightPlusSign(stepper.value != stepper.maxValue)
            }
            // AgTripleStepper
            10 -> {
                val stepper = target as AgTripleStepper
                // Minus action on the third value; nothing is decreased when value3 is already 0.
                // Example with childrenMinValue 0: 2 becomes 1, and 1 becomes 0 through the clamp.
                if (stepper.value3 != 0) {
                    val currentValue1 = stepper.value1
                    val currentValue2 = stepper.value2
                    val currentValue3 = stepper.value3
                    val actualValue = currentValue3 - 1
                    stepper.setValues(currentValue1, currentValue2,
                            if (actualValue > stepper.childrenMinValue) currentValue3 - 1 else stepper.childrenMinValue)
                    if (stepper.value3 == stepper.childrenMinValue) {
                        stepper.highlightMinusSign(2, false)
                    }
                    // The plus signs return only while room remains under the shared cap. Example:
                    // maxValue 8, value1 2, value2 3 allows more while value3 is below 3.
                    if (stepper.value3 < stepper.maxValue - stepper.getValue2() - stepper.getValue1()) {
                        stepper.setAllPlusHighlights(true)
                    }
                    // The minus listener is cast to LoyaltyListMinusListener and given 3, the
                    // number passed for this third value.
                    val simple = stepper.mMinusButtonListener
                    (simple as LoyaltyListMinusListener).onMinusButtonClicked(3)
                }
                // The amount listener is notified even when value3 was 0 and nothing changed.
                val amountListener = stepper.mAmountListener
                (amountListener as RoomFilterStepperListener).onAmountChanged()
            }
            // CheckMarkWithBubble
            11 -> {
                val checkMarkWithBubble = target as CheckMarkWithBubble
                val tooltip = checkMarkWithBubble.tooltip
                // Show the tooltip unless it is already visible
                if (tooltip != null && !tooltip.mPopupWindow.isShowing) {
                    tooltip.mContentView.viewTreeObserver.addOnGlobalLayoutListener(tooltip.mLocationLayoutListener)
                    tooltip.mAnchorView.addOnAttachStateChangeListener(tooltip.mOnAttachStateChangeListener)
                    // The show step is posted to the anchor view, so it runs after the two
                    // listeners have been attached.
                    tooltip.mAnchorView.post(ShowTooltipRunnable(tooltip))
                }
                // CheckMarkWithBubbleRunnable is scheduled 3000 ms later on every click, including
                // clicks where the tooltip was already visible.
                checkMarkWithBubble.postDelayed(CheckMarkWithBubbleRunnable(checkMarkWithBubble), 3000)
            }
            // ContactPersonItem
            12 -> {
                val listener = (target as ContactPersonItem).listener
                // With no listener set, the click does nothing.
                listener?.OpenCountryCodeSelector()
            }
            // HotelInformationBlock
            13 -> {
                val block = target as HotelInformationBlock
                // The phone number is the text of the binding field priceText; blank or
                // whitespace-only text skips the call.
                if (!(block.binding.priceText as TextView).text.toString().isBlank()) {
                    AppSwitchUtils.callPhoneNumber(block.context, (block.binding.priceText as TextView).text.toString())
                }
            }
            // LocationBasedHotelFragment
            14 -> {
                val fragment = target as LocationBasedHotelFragment
                // The metric is logged before the request starts and before the fragment is
                // dismissed.
                fragment.logger.withMetricI(LocationBasedHotelFragmentAction(fragment))
                (fragment.listener as GrabActivity).presenter.getGrabInformationForHotel(GrabHotelModel(fragment.model.hotelId), null)
                fragment.dismiss()
            }
            // SelectDateFragment
            15 -> {
                val fragment = target as SelectDateFragment

                // Moves the calendar forward one month and keeps the day. The month index 11 wraps
                // to 0 of the next year, for example month 11 of year Y becomes month 0 of Y+1,
                // while month 4 becomes 5 in the same year.
                val newYear = (fragment.binding.imageLayout as CalendarView2).currentDate.year + 1
                val lastYear = (fragment.binding.imageLayout as CalendarView2).currentDate.year
                val newMonth = (fragment.binding.imageLayout as CalendarView2).currentDate.month + 1
                val lastMonth = 0
                val day = (fragment.binding.imageLayout as CalendarView2).currentDate.day
                // GregorianCalendar takes a zero-based month, which matches the wrap at 11. The
                // time is fixed at 12:30.
                val calendar = GregorianCalendar(
                        if ((fragment.binding.imageLayout as CalendarView2).currentDate.month == 11) newYear else lastYear,
                        if ((fragment.binding.imageLayout as CalendarView2).currentDate.month == 11) lastMonth else newMonth,
                        day, 12, 30)

                (fragment.binding.imageLayout as CalendarView2).setCurrentDate(calendar)

                (fragment.binding.closeButtonImage as ImageView).setImageDrawable(Utils.getDrawable(fragment.context, R.drawable.ic_sheet_arrow_left))
                (fragment.binding.closeButtonImage as ImageView).isEnabled = true
            }
            // ShareBookingFragment
            16 -> {
                val fragment = target as ShareBookingFragment
                // The country-code view is disabled to block repeated taps, then enabled again
                // 1000 ms later by the posted lambda.
                fragment.binding.countryCodeTopView.isEnabled = false
                val countryCodeFragment = CountryCodeFragment.newInstance()
                // ShareBookingFragment is set as the listener, so the chosen country code is
                // passed back to it.
                countryCodeFragment.listener = fragment
                // The keyboard is hidden before the bottom sheet opens so that it does not cover
                // the sheet.
                Utils.hideKeyboard(fragment.context, fragment.binding.root)
                ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(countryCodeFragment, fragment.childFragmentManager)
                Handler().postDelayed({ fragment.binding.countryCodeTopView.isEnabled = true }, 1000)
            }
            // RateHotelFragment
            17 -> {
                val fragment = target as RateHotelFragment
                // Behaves like the back button; nothing happens if the fragment has no activity.
                fragment.activity?.onBackPressed()
            }
            // RoomKeyBottomSheetFragment
            18 -> {
                val fragment = target as RoomKeyBottomSheetFragment
                // Asks the user to turn on Bluetooth. The answer arrives in the fragment's
                // onActivityResult under request code 1.
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                fragment.startActivityForResult(intent, 1)
            }
            // ChooseKeySheetFragment
            19 -> {
                val fragment = target as ChooseKeySheetFragment
                // Pops only the sheet's own child back stack, not the activity's back stack.
                fragment.childFragmentManager.popBackStack()
            }
            // ExperienceUniverseFragment
            20 -> {
                val fragment = target as ExperienceUniverseFragment
                fragment.dismiss()
            }
            // CheckInCompleteFragment
            21 -> {
                try {
                    val fragment = target as CheckInCompleteFragment
                    // The dialog is built only while the fragment is added, so its activity and
                    // context are present.
                    if (fragment.isAdded) {
                        val confirmationDialogFragmentBuilder = ConfirmationDialog.Builder(fragment.activity, fragment.fontProvider)
                        confirmationDialogFragmentBuilder.context = fragment.activity
                        confirmationDialogFragmentBuilder.color = fragment.hotelColor
                        confirmationDialogFragmentBuilder.image = Utils.getDrawable(fragment.context, R.drawable.ic_bell)
                        confirmationDialogFragmentBuilder.title = Utils.getString(fragment.context, R.string.checkin_arrival_enableNotification)
                        confirmationDialogFragmentBuilder.confirmationText = Utils.getString(fragment.context, R.string.signUp_notificationEnable)
                        // CheckInCompleteFragmentListener(fragment) receives the dialog's
                        // confirmation.
                        confirmationDialogFragmentBuilder.confirmationDialogListener = CheckInCompleteFragmentListener(fragment)
                        confirmationDialogFragmentBuilder.show()
                    }
                } catch (e: Exception) {
                    // Failures are printed and the click is dropped; nothing is shown to the user.
                    e.printStackTrace()
                }

            }
            // AdditionalGuestFragment
            22 -> {
                val fragment = target as AdditionalGuestFragment
                try {
                    // Loading is shown first. If the registration card requires a phone number,
                    // the flow goes through phone validation; otherwise handleNextPressed runs
                    // directly.
                    fragment.showLoading()
                    if (fragment.binding.guestInformationFormFill.baseRegCard != null && fragment.binding.guestInformationFormFill.baseRegCard!!.isPhoneNumberIsRequired) {
                        fragment.binding.guestInformationFormFill.phoneNumberField.validatePhoneNumber()
                    } else {
                        fragment.handleNextPressed()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // CovidPassportUploadFragment
            23 -> {
                val fragment = target as CovidPassportUploadFragment
                fragment.activity?.onBackPressed()
            }
            // ChooseRoomDetailsFragment
            24 -> {
                try {
                    val fragment = target as ChooseRoomDetailsFragment
                    val mFragment = RoomFacilitiesFragment()
                    val f = fragment.childFragmentManager
                    val transaction = f.beginTransaction()
                    // The same slide animations are used for entering, exiting and both back-stack
                    // pops.
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                    transaction.add(R.id.frame_layout, mFragment)
                    // Being on the back stack means a back press removes the facilities screen and
                    // reveals the details again.
                    transaction.addToBackStack(null)
                    // Allows the commit even after state has been saved; the transaction may then
                    // be lost if the state is restored.
                    transaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // ChooseRoomFilterSheetFragment
            25 -> {
                val fragment = target as ChooseRoomFilterSheetFragment
                // The map is cleared first, so features the user deselected do not remain from an
                // earlier run.
                fragment.filter.clear()
                // Groups the chosen features by category into sets. Example: A and B in category X
                // and C in Y give X to {A, B} and Y to {C}; a repeated feature lands in its set
                // only once.
                for (feature in fragment.filterAdapter.filtersToApply) {
                    val set = fragment.filter[feature.category]
                    if (set != null) {
                        set.add(feature)
                    } else {
                        fragment.filter[feature.category] = HashSet()
                        fragment.filter[feature.category]!!.add(feature)
                    }
                }
                // The callback gets the flat list, while the grouped map is stored under
                // "ROOM_FEATURE" before the sheet closes.
                fragment.iChooseRoomFilterSheetFragment.onDoneClicked(fragment.filterAdapter.filtersToApply)
                fragment.bookingsDb.db.putData("ROOM_FEATURE", fragment.filter)
                fragment.dismiss()
            }
            // ChooseRoomMapFragment
            26 -> {
                val fragment = target as ChooseRoomMapFragment
                val showSupportFragment = ShowSupportFragment()
                // Only an event is posted on the default EventBus; the subscribers to
                // ShowSupportFragment decide what opens.
                EventBus.getDefault().post(showSupportFragment)
            }
            // WifiInformationFragment
            27 -> {
                val informationFragment = target as WifiInformationFragment
                // The snackbar confirming the copy is shown before the clipboard is written.
                informationFragment.showSnackbar(Utils.getString(informationFragment.context, R.string.hotelUniverse_copiedToClipboard), "InformationSnackBar")
                // The copied value is the text of the binding field roomTypeText, with the
                // common_password string as the clip's label.
                val clipData = ClipData.newPlainText(Utils.getString(informationFragment.context, R.string.common_password), (informationFragment.binding.roomTypeText as TextView).text.toString())
                informationFragment.clipboardManager.setPrimaryClip(clipData)
            }
            // BookAStayRoomFragment
            28 -> {
                val fragment = target as BookAStayRoomFragment
                // Performs a back press on the host activity, which is force-unwrapped with the !!
                // operator.
                fragment.activity!!.onBackPressed()
            }
            // IntroductionMainActivity
            29 -> {
                val activity = target as IntroductionMainActivity
                val loginIntent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(loginIntent)
                // The introduction activity finishes after launching login, so back from login
                // does not return to it.
                activity.finish()
            }
        }
    }
}
