/*
 * Shows a header and a text that ends in an underlined terms link, and passes link taps to
 * listener. Both constructors inflate the layout and inject fontProvider. setupView must then be
 * called to set the fonts and build the spanned text, and it may be called again to rebuild it.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.Fonts.FontProvider
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.aeroguest.databinding.CreditCardOnFileInformationItemBinding
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import javax.inject.Inject

class CreditCardAuthorizationInformationItem : LinearLayout {

    /**
     * Receiver of link taps; when listener is null a tap does nothing.
     */
    interface ICreditCardOnFile {
        fun showTerms()
    }

    lateinit var binding: CreditCardOnFileInformationItemBinding

    @Inject
    lateinit var fontProvider: FontProvider
    var listener: ICreditCardOnFile? = null

    /**
     * Delegates with a null attribute set, so this path also inflates and injects.
     */
    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        val mInflater: LayoutInflater = context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            mInflater.inflate(R.layout.credit_card_on_file_information_item, this, false)

        addView(view)

        binding = CreditCardOnFileInformationItemBinding.bind(view)

        (context.applicationContext as AeroGuestApplication).component.inject(this)
    }

    fun setupView(text: String) {
        fontProvider.setFont(binding.headerText as View, "Poppins-Bold")
        fontProvider.setFont(binding.text, "Poppins-Medium")

        val clickableSpans = object : ClickableSpan() {
            override fun onClick(view: View) {
                listener?.showTerms()
            }

            // Copies the text view's paint so the link keeps its font and size, then forces black
            // and an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.set(binding.text.paint)
                ds.color = Utils.getColor(context, R.color.AG_Black)
                ds.isUnderlineText = true
            }
        }

        // text is joined as is, so any % in it is kept literally. The span offset below relies on
        // the prefix keeping its length. For "Card saved" (10 chars) the prefix is 11 chars long
        // and the link starts at index 11.
        val termsString = "$text "
        // The trailing period is inside the span, since the span runs to string.length.
        val string = SpannableString(
            termsString + "${Utils.getString(context, R.string.common_read_terms)}."
        )
        // The link starts right after the prefix
        string.setSpan(
            clickableSpans,
            termsString.length,
            string.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
        binding.text.movementMethod = LinkMovementMethod.getInstance()
        binding.text.text = string
    }
}
