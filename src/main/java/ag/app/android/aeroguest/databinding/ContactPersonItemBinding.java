/*
 * Holds the views of one contact-person item: four input fields, each an editor paired with its
 * layout, plus a country-code text with its layout and three labels. The constructor only copies
 * its arguments into final fields. There is no lookup, no validation and no way to get the root
 * back.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.CustomEditText;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContactPersonItemBinding {
    /**
     * The country-code layout pairs with a plain TextView rather than a CustomEditText, unlike the
     * other layout fields.
     */
    public final RelativeLayout countryCodeLayout;
    public final TextView countryCodeText;
    /**
     * Each CustomEditText field sits beside the RelativeLayout field with the same prefix. The two
     * arrive as separate arguments, so only the caller's ordering ties them together.
     */
    public final CustomEditText emailEditText;
    public final RelativeLayout emailLayout;
    public final CustomEditText firstNameEditText;
    public final RelativeLayout firstNameLayout;
    public final CustomEditText lastNameEditText;
    public final RelativeLayout lastNameLayout;
    public final CustomEditText phoneNumberEditText;
    public final RelativeLayout phoneNumberLayout;
    public final TextView roomContactPerson;
    public final TextView roomDescriptionText;
    public final TextView roomNumberText;

    /**
     * The root is accepted but not stored. Callers must still
     * pass every argument in this exact order. Several neighbouring parameters share a type, so a
     * swapped pair still compiles and binds the wrong view.
     */
    public ContactPersonItemBinding(ConstraintLayout rootView, RelativeLayout countryCodeLayout,
            TextView countryCodeText, CustomEditText emailEditText, RelativeLayout emailLayout,
            CustomEditText firstNameEditText, RelativeLayout firstNameLayout, CustomEditText lastNameEditText,
            RelativeLayout lastNameLayout, CustomEditText phoneNumberEditText, RelativeLayout phoneNumberLayout,
            TextView roomContactPerson, TextView roomDescriptionText, TextView roomNumberText) {
        // Arguments are stored as given; a null one leaves its field null with no error here.
        this.countryCodeLayout = countryCodeLayout;
        this.countryCodeText = countryCodeText;
        this.emailEditText = emailEditText;
        this.emailLayout = emailLayout;
        this.firstNameEditText = firstNameEditText;
        this.firstNameLayout = firstNameLayout;
        this.lastNameEditText = lastNameEditText;
        this.lastNameLayout = lastNameLayout;
        this.phoneNumberEditText = phoneNumberEditText;
        this.phoneNumberLayout = phoneNumberLayout;
        this.roomContactPerson = roomContactPerson;
        this.roomDescriptionText = roomDescriptionText;
        this.roomNumberText = roomNumberText;
    }
}
