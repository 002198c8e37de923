/*
 * Inflates a floating button with an icon image, a colour strip and a close control. The icon
 * comes from the first styled attribute and is loaded through Glide, and tapping the close control
 * hides the whole component.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.R
import ag.app.android.aeroguest.R.styleable
import ag.app.android.aeroguest.databinding.FloatingButtonComponentBinding
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

class FloatingButtonComponent : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        val mInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = mInflater.inflate(R.layout.floating_button_component, this, false)
        addView(view)

        binding = FloatingButtonComponentBinding.bind(view)

        (context!!.applicationContext as AeroGuestApplication).component.inject(this)

        val attrs: TypedArray =
            context.obtainStyledAttributes(set, styleable.FloatingButtonComponent, 0, 0)

        // The drawable is null when the attribute is absent; attrs is recycled right after this
        // single read.
        val icon = attrs.getDrawable(0)
        attrs.recycle()

        setDrawable(icon)

        (binding.closeButtonView.onlyCacheJobs as ImageView).setOnClickListener {
            // GONE removes the component from layout, and nothing here makes it visible again.
            visibility = View.GONE
        }
    }

    lateinit var binding: FloatingButtonComponentBinding

    fun setClickListener(onClickListener: View.OnClickListener) {
        binding.button.setOnClickListener(onClickListener)
    }

    fun setColor(color: String) {
        binding.button.setColor(color)
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // one missing the leading #.
        binding.imageColor.setBackgroundColor(Color.parseColor(color))
    }

    fun setDrawable(drawable: Drawable?) {
        // Glide.with(this) ties the load to this view's lifecycle.
        Glide.with(this)
            .load(drawable)
            .fitCenter()
            .into(binding.drawableImage)
    }
}
