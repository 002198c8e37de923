/*
 * Custom row showing billing address fields above an action button, with a loader and a dim
 * overlay. The attribute constructor inflates and binds the layout, so the other methods rely on
 * that constructor having run. Callers fill the fields with fillInfo and wire the click with
 * setButtonOnClickListener. hideLoading ends a loading state and re-enables the row through
 * setEnabled.
 */
package ag.app.android.View.Components

import ag.app.android.AeroGuestApplication
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.aeroguest.databinding.PaymentAddressItemBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class PaymentAddressItem : LinearLayout {
    lateinit var binding: PaymentAddressItemBinding

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        val root = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with attachToRoot false and then added by hand, so it becomes this
        // layout's only child and the view the binding wraps.
        val view = root.inflate(R.layout.payment_address_item, this, false)
        addView(view)
        binding = PaymentAddressItemBinding.bind(view)

        val app = context!!.applicationContext as AeroGuestApplication
        app.component

        binding.buttonText.text = Utils.getString(getContext(), R.string.billing_address_complete)
    }

    fun fillInfo(name : String, address: String, cityStateZip : String, country : String) {
        // A blank or whitespace-only value leaves the field's current text and colours untouched.
        // Both text and hint turn black, so a filled field reads as entered.
        if(!name.isBlank()) {
            binding.name.setText(name)
            binding.name.setTextColor(Utils.getColor(context, R.color.AG_Black))
            binding.name.setHintTextColor(Utils.getColor(context, R.color.AG_Black))
        }
        if(!address.isBlank()) {
            binding.address.setText(address)
            binding.address.setTextColor(Utils.getColor(context, R.color.AG_Black))
            binding.address.setHintTextColor(Utils.getColor(context, R.color.AG_Black))
        }
        if(!cityStateZip.isBlank()) {
            binding.cityStateZip.setText(cityStateZip)
            binding.cityStateZip.setTextColor(Utils.getColor(context, R.color.AG_Black))
            binding.cityStateZip.setHintTextColor(Utils.getColor(context, R.color.AG_Black))
        }
        if(!country.isBlank()) {
            binding.country.setText(country)
            binding.country.setTextColor(Utils.getColor(context, R.color.AG_Black))
            binding.country.setHintTextColor(Utils.getColor(context, R.color.AG_Black))
        }
    }

    override fun setEnabled(enabled : Boolean) {
        // Only the button and the dim overlay follow the state. Disabling shows the overlay, and
        // enabling removes it from layout.
        binding.button.isEnabled = enabled
        binding.dim.visibility = if (!enabled) VISIBLE else GONE
    }

    fun setButtonOnClickListener(listener: OnClickListener) {
        binding.button.setOnClickListener(listener)
    }

    fun setButtonColor(color : Int) {
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        val buttonBackground = binding.button.background.mutate()
        buttonBackground.setTint(color)
        binding.button.background = buttonBackground
    }

    fun hideLoading()  {
        isEnabled = true
        binding.buttonText.visibility = VISIBLE
        binding.loader.visibility = GONE
        binding.loader.cancelAnimation()
    }
}
