/*
 * Builds a labelled text block. The two-argument constructor inflates ag_text_view into this
 * LinearLayout and binds it. It then reads the AGTextView styled attributes to set both texts,
 * their sizes, letter spacing, the gap between them and a bold font, applying layout changes
 * through ConstraintSet clones of the bound root.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.Fonts.FontProvider
import ag.app.android.R
import ag.app.android.aeroguest.R.styleable
import ag.app.android.aeroguest.databinding.AgTextViewBinding
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import javax.inject.Inject

class AGTextView : LinearLayout {

    lateinit var binding: AgTextViewBinding

    @Inject
    lateinit var fontProvider: FontProvider

    /**
     * Raw pixel dimensions read from the attributes; each stays 0 when its attribute is absent.
     */
    var mMainTextSize: Float = 0f
    var mHeaderTextSize: Float = 0f
    var marginBetweenTexts: Float = 0f

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        val mInflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            mInflater.inflate(R.layout.ag_text_view, this, false)

        addView(view)

        binding = AgTextViewBinding.bind(view)
        val attrs: TypedArray =
            context.theme.obtainStyledAttributes(set, styleable.AGTextView, 0, 0)

        // The numbers are indexes into the AGTextView styleable array, so they must follow that
        // array's order.
        binding.header.text = attrs.getString(2)
        binding.mainText.text = attrs.getString(4)

        mMainTextSize = attrs.getDimension(5, 0f)
        mHeaderTextSize = attrs.getDimension(3, 0f)

        marginBetweenTexts =
            attrs.getDimension(6, 0f)

        val isBold: Boolean = attrs.getBoolean(0, false)
        val isGuideline: Boolean = attrs.getBoolean(1, false)
        val isSpacing: Boolean = attrs.getBoolean(7, false)

        if (isGuideline) {
            // Anchor the header's end to the parent's end
            val set = ConstraintSet()
            set.clone(binding.rootView)
            set.connect(R.id.header, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.applyTo(binding.rootView)
        }

        if (isSpacing) {
            binding.header.letterSpacing = 0.2f
            binding.mainText.letterSpacing = 0.2f
        }

        // A size is only applied when its attribute is set, so a missing size keeps the layout's
        // own size instead of 0. getDimension gives pixels while textSize takes sp, so 32px at a
        // scaledDensity of 2 becomes 16sp.
        if (attrs.hasValue(5)) {
            binding.mainText.textSize = mMainTextSize / resources.displayMetrics.scaledDensity
        }
        if (attrs.hasValue(3)) {
            binding.header.textSize = mHeaderTextSize / resources.displayMetrics.scaledDensity
        }

        val set = ConstraintSet()
        set.clone(binding.rootView)
        // The main text's top is pinned to the border's top, offset by marginBetweenTexts in
        // pixels, as ConstraintSet margins are pixel values.
        set.connect(
            R.id.mainText,
            ConstraintSet.TOP,
            R.id.border,
            ConstraintSet.TOP,
            marginBetweenTexts.toInt()
        )
        set.applyTo(binding.rootView)

        // In the layout editor the constructor returns here, before the cast and injection. So
        // fontProvider stays unset and bold is never applied in previews, while attrs is still
        // recycled on this path.
        if (isInEditMode) {
            attrs.recycle()
            return
        }

        (context.applicationContext as AeroGuestApplication).component.inject(this)

        if (isBold) {
            fontProvider.setFont(binding.header as View, "Poppins-Bold")
            fontProvider.setFont(binding.mainText as View, "Poppins-Bold")
        }

        attrs.recycle()
    }

    fun setHeaderText(headerText: String) {
        binding.header.text = headerText
    }

    fun getHeaderText(): String = binding.header.text.toString()

    fun setMainText(mainText: String) {
        binding.mainText.text = mainText
    }

    fun getMainText(): String = binding.mainText.text.toString()
}
