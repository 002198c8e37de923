/*
 * Builds and shows a TopSnackbar when run, so callers can post the work to a view or handler
 * queue. The constructor that is used decides whether the message is treated as a SpannableString
 * or a String. Both paths find a parent from the given view, set the text, icon, tint and click
 * behaviour, apply the caller's duration, and show the snackbar.
 */
package ag.app.android.View.Base

import ag.app.android.View.Components.TopSnackbar.TopSnackbar
import ag.app.android.View.Components.TopSnackbar.TopSnackbarActionClickHandler
import ag.app.android.View.Components.TopSnackbar.TopSnackbarClickHandler

import android.text.SpannableString
import android.view.View
import android.widget.TextView

/**
 * The message is held as Any, and classId records which cast run must apply to it.
 */
class BaseActivitySnackbarRunnable private constructor(
    private val classId: Int,
    private val view: View?,
    private val message: Any?,
    private val iconLeft: Int,
    private val buttonColor: Int,
    private val isClickable: Boolean,
    private val length: Int)
    : Runnable {
    override fun run() {
        when (classId) {
            BaseActivitySnackbarRunnableTypes.SPANNABLE_STRING -> {
                // The parent is looked up at run time from the given view.
                val snackbar = TopSnackbar(TopSnackbar.findSuitableParent(view))
                snackbar.mView.messageView.setText(message as SpannableString?, TextView.BufferType.SPANNABLE)
                snackbar.mDuration = 0
                // The icon resource is set with fixed sizes of 16 and 24.
                snackbar.setIconLeft(iconLeft, 16.0f, 24.0f)
                snackbar.mView.setBackgroundTint(buttonColor)
                if (isClickable) {
                    snackbar.mView.setTextClickListener(TopSnackbarActionClickHandler.INSTANCE)
                } else {
                    snackbar.mView.setTextClickListener(null)
                }
                // The caller's length is the duration in effect when the snackbar is shown.
                snackbar.mDuration = length
                // A click on the snackbar view is forwarded through a listener that holds this
                // snackbar.
                snackbar.mView.setOnClickListener(ForwardingOnClickListener(snackbar))
                snackbar.show()
            }
            else -> {
                // The String path differs from the spannable one only in its text cast, its text
                // click handler and its forwarding listener class.
                val snackbar = TopSnackbar(TopSnackbar.findSuitableParent(view))
                snackbar.mView.messageView.setText(message as String?, TextView.BufferType.SPANNABLE)
                snackbar.mDuration = -2
                snackbar.setIconLeft(iconLeft, 16.0f, 24.0f)
                snackbar.mView.setBackgroundTint(buttonColor)
                if (isClickable) {
                    snackbar.mView.setTextClickListener(TopSnackbarClickHandler.INSTANCE)
                } else {
                    snackbar.mView.setTextClickListener(null)
                }
                snackbar.mDuration = length
                snackbar.mView.setOnClickListener(ForwardingClickListener(snackbar))
                snackbar.show()
            }
        }
    }

    object BaseActivitySnackbarRunnableTypes {
        const val SPANNABLE_STRING: Int = 0
        const val STRING: Int = 1
    }

    constructor(view: View?, message: SpannableString?, iconLeft: Int, buttonColor: Int, isClickable: Boolean, length: Int) : this(0, view, message, iconLeft, buttonColor, isClickable, length)

    constructor(view: View?, message: String?, iconLeft: Int, buttonColor: Int, isClickable: Boolean, length: Int) : this(1, view, message, iconLeft, buttonColor, isClickable, length)
}
