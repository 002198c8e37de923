/*
 * Routes clicks from many screens through one View.OnClickListener: each public constructor takes
 * one concrete screen type, fixes a distinct integer in classId and keeps the screen as an untyped
 * target. onClick switches on classId and casts target back to the type that constructor accepted,
 * so the id chosen at construction is the only link between a branch and its cast. Most branches
 * reach into the screen's binding, presenter, preferences or host activity. They then do one of
 * four things: navigate back, open a bottom sheet, persist settings, or enqueue a network call
 * whose callback finishes the work. The View passed to onClick is never read, so the action
 * depends only on the constructor used.
 */
package ag.app.android.View.Map

import ag.app.android.Model.BookAStay.RoomFilter
import ag.app.android.Model.User.AddEmailRequest
import ag.app.android.R
import ag.app.android.Utils.DateUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseActivityRunnable
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.DateOfBirthField
import ag.app.android.View.Components.MaterialEditText
import ag.app.android.View.Components.PasswordField
import ag.app.android.View.Components.RestaurantItem
import ag.app.android.View.Components.SignUpFieldsComponent
import ag.app.android.View.Components.SortFilterSheetFragment
import ag.app.android.View.Hotel.RoomUpselling.RoomFacilities.RoomFacilitiesFragment
import ag.app.android.View.HotelBeds.BookAStayHotelActivity
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment
import ag.app.android.View.HotelBeds.RoomTypesActivity
import ag.app.android.View.Locker.LockerActivity
import ag.app.android.View.Locker.LockerActivityView
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment
import ag.app.android.View.Loyalty.LoyaltyActivities.LoyaltyActivitiesFragment
import ag.app.android.View.MenuCard.Map.MenuCardMapFragment
import ag.app.android.View.MenuCard.MenuCardActivity
import ag.app.android.View.Navigation.NavigationDrawerActivity
import ag.app.android.View.Payment.CvcSheetFragment
import ag.app.android.View.Payment.PayFragment.PaymentFragment
import ag.app.android.View.Payment.PaymentErrorSheet
import ag.app.android.View.Profile.CalendarSettings.CalendarSettingsContentFragment
import ag.app.android.View.Profile.CalendarSettings.CalendarSettingsSheetFragment
import ag.app.android.View.Profile.Email.EmailFragment
import ag.app.android.View.Profile.Email.EmailPresenterAddCallback
import ag.app.android.View.Profile.Email.EmailPresenterPrimaryCallback
import ag.app.android.View.Profile.Information.AgEmail.AboutPage.AGEmailAboutPageFragment
import ag.app.android.View.Profile.Information.AgEmail.Configure.AGEmailConfigurationFragment
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment
import ag.app.android.View.Profile.Information.YourDetailsView
import ag.app.android.View.Profile.UploadImageSelectionSheetFragment
import ag.app.android.View.Requests.MessagingSheetFragment
import ag.app.android.View.Requests.SendRequestFragment.SendRequestFragment
import ag.app.android.View.Support.SupportTicketFragment.SupportTicketFragment
import ag.app.android.View.TermsOfService.Fragments.TermsOfServiceFragment
import ag.app.android.View.UserManagement.ConfirmationCodeFragment
import ag.app.android.View.UserManagement.LogIn.ChangePasswordActivity
import ag.app.android.View.UserManagement.LogIn.ChangePasswordActivityMetricBlock
import ag.app.android.View.UserManagement.LogIn.ChangePasswordPresenterCallback
import ag.app.android.View.UserManagement.LogIn.LoginActivity
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountPresenterCallback
import ag.app.android.View.UserManagement.SignUp.SignUpActivity
import ag.app.android.View.interact.InteractPassportActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import ag.app.android.Utils.ScreenHelpers as style
import androidx.cardview.widget.CardView
import ag.app.android.Utils.TextHelpers as id

import com.facebook.AccessToken
import com.google.firebase.perf.transport.AfterFacebookSignUpRunnable

import apdu.BookAStayHotelRunnable

/**
 * Click handler shared by several screens; [classId] selects the action run on [target].
 */
