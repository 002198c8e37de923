/*
 * Shows a full-height bottom sheet about a failed payment, with bulleted reasons and solutions and
 * a closing note whose first phrase is bold. onCreateDialog builds the BottomSheetDialog and a
 * show listener that expands it and dismisses the fragment once the sheet is hidden. onCreateView
 * inflates the layout, measures the screen into displayMetrics and fills the texts. The show
 * listener reads displayMetrics, so it relies on onCreateView having run before the dialog
 * appears. The close icon, the done button and hiding the sheet all end in dismiss, and onDismiss
 * hides any loading indicator on the root view.
 */
package ag.app.android.View.Payment

import ag.app.android.AeroGuestApplication
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseSheetFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.NavBar
import ag.app.android.View.GenericInterfaces.Loading
import ag.app.android.aeroguest.databinding.ChooseRoomSheetBinding

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

class PaymentErrorSheet : BaseSheetFragment(){


    @Inject
    lateinit var fontProvider: FontProvider
    lateinit var binding:ChooseRoomSheetBinding
    /**
     * Argument key for the done button's colour. The value must be a string Color.parseColor
     * accepts, such as #RRGGBB, or onCreateView throws.
     */
    val HotelColorKey = "HotelColorKey"

    /**
     * Filled with the default display's metrics in onCreateView. Its heightPixels sizes both the
     * root view and the sheet's peek height.
     */
    val displayMetrics = DisplayMetrics()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val behaviour = BottomSheetDialog(requireActivity(), theme)
        // Dismissing animates the sheet down instead of closing it at once.
        behaviour.dismissWithAnimation = true
        behaviour.setOnShowListener {
            // Fails with a cast or null error if the dialog lacks the material design_bottom_sheet
            // frame.
            val bottomSheet: View? = (it as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            (BottomSheetBehavior.from(bottomSheet!! as FrameLayout)).setPeekHeight(displayMetrics.heightPixels)
            (BottomSheetBehavior.from(bottomSheet)).setState(BottomSheetBehavior.STATE_EXPANDED)

            val behavior = (BottomSheetBehavior.from(bottomSheet))
            val sheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Swiping the sheet fully away also ends the fragment, so the fragment
                        // doesn't outlive its hidden sheet.
                        BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            behavior.addBottomSheetCallback(sheetCallback)
        }
        return  behaviour
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the container only supplies layout parameters.
        val rootView = inflater.inflate(R.layout.payment_error_sheet_layout, container, false)
        // Looks up a child view the layout must contain, failing with the view's resource name otherwise
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Each view is looked up by id and passed by position, so this id order must match the
        // binding constructor's parameters. Any missing id throws an error that names that id.
        this.binding = ChooseRoomSheetBinding(
            rootView as ConstraintLayout,
            requireChild<TextView>(R.id.disclaimer),
            requireChild<AgButton>(R.id.done_button),
            requireChild<TextView>(R.id.header),
            requireChild<NavBar>(R.id.navbar),
            requireChild<TextView>(R.id.reason_one),
            requireChild<TextView>(R.id.reason_three),
            requireChild<TextView>(R.id.reason_two),
            requireChild<TextView>(R.id.reasons_header),
            requireChild<TextView>(R.id.solution_one),
            requireChild<TextView>(R.id.solution_three),
            requireChild<TextView>(R.id.solution_two),
            requireChild<TextView>(R.id.solutions_header)
        )
        // Taken from the application's component here, so the field is set whether or not
        // injection ran before onCreateView.
        fontProvider = ((requireActivity().application as AeroGuestApplication).component as DaggerIApplicationsComponent).fontProvider.get()
        (requireContext() as Activity)
            .windowManager.defaultDisplay
            .getMetrics(displayMetrics)
        // The root spans the full screen height, e.g. 2340 px on a 2340-pixel-tall display,
        // matching the peek height set when the dialog is shown.
        rootView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                displayMetrics.heightPixels
            )
        (binding.navBar as NavBar).setLeftActionIcon(NavBar.Icons.close) { dismiss() }
        (binding.crsDoneButton as AgButton).setColor(Color.parseColor(arguments?.getString(HotelColorKey)))
        (binding.crsDoneButton as AgButton).setOnClickListener { dismiss() }
        (binding.crsRoomSingleStep as TextView).text = Utils.getString(context,R.string.common_two_dynamic_words,"•",Utils.getString(context,R.string.payment_errorsheet_funds))
        (binding.crsDivider2 as TextView).text = Utils.getString(context,R.string.common_two_dynamic_words,"•",Utils.getString(context,R.string.payment_errorsheet_limit))
        (binding.crsChildrenDoubleStep as TextView).text = Utils.getString(context,R.string.common_two_dynamic_words,"•",Utils.getString(context,R.string.payment_errorsheet_mismatch))
        (binding.crsShadow as TextView).text = Utils.getString(context,R.string.common_two_dynamic_words,"•",Utils.getString(context,R.string.payment_errorsheet_different_card))
        (binding.crsRoomFilterList as TextView).text = Utils.getString(context,R.string.common_two_dynamic_words,"•",Utils.getString(context,R.string.payment_errorsheet_wait))
        (binding.crsExpandButton as TextView).text = Utils.getString(context,R.string.common_two_dynamic_words,"•",Utils.getString(context,R.string.payment_errorsheet_bank))
        // The closing note is text1 and text2 joined by one space, with only text1 in bold.
        val text1 = Utils.getString(context, R.string.payment_errorsheet_reoccurring)
        val text2 = Utils.getString(context, R.string.payment_errorsheet_payAtHotel)
        val text = String.format("%s %s", text1, text2)
        // If text1 has 12 characters and text2 has 20, the text has 33 and the bold span covers
        // indices 0 to 12, leaving the space and text2 in the view's own font.
        val spannable = SpannableString(text)
        // Fills the lateinit field before CustomTypefaceSpan reads it below. A missing asset file
        // makes createFromAsset throw.
        this.typeface = Typeface.createFromAsset(context?.assets, "Poppins-Bold.ttf")
        (spannable as Spannable).setSpan(
            CustomTypefaceSpan(typeface),
            0,
            text1.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        (binding.sheetMainLayout as TextView).text = spannable
        // Regular weight for the six bulleted lines; the note keeps its span-based bold part.
        fontProvider.setFont(binding.crsRoomSingleStep as TextView, "Poppins-Regular")
        fontProvider.setFont(binding.crsDivider2 as TextView, "Poppins-Regular")
        fontProvider.setFont(binding.crsChildrenDoubleStep as TextView, "Poppins-Regular")
        fontProvider.setFont(binding.crsShadow as TextView, "Poppins-Regular")
        fontProvider.setFont(binding.crsRoomFilterList as TextView, "Poppins-Regular")
        fontProvider.setFont(binding.crsExpandButton as TextView, "Poppins-Regular")
        return binding.root
    }


    /**
     * Swaps the paint's typeface for the spanned text. Setting it for both measuring and drawing
     * keeps the measured widths matching what is drawn.
     */
    internal inner class CustomTypefaceSpan(private val typeface: Typeface?) :
        MetricAffectingSpan() {
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.typeface = typeface
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.typeface = typeface
        }
    }
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var typeface: Typeface

    override fun onDismiss(dialog: DialogInterface) {
        // view is this fragment's root view and may be null, which fails the check; loading is
        // hidden only when the view implements Loading.
        val fragment = view
        if(fragment is Loading){
          val hideLoading = (fragment as Loading)
            hideLoading.hideLoading()
        }

        super.onDismiss(dialog)
    }


}
