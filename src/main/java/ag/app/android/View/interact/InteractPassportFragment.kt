/*
 * Shows the current user's stored passport and lets the user delete it. onCreateView inflates
 * interact_passport_fragment and builds its view bindings by hand from child views. It then takes
 * Preferences, UserDb and FontProvider from the application's Dagger component and sets up the
 * back, close and delete controls. Tapping delete shows a loading state and opens a
 * ConfirmationDialog, whose DeletePassportListener either clears the passport or hides the loading
 * state. Last, it reads PassportInfo from UserDb, reformats the two dates, fills the passport text
 * views and loads the passport image.
 */
package ag.app.android.View.interact

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.UserDb
import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Control.Preferences
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.PassportInfo
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.AGTextView
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.NavBar
import ag.app.android.aeroguest.databinding.AddTipFragmentBinding

import android.content.pm.ActivityInfo
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cardinalcommerce.shared.cs.utils.l

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

/**
 * DeletePassportListener reads preferences, userDb and binding from this fragment, so the dialog
 * works only after onCreateView has assigned them.
 */
class InteractPassportFragment : BaseFragment() {
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var userDb: UserDb

    @Inject
    lateinit var fontProvider: FontProvider

    lateinit var binding: l
    lateinit var passportBinding: AddTipFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the fragment framework attaches the view that is
        // returned.
        val view = inflater.inflate(
            R.layout.interact_passport_fragment,
            container, false
        )
        // These lookups may return null. Later uses go through nullable casts with ?., so a
        // missing view is skipped rather than causing a crash.
        val button = ViewBindings.findChildViewById<AgButton>(view, R.id.button)
        val clock = ViewBindings.findChildViewById<TextClock>(view, R.id.clock)
        val close = ViewBindings.findChildViewById<ImageView>(view, R.id.close)
        val navBar = ViewBindings.findChildViewById<NavBar>(view, R.id.nav_bar)
        // The nested binding can't be built without passport_sample, so a missing view throws with
        // the resource name.
        val passportSample = ViewBindings.findChildViewById<View>(view, R.id.passport_sample)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.passport_sample)
            )

        // Looks up a view of the passport layout that has to be present
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(passportSample, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + passportSample.resources.getResourceName(id)
                )

        // Arguments are positional and must follow the constructor's parameter order. Views looked
        // up through requireView throw when absent, while guideline4, the two left containers and
        // lower_text_boxes are passed as possibly null.
        val sampleBinding = AddTipFragmentBinding(
            passportSample as ConstraintLayout,
            requireView<Guideline>(R.id.bottom_guideline),
            requireView<AGTextView>(R.id.country_code_field),
            requireView<AGTextView>(R.id.date_of_birth_field),
            requireView<AGTextView>(R.id.date_of_expiry_field),
            requireView<View>(R.id.digital_travel_identity_passport),
            requireView<Guideline>(R.id.end_guideline),
            requireView<Guideline>(R.id.fold_guideline),
            requireView<AGTextView>(R.id.given_name_field),
            ViewBindings.findChildViewById<Guideline>(passportSample, R.id.guideline4),
            ViewBindings.findChildViewById<LinearLayout>(passportSample, R.id.left_bottom_container),
            ViewBindings.findChildViewById<LinearLayout>(passportSample, R.id.left_top_container),
            ViewBindings.findChildViewById<ConstraintLayout>(passportSample, R.id.lower_text_boxes),
            requireView<AGTextView>(R.id.mrz),
            requireView<AGTextView>(R.id.nationality_field),
            requireView<ImageView>(R.id.passport_image),
            requireView<AGTextView>(R.id.passport_no_field),
            requireView<LinearLayout>(R.id.right_container),
            requireView<AGTextView>(R.id.sex_field),
            requireView<Guideline>(R.id.start_guideline),
            requireView<AGTextView>(R.id.surname_field),
            requireView<LinearLayout>(R.id.top_layout),
            requireView<AGTextView>(R.id.type_field)
        )
        // Positional as well. The verified passport header and text views may be null.
        binding = l(
            view as LinearLayout, button, clock, close, navBar, sampleBinding,
            ViewBindings.findChildViewById<TextView>(view, R.id.verified_passport_header),
            ViewBindings.findChildViewById<TextView>(view, R.id.verified_passport_text)
        )
        // The cast throws ClassCastException if that member holds a different type.
        passportBinding = binding.g as AddTipFragmentBinding
        // Throws if the fragment has no activity or if the application is not an
        // AeroGuestApplication.
        val component = (activity?.application as AeroGuestApplication)
            .component as DaggerIApplicationsComponent

        // These assign the @Inject fields directly from the component, so they are set before any
        // later code in this method or the listener reads them.
        preferences = component.preferences()
        userDb = component.userDbProvider.get()
        fontProvider = component.fontProvider.get()

        // Lets the system pick the orientation instead of keeping any orientation fixed earlier.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        (binding.f as NavBar?)?.setLeftActionIcon(
            NavBar.Icons.backArrow,
            { activity?.onBackPressed() }
        )
        (binding.c as AgButton?)?.setButtonText(
            Utils.getString(
                context, R.string.interact_travelIdentity_deletePassport
            )
        )
        (binding.e as ImageView?)?.setOnClickListener { activity?.onBackPressed() }

        (binding.c as AgButton?)?.setOnClickListener {
            (binding.c as AgButton?)?.showLoading()
            // The listener keeps this fragment so it can reach userDb, preferences and the button
            // after the dialog closes.
            val listener = DeletePassportListener(this)
            // Shown on the parent fragment manager. The button stays in its loading state until
            // the listener hides it on skip or the screen is left on confirm.
            ConfirmationDialog(
                Utils.getString(
                    context,
                    R.string.interact_travelIdentity_removePassportMessage
                ),
                Utils.getString(
                    context,
                    R.string.interact_travelIdentity_removePassportDescription
                ),
                false,
                listener,
                Utils.getString(context, R.string.cancelgui),
                Utils.getString(context, R.string.remove)
            )
                .show(parentFragmentManager, "PASSPORT_DELETE_CONFIRMATION")
        }

        (binding.c as AgButton?)?.setColor(Utils.getColor(context, R.color.default_background_color))
        (binding.c as AgButton?)?.setButtonTextColor(Utils.getColor(context, R.color.AG_Red))

        // The gradient spans the width of a sample time string drawn with the clock's paint. With
        // REPEAT tiling, text wider than that starts the colours again. The value is null when the
        // clock view is absent, and then no shader is set.
        val clockWidth = (binding.d as TextClock?)?.paint?.measureText("09:41:06")
        if (clockWidth != null) {
            // Five colours sit at fractions 0, 0.26, 0.51, 0.76 and 1 of clockWidth. For a width
            // of 200 px, pink falls at 52 px, yellow at 102 px and yellow-green at 152 px.
            val myShader = LinearGradient(
                0f,
                0f,
                clockWidth,
                0f,
                intArrayOf(
                    Utils.getColor(context, R.color.clock_purple),
                    Utils.getColor(context, R.color.clock_pink),
                    Utils.getColor(context, R.color.clock_yellow),
                    Utils.getColor(context, R.color.clock_yellow_green),
                    Utils.getColor(context, R.color.clock_green)
                ),
                floatArrayOf(0f, 0.26f, 0.51f, 0.76f, 1f),
                Shader.TileMode.REPEAT
            )
            (binding.d as TextClock?)?.paint?.shader = myShader
        }
        // Declared non-null, so the code expects stored info for the current user to exist before
        // this screen opens.
        val passportInfo: PassportInfo =
            userDb.getPassportInfo(preferences.currentUser.userId)
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        // Both dates must be non-null and match dd-MM-yyyy. Otherwise !! or parse throws and the
        // view is never built.
        val date = simpleDateFormat.parse(passportInfo.expiryDate!!)
        val dateOfBirth = simpleDateFormat.parse(passportInfo.birthDate!!)
        // The same formatter is reused for output. For example, 05-03-2030 parsed above becomes 05
        // Mar 2030 in an English locale, then 05 MAR 2030 after uppercase.
        simpleDateFormat.applyPattern("dd MMM yyyy")
        val tmpDateOfBirthText = simpleDateFormat.format(dateOfBirth!!)
        val dateOfBirthText = tmpDateOfBirthText.uppercase(Locale.getDefault())
        val tmpExpiryDateText = simpleDateFormat.format(date!!)
        val expiryDateText = tmpExpiryDateText.uppercase(Locale.getDefault())
        (passportBinding.restaurantInfoLayout as AGTextView).binding.mainText.setText(passportInfo.countryCode)
        (passportBinding.addTipText as AGTextView).binding.mainText.setText(dateOfBirthText)
        (passportBinding.amountBeforeDiscountContent as AGTextView).binding.mainText.setText(expiryDateText)
        (passportBinding.enterAmountToTipText as AGTextView).binding.mainText.setText(passportInfo.givenName)
        (passportBinding.amountToTipEditText as AGTextView).binding.mainText.setText(passportInfo.surname)
        (passportBinding.totalText as AGTextView).binding.mainText.setText(passportInfo.sex.toString())
        (passportBinding.restaurantStreetnameText as AGTextView).binding.mainText.setText(passportInfo.nationality)
        (passportBinding.restaurantZipcodeText as AGTextView).binding.mainText.setText(passportInfo.passportNo)
        (passportBinding.paymentContentDivider as AGTextView).binding.mainText.setText(passportInfo.type)

        (passportBinding.restaurantPhoneNumberText as AGTextView).binding.header.setText(passportInfo.topMRZLine)
        (passportBinding.restaurantPhoneNumberText as AGTextView).binding.mainText.setText(passportInfo.bottomMRZLine)

        // Loads the bitmap that Utils.base64DecodeBitmap returns for the stored image string.
        // DiskCacheStrategy.NONE keeps Glide from writing it to its disk cache.
        Glide.with(requireContext())
            .asDrawable()
            .load(Utils.base64DecodeBitmap(passportInfo.image))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .into(passportBinding.restaurantLogo as ImageView)
        // Returns the root as a LinearLayout. The cast fails if that member holds a different view
        // type.
        return binding.b as LinearLayout
    }
}