class ClickActionListener private constructor(
    val classId: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Ids 0 through 28 are given out one per constructor, and the private primary constructor
     * stops callers from pairing an id with a target of the wrong type. Adding a screen means
     * adding a constructor with an unused id here and a matching branch in onClick.
     */
    constructor(fragment: MapFragment) : this(0, fragment)
    constructor(fragment: RoomFacilitiesFragment) : this(1, fragment)
    constructor(activity: BookAStayHotelActivity) : this(2, activity)
    constructor(fragment: BookAStayRoomFragment) : this(3, fragment)
    constructor(activity: LockerActivity) : this(4, activity)
    constructor(fragment: LockerInformationFragment) : this(5, fragment)
    constructor(fragment: LoyaltyActivitiesFragment) : this(6, fragment)
    constructor(fragment: MenuCardMapFragment) : this(7, fragment)
    constructor(activity: NavigationDrawerActivity) : this(8, activity)
    constructor(fragment: CvcSheetFragment) : this(9, fragment)
    constructor(fragment: PaymentFragment) : this(10, fragment)
    constructor(sheet: PaymentErrorSheet) : this(11, sheet)
    constructor(fragment: CalendarSettingsContentFragment) : this(12, fragment)
    constructor(fragment: EmailFragment) : this(13, fragment)
    constructor(fragment: AGEmailAboutPageFragment) : this(14, fragment)
    constructor(fragment: AGEmailConfigurationFragment) : this(15, fragment)
    constructor(fragment: ContactInformationFragment) : this(16, fragment)
    constructor(fragment: PersonalInformationFragment) : this(17, fragment)
    constructor(fragment: UploadImageSelectionSheetFragment) : this(18, fragment)
    constructor(fragment: MessagingSheetFragment) : this(19, fragment)
    constructor(fragment: SendRequestFragment) : this(20, fragment)
    constructor(fragment: SupportTicketFragment) : this(21, fragment)
    constructor(fragment: TermsOfServiceFragment) : this(22, fragment)
    constructor(fragment: ConfirmationCodeFragment) : this(23, fragment)
    constructor(activity: ChangePasswordActivity) : this(24, activity)
    constructor(activity: LoginActivity) : this(25, activity)
    constructor(fragment: FinishAccountFragment) : this(26, fragment)
    constructor(activity: SignUpActivity) : this(27, activity)
    /**
     * Id 28 has no explicit branch in onClick and lands in the else branch, which treats any id
     * other than 0 to 27 as an InteractPassportActivity.
     */
    constructor(activity: InteractPassportActivity) : this(28, activity)

    /**
     * Click listeners run on the main thread, so every branch may touch views directly. A target
     * whose type does not match its id would throw ClassCastException here at click time rather
     * than at construction.
     */
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val disposableFragment = target as MapFragment
                // The metric is logged before the sheet opens, so it is recorded even if showing
                // the sheet later fails.
                disposableFragment.logger.withMetricI(MapFragmentMetricBlock(disposableFragment))
                val bundle = Bundle()
                // FilterContext "Map" is the only argument the filter sheet receives from this
                // branch.
                bundle.putString("FilterContext", "Map")
                val bottomSheetFragment = SortFilterSheetFragment()
                bottomSheetFragment.setArguments(bundle)
                // The sheet goes to the activity's support fragment manager rather than this
                // fragment's child manager, so it is owned by the host activity. getActivity()!!
                // throws if the fragment is already detached when tapped.
                style.showBottomSheetFragment(
                    bottomSheetFragment,
                    disposableFragment.getActivity()!!.getSupportFragmentManager()
                )
            }
            // Delegates to the host activity's back handling. The !! throws NullPointerException
            // if the fragment has been detached.
            1 -> {
                (target as RoomFacilitiesFragment).getActivity()!!.onBackPressed()
            }
            2 -> {
                val activity = target as BookAStayHotelActivity
                // onClick already runs on the UI thread, so runOnUiThread executes
                // BookAStayHotelRunnable immediately instead of queuing it.
                activity.runOnUiThread(BookAStayHotelRunnable(activity))
            }
            3 -> {
                val disposableFragment = target as BookAStayRoomFragment
                val intent = Intent()
                // The size check guards the list index. With position 2 and a list of size 2,
                // nothing is updated and the intent carries no extras, yet the activity still
                // returns RESULT_OK.
                if (disposableFragment.bookAStayFilter.getRoomFilterList()
                        .size > disposableFragment.getArguments()!!.getInt("position")
                ) {
                    (disposableFragment.bookAStayFilter.getRoomFilterList().get(
                        disposableFragment.getArguments()!!.getInt("position")
                    ) as RoomFilter).setRoomCode(
                        disposableFragment.getArguments()!!.getString("typekey")
                    )
                    // The extras mirror the list update: roomcode is the typekey just stored into
                    // the filter entry, and index is the position of that entry.
                    intent.putExtra(
                        "roomcode",
                        disposableFragment.getArguments()!!.getString("typekey")
                    )
                    intent.putExtra(
                        "index",
                        disposableFragment.getArguments()!!.getInt("position")
                    )
                }
                val activity = disposableFragment.getActivity()
                if (activity != null) {
                    // setResult must come before the activity finishes for the result to be
                    // delivered, so it precedes both back presses. listener must be a
                    // RoomTypesActivity, or the cast below throws.
                    activity.setResult(Activity.RESULT_OK, intent)
                    (disposableFragment.listener as RoomTypesActivity).onBackPressed()
                    activity.onBackPressed()
                }
            }
            4 -> {
                val activity = target as LockerActivity
                activity.onBackPressed()
            }
            5 -> {
                val disposableFragment = target as LockerInformationFragment
                // Any exception is caught and printed, including the cast failing when the host
                // does not implement LockerActivityView, so a failed click leaves the screen
                // unchanged.
                try {
                    (disposableFragment.getActivity() as LockerActivityView).openCountryCodeFragment(
                        "Nationality"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                (target as LoyaltyActivitiesFragment).getActivity()!!.onBackPressed()
            }
            7 -> {
                val disposableFragment = target as MenuCardMapFragment
                // The restaurant and its distance both come from the RestaurantItem bound to
                // buttonIcon. When no restaurant is set, the click is ignored.
                val restaurant = (disposableFragment.binding.buttonIcon as RestaurantItem).restaurant
                if (restaurant != null) {
                    val latLngBounds =
                        disposableFragment.map.projection.visibleRegion.latLngBounds
                    val distance = (disposableFragment.binding.buttonIcon as RestaurantItem).distance
                    // The cast to a nullable type yields null for a detached fragment, but still
                    // throws if the host is some other activity type.
                    val disposableActivity =
                        disposableFragment.getActivity() as MenuCardActivity?
                    if (disposableActivity != null) {
                        disposableActivity.showRestaurantInfo(
                            restaurant,
                            distance
                        )
                    }
                }
            }
            8 -> {
                (target as NavigationDrawerActivity).showProfile()
            }
            9 -> {
                val disposableFragment = target as CvcSheetFragment
                // A CVC is accepted only at exactly 3 or 4 characters. For example, 2 or 5
                // characters take the else branch and the sheet stays open.
                if (disposableFragment.binding.textField.getEditText()
                        .length() == 3 || disposableFragment.binding.textField.getEditText()
                        .length() == 4
                ) {
                    // The listener receives the entered text before the sheet dismisses itself.
                    disposableFragment.listener.cvcFilled(
                        disposableFragment.binding.textField.getText().toString()
                    )
                    disposableFragment.dismiss()
                } else {
                    // On a wrong length the action button is re-enabled and dimmed, and the
                    // field's hasEmptyContent is called to flag it.
                    disposableFragment.binding.actionButton.setEnabled(true)
                    disposableFragment.binding.actionButton.dimBackground(true)
                    disposableFragment.binding.textField.hasEmptyContent()
                }
            }
            10 -> {
                (target as PaymentFragment).showAddCardFragment()
            }
            11 -> {
                (target as PaymentErrorSheet).dismiss()
            }
            12 -> {
                val disposableFragment = target as CalendarSettingsContentFragment
                // The current user's id scopes the stored calendar list.
                val userId =
                    disposableFragment.preferences.getCurrentUser().getUserId()
                // The key is CALENDAR_SETTINGS with the user id appended. For example, user 42
                // gives CALENDAR_SETTINGS42, so different users on one device keep separate lists.
                disposableFragment.userDb.db.putData(
                    "CALENDAR_SETTINGS" + userId,
                    disposableFragment.adapter.calendars
                )
                // The switch state is read at click time, and apply() writes the
                // FutureTripsEnabled flag to disk asynchronously.
                disposableFragment.preferences
                    .sharedPreferences.edit().putBoolean(
                        "FutureTripsEnabled",
                        (disposableFragment.binding.buttonTopLayout as SwitchCompat).isChecked()
                    ).apply()
                // When a listener is present it is assumed to be the hosting
                // CalendarSettingsSheetFragment, which is dismissed. Otherwise the screen stays
                // and shows the changes-saved message.
                if (disposableFragment.listener != null) {
                    (disposableFragment.listener as CalendarSettingsSheetFragment).dismiss()
                } else {
                    disposableFragment.showSuccess(
                        Utils.getString(
                            disposableFragment.getContext(),
                            R.string.profile_changesSaved
                        )
                    )
                }
            }
            13 -> {
                val disposableFragment = target as EmailFragment
                // Loading is shown before either path runs, including the path that only shows an
                // invalid-email error.
                disposableFragment.showLoading()
                // A non-null getEmail() means an existing address is being edited. Null means a
                // new address is being added.
                if (disposableFragment.getEmail() != null) {
                    val presenter = disposableFragment.presenter
                    // The primary flag is first copied onto the presenter's email object from the
                    // switch.
                    presenter.email
                        .setPrimary((disposableFragment.binding.hotelImage as SwitchCompat).isChecked())
                    // Only a switch turned on sends makeEmailPrimary. The callback receives the
                    // email id and true.
                    if (presenter.email.getPrimary()) {
                        val emailId = presenter.email.getId()
                        presenter.v2UserApi.makeEmailPrimary(
                            presenter.user.getUserId(),
                            emailId
                        )
                            .enqueue(
                                EmailPresenterPrimaryCallback(presenter, emailId, true)
                            )
                    }
                } else {
                    val presenter = disposableFragment.presenter
                    // The text is trimmed for validation and for the AddEmailRequest.
                    // EmailPresenterAddCallback, however, gets the untrimmed text together with
                    // the switch state.
                    val text =
                        (disposableFragment.binding.welcomeDescriptionText as MaterialEditText).getText()
                    val checked = (disposableFragment.binding.hotelImage as SwitchCompat).isChecked()
                    if (text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()) {
                        presenter.v2UserApi.addEmail(AddEmailRequest(text.trim(), presenter.user.getUserId()))
                            .enqueue(EmailPresenterAddCallback(presenter, text, checked))
                    } else {
                        // Null or badly formed input shows the invalid-email message, but only
                        // while the presenter's view is still attached.
                        val message = presenter.context.getString(R.string.profile_invalidEmail)
                        if (presenter.isViewAttached()) {
                            presenter.getView().showError(message)
                        }
                    }
                }
            }
            14 -> {
                val disposableFragment = target as AGEmailAboutPageFragment
                // Checking for a host activity first makes a detached fragment ignore the click
                // instead of throwing.
                if (disposableFragment.getActivity() != null) {
                    disposableFragment.getActivity()!!.onBackPressed()
                }
            }
            15 -> {
            }
            16 -> {
                val disposableFragment = target as ContactInformationFragment
                // A host that is not a YourDetailsView, or any other failure, is caught and only
                // printed.
                try {
                    (disposableFragment.getActivity() as YourDetailsView).showChangePassword()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            17 -> {
                val disposableFragment = target as PersonalInformationFragment
                try {
                    val activity2 = disposableFragment.getActivity() as YourDetailsView?
                    (disposableFragment.binding.nextTipBtn as AgButton).showLoading()
                    // A blank date passes. A non-blank date must satisfy
                    // DateUtils.isPastStringDateValid, or the invalid-date dialog appears and the
                    // button's loading state is undone.
                    if (!id.isBlank((disposableFragment.binding.enterAmountLayout as DateOfBirthField).getDate()) && !DateUtils.isPastStringDateValid(
                            (disposableFragment.binding.enterAmountLayout as DateOfBirthField).date
                        )
                    ) {
                        disposableFragment.showInvalidDateDialog()
                        (disposableFragment.binding.nextTipBtn as AgButton).hideLoading()
                    } else {
                        // activity2!! throws when the fragment is detached. The catch below then
                        // hides the loading indicator, as it does for any exception in this
                        // branch.
                        activity2!!.saveUser(disposableFragment.getUser())
                    }
                } catch (e2: Exception) {
                    (disposableFragment.binding.nextTipBtn as AgButton).hideLoading()
                }
            }
            18 -> {
                (target as UploadImageSelectionSheetFragment).dismiss()
            }
            19 -> {
                val disposableFragment = target as MessagingSheetFragment
                val fragment = SendRequestFragment()
                val bundle = Bundle()
                // The booking is stored in bookingsDb under its id before navigating, and only
                // that id travels in the Booking argument.
                disposableFragment.bookingsDb.storeBooking(
                    disposableFragment.presenter.getBooking().getId(),
                    disposableFragment.presenter.getBooking()
                )
                bundle.putString(
                    "Booking",
                    disposableFragment.presenter.getBooking().getId()
                )
                fragment.setArguments(bundle)
                // changeFragmentWithAnim is called only after the arguments are set on the new
                // fragment.
                disposableFragment.changeFragmentWithAnim(fragment)
            }
            20 -> {
                (target as SendRequestFragment).sendRequestClick()
            }
            21 -> {
                val disposableFragment = target as SupportTicketFragment
                val uploadImageSelectionSheetFragment = UploadImageSelectionSheetFragment()
                // The support ticket fragment becomes the sheet's photo listener.
                uploadImageSelectionSheetFragment.photoChallengeDialogListener = disposableFragment
                val bundle2 = Bundle()
                // ShowCameraKey true and a localized TitleKey are the sheet's only arguments here.
                bundle2.putBoolean("ShowCameraKey", true)
                bundle2.putString(
                    "TitleKey", Utils.getString(
                        disposableFragment.getContext(),
                        R.string.support_imageSelect_title
                    )
                )
                uploadImageSelectionSheetFragment.setArguments(bundle2)
                // The sheet is shown through this fragment's child fragment manager, so it is tied
                // to this fragment's lifecycle rather than the activity's.
                style.showBottomSheetFragment(
                    uploadImageSelectionSheetFragment,
                    disposableFragment.getChildFragmentManager()
                )
            }
            22 -> {
                val disposableFragment = target as TermsOfServiceFragment
                // Nothing is sent until the checkbox is ticked. An unticked box turns the label
                // red instead.
                if ((disposableFragment.binding.c as CheckBox).isChecked()) {
                    val user = disposableFragment.preferences.getCurrentUser()
                    val actionCode = disposableFragment.getActionCode()
                    // actionCode 101 calls updateTermsAndConditions, 102 calls updatePrivacyPolicy
                    // with false, and any other code calls updatePrivacyPolicy with true.
                    if (actionCode != 101) {
                        if (actionCode != 102) {
                            disposableFragment.presenter.updatePrivacyPolicy(
                                user.getUserId(),
                                true
                            )
                        } else {
                            disposableFragment.presenter.updatePrivacyPolicy(
                                user.getUserId(),
                                false
                            )
                        }
                    } else {
                        disposableFragment.presenter
                            .updateTermsAndConditions(user.getUserId())
                    }
                } else {
                    (disposableFragment.binding.e as TextView).setTextColor(
                        Utils.getColor(
                            disposableFragment.getContext(),
                            R.color.alizaring_red
                        )
                    )
                }
            }
            23 -> {
                // target is a val, so after the cast in the condition, Kotlin smart-casts it to
                // ConfirmationCodeFragment on the next line.
                if ((target as ConfirmationCodeFragment).getActivity() != null) {
                    target.getActivity()!!.onBackPressed()
                }
            }
            24 -> {
                val disposableFragment = target as ChangePasswordActivity
                // Loading starts before validation, so it is also active when either error message
                // is shown.
                disposableFragment.showLoading()
                val trim =
                    (disposableFragment.binding.loader as PasswordField).getPassword().trim()
                // Both fields are trimmed before comparing. A new password that is empty after
                // trimming, such as three spaces, gets the common_password message formatted with
                // 1.
                if (trim.length < 1) {
                    disposableFragment.showError(
                        Utils.getString(
                            disposableFragment,
                            R.string.common_password,
                            1
                        )
                    )
                } else if ((disposableFragment.binding.buttonTopLayout as PasswordField).getPassword()
                        .trim()
                        .equals(trim)
                ) {
                    // The metric is logged only after both checks pass, just before the request is
                    // sent.
                    disposableFragment.logger.withMetricI(
                        ChangePasswordActivityMetricBlock(
                            disposableFragment
                        )
                    )
                    val presenter = disposableFragment.presenter
                    val requestedPhoneNumber =
                        disposableFragment.requestedPhoneNumber
                    val confirmationCode = disposableFragment.confirmationCode
                    // The phone number and confirmation code kept on the activity are sent with
                    // the trimmed password. ChangePasswordPresenterCallback receives the response
                    // asynchronously.
                    presenter.v2SecurityApi.changePassword(
                        requestedPhoneNumber,
                        trim,
                        confirmationCode
                    )
                        .enqueue(
                            ChangePasswordPresenterCallback(presenter)
                        )
                } else {
                    // Reached when both fields are non-empty but differ after trimming.
                    disposableFragment.showError(
                        Utils.getString(
                            disposableFragment,
                            R.string.profile_newPasswordError
                        )
                    )
                }
            }
            25 -> {
                val disposableFragment = target as LoginActivity
                (disposableFragment.binding.loginLinkedInButton as CardView).setEnabled(false)
                (disposableFragment.binding.loginFacebookButton as CardView).setEnabled(false)
                // Both sign-in buttons are disabled before any work starts, and a disabled view
                // ignores further taps until something re-enables it.
                disposableFragment.showFacebookLoading(true)
                val accessToken = AccessToken.getCurrentAccessToken()
                // A stored, unexpired Facebook token is reused directly to fetch the profile.
                // Otherwise clicking facebookLoginButton starts the SDK login flow.
                if (accessToken != null && !accessToken.isExpired) {
                    disposableFragment.getFacebookProfile(accessToken)
                } else {
                    disposableFragment.facebookLoginButton.performClick()
                }
                // BaseActivityRunnable runs 2000 ms later on either path. Handler() without a
                // looper binds to the current thread's looper, which is the main thread here.
                Handler().postDelayed(BaseActivityRunnable(disposableFragment), 2000)
            }
            26 -> {
                val disposableFragment = target as FinishAccountFragment
                val presenter = disposableFragment.presenter
                (disposableFragment.binding.benefitsImage as SignUpFieldsComponent).getCountryCode()
                val phoneNumber =
                    (disposableFragment.binding.benefitsImage as SignUpFieldsComponent).getPhoneNumber()
                // Only a non-blank phone number is checked, so a blank number sends nothing and
                // gets no feedback from this branch.
                if (!id.isBlank(phoneNumber)) {
                    // Validation is remote: isValidPhoneNumber is enqueued, and
                    // FinishAccountPresenterCallback handles the result.
                    presenter.securityApi.isValidPhoneNumber(phoneNumber)
                        .enqueue(FinishAccountPresenterCallback(presenter))
                }
            }
            27 -> {
                val disposableFragment = target as SignUpActivity
                (disposableFragment.binding.facebookButton as CardView).setEnabled(false)
                (disposableFragment.binding.linkedInButton as CardView).setEnabled(false)
                // This follows the same sequence as the login branch, using the sign-up screen's
                // own buttons and login button.
                disposableFragment.showFacebookLoading(true)
                val accessToken = AccessToken.getCurrentAccessToken()
                if (accessToken != null && !accessToken.isExpired) {
                    disposableFragment.getFacebookProfile(accessToken)
                } else {
                    disposableFragment.loginButton.performClick()
                }
                // AfterFacebookSignUpRunnable runs with the activity 2000 ms later, whether the
                // token was reused or the login flow was started.
                Handler().postDelayed(AfterFacebookSignUpRunnable(disposableFragment), 2000)
            }
            else -> {
                (target as InteractPassportActivity).onBackPressed()
            }
        }
    }
}
