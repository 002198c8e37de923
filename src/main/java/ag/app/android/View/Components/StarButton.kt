/*
 * Star toggle view that inflates its own layout, tints the star with a hotel color and reports
 * check changes to a callback. Taps and setChecked both update isChecked and notify the callback.
 * The callback is cast to HotelRatingLayout, so a callback of that type must be set before either
 * path runs.
 */
package ag.app.android.View.Components

import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.aeroguest.databinding.StarButtonBinding
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

class StarButton(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false, then attached by addView in init.
     */
    @JvmField
    val binding = StarButtonBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, false)
    @JvmField
    var isChecked = false
    @set:JvmName("setIsCheckedCallback")
    var isCheckedCallback: IsCheckedCallback? = null
    /**
     * Tint for the star; it is 0 until setHotelColor runs.
     */
    @JvmField
    var hotelColor: Int = 0

    /**
     * Does nothing when the state is unchanged. Otherwise it swaps in the filled or hollow
     * drawable, notifies the callback, and tints with hotelColor in both states, unlike a tap,
     * which tints an unchecked star lavender grey.
     */
    fun setChecked(checked: Boolean) {
        if (checked != isChecked) {
            isChecked = checked
            if (isChecked) {
                binding.star.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_star_filled))
                (isCheckedCallback as HotelRatingLayout).checked(this)
                binding.star.setColorFilter(hotelColor)
            } else {
                binding.star.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_star_hollow))
                (isCheckedCallback as HotelRatingLayout).unChecked(this)
                binding.star.setColorFilter(hotelColor)
            }
        }
    }

    init {
        addView(binding.root)
        setOnClickListener {
            // A tap keeps the current drawable and changes only the tint.
            isChecked = !isChecked
            val color = if (isChecked) hotelColor else Utils.getColor(context, R.color.lavender_grey)
            binding.star.setColorFilter(color)
            if (isChecked) (isCheckedCallback as HotelRatingLayout).checked(this)
            else (isCheckedCallback as HotelRatingLayout).unChecked(this)
        }
    }

    fun setHotelColor(color: String) {
        // A blank string falls back to lightning yellow. A non-blank one must be a format
        // Color.parseColor accepts, such as #RRGGBB, or it throws.
        hotelColor = if (color.isNotBlank()) {
            Color.parseColor(color)
        } else {
            Utils.getColor(context, R.color.lightning_yellow)
        }
        try {
            binding.star.setColorFilter(hotelColor)
        } catch (e: IllegalArgumentException) { }
    }

    fun setStarImage(drawable: Drawable) {
        binding.star.setImageDrawable(drawable)
        // Tints the new image with the current hotelColor.
        binding.star.setColorFilter(hotelColor)
    }

    interface IsCheckedCallback {
        fun checked(starButton: StarButton)
        fun unChecked(starButton: StarButton)
    }
}
