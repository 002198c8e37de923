package ag.app.android.View.Payment

import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseSheetFragment
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Map.ClickActionListener
import ag.app.android.View.Map.CommonClickListener
import ag.app.android.aeroguest.databinding.CvcSheetLayoutBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Bottom sheet that asks again for the card's CVC when the gateway wants the card cached anew.
 * Confirming hands a 3 or 4 digit CVC to [listener] and closes the sheet (ClickActionListener);
 * the close icon only dismisses it. The "HotelColor" argument colours the button.
 */
class CvcSheetFragment : BaseSheetFragment() {

    interface CvcListener {
        fun cvcFilled(cvc: String)
    }

    /**
     * Must be set before the sheet is shown.
     */
    lateinit var listener: CvcListener
    lateinit var binding: CvcSheetLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CvcSheetLayoutBinding.inflate(inflater, container, false)

        binding.navBar.setActivityTitleHeader(Utils.getString(context, R.string.addCard_securityCode))
        binding.navBar.setLeftActionIcon(NavBar.Icons.close, CommonClickListener(this))
        binding.textField.setOnlyNumbers()
        binding.actionButton.setColor(arguments?.getString("HotelColor"))
        binding.actionButton.setOnClickListener(ClickActionListener(this))

        return binding.root
    }
}
