/*
 * One click listener serves many screens: each typed constructor stores its screen as target,
 * together with a fixed integer tag in classId. onClick switches on that tag, casts target back to
 * the matching type and runs that screen's action. The tag and the constructor's argument type
 * must stay paired, because a mismatch shows up only at click time as a ClassCastException.
 * Actions include back navigation, closing sheets, opening country pickers, starting network calls
 * whose callbacks hold the presenter, sharing a receipt image and showing a delete confirmation
 * dialog. The listener keeps no state beyond the tag and the target reference.
 */
package ag.app.android.View.Map

import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Fonts.FontProvider
import ag.app.android.Model.BookAStay.HotelsAvailabilityResponse
import ag.app.android.R
import ag.app.android.Utils.AppSwitchUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseActivityDelayedRunnable
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.AgTextButton
import ag.app.android.View.Components.SignUpFieldsComponent
import ag.app.android.View.Grab.GrabActivity
import ag.app.android.View.Loyalty.JoinedSuccess.JoinedSuccessFragment
import ag.app.android.View.Loyalty.LoyaltyTermsActivity.LoyaltyTermsActivity
import ag.app.android.View.Navigation.NavigationDrawerView
import ag.app.android.View.Payment.AddCard.AddCardContentFragment
import ag.app.android.View.Payment.CvcSheetFragment
import ag.app.android.View.Payment.FillPayAddressFragment
import ag.app.android.View.Payment.PayFragment.CreditCardAuthorizationFragment
import ag.app.android.View.Payment.ReceiptFragment.CallPhoneMetric
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment
import ag.app.android.View.Profile.CreditCard.EditCard.EditCardFragment
import ag.app.android.View.Profile.CreditCard.EditCard.EditCardPresenter
import ag.app.android.View.Profile.CreditCard.EditCard.MakePrimaryCallback
import ag.app.android.View.Profile.Email.EmailFragment
import ag.app.android.View.Profile.Email.EmailPresenter
import ag.app.android.View.Profile.Email.ResendConfirmationMailCallback
import ag.app.android.View.Profile.Information.AddressInformationFragment.AddressInformationFragment
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment
import ag.app.android.View.Profile.SocialMedia.SocialMediaLinkingFragment
import ag.app.android.View.Profile.UploadImageSelectionSheetFragment
import ag.app.android.View.Receipts.ReceiptsActivity
import ag.app.android.View.Receipts.ShareReceiptMetric
import ag.app.android.View.Requests.SpecificRequest.SpecificRequestFragment
import ag.app.android.View.Signature.SignatureFragment
import ag.app.android.View.Snap.SnapActivity
import ag.app.android.View.Support.SupportRequestSheetFragment
import ag.app.android.View.Support.SupportTicketFragment.SupportTicketFragment
import ag.app.android.View.TermsOfService.TermsOfServiceActivity
import ag.app.android.View.UserManagement.LogIn.ChangePasswordActivity
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment
import ag.app.android.View.UserManagement.SignUp.SignUpActivity
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment
import ag.app.android.View.interact.DeletePassportConfirmationListener
import ag.app.android.View.interact.InteractPassportActivity
import ag.app.android.View.interact.InteractPassportFragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.github.gcacace.signaturepad.views.SignaturePad

/**
 * The primary constructor is private, so classId and target can only be set through the typed
 * constructors below, and each of them pins one tag to one target type.
 */
class CommonClickListener private constructor(val classId: Int, val target: Any) : View.OnClickListener {

    constructor(fragment: JoinedSuccessFragment) : this(1, fragment)

    constructor(activity: LoyaltyTermsActivity) : this(2, activity)

    /**
     * MapFragment takes tag 0 and the other screens take 1 through 28, with 28 reaching the else
     * branch of onClick.
     */
    constructor(fragment: MapFragment) : this(0, fragment)

    constructor(fragment: AddCardContentFragment) : this(3, fragment)

    constructor(fragment: CvcSheetFragment) : this(4, fragment)

    constructor(fragment: FillPayAddressFragment) : this(5, fragment)

