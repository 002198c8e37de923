/*
 * Inflates the phone_input layout into this LinearLayout and exposes its binding, so callers can
 * reach the input views. Only the attribute constructor does this, so binding stays unset when the
 * one-argument constructor is used.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.R
import ag.app.android.aeroguest.databinding.PhoneInputBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class PhoneInputComponent : LinearLayout {
    lateinit var binding : PhoneInputBinding

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        val root = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = root.inflate(R.layout.phone_input, this, false)
        addView(view)
        binding = PhoneInputBinding.bind(view)

        val app = context!!.applicationContext as AeroGuestApplication
        app.component
    }
}
