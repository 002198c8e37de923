/*
 * Handles clicks for many screens with one View.OnClickListener class. Each constructor stores its
 * argument in target along with a fixed classId from 0 to 29, and onClick casts target back
 * according to that id and runs the matching action. Depending on the id, the action reaches into
 * the target's binding, presenter, listener or activity to change visibility, step a calendar,
 * open bottom sheets, enqueue network calls, store data or navigate back. Both fields are fixed at
 * construction, so an instance always performs the same action, and the ids in the constructors
 * must stay in step with the branches of onClick.
 */
package ag.app.android.View.Components

import ag.app.android.Model.Hotel.RateHotelRequest
import ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment
import ag.app.android.R
import ag.app.android.Utils.AnimUtils
import ag.app.android.Utils.DateUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseActivityDelayedRunnable
import ag.app.android.View.Base.BaseActivityExpandListener
import ag.app.android.View.Base.BaseActivityView
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.BookAStay.BookAStay.BookAStayHotelsAdapter
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment
import ag.app.android.View.BookAStay.BookAStay.PropertyImageViewPagerAdapter
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment
import ag.app.android.View.BookAStay.SecureCheckOut.SecureCheckoutFragment
import ag.app.android.View.Grab.DetermineBookingFragment.ArrivalDateSelectedMetric
import ag.app.android.View.Grab.DetermineBookingFragment.DepartureDateSelectedMetric
import ag.app.android.View.Grab.DetermineBookingFragment.DetermineBookingFragmentPresenter
import ag.app.android.View.Grab.DetermineBookingFragment.GrabDetermineBookingFragment
import ag.app.android.View.Grab.GrabOptionsFragment.GrabOptionsFragment
import ag.app.android.View.Grab.LocationBasedHotelFragment.LocationBasedHotelCloseMetric
import ag.app.android.View.Grab.LocationBasedHotelFragment.LocationBasedHotelFragment
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity
import ag.app.android.View.Hotel.CheckOut.CheckOutView
import ag.app.android.View.Hotel.CheckOut.ConfirmFragment
import ag.app.android.View.Hotel.CheckOut.RateHotelCallback
import ag.app.android.View.Hotel.CheckOut.RateHotelFragment
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyOpenDoorCallback
import ag.app.android.View.Hotel.HotelUniverse.ChooseKeySheetCallback
import ag.app.android.View.Hotel.HotelUniverse.ChooseKeySheetFragment
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests.AdditionalGuestFragment
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.ChooseRoomTransitionView
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomListFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment
import ag.app.android.View.Map.MapFragmentStepperListener
import ag.app.android.View.Profile.UploadImageSelectionSheetFragment
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import ag.app.android.Utils.ScreenHelpers as style
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ag.app.android.Utils.Jobs
import com.google.firebase.remoteconfig.RoomFilterStepperListener
import com.seldavel.calendarview2.CalendarView2

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Click listener shared by several views and screens; [classId] selects the action that runs on [target].
 */
class SharedClickListener : View.OnClickListener {
    /**
     * Every branch of onClick casts target without checking, based only on this id, so the id and
     * the runtime type of target must always match.
     */
    @JvmField
    val classId: Int

    /**
     * Typed as Any so that one field can hold every target type. The listener keeps a strong
     * reference to it for as long as the listener itself is referenced.
     */
    @JvmField
    val target: Any

    /**
     * Each constructor pairs one target type with a unique id from 0 to 29. Adding a type needs a
     * new id here and a new branch in onClick.
     */
    constructor(agDoubleStepper: AgDoubleStepper) {
        this.classId = 0
        this.target = agDoubleStepper
    }

    constructor(chooseVerificationFormFragment: ChooseVerificationFormFragment) {
        this.classId = 1
        this.target = chooseVerificationFormFragment
    }

    constructor(scanVerificationFragment: ScanVerificationFragment) {
        this.classId = 2
        this.target = scanVerificationFragment
    }

    constructor(specificVerificationFormFragment: SpecificVerificationFormFragment) {
        this.classId = 3
        this.target = specificVerificationFormFragment
    }

    constructor(bookAStayHotelsAdapter: BookAStayHotelsAdapter) {
        this.classId = 4
        this.target = bookAStayHotelsAdapter
    }

    constructor(dateFilterSheetFragment: DateFilterSheetFragment) {
        this.classId = 5
        this.target = dateFilterSheetFragment
    }

