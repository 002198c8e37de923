/*
 * Inflates the comment_item layout and turns its specialRequest field into a text area that
 * scrolls by itself inside a scrolling parent; getSpecialRequest returns the current text as a
 * String.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.R
import ag.app.android.aeroguest.databinding.CommentItemBinding
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.Scroller

class CommentItem : LinearLayout {

    lateinit var binding: CommentItemBinding

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        val mInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =  mInflater.inflate(R.layout.comment_item, this, false)
        addView(view)

        binding = CommentItemBinding.bind(view)

        (context!!.applicationContext as AeroGuestApplication).component.inject(this)

        // Scroll bar, Scroller and ScrollingMovementMethod together let the text scroll within the
        // view's own bounds.
        binding.specialRequest.setVerticalScrollBarEnabled(true)
        binding.specialRequest.setScroller(Scroller(getContext()))
        binding.specialRequest.setMovementMethod(ScrollingMovementMethod())

        binding.specialRequest.apply {
            // While the field is focused, the parent is asked not to intercept, so drags scroll
            // the field rather than the parent. A scroll action hands interception back and is
            // consumed, and every other event returns false so the text view still handles it.
            setOnTouchListener { view, event ->
                if (binding.specialRequest.hasFocus()) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_SCROLL -> {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }
        }
    }

    fun getSpecialRequest() = binding.specialRequest.text.toString()
}
