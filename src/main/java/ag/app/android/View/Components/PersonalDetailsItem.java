/*
 * Inflates the personal details item layout into this LinearLayout and collects its edit button
 * and text views into a binding that callers reach through getBinding or the public field. The
 * attribute-set constructor checks each required child in a fixed order and throws, naming the
 * first missing view. In a layout editor preview it stops once the binding is built; otherwise it
 * requires the application component to exist. The context-only constructor inflates nothing, so
 * instances made that way keep a null binding.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.PersonalDetailsItemBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class PersonalDetailsItem extends LinearLayout {

    /**
     * Null until the two-argument constructor succeeds; because it is public and not final,
     * callers can also replace it.
     */
    public PersonalDetailsItemBinding binding;

    /**
     * Calls only the superclass constructor, so no layout is inflated and getBinding returns null
     * for this instance.
     */
    public PersonalDetailsItem(Context context) {
        super(context);
    }

    public PersonalDetailsItemBinding getBinding() {
        return binding;
    }

    public PersonalDetailsItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated unattached and added by hand, so root is the layout's own root
        // view, which is cast to ConstraintLayout for the binding.
        View root = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.personal_details_item, this, false);
        addView(root);

        // i tracks the ID under lookup so the final exception names the first missing child. For
        // example, it names R.id.personal_details_email if that view is absent while the three
        // looked up before it exist.
        int i = R.id.edit_button;
        CardView editButton = (CardView) ViewBindings.findChildViewById(root, R.id.edit_button);
        if (editButton != null) {
            i = R.id.personal_details_city;
            TextView personalDetailsCity = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_city);
            if (personalDetailsCity != null) {
                i = R.id.personal_details_country;
                TextView personalDetailsCountry = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_country);
                if (personalDetailsCountry != null) {
                    i = R.id.personal_details_email;
                    TextView personalDetailsEmail = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_email);
                    if (personalDetailsEmail != null) {
                        i = R.id.personal_details_header;
                        TextView personalDetailsHeader = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_header);
                        if (personalDetailsHeader != null) {
                            i = R.id.personal_details_name;
                            TextView personalDetailsName = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_name);
                            if (personalDetailsName != null) {
                                i = R.id.personal_details_phonenumber;
                                TextView personalDetailsPhonenumber = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_phonenumber);
                                if (personalDetailsPhonenumber != null) {
                                    i = R.id.personal_details_street;
                                    TextView personalDetailsStreet = (TextView) ViewBindings.findChildViewById(root, R.id.personal_details_street);
                                    if (personalDetailsStreet != null) {
                                        i = R.id.read_more_text;
                                        TextView readMoreText = (TextView) ViewBindings.findChildViewById(root, R.id.read_more_text);
                                        if (readMoreText != null) {
                                            // Built only when all nine lookups found a view.
                                            binding = new PersonalDetailsItemBinding((ConstraintLayout) root, editButton, personalDetailsCity,
                                                    personalDetailsCountry, personalDetailsEmail, personalDetailsHeader,
                                                    personalDetailsName, personalDetailsPhonenumber, personalDetailsStreet, readMoreText);
                                            // isInEditMode is true in layout editor previews,
                                            // where the application context is not an
                                            // AeroGuestApplication, so returning here avoids the
                                            // cast below.
                                            if (isInEditMode()) {
                                                return;
                                            }
                                            // Throws NullPointerException if the application's
                                            // component has not been created yet; the value itself
                                            // is not kept.
                                            Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