    constructor(fragment: CreditCardAuthorizationFragment) : this(6, fragment)

    constructor(fragment: ReceiptFragment) : this(7, fragment)

    constructor(fragment: AllCardsFragment) : this(8, fragment)

    constructor(fragment: EditCardFragment) : this(9, fragment)

    constructor(fragment: EmailFragment) : this(10, fragment)

    constructor(fragment: AddressInformationFragment) : this(11, fragment)

    constructor(fragment: ContactInformationFragment) : this(12, fragment)

    constructor(fragment: PersonalInformationFragment) : this(13, fragment)

    constructor(fragment: SocialMediaLinkingFragment) : this(14, fragment)

    constructor(fragment: UploadImageSelectionSheetFragment) : this(15, fragment)

    constructor(activity: ReceiptsActivity) : this(16, activity)

    constructor(fragment: SpecificRequestFragment) : this(17, fragment)

    constructor(fragment: SignatureFragment) : this(18, fragment)

    constructor(activity: SnapActivity) : this(19, activity)

    constructor(fragment: SupportRequestSheetFragment) : this(20, fragment)

    constructor(fragment: SupportTicketFragment) : this(21, fragment)

    constructor(activity: TermsOfServiceActivity) : this(22, activity)

    constructor(activity: ChangePasswordActivity) : this(23, activity)

    constructor(fragment: FinishAccountFragment) : this(24, fragment)

    constructor(activity: SignUpActivity) : this(25, activity)

    constructor(fragment: LinkedInSheetFragment) : this(26, fragment)

    constructor(activity: InteractPassportActivity) : this(27, activity)

    constructor(fragment: InteractPassportFragment) : this(28, fragment)

