/*
 * Shows an editable billing address form and passes the address, with a flag for whether a state
 * entry was required, to an AddressInfo callback. newInstance puts a color and a BillingAddress
 * into the fragment arguments. onCreateView binds the layout views, loads that address into the
 * companion field, fills the fields and attaches text watchers. Each edit, country pick and state
 * toggle leads to areFieldsFilled. That method enables the stars1To4 button only when every
 * tracked field is non-empty, plus blackStar1 while it is shown. A click on stars1To4 hands the
 * address and the flag to mCallback.
 */
package ag.app.android.View.Payment

import ag.app.android.AeroGuestApplication
import ag.app.android.Model.Payment.SubClasses.BillingAddress
import ag.app.android.Model.User.CountryCode.CountryCode
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.MaterialEditText
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter
import ag.app.android.aeroguest.databinding.BlackStarLayoutBinding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Implementing CountryCodeAdapter.CountryCodeListener lets a country list send its choice back
 * through onCountryCodeListItemClicked.
 */
class FillPayAddressFragment : BaseFragment(), CountryCodeAdapter.CountryCodeListener {
    lateinit var binding: BlackStarLayoutBinding

    /**
     * True while toggleState has made blackStar1 visible. areFieldsFilled then also requires
     * blackStar1, and fillInfo receives this value.
     */
    private var stateShouldBeChecked: Boolean = false

    /**
     * Matches each run of characters that is not an ASCII letter, an ASCII digit, a hyphen or a
     * space.
     */
    private val regex = Pattern.compile("[^a-zA-Z0-9\\- ]+")

    /**
     * Holds the fields that must all be non-empty before stars1To4 is enabled; onCreateView fills
     * it.
     */
    private var editTextList: MutableList<MaterialEditText> = ArrayList()

    /**
     * Receives the address on confirm. It stays null until a host assigns it, and until then
     * confirm clicks do nothing.
     */
    var mCallback: AddressInfo? = null