    constructor(propertyImageViewPagerAdapter: PropertyImageViewPagerAdapter) {
        this.classId = 6
        this.target = propertyImageViewPagerAdapter
    }

    constructor(findDestinationFragment: FindDestinationFragment) {
        this.classId = 7
        this.target = findDestinationFragment
    }

    constructor(secureCheckoutFragment: SecureCheckoutFragment) {
        this.classId = 8
        this.target = secureCheckoutFragment
    }

    constructor(agTripleStepper: AgTripleStepper) {
        this.classId = 9
        this.target = agTripleStepper
    }

    constructor(chooseRoomExpandView: ChooseRoomExpandView) {
        this.classId = 10
        this.target = chooseRoomExpandView
    }

    constructor(floatingButtonComponent: FloatingButtonComponent) {
        this.classId = 11
        this.target = floatingButtonComponent
    }

    constructor(passportExpiryDateField: PassportExpiryDateField) {
        this.classId = 12
        this.target = passportExpiryDateField
    }

    constructor(phoneNumberField: PhoneNumberField) {
        this.classId = 13
        this.target = phoneNumberField
    }

    constructor(grabOptionsFragment: GrabOptionsFragment) {
        this.classId = 14
        this.target = grabOptionsFragment
    }

    constructor(locationBasedHotelFragment: LocationBasedHotelFragment) {
        this.classId = 15
        this.target = locationBasedHotelFragment
    }

    constructor(selectDateFragment: SelectDateFragment) {
        this.classId = 16
        this.target = selectDateFragment
    }

    constructor(shareBookingFragment: ShareBookingFragment) {
        this.classId = 17
        this.target = shareBookingFragment
    }

    constructor(checkInActivity: CheckInActivity) {
        this.classId = 18
        this.target = checkInActivity
    }

    constructor(confirmFragment: ConfirmFragment) {
        this.classId = 19
        this.target = confirmFragment
    }

    constructor(rateHotelFragment: RateHotelFragment) {
        this.classId = 20
        this.target = rateHotelFragment
    }

    constructor(browserActivity: BrowserActivity) {
        this.classId = 21
        this.target = browserActivity
    }

    constructor(hotekKeyFragment: HotekKeyFragment) {
        this.classId = 22
        this.target = hotekKeyFragment
    }

    constructor(chooseKeySheetFragment: ChooseKeySheetFragment) {
        this.classId = 23
        this.target = chooseKeySheetFragment
    }

    /**
     * The callback gets an id separate from the sheet fragment's 23 because its branch reaches the
     * sheet through the callback's fragment field.
     */
    constructor(chooseKeySheetCallback: ChooseKeySheetCallback) {
        this.classId = 24
        this.target = chooseKeySheetCallback
    }

    constructor(hotelUniverseActivity: HotelUniverseActivity) {
        this.classId = 25
        this.target = hotelUniverseActivity
    }

    constructor(additionalGuestFragment: AdditionalGuestFragment) {
        this.classId = 26
        this.target = additionalGuestFragment
    }

    constructor(covidPassportUploadFragment: CovidPassportUploadFragment) {
        this.classId = 27
        this.target = covidPassportUploadFragment
    }

    constructor(chooseRoomListFragment: ChooseRoomListFragment) {
        this.classId = 28
        this.target = chooseRoomListFragment
    }

    constructor(chooseRoomMapFragment: ChooseRoomMapFragment) {
        this.classId = 29
        this.target = chooseRoomMapFragment
    }