    /**
     * Each branch runs on the main thread as a normal view click, so the Handler instances created
     * below bind to the main looper.
     */
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val mapFragment = target as MapFragment
                try {
                    // The nullable cast lets a missing activity through, but the !! below then
                    // throws inside the try, as does a host of another type, and both end in the
                    // catch.
                    val navigationDrawerView = mapFragment.activity as NavigationDrawerView?
                    mapFragment.mapPresenter.allHotels?.let { response: HotelsAvailabilityResponse ->
                        mapFragment.bookAStayDb.db.putData("BookAStayRecentlySearchedHotelsAvailabilityKeyHotelsKey", response)
                    }
                    navigationDrawerView!!.showBookAStay(false, true)
                    // The metric is logged only when showBookAStay returned without throwing.
                    mapFragment.logger.withMetricI(ShowBookAStayMetric(mapFragment))
                } catch (ex: Exception) {
                    // The exception is not rethrown and nothing is shown to the user; the only
                    // trace is this remote log with a null first argument.
                    mapFragment.logger.kibanaApiLogger.postLog(null, "MapFragment: Failed to show book a stay fragment", "Error")
                }
            }
            1 -> {
                // The listener is cast to LoyaltyTermsActivity, which throws if a listener of
                // another type is attached; a null listener makes the click do nothing.
                val listener = (target as JoinedSuccessFragment).listener
                if (listener != null) {
                    val loyaltyTermsActivity = listener as LoyaltyTermsActivity
                    // The result code 200 is set before finish so that it reaches the screen that
                    // started the terms activity.
                    loyaltyTermsActivity.setResult(200)
                    loyaltyTermsActivity.finish()
                }
            }
            2 -> {
                val loyaltyTermsActivity = target as LoyaltyTermsActivity
                loyaltyTermsActivity.onBackPressed()
            }
            3 -> {
                val addCardContentFragment = target as AddCardContentFragment
                addCardContentFragment.onNextClicked()
            }
            4 -> {
                val cvcSheetFragment = target as CvcSheetFragment
                cvcSheetFragment.dismiss()
            }
            5 -> {
                val fillPayAddressFragment = target as FillPayAddressFragment
                // The picker reports back to the address fragment through its listener, and it is
                // shown in the fragment's own child fragment manager so the sheet belongs to that
                // fragment.
                val countryCodeFragment = CountryCodeFragment.newInstance()
                countryCodeFragment.listener = fillPayAddressFragment
                ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(countryCodeFragment, fillPayAddressFragment.childFragmentManager)
            }
            6 -> {
                val creditCardAuthorizationFragment = target as CreditCardAuthorizationFragment
                creditCardAuthorizationFragment.showAddCardFragment()
            }
            7 -> {
                val receiptFragment = target as ReceiptFragment
                receiptFragment.logger.withMetricI(CallPhoneMetric(receiptFragment))
                // The metric is logged before the dial request, so it is counted even if no dialer
                // opens.
                AppSwitchUtils.callPhoneNumber(receiptFragment.activity, "+4500000000")
            }
            8 -> {
                val allCardsFragment = target as AllCardsFragment
                allCardsFragment.onAddCardClicked()
            }
            9 -> {
                val editCardFragment = target as EditCardFragment
                // The checked state of binding.h decides the path: when checked, a make-primary
                // request is enqueued and MakePrimaryCallback handles the reply; when not checked,
                // no request is sent.
                if ((editCardFragment.binding.h as SwitchCompat).isChecked) {
                    val presenter: EditCardPresenter = editCardFragment.presenter
                    presenter.v3PaymentApi.makePrimary(presenter.preferences.currentUser.phoneNumber,
                            presenter.creditCard.cardId).enqueue(MakePrimaryCallback(presenter))
                } else {
                    val listener = editCardFragment.listener
                    // When unchecked, the edit screen is popped from the child back stack of the
                    // listening AllCardsFragment; a null listener leaves the screen open.
                    if (listener != null) {
                        (listener as AllCardsFragment).childFragmentManager.popBackStack()
                    }
                }
            }
            10 -> {
                val emailFragment = target as EmailFragment
                (emailFragment.binding.welcomeText as AgTextButton).showLoading()
                val presenter: EmailPresenter = emailFragment.presenter
                presenter.v2UserApi.resendConfirmationMail(presenter.email.email)
                        .enqueue(ResendConfirmationMailCallback(presenter))
            }
            11 -> {
                val addressInformationFragment = target as AddressInformationFragment
                // Unlike tag 5, this picker and the one in tag 13 are created with a string
                // argument.
                val countryCodeFragment = CountryCodeFragment.newInstance("Country")
                countryCodeFragment.listener = addressInformationFragment
                ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(countryCodeFragment, addressInformationFragment.childFragmentManager)
            }
            12 -> {
                val contactInformationFragment = target as ContactInformationFragment
                contactInformationFragment.showEmail(null)
            }
            13 -> {
                val personalInformationFragment = target as PersonalInformationFragment
                (personalInformationFragment.binding.restaurantZipcodeText as View).isEnabled = false
                val countryCodeFragment = CountryCodeFragment.newInstance("Nationality")
                countryCodeFragment.listener = personalInformationFragment
                ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(countryCodeFragment, personalInformationFragment.childFragmentManager)
                Handler().postDelayed(BaseActivityDelayedRunnable(personalInformationFragment), 1000)
            }
            14 -> {
                val socialMediaLinkingFragment = target as SocialMediaLinkingFragment
                socialMediaLinkingFragment.onViewClicked(v)
            }
            15 -> {
                val uploadImageSelectionSheetFragment = target as UploadImageSelectionSheetFragment
                uploadImageSelectionSheetFragment.onUploadFromGalleryClicked()
            }
            16 -> {
                val receiptsActivity = target as ReceiptsActivity
                receiptsActivity.logger.withMetricI(ShareReceiptMetric(receiptsActivity))
                // The share metric is logged on every click. Without storage permission only the
                // disclosure dialog appears and nothing is shared, so the user has to click again
                // after granting.
                if (!receiptsActivity.prominentDisclosureHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    receiptsActivity.prominentDisclosureHelper.showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Utils.getString(receiptsActivity, R.string.receipt_storage_disclosure))
                } else {
                    val receiptFragmentBitmap = receiptsActivity.receiptFragment.receiptBitmap
                    // insertImage writes the receipt bitmap to the media store with the title
                    // "title" and no description, and returns its content URI as a string, or null
                    // on failure.
                    val bitmapUrl = MediaStore.Images.Media.insertImage(receiptsActivity.contentResolver, receiptFragmentBitmap, "title", null)
                    // A null URI ends the click without sharing anything and without any message.
                    if (bitmapUrl != null) {
                        val imageUri = Uri.parse(bitmapUrl)
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/png"
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                        // The chooser lets the user pick the receiving app, which reads the image
                        // through the EXTRA_STREAM URI.
                        receiptsActivity.startActivity(Intent.createChooser(intent, "Share"))
                    }
                }
            }
            17 -> {
                val specificRequestFragment = target as SpecificRequestFragment
                specificRequestFragment.sendReplyClick()
            }
            18 -> {
                // The view in the binding is cast to SignaturePad, and clear() wipes whatever has
                // been drawn on it.
                val signaturePad = (target as SignatureFragment).binding.snapDescriptionLayout as SignaturePad
                signaturePad.clear()
            }
            19 -> {
                val snapActivity = target as SnapActivity
                val intent = Intent(snapActivity, GrabActivity::class.java)
                // The grab flow answers to the screen that opened this one.
                snapActivity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
                // Finishing right after the start keeps this screen off the back stack, so going
                // back from the grab flow does not return here.
                snapActivity.finish()
            }
            20 -> {
                val supportRequestSheetFragment = target as SupportRequestSheetFragment
                // The !! throws if the sheet has no dialog; otherwise the dialog's back handling
                // closes it as a back press would.
                supportRequestSheetFragment.dialog!!.onBackPressed()
            }
            21 -> {
                val supportTicketFragment = target as SupportTicketFragment
                supportTicketFragment.onSendClicked()
            }
            22 -> {
                val termsOfServiceActivity = target as TermsOfServiceActivity
                termsOfServiceActivity.onBackPressed()
            }
            23 -> {
                val changePasswordActivity = target as ChangePasswordActivity
                changePasswordActivity.onBackPressed()
            }
            24 -> {
                val finishAccountFragment = target as FinishAccountFragment
                // The !! throws if the fragment is no longer attached to an activity.
                finishAccountFragment.activity!!.onBackPressed()
            }
            25 -> {
                ((target as SignUpActivity).binding.signUpFieldsComponent as SignUpFieldsComponent).phoneNumberField.validatePhoneNumber()
            }
            26 -> {
                val linkedInSheetFragment = target as LinkedInSheetFragment
                linkedInSheetFragment.dismiss()
            }
            27 -> {
                val interactPassportActivity = target as InteractPassportActivity
                interactPassportActivity.onBackPressed()
            }
            else -> {
                // Tag 28 ends up here, since it is the only tag without its own branch.
                val interactPassportFragment = target as InteractPassportFragment
                // binding.c is cast to a nullable AgButton, so a missing view simply skips the
                // loading state.
                val deleteButton = interactPassportFragment.binding.c as AgButton?
                deleteButton?.showLoading()
                val context: Context? = interactPassportFragment.context
                val fontProvider: FontProvider = interactPassportFragment.fontProvider
                val builder = ConfirmationDialog.Builder(context, fontProvider)
                builder.image = Utils.getDrawable(interactPassportFragment.context, R.drawable.ic_circle_with_exclamation_mark)
                builder.title = Utils.getString(interactPassportFragment.context, R.string.interact_passport_deleteDialogue_title)
                builder.confirmationText = Utils.getString(interactPassportFragment.context, R.string.interact_passport_deleteDialogue_primary)
                builder.showSkipTextButton = true
                builder.skipText = Utils.getString(interactPassportFragment.context, R.string.common_cancel)
                // Confirm and cancel answers go to DeletePassportConfirmationListener, which
                // receives the fragment; the dialog itself deletes nothing.
                builder.confirmationDialogListener = DeletePassportConfirmationListener(interactPassportFragment)
                builder.show()
            }
        }
    }
}
