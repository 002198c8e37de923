/*
 * Builds a billing-address form by inflating the billing_address_item layout into this
 * ConstraintLayout, checking that the heading, the four edit texts and their enclosing layouts are
 * all present, and wrapping them in the binding. Outside the layout editor, the constructor then
 * takes the font provider and preferences from the application's Dagger component. It styles the
 * heading in bold upper case and prefills the street, postcode, city and country fields from the
 * current user's stored address. All the work happens in the constructor, so the fields are ready
 * once it returns, and a missing child view aborts construction with an exception naming that
 * view's resource.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import com.cardinalcommerce.shared.cs.e.e;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class BillingAddressItem extends ConstraintLayout {

    /**
     * Holds the inflated root and the nine looked-up child views. It is final, so each constructor
     * path either assigns it or throws.
     */
    public final e binding;

    /**
     * Marked for injection but filled by hand from the application component in the constructor.
     * It stays null when the view is drawn in the layout editor.
     */
    @Inject public Preferences preferences;

    /**
     * Set by hand in the same way as preferences, and also left null in the layout editor.
     */
    @Inject public FontProvider fontProvider;

    public BillingAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added on the next line, so the inflated root, not
        // this view, is what the child lookups search and what the binding wraps.
        View view = inflater.inflate(R.layout.billing_address_item, this, false);

        addView(view);

        // Look up every required child view; the id of the first missing one is reported.
        int missingId = R.id.billing_address_text;
        TextView billingAddressText =
                (TextView) ViewBindings.findChildViewById(view, R.id.billing_address_text);
        if (billingAddressText != null) {
            // Each step records the id it is about to check before looking it up, so a null result
            // leaves that id in missingId. For example, if city_layout is absent, missingId holds
            // city_layout when control falls through to the throw at the end.
            missingId = R.id.city_edit_text;
            CustomEditText cityEditText =
                    (CustomEditText) ViewBindings.findChildViewById(view, R.id.city_edit_text);
            if (cityEditText != null) {
                missingId = R.id.city_layout;
                RelativeLayout cityLayout =
                        (RelativeLayout) ViewBindings.findChildViewById(view, R.id.city_layout);
                if (cityLayout != null) {
                    missingId = R.id.country_edit_text;
                    CustomEditText countryEditText =
                            (CustomEditText) ViewBindings.findChildViewById(view, R.id.country_edit_text);
                    if (countryEditText != null) {
                        missingId = R.id.country_layout;
                        RelativeLayout countryLayout =
                                (RelativeLayout) ViewBindings.findChildViewById(view, R.id.country_layout);
                        if (countryLayout != null) {
                            missingId = R.id.postal_code_edit_text;
                            CustomEditText postalCodeEditText =
                                    (CustomEditText) ViewBindings.findChildViewById(view, R.id.postal_code_edit_text);
                            if (postalCodeEditText != null) {
                                missingId = R.id.postal_code_layout;
                                RelativeLayout postalCodeLayout =
                                        (RelativeLayout) ViewBindings.findChildViewById(view, R.id.postal_code_layout);
                                if (postalCodeLayout != null) {
                                    missingId = R.id.street_edit_text;
                                    CustomEditText streetEditText =
                                            (CustomEditText) ViewBindings.findChildViewById(view, R.id.street_edit_text);
                                    if (streetEditText != null) {
                                        missingId = R.id.street_layout;
                                        RelativeLayout streetLayout =
                                                (RelativeLayout) ViewBindings.findChildViewById(view, R.id.street_layout);
                                        if (streetLayout != null) {
                                            binding = new e((ConstraintLayout) view, billingAddressText,
                                                    cityEditText, cityLayout, countryEditText, countryLayout,
                                                    postalCodeEditText, postalCodeLayout, streetEditText,
                                                    streetLayout);

                                            // The layout editor has no application component, so
                                            // the preview stops after binding and skips fonts and
                                            // prefilled data.
                                            if (isInEditMode()) {
                                                return;
                                            }

                                            // Casting the application context to the app's
                                            // Application class throws ClassCastException for any
                                            // other application type.
                                            DaggerIApplicationsComponent appComponent =
                                                    (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

                                            fontProvider = appComponent.fontProvider.get();
                                            preferences = appComponent.preferences();

                                            ((TextView) binding.b).setText(
                                                    Utils.getString(getContext(), R.string.bookAStay_billingAddress).toUpperCase());
                                            fontProvider.setFont((TextView) binding.b, "Poppins-Bold");

                                            // May be null. In that case, or when the user has no
                                            // address, all four fields keep the text the layout
                                            // gives them.
                                            User user = preferences.getCurrentUser();

                                            if (user != null && user.getAddress() != null) {
                                                // Each address part is copied only when it is
                                                // non-blank, so a blank stored value never
                                                // overwrites the layout's own content. The parts are
                                                // independent: a user with only a city stored gets
                                                // just that field filled.
                                                if (!TextHelpers.isBlank(user.getAddress().getStreetName())) {
                                                    ((CustomEditText) binding.i).setText(user.getAddress().getStreetName());
                                                }
                                                if (!TextHelpers.isBlank(user.getAddress().getPostcode())) {
                                                    ((CustomEditText) binding.g).setText(user.getAddress().getPostcode());
                                                }
                                                if (!TextHelpers.isBlank(user.getAddress().getCity())) {
                                                    ((CustomEditText) binding.c).setText(user.getAddress().getCity());
                                                }
                                                if (!TextHelpers.isBlank(user.getAddress().getCountry())) {
                                                    ((CustomEditText) binding.e).setText(user.getAddress().getCountry());
                                                }
                                            }
                                            // Returns before the shared throw below, which is
                                            // reached only when a lookup failed.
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
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message ends in something like id/street_layout rather than a bare number.
        String resourceName = view.getResources().getResourceName(missingId);
        // Thrown from the constructor, so inflating any layout that uses this view fails outright
        // instead of leaving a half-built item.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