    private val textWatcher: TextWatcher = object : TextWatcher {

        // Rechecks whether the form is complete after every edit of a tracked field.
        override fun afterTextChanged(s: Editable) = areFieldsFilled()

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    private val zipTextWatcher: TextWatcher = object : TextWatcher {

        // Removes disallowed characters from blackStar6 as they are typed, then rechecks whether
        // the form is complete.
        override fun afterTextChanged(s: Editable) {
            if (regex.matcher(s).find()) {
                // For example, "12#34!" has two matching runs, so it becomes "1234" and the cursor
                // moves to its end. The cleaned text has no match, so if setText calls this
                // watcher again, the rewrite is skipped.
                val zip: String = s.toString().replace(regex.toRegex(), "")
                (binding.blackStar6 as MaterialEditText).setText(zip)
                (binding.blackStar6 as MaterialEditText).setSelection(zip.length)
            }
            areFieldsFilled()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    fun areFieldsFilled() {
        var ret = true
        // A true result from checkForEmptyContentNoHighlight counts as an empty field. Once one is
        // found, the ret && guard skips the checks on the remaining fields.
        for (edit in editTextList) if (ret && edit.checkForEmptyContentNoHighlight()) {
            ret = false
        }
        // blackStar1 only counts while stateShouldBeChecked is set, so a hidden field never blocks
        // the button.
        if (stateShouldBeChecked && ret) ret =
            !(binding.blackStar1 as MaterialEditText).checkForEmptyContentNoHighlight()
        (binding.stars1To4 as AgButton).isEnabled = ret
    }

    override fun onCountryCodeListItemClicked(countryCode: CountryCode) {
        // A null name leaves the earlier text in place. The alpha2Code is then stored in the
        // shared address, and blackStar1 is shown or hidden depending on whether that country has
        // states.
        if (countryCode.name != null) (binding.black5Star2 as MaterialEditText).setText(countryCode.name)
        (binding.black5Star2 as MaterialEditText).removeHighlight()
        address?.countryCode = countryCode.alpha2Code
        toggleState(Utils.countryHasStates(countryCode.alpha2Code))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fill_pay_address_fragment, container, false)

        // Every view of the layout is required; the first missing one aborts the binding
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = ViewBindings.findChildViewById<AgButton>(view, R.id.button)
            ?: missingView(R.id.button)
        val cityField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.city_field)
            ?: missingView(R.id.city_field)
        val countryClickableView = ViewBindings.findChildViewById<View>(view, R.id.country_clickable_view)
            ?: missingView(R.id.country_clickable_view)
        val countryField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.country_field)
            ?: missingView(R.id.country_field)
        val countryFieldLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.country_field_layout)
            ?: missingView(R.id.country_field_layout)
        val firstNameField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.first_name_field)
            ?: missingView(R.id.first_name_field)
        val lastNameField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.last_name_field)
            ?: missingView(R.id.last_name_field)
        val nameInformationLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.name_information_layout)
            ?: missingView(R.id.name_information_layout)
        val nameSpace = ViewBindings.findChildViewById<Space>(view, R.id.name_space)
            ?: missingView(R.id.name_space)
        val stateField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.state_field)
            ?: missingView(R.id.state_field)
        val stateSpace = ViewBindings.findChildViewById<Space>(view, R.id.state_space)
            ?: missingView(R.id.state_space)
        val streetField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.street_field)
            ?: missingView(R.id.street_field)
        val streetInformationLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.street_information_layout)
            ?: missingView(R.id.street_information_layout)
        val streetSpace = ViewBindings.findChildViewById<Space>(view, R.id.street_space)
            ?: missingView(R.id.street_space)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: missingView(R.id.title)
        val zipCodeField = ViewBindings.findChildViewById<MaterialEditText>(view, R.id.zip_code_field)
            ?: missingView(R.id.zip_code_field)
        val zipInformationLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.zip_information_layout)
            ?: missingView(R.id.zip_information_layout)

        binding = BlackStarLayoutBinding(
            view as ConstraintLayout,
            button, cityField, countryClickableView, countryField, countryFieldLayout,
            firstNameField, lastNameField, nameInformationLayout, nameSpace, stateField,
            stateSpace, streetField, streetInformationLayout, streetSpace, title,
            zipCodeField, zipInformationLayout
        )
        // This cast throws if the fragment has no activity or the application is not an
        // AeroGuestApplication.
        val app = activity?.application as AeroGuestApplication

        app.component.preferences()

        // The arguments must hold a BillingAddress under AddressKey, as newInstance stores it; if
        // it is missing, this non-null cast throws. The result replaces the companion field that
        // all instances share.
        address = arguments?.getSerializable("AddressKey") as BillingAddress
        editTextList.add(binding.black5Star2 as MaterialEditText)
        editTextList.add(binding.black5Star3 as MaterialEditText)
        editTextList.add(binding.black5Star4 as MaterialEditText)
        editTextList.add(binding.blackStar6 as MaterialEditText)
        editTextList.add(binding.blackStar3 as MaterialEditText)
        editTextList.add(binding.black5Star1 as MaterialEditText)
        (binding.stars1To4 as AgButton).buttonText = Utils.getString(context, R.string.common_confirm)
        (binding.stars1To4 as AgButton).isEnabled = false
        // getInt returns 0 when ColorKey is absent, so setColor runs whenever arguments exist.
        arguments?.getInt("ColorKey")?.let { (binding.stars1To4 as AgButton).setColor(it) }
        (binding.stars1To4 as AgButton).setOnClickListener {
            // The !! holds here because onCreateView assigned address from the arguments before
            // this listener could fire.
            mCallback?.fillInfo(address!!, stateShouldBeChecked)
        }
        (binding.space as View).setOnClickListener {
            mCallback?.let { 
                mCallback?.fillInfo(address!!, stateShouldBeChecked) 
            }
        }
        (binding.black5Star4 as MaterialEditText).setText(address?.lastName)
        (binding.black5Star3 as MaterialEditText).setText(address?.firstName)
        (binding.black5Star1 as MaterialEditText).setText(address?.city)
        (binding.blackStar1 as MaterialEditText).setText(address?.state)
        (binding.black5Star2 as MaterialEditText).setText(address?.countryCode)
        (binding.blackStar3 as MaterialEditText).setText(address?.address)
        (binding.blackStar6 as MaterialEditText).setText(address?.postalCode)
        if ((binding.black5Star2 as MaterialEditText).text != null) {
            // Shows or hides blackStar1 to match the loaded country code before any watcher is
            // attached.
            toggleState(Utils.countryHasStates(address?.countryCode))
        }
        // The watchers are attached only after the fields are filled, so filling them fires no
        // checks; the single areFieldsFilled call below covers them all at once.
        for (edit in editTextList) edit.setOnTextChangedListener(textWatcher)
        ((binding.blackStar6 as MaterialEditText).binding.benefitsSubtitle as EditText).removeTextChangedListener(textWatcher)
        (binding.blackStar6 as MaterialEditText).setOnTextChangedListener(zipTextWatcher)
        areFieldsFilled()
        return binding.rootView
    }

    /**
     * GONE takes blackStar1 and its spacer blackStar2 out of the layout, so no empty gap is left.
     */
    fun toggleState(isVisible: Boolean) {
        if (isVisible) {
            (binding.blackStar1 as MaterialEditText).visibility = View.VISIBLE
            (binding.blackStar2 as Space).visibility = View.VISIBLE
            (binding.blackStar1 as MaterialEditText).setOnTextChangedListener(textWatcher)
        } else {
            (binding.blackStar1 as MaterialEditText).visibility = View.GONE
            (binding.blackStar2 as Space).visibility = View.GONE
        }
        // The flag is set before the recheck so that areFieldsFilled sees the new visibility.
        stateShouldBeChecked = isVisible
        areFieldsFilled()
    }

    /**
     * The host implements this to receive the address when stars1To4 is clicked.
     */
    interface AddressInfo {
        fun fillInfo(billingAddress: BillingAddress, stateChecked: Boolean)
    }

    companion object {
        /**
         * Because this lives in the companion, every instance of the fragment reads and writes the
         * same address, and the latest onCreateView decides its value.
         */
        private var address: BillingAddress? = BillingAddress()

        /**
         * Stores the color and the address under ColorKey and AddressKey, the keys onCreateView
         * reads. The address passed here reaches the companion field only when the fragment's view
         * is created.
         */
        fun newInstance(color: Int, address: BillingAddress): FillPayAddressFragment {
            val frag = FillPayAddressFragment()
            val bundle = Bundle()
            bundle.putInt("ColorKey", color)
            bundle.putSerializable("AddressKey", address)
            frag.arguments = bundle
            return frag
        }
    }
}