    /**
     * The clicked view is used only by ids 1 to 3, which pass it on; every other branch ignores
     * it.
     */
    override fun onClick(view: View) {
        when (this.classId) {
            0 -> {
                // Repeats the first plus handler from AgDoubleStepper's constructor: value1 rises
                // by one up to maxValue, the first minus is enabled once value1 is above 0, the
                // first plus is greyed at maxValue, and the top listener is notified.
                val agDoubleStepper = this.target as AgDoubleStepper
                val value1 = agDoubleStepper.value1
                val maxValue = agDoubleStepper.maxValue
                agDoubleStepper.setValues(if (value1 < maxValue) value1 + 1 else maxValue, agDoubleStepper.value2)
                if (agDoubleStepper.value1 > 0) {
                    agDoubleStepper.highlightMinusSign(0, true)
                }
                if (agDoubleStepper.value1 == agDoubleStepper.maxValue) {
                    agDoubleStepper.highlightPlusSign(0, false)
                }
                (agDoubleStepper.mTopValueListener as MapFragmentStepperListener).onTotalValueChanged()
            }
            // Ids 1 to 3 hand the click to a static handleClick on the target's own class,
            // together with the clicked view.
            1 -> ChooseVerificationFormFragment.handleClick(this.target as ChooseVerificationFormFragment, view)
            2 -> ScanVerificationFragment.handleClick(this.target as ScanVerificationFragment, view)
            3 -> SpecificVerificationFormFragment.handleClick(this.target as SpecificVerificationFormFragment, view)
            4 -> {
                // The adapter's listener must be a BookAStayFragment. The adapter held by that
                // fragment is the one cleared, and nothing is cleared when it is null.
                val bookAStayFragment = (this.target as BookAStayHotelsAdapter).listener as BookAStayFragment
                val bookAStayHotelsAdapter = bookAStayFragment.bookAStayHotelsAdapter
                if (bookAStayHotelsAdapter != null) {
                    bookAStayHotelsAdapter.clearData()
                }
            }
            5 -> {
                val dateFilterSheetFragment = this.target as DateFilterSheetFragment
                if ((dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.date != Date()) {
                    val calendarView2 = dateFilterSheetFragment.binding.priceText as CalendarView2
                    // Steps back one month with a year wrap: month 0 of year Y becomes month 11 of
                    // year Y - 1, and any other month m becomes m - 1 in the same year.
                    val year = if ((dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.month == 0)
                        (dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.year - 1
                    else
                        (dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.year
                    val month = if ((dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.month == 0)
                        11
                    else
                        (dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.month - 1
                    // The day is kept but capped at the last day of the new month, so the step
                    // always lands in the previous month.
                    val day = minOf((dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.day,
                        GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH))
                    // GregorianCalendar counts months from 0, which matches the 0 to 11 range
                    // computed above. The time of day is fixed at 12:30.
                    calendarView2.setCurrentDate(GregorianCalendar(year, month, day, 12, 30))
                }
                // Once the shown month and year equal the minimum's, roomTypeImage is greyed and
                // disabled so the calendar cannot step before it.
                if ((dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.month ==
                    (dateFilterSheetFragment.binding.priceText as CalendarView2).minimumDate.month &&
                    (dateFilterSheetFragment.binding.priceText as CalendarView2).currentDate.year ==
                    (dateFilterSheetFragment.binding.priceText as CalendarView2).minimumDate.year) {
                    (dateFilterSheetFragment.binding.roomTypeImage as ImageView).setImageDrawable(Utils.getDrawable(dateFilterSheetFragment.context, R.drawable.ic_arrow_left_grey))
                    (dateFilterSheetFragment.binding.roomTypeImage as ImageView).isEnabled = false
                }
            }
            6 -> {
                val propertyImageViewPagerAdapter = this.target as PropertyImageViewPagerAdapter
                // The adapter's listener must be a PropertyImagesActivity, so this branch works
                // only while the pager is hosted there.
                val propertyImagesActivity = propertyImageViewPagerAdapter.listener as PropertyImagesActivity
                // A hidden thumbnail strip is shown; a visible one slides down and the navbar's two
                // views are hidden with it.
                if ((propertyImagesActivity.binding.c as RecyclerView).visibility == View.GONE) {
                    propertyImagesActivity.showImages()
                } else {
                    propertyImagesActivity.startImageRecyclerAnimation(AnimationUtils.loadAnimation(propertyImagesActivity, R.anim.slide_down), View.GONE)
                    val fullScreenNavbar = propertyImagesActivity.binding.h as FullScreenNavbar
                    AnimUtils.animateVisibility((fullScreenNavbar.binding.benefitsLayout as Jobs).jobs as CardView, View.GONE, fullScreenNavbar.context)
                    AnimUtils.animateVisibility(fullScreenNavbar.binding.benefitsTitle as ConstraintLayout, View.GONE, fullScreenNavbar.context)
                }
            }
            // Clears the field by setting empty text, which also notifies any text watchers
            // attached to it.
            7 -> ((this.target as FindDestinationFragment).binding.socialMediaOptionsLayout as EditText).setText("")
            8 -> {
                val secureCheckoutFragment = this.target as SecureCheckoutFragment
                // View.INVISIBLE keeps the image's space in the layout.
                secureCheckoutFragment.binding.featureOneImage.visibility = View.INVISIBLE
                secureCheckoutFragment.binding.arrow.visibility = View.VISIBLE
            }
            9 -> {
                val agTripleStepper = this.target as AgTripleStepper
                val value1 = agTripleStepper.value1
                val maxValue = agTripleStepper.maxValue
                // Increments only the first of the three counters, capped at maxValue; value2 and
                // value3 are passed through unchanged.
                agTripleStepper.setValues(if (value1 < maxValue) value1 + 1 else maxValue, agTripleStepper.value2, agTripleStepper.value3)
                if (agTripleStepper.value1 > agTripleStepper.minValue) {
                    agTripleStepper.highlightMinusSign(0, true)
                }
                // The three counters share one budget. When value1 equals maxValue minus value2
                // minus value3, every plus button is greyed. Example: with maxValue 4, value2 1
                // and value3 1, value1 rising from 1 to 2 reaches 4 - 1 - 1 = 2, so all plus
                // buttons are disabled.
                if (agTripleStepper.value1 == agTripleStepper.maxValue - agTripleStepper.getValue2() - agTripleStepper.getValue3()) {
                    agTripleStepper.setAllPlusHighlights(false)
                }
                (agTripleStepper.mPlusButtonListener as MapFragmentStepperListener).onPlusButtonClicked(1)
                (agTripleStepper.mAmountListener as RoomFilterStepperListener).onAmountChanged()
            }
            10 -> {
                val chooseRoomExpandView = this.target as ChooseRoomExpandView
                // Toggles two things independently: the filter sheet's extra section, only when an
                // expand listener is set, and this view's arrow, always.
                val expandViewListener = chooseRoomExpandView.mExpandViewListener
                if (expandViewListener != null) {
                    // The listener must be a BaseActivityExpandListener whose captured value is a
                    // RoomFilterSheetFragment. That fragment's configVisible records which state
                    // is currently shown.
                    val roomFilterSheetFragment = (expandViewListener as BaseActivityExpandListener).captured as RoomFilterSheetFragment
                    if (!roomFilterSheetFragment.configVisible) {
                        val loadAnimation = AnimationUtils.loadAnimation(roomFilterSheetFragment.context, R.anim.fadein)
                        // The shadow fades in over 300 ms with its own alpha animation, while the
                        // expand button and the list share the loaded fadein animation.
                        val alphaAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
                        alphaAnimation.duration = 300L
                        roomFilterSheetFragment.binding.crsShadow.startAnimation(alphaAnimation)
                        roomFilterSheetFragment.binding.crsShadow.visibility = View.VISIBLE
                        roomFilterSheetFragment.binding.crsExpandButton.startAnimation(loadAnimation)
                        roomFilterSheetFragment.binding.crsRoomFilterList.startAnimation(loadAnimation)
                        roomFilterSheetFragment.binding.crsRoomFilterList.visibility = View.VISIBLE
                        roomFilterSheetFragment.binding.crsDivider2.visibility = View.VISIBLE
                        roomFilterSheetFragment.configVisible = true
                    } else {
                        // Closing hides the views at once with no fade-out; only the expand button
                        // replays the fade-in animation.
                        val loadAnimation = AnimationUtils.loadAnimation(roomFilterSheetFragment.context, R.anim.fadein)
                        roomFilterSheetFragment.binding.crsShadow.visibility = View.GONE
                        roomFilterSheetFragment.binding.crsExpandButton.startAnimation(loadAnimation)
                        roomFilterSheetFragment.binding.crsRoomFilterList.visibility = View.GONE
                        roomFilterSheetFragment.binding.crsDivider2.visibility = View.GONE
                        roomFilterSheetFragment.configVisible = false
                    }
                }
                // isExpanded flips on each click. Leaving the expanded state sets the arrow to 180
                // degrees, and entering it sets the arrow to 0.
                if (chooseRoomExpandView.isExpanded) {
                    (chooseRoomExpandView.binding.arrayRowPool as ImageView).rotation = 180.0f
                    chooseRoomExpandView.isExpanded = false
                } else {
                    (chooseRoomExpandView.binding.arrayRowPool as ImageView).rotation = 0.0f
                    chooseRoomExpandView.isExpanded = true
                }
            }
            // Hides the whole component.
            11 -> (this.target as FloatingButtonComponent).binding.rootView.visibility = View.GONE
            12 -> {
                val materialEditText = (this.target as PassportExpiryDateField).binding.dateInput
                // Places the cursor after the last character. The !! throws NullPointerException
                // if the field's text is null.
                materialEditText.setSelection(materialEditText.text!!.length)
            }
            13 -> {
                val phoneNumberField = this.target as PhoneNumberField
                // The country code view is disabled before the sheet opens, and
                // BaseActivityDelayedRunnable is posted 1000 ms later with this field. The field
                // itself becomes the sheet's listener.
                phoneNumberField.binding.countryCodeTopView.isEnabled = false
                val countryCodeFragment = CountryCodeFragment.newInstance()
                countryCodeFragment.listener = phoneNumberField
                Utils.hideKeyboard(phoneNumberField.context, phoneNumberField.binding.inputPhoneNumber)
                style.showBottomSheetFragment(countryCodeFragment, phoneNumberField.fragmentManager)
                // Handler() uses the current thread's Looper, which is the main thread here
                // because click callbacks run on it.
                Handler().postDelayed(BaseActivityDelayedRunnable(phoneNumberField), 1000L)
            }
            14 -> {
                val grabOptionsFragment = this.target as GrabOptionsFragment
                // activity is null when the fragment is not attached, and then the back press is
                // skipped.
                if (grabOptionsFragment.activity != null) {
                    grabOptionsFragment.activity!!.onBackPressed()
                }
            }
            15 -> {
                val locationBasedHotelFragment = this.target as LocationBasedHotelFragment
                // The close metric is logged first, and only then is the fragment dismissed.
                locationBasedHotelFragment.logger.withMetricI(LocationBasedHotelCloseMetric(locationBasedHotelFragment))
                locationBasedHotelFragment.dismiss()
            }
            16 -> {
                val selectDateFragment = this.target as SelectDateFragment
                // A null selection shows an error and leaves the booking unchanged. Every path,
                // including a caught IllegalArgumentException, ends by dismissing the sheet.
                val selectedDate = (selectDateFragment.binding.imageLayout as CalendarView2).selectedDate
                val dateContext = selectDateFragment.dateContext
                val grabDetermineBookingFragment = selectDateFragment.iDateSelectListener as GrabDetermineBookingFragment
                try {
                    if (selectedDate == null) {
                        grabDetermineBookingFragment.showError(Utils.getString(grabDetermineBookingFragment.context, R.string.rateHotelDialog_error))
                    } else {
                        // Two renderings of the same date: the yyyy-MM-dd form goes to the booking
                        // request, and the MMM dd, yyyy form is shown on screen.
                        val requestDate = DateUtils.formatDate(selectedDate.date, "yyyy-MM-dd")
                        val displayDate = DateUtils.formatDate(selectedDate.date, "MMM dd, yyyy")
                        // valueOf throws IllegalArgumentException when dateContext names no
                        // DateContexts constant; the outer catch logs it. Ordinal 0 stores a
                        // departure date and ordinal 1 an arrival date; any other ordinal only
                        // dismisses.
                        val ordinal = DetermineBookingFragmentPresenter.DateContexts.valueOf(dateContext).ordinal
                        if (ordinal == 0) {
                            grabDetermineBookingFragment.logger.withMetricI(DepartureDateSelectedMetric(grabDetermineBookingFragment))
                            grabDetermineBookingFragment.presenter.departureDate = selectedDate.date
                            grabDetermineBookingFragment.setTextWithAnimation(grabDetermineBookingFragment.bookingInformationBinding.crsChildrenDoubleStep as TextView, displayDate)
                            grabDetermineBookingFragment.departureDateBinding.departureDateText.text = displayDate
                            grabDetermineBookingFragment.departureDateBinding.departureDateText.setTextColor(Utils.getColor(grabDetermineBookingFragment.context, R.color.AG_MineShaftBlack))
                            // After a departure date is set, showPMS runs, the button layout
                            // becomes visible, and the booking number hint is switched to the
                            // optional text.
                            grabDetermineBookingFragment.showPMS()
                            (grabDetermineBookingFragment.binding.unlockingDoorLayout as AgButton).visibility = View.VISIBLE
                            (grabDetermineBookingFragment.enterPmsBinding.solverVariablePool as EditText).hint =
                                grabDetermineBookingFragment.applicationContext.getString(R.string.grab_enterBookingNumberOptional)
                        } else if (ordinal == 1) {
                            grabDetermineBookingFragment.logger.withMetricI(ArrivalDateSelectedMetric(grabDetermineBookingFragment))
                            grabDetermineBookingFragment.presenter.arrivalDate = selectedDate.date
                            grabDetermineBookingFragment.setTextWithAnimation(grabDetermineBookingFragment.bookingInformationBinding.crsAdultsSingleStep as TextView, displayDate)
                            (grabDetermineBookingFragment.bookingInformationBinding.crsAdultsSingleStep as TextView).text = displayDate
                            (grabDetermineBookingFragment.arrivalDateBinding.floorNumber as TextView).setTextColor(Utils.getColor(grabDetermineBookingFragment.context, R.color.AG_MineShaftBlack))
                            (grabDetermineBookingFragment.arrivalDateBinding.floorNumber as TextView).text = displayDate
                            // If isAgReadyHotel is false, the screen goes on to ask for a
                            // departure date. Otherwise the arrival date is sent straight to
                            // grabBookingByHotelId, with null as the second argument.
                            if (!grabDetermineBookingFragment.presenter.isAgReadyHotel()) {
                                grabDetermineBookingFragment.setNavbarTitle(Utils.getString(grabDetermineBookingFragment.context, R.string.grab_selectDepature))
                                (grabDetermineBookingFragment.binding.noKeyIntegrationLayout as TextView).text =
                                    Utils.getString(grabDetermineBookingFragment.context, R.string.grab_departureDescription)
                                grabDetermineBookingFragment.departureDateBinding.rootView.visibility = View.VISIBLE
                            } else {
                                // If recording the support information fails, for example because
                                // the activity is not a BaseActivityView, the error is logged and
                                // the booking request still goes out.
                                try {
                                    (grabDetermineBookingFragment.activity as BaseActivityView).addAdditionalSupportInformation("ArrivalTime", requestDate)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                grabDetermineBookingFragment.presenter.grabBookingByHotelId(requestDate, null)
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                selectDateFragment.dismiss()
            }
            17 -> {
                val shareBookingFragment = this.target as ShareBookingFragment
                val activity = shareBookingFragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            18 -> (this.target as CheckInActivity).onBackPressed()
            19 -> {
                val confirmFragment = this.target as ConfirmFragment
                // Loading is shown before the listener runs, and it stays shown even when no
                // listener is set.
                confirmFragment.showLoading()
                val confirmListener = confirmFragment.listener
                if (confirmListener != null) {
                    confirmListener.clicked()
                }
            }
            20 -> {
                val rateHotelFragment = this.target as RateHotelFragment
                try {
                    // With a rating of 0 nothing is sent and the screen stays as it is. Above 0,
                    // the button shows loading and the request is enqueued, with RateHotelCallback
                    // handling the response.
                    if ((rateHotelFragment.binding.welcomeText as HotelRatingLayout).rating > 0) {
                        (rateHotelFragment.binding.snapDescriptionLayout as AgButton).showLoading()
                        val rateHotelPresenter = rateHotelFragment.presenter
                        val reservationModel = rateHotelFragment.presenter.booking
                        val preferences = rateHotelFragment.preferences
                        // The guest id is looked up in the booking using the current user's id.
                        val guestId = reservationModel.getGuestId(preferences.currentUser.userId)
                        val rating = (rateHotelFragment.binding.welcomeText as HotelRatingLayout).rating
                        val comment = (rateHotelFragment.binding.closeButtonImage as EditText).text.toString()
                        val rateHotelRequest = RateHotelRequest(guestId, rating, comment)
                        rateHotelPresenter.hotelApi.rateHotel(rateHotelRequest).enqueue(RateHotelCallback(rateHotelPresenter))
                    }
                } catch (e: Exception) {
                    // Any exception while building or enqueuing the request ends this step: under
                    // CheckOutActivity the flow moves on through stepCompleted, and anywhere else
                    // the activity navigates back.
                    e.printStackTrace()
                    if (rateHotelFragment.activity is CheckOutActivity) {
                        val activity = rateHotelFragment.activity as CheckOutView?
                        if (activity != null) {
                            activity.stepCompleted()
                        }
                    } else {
                        val activity = rateHotelFragment.activity
                        if (activity != null) {
                            activity.onBackPressed()
                        }
                    }
                }
            }
            21 -> (this.target as BrowserActivity).onBackPressed()
            22 -> {
                val hotekKeyFragment = this.target as HotekKeyFragment
                val hotekKeyPresenter = hotekKeyFragment.presenter
                val hotekKeyUnlockRequest = hotekKeyFragment.request
                // The unlock request is enqueued asynchronously, and HotekKeyOpenDoorCallback
                // receives the result together with the presenter.
                hotekKeyPresenter.keychainApi.openHotekDoor(hotekKeyUnlockRequest).enqueue(HotekKeyOpenDoorCallback(hotekKeyPresenter))
            }
            23 -> (this.target as ChooseKeySheetFragment).dismiss()
            // Dismisses the sheet through the callback's fragment field, which ends the same way
            // as id 23.
            24 -> (this.target as ChooseKeySheetCallback).fragment.dismiss()
            25 -> (this.target as HotelUniverseActivity).onBackPressed()
            26 -> {
                val additionalGuestFragment = this.target as AdditionalGuestFragment
                Utils.hideKeyboard(additionalGuestFragment.activity)
                // The same Nationality key is stored on the fragment and passed to the new sheet,
                // and the fragment becomes the sheet's listener.
                additionalGuestFragment.countryCodeContext = "Nationality"
                val countryCodeFragment = CountryCodeFragment.newInstance("Nationality")
                countryCodeFragment.listener = additionalGuestFragment
                // The sheet is shown through childFragmentManager, so it belongs to this fragment
                // rather than to the activity.
                style.showBottomSheetFragment(countryCodeFragment, additionalGuestFragment.childFragmentManager)
            }
            27 -> {
                val covidPassportUploadFragment = this.target as CovidPassportUploadFragment
                val uploadImageSelectionSheetFragment = UploadImageSelectionSheetFragment()
                uploadImageSelectionSheetFragment.photoChallengeDialogListener = covidPassportUploadFragment
                val bundle = Bundle()
                // The hotel colour reaches the sheet through its arguments bundle under
                // HotelColorKey, and the arguments are kept if the sheet is recreated.
                bundle.putString("HotelColorKey", covidPassportUploadFragment.hotelColor)
                uploadImageSelectionSheetFragment.arguments = bundle
                uploadImageSelectionSheetFragment.show(covidPassportUploadFragment.childFragmentManager, null)
            }
            28 -> {
                val chooseRoomListFragment = this.target as ChooseRoomListFragment
                try {
                    // The floor, feature and room option lists, plus the upgrade options, are
                    // saved under the booking id before the filter sheet opens. If a store throws,
                    // the exception is logged and the sheet still opens.
                    chooseRoomListFragment.bookingsDb.storeFloorModelList(chooseRoomListFragment.presenterBasedOnContext.floorFilters, chooseRoomListFragment.booking.id)
                    chooseRoomListFragment.bookingsDb.storeFeatureModelList(chooseRoomListFragment.presenterBasedOnContext.featureList, chooseRoomListFragment.booking.id)
                    chooseRoomListFragment.bookingsDb.storeUpsellingListModel(chooseRoomListFragment.presenterBasedOnContext.chooseRoomOptions.roomOptions, chooseRoomListFragment.booking.id)
                    chooseRoomListFragment.bookingsDb.storeUpsellingUpgrade(chooseRoomListFragment.booking.id, chooseRoomListFragment.presenterBasedOnContext.upgradeRoomOptions)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The sheet is built from the booking's colour and id and the fragment's
                // chooseRoomContext, and it reports back to this list fragment.
                val newInstance = ChooseRoomFilterSheetFragment.newInstance(chooseRoomListFragment.booking.hotelColor, chooseRoomListFragment.booking.id, chooseRoomListFragment.chooseRoomContext)
                newInstance.iChooseRoomFilterSheetFragment = chooseRoomListFragment
                style.showBottomSheetFragment(newInstance, chooseRoomListFragment.childFragmentManager)
            }
            else -> {
                // Reached for classId 29, the only id without a branch of its own. Any other
                // unlisted id would also land here and fail the cast.
                val chooseRoomMapFragment = this.target as ChooseRoomMapFragment
                // After collapsing, the parent must be a ChooseRoomTransitionView. It is set to
                // view state 4, and the button under binding.e is enabled again.
                chooseRoomMapFragment.collapse()
                (chooseRoomMapFragment.parentFragment as ChooseRoomTransitionView).setViewState(4)
                (chooseRoomMapFragment.binding.e as AgButton).isEnabled = true
            }
        }
    }
}
