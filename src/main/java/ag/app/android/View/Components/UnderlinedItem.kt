/*
 * Builds a list row by inflating the profile_item layout into itself, looking up each required
 * child and bundling them into an AgButtonBinding that every other method reads through. The
 * constructor checks the children in a fixed order and throws on the first one absent. Outside
 * edit mode it then gets a FontProvider from the application component and applies the XML
 * attributes for the label, the read-more text and the visibility of the arrow, separator and
 * read-more card. The constructor either assigns binding or throws, so the setters below always
 * find it set.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.R
import ag.app.android.aeroguest.R.styleable
import ag.app.android.aeroguest.databinding.AgButtonBinding

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.onesignal.TrackFirebaseAnalytics

import javax.inject.Inject

import androidx.viewbinding.ViewBindings

class UnderlinedItem : LinearLayout {
    /**
     * Not filled by an injector call here: the constructor assigns it from the application
     * component, and only outside edit mode.
     */
    @Inject
    lateinit var fontProvider: FontProvider
    /**
     * Accessors cast its fields to the view type they expect, so the argument order of the
     * AgButtonBinding call in the constructor decides which child each field holds.
     */
    @JvmField
    val binding: AgButtonBinding

    /**
     * Passes null attributes, so the styled values fall back to the defaults read in the
     * two-argument constructor: no label, arrow and line shown, read-more hidden.
     */
    constructor(context: Context) : this(context, null)

    var shortDescription:String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the inflated layout becomes
        // the single child of this LinearLayout.
        val view = inflater.inflate(R.layout.profile_item, this, false)
        addView(view)
        // Id of the child view being looked up, reported when it is missing
        var missingId = R.id.arrow
        val arrow: ImageView? = ViewBindings.findChildViewById(view, R.id.arrow)
        // Each found child moves missingId to the next id before that id's lookup, so a null
        // result falls through to the throw with the right id; e.g. if arrow and checkmark exist
        // but label_text does not, missingId is label_text.
        if (arrow != null) {
            missingId = R.id.checkmark
            val checkmark: CheckMarkWithBubble? = ViewBindings.findChildViewById(view, R.id.checkmark)
            if (checkmark != null) {
                missingId = R.id.label_text
                val labelTextView: TextView? = ViewBindings.findChildViewById(view, R.id.label_text)
                if (labelTextView != null) {
                    missingId = R.id.notification_dot
                    val notificationDot: ImageView? = ViewBindings.findChildViewById(view, R.id.notification_dot)
                    if (notificationDot != null) {
                        missingId = R.id.read_more
                        val readMore: CardView? = ViewBindings.findChildViewById(view, R.id.read_more)
                        if (readMore != null) {
                            missingId = R.id.read_more_text
                            val readMoreTextView: TextView? = ViewBindings.findChildViewById(view, R.id.read_more_text)
                            if (readMoreTextView != null) {
                                missingId = R.id.seperator
                                val separator: View? = ViewBindings.findChildViewById(view, R.id.seperator)
                                if (separator != null) {
                                    // The separator is wrapped in TrackFirebaseAnalytics, and
                                    // later code gets the view back by casting its appContext
                                    // field to View.
                                    val separatorBinding = TrackFirebaseAnalytics(separator, separator)
                                    val layout = view as LinearLayout
                                    binding = AgButtonBinding(layout, arrow, checkmark, labelTextView, notificationDot,
                                            readMore, readMoreTextView, separatorBinding, layout)
                                    // In layout preview the row shows the inflated layout without
                                    // fonts or styled attributes.
                                    if (isInEditMode) {
                                        return
                                    }
                                    // Needs the application context to be an AeroGuestApplication
                                    // whose component is a DaggerIApplicationsComponent; otherwise
                                    // these casts throw ClassCastException.
                                    fontProvider = ((context.applicationContext as AeroGuestApplication).component as DaggerIApplicationsComponent).fontProvider.get()
                                    // Read by index: 1 is the label, 0 the read-more text, and 3,
                                    // 5 and 4 the arrow, line and read-more flags, with defaults
                                    // true, true and false.
                                    val a = context.obtainStyledAttributes(attrs, styleable.UnderlinedItem, 0, 0)
                                    val text = a.getString(1)
                                    val readMoreText = a.getString(0)
                                    val arrowShown = a.getBoolean(3,true)
                                    val lineShown = a.getBoolean(5,true)
                                    val readMoreShown = a.getBoolean(4,false)

                                    setLabel(text)
                                    // INVISIBLE keeps the hidden views' space. A shown read-more
                                    // card overrides arrowShown: with both flags true, only the
                                    // card is visible.
                                    arrow.visibility = if(arrowShown) View.VISIBLE else View.INVISIBLE
                                    readMore.visibility = if(readMoreShown) View.VISIBLE else View.INVISIBLE
                                    if(readMoreShown) arrow.visibility = View.INVISIBLE

                                    // A null attribute leaves the read-more text that the layout
                                    // defines.
                                    if(readMoreText != null) {
                                        readMoreTextView.text = readMoreText
                                    }
                                    (separatorBinding.appContext as View).visibility = if(lineShown) View.VISIBLE else View.INVISIBLE

                                    fontProvider.setFont(labelTextView, "Poppins-Regular")
                                    fontProvider.setFont(readMoreTextView, "Poppins-Bold")
                                    // Recycled only on this path; the edit-mode return leaves
                                    // before the array is obtained.
                                    a.recycle()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the saved id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val labelText: String
        get() = (binding.buttonBottomText as TextView).text.toString()

    /**
     * Uses fontProvider, which is assigned only outside edit mode.
     */
    fun setLabelFont(fontName: String) {
        fontProvider.setFont(binding.buttonBottomText as TextView, fontName)
    }

    fun setTextColor(color: Int) {
        (binding.buttonBottomText as TextView).setTextColor(color)
    }

    fun setLineColor(color: Int) {
        ((binding.dim as TrackFirebaseAnalytics).appContext as View).setBackgroundColor(color)
    }

    /**
     * INVISIBLE rather than GONE, so the row layout does not shift when the dot toggles.
     */
    fun setNotificationDot(dotVisible: Boolean) {
        (binding.agButton as ImageView).visibility = if (dotVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The listener goes on the binding's loader view, not on this view. The loader is disabled
     * before the call and re-enabled 1000 ms later through a Handler on the current thread's
     * Looper, so taps within that second are dropped. A null c is accepted here but throws at the
     * first tap.
     */
    override fun setOnClickListener(c: OnClickListener?) {
        (binding.loader as LinearLayout).setOnClickListener { view ->
            binding.loader.isEnabled = false
            c!!.onClick(view)
            Handler().postDelayed({ binding.loader.isEnabled = true }, 1000)
        }
    }

    /**
     * As with the row listener, a null c throws only when the card is tapped.
     */
    fun setOnReadMoreClickListener(c: OnClickListener?) {
        (binding.buttonFillLayout as CardView).setOnClickListener{ view ->
            c!!.onClick(view)
        }
    }

    fun setLabel(label: String?) {
        (binding.buttonBottomText as TextView).text = label
    }

    fun setSingleLine() {
        (binding.buttonBottomText as TextView).setSingleLine(true)
    }

    /**
     * canDismiss is passed both as the checkmark color and as the tooltip's dismiss value. Showing
     * the checkmark hides buttonIcon with GONE, so unlike the other hides it frees the icon's
     * space.
     */
    fun setupCheckmark(resource: Int, canDismiss: Int) {
        (binding.rootView as CheckMarkWithBubble).setColor(canDismiss)
        binding.rootView.setupTooltip(resource,canDismiss,"CovidPass Uploaded")
        binding.rootView.visibility = View.VISIBLE
        (binding.buttonIcon as ImageView).visibility =  View.GONE
    }
}
