/*
 * A custom ConstraintLayout with two counters that share one minimum and one maximum, each with a
 * number, a label and minus and plus images. The constructor inflates the layout, collects its
 * child views into the binding and into four two-element lists, wires four click handlers, sets
 * fonts and reads the limits from XML attributes. Each click handler changes one counter through
 * setValues, updates button states with highlightMinusSign or highlightPlusSign, and notifies
 * mTopValueListener. In every method that uses the lists, index 0 is paired with value1 and index
 * 1 with value2.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Map.MapFragmentStepperListener
import ag.app.android.aeroguest.R.styleable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cardinalcommerce.shared.cs.e.e

import javax.inject.Inject

import androidx.viewbinding.ViewBindings

class AgDoubleStepper : ConstraintLayout {

    val binding: e
    /**
     * Loaded once in the constructor and reused by setValues for every number that changes.
     */
    val textAnimation: Animation
    /**
     * The constructor adds exactly two entries to each of these lists, so the highlight methods
     * accept only index 0 or 1 and throw on any other index.
     */
    var texts: MutableList<TextView> = mutableListOf()
    var numbers: MutableList<TextView> = mutableListOf()
    var minusSigns: MutableList<ImageView> = mutableListOf()
    var plusSigns: MutableList<ImageView> = mutableListOf()
    /**
     * Set through setTopValueListener. Every handler that changes a value casts it to
     * MapFragmentStepperListener, so it must hold one before the first such click.
     */
    var mTopValueListener: TopValueListener? = null

    @Inject
    lateinit var fontProvider: FontProvider

    /**
     * These defaults are overwritten at the end of the constructor from XML attributes, with
     * minimum 0 and maximum 40 when the attributes are absent. Both counters then start at the
     * minimum.
     */
    var minValue = 0
    var maxValue = 0
    var value1 = 0
    var value2 = 0

    /**
     * This is the only constructor, so the view is created by XML inflation or with an explicit
     * AttributeSet.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot false and then added by hand, so it becomes
        // this view's only child. The cast when the binding is built relies on the layout's root
        // being a ConstraintLayout.
        val inflatedView = inflater.inflate(R.layout.ag_double_stepper, this, false)
        addView(inflatedView)
        // Each lookup throws NullPointerException naming the id if the layout lacks that child, so
        // a broken layout fails here during construction.
        val headerTextView = requireChildView(inflatedView, R.id.ag_double_stepper_header_text_view) as TextView
        val minusSign1 = requireChildView(inflatedView, R.id.ag_double_stepper_minus_sign_1) as ImageView
        val minusSign2 = requireChildView(inflatedView, R.id.ag_double_stepper_minus_sign_2) as ImageView
        val number1 = requireChildView(inflatedView, R.id.ag_double_stepper_number_1) as TextView
        val number2 = requireChildView(inflatedView, R.id.ag_double_stepper_number_2) as TextView
        val plusSign1 = requireChildView(inflatedView, R.id.ag_double_stepper_plus_sign_1) as ImageView
        val plusSign2 = requireChildView(inflatedView, R.id.ag_double_stepper_plus_sign_2) as ImageView
        val textView1 = requireChildView(inflatedView, R.id.ag_double_stepper_text_view_1) as TextView
        val textView2 = requireChildView(inflatedView, R.id.ag_double_stepper_text_view_2) as TextView
        binding = e(inflatedView as ConstraintLayout,
            headerTextView,
            minusSign1,
            minusSign2,
            number1,
            number2,
            plusSign1,
            plusSign2,
            textView1,
            textView2
        )
        // These casts require the application context to be an AeroGuestApplication whose
        // component is a DaggerIApplicationsComponent; otherwise construction throws.
        val application = context.applicationContext as AeroGuestApplication
        val component = application.component as DaggerIApplicationsComponent
        fontProvider = component.fontProvider.get()
        val dagger = component.providesContextProvider.get()

        textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in)

        texts.add(binding.i as TextView)
        texts.add(binding.j as TextView)

        numbers.add(binding.e as TextView)
        numbers.add(binding.f as TextView)

        minusSigns.add(binding.c as ImageView)
        minusSigns.add(binding.d as ImageView)

        plusSigns.add(binding.g as ImageView)
        plusSigns.add(binding.h as ImageView)

        // Increments value1 up to maxValue, enables the first minus once value1 is above 0, and
        // greys the first plus when value1 reaches maxValue. Example with maxValue 2: value1 goes
        // from 1 to 2, the minus is enabled and the plus is greyed.
        binding.g.setOnClickListener {
            setValues(if (value1 < maxValue) value1 + 1 else maxValue, value2)
            if (value1 > 0) {
                highlightMinusSign(0, true)
            }
            if (value1 == maxValue) {
                highlightPlusSign(0, false)
            }
            (mTopValueListener as MapFragmentStepperListener).onTotalValueChanged()
        }
        // Does the same as the handler above, for value2 and index 1.
        binding.h.setOnClickListener {
            setValues(value1, if (value2 < maxValue) value2 + 1 else maxValue)
            if (value2 > 0) {
                highlightMinusSign(1, true)
            }

            if (value2 == maxValue) {
                highlightPlusSign(1, false)
            }
            (mTopValueListener as MapFragmentStepperListener).onTotalValueChanged()
        }
        // Returns early at or below minValue, so nothing changes and the listener is not called.
        // Example with minValue 1: value1 goes from 2 to 1, the minus is greyed because 1 <=
        // minValue, and the plus is enabled because 1 < maxValue.
        binding.c.setOnClickListener {
            if (value1 <= minValue) return@setOnClickListener
            // When minValue is negative, the fall-back to 0 keeps the counter at 0 instead of
            // letting it go below zero.
            setValues(if (value1 > 0) value1 - 1 else 0, value2)
            if (value1 == 0 || value1 <= minValue) {
                highlightMinusSign(0, false)
            }

            if (value1 < maxValue) {
                highlightPlusSign(0, true)
            }
            (mTopValueListener as MapFragmentStepperListener).onTotalValueChanged()
        }
        // Does the same as the first decrement, for value2 and index 1.
        binding.d.setOnClickListener {
            if (value2 <= minValue) return@setOnClickListener
            setValues(value1, if (value2 > 0) value2 - 1 else 0)
            if (value2 == 0 || value2 <= minValue) {
                highlightMinusSign(1, false)
            }

            if (value2 < maxValue) {
                highlightPlusSign(1, true)
            }

            (mTopValueListener as MapFragmentStepperListener).onTotalValueChanged()
        }

        for (view in texts) {
            fontProvider.setFont(view, "Poppins-Regular")
        }

        for (view in numbers) {
            fontProvider.setFont(view, "Poppins-Bold")
        }
        fontProvider.setFont(binding.b as TextView, "Poppins-Bold")
        // recycle must come after both reads, because the TypedArray cannot be used once it is
        // recycled.
        val attributes = context.obtainStyledAttributes(attributeSet, styleable.AgSingleStepper, 0, 0)
        minValue = attributes.getInt(2, 0)
        maxValue = attributes.getInt(0, 40)
        value1 = minValue
        value2 = minValue
        attributes.recycle()
    }

    fun setHeaderText(text: String?) {
        (binding.b as TextView).text = text
    }

    fun setHeaderGone() {
        (binding.b as TextView).visibility = View.GONE
    }

    /**
     * Each number is animated only when its value differs from the stored one, but its text is
     * always rewritten. No range check happens here; the click handlers clamp the values before
     * calling.
     */
    fun setValues(value1: Int, value2: Int) {
        if (this.value1 != value1) {
            numbers[0].startAnimation(textAnimation)
        }
        this.value1 = value1
        numbers[0].text = value1.toString()

        if (this.value2 != value2) {
            numbers[1].startAnimation(textAnimation)
        }
        this.value2 = value2
        numbers[1].text = value2.toString()
    }

    /**
     * Each minus button stays active unless its counter equals the new minimum exactly. The
     * counters themselves are not moved.
     */
    fun setMinimumThreshold(minimum: Int) {
        minValue = minimum
        highlightMinusSign(0, value1 != minValue)
        highlightMinusSign(1, value2 != minValue)
    }

    fun setTexts(text1: String?, text2: String?) {
        texts[0].text = text1
        texts[1].text = text2
    }

    fun setTopValueListener(mTopValueListener: TopValueListener?) {
        this.mTopValueListener = mTopValueListener
    }

    /**
     * Swaps between the black and grey drawable and sets isEnabled to match, so a greyed button
     * also stops taking clicks.
     */
    fun highlightMinusSign(index: Int, value: Boolean) {
        if (value) {
            minusSigns[index].setImageDrawable(Utils.getDrawable(context, R.drawable.ic_minus_button_black))
        } else {
            minusSigns[index].setImageDrawable(Utils.getDrawable(context, R.drawable.ic_minus_button_grey))
        }
        minusSigns[index].isEnabled = value
    }

    fun highlightPlusSign(index: Int, value: Boolean) {
        if (value) {
            plusSigns[index].setImageDrawable(Utils.getDrawable(context, R.drawable.ic_plus_button_black))
        } else {
            plusSigns[index].setImageDrawable(Utils.getDrawable(context, R.drawable.ic_plus_button_grey))
        }
        plusSigns[index].isEnabled = value
    }

    interface TopValueListener

    companion object {
        /** Finds a required child of the inflated layout and fails like a generated view binding when it is absent. */
        private fun requireChildView(root: View, id: Int): View {
            val child: View? = ViewBindings.findChildViewById(root, id)
            return child ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
