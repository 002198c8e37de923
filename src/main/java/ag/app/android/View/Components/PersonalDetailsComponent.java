/*
 * Inflates the personal details layout into this LinearLayout and gathers its child views into a
 * binding. setContent then fills those views from a User. The constructor looks up each required
 * child in a fixed order and throws, naming the first one it cannot find. Only when all are found
 * does it take the font provider from the application's component, style the header, text fields
 * and button, and connect the change button to the listener. The listener field is read when the
 * button is clicked, so setListener can be called at any time after construction.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Address;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class PersonalDetailsComponent extends LinearLayout {

    /**
     * Holds the inflated root and the child views in the order they were found; setContent writes
     * to the screen only through this binding.
     */
    public final RoomTypeLayoutBinding binding;
    /**
     * Called by the change button's click handler; while it is null, clicks on the button do
     * nothing.
     */
    public onChangeClickedListener listener;

    /**
     * Field injection does not fill this here: the constructor takes it from the application's
     * component before any font is applied.
     */
    @Inject
    public FontProvider fontProvider;

    public interface onChangeClickedListener {
        void onChangeClicked();
    }

    public void setListener(onChangeClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Passes null attributes, so the same lookup, font and click setup run with the layout's
     * default styling.
     */
    public PersonalDetailsComponent(Context context) {
        this(context, null);
    }

    public void setContent(User user) {
        // A null user leaves every view showing its previous text.
        if (user == null) {
            return;
        }

        ((TextView) binding.roomFeature3).setText(user.getFullName());
        Address address = user.getAddress();
        // With an address, each missing part becomes empty text, and the city is appended to the
        // postcode view with a leading space: postcode 1234 and city Oslo give "1234 Oslo", and a
        // null postcode with the same city gives " Oslo". Without an address, these four views
        // keep their earlier text, while email and phone below are still written.
        if (address != null) {
            ((TextView) binding.roomTypeImage).setText(
                    user.getAddress().getStreetName() != null ? user.getAddress().getStreetName() : "");

            ((TextView) binding.plusSign).setText(
                    address.getPostcode() != null ? address.getPostcode() : "");
            ((TextView) binding.plusSign).append(address.getCity() != null ?
                    String.format(" %s", address.getCity()) : "");

            ((TextView) binding.priceText).setText(
                    address.getCountry() != null ? address.getCountry() : "");
        }
        ((TextView) binding.roomTypeText).setText(user.getCurrentEmail() != null ? user.getCurrentEmail() : "");
        ((TextView) binding.roomTypeLayout).setText(user.getPhoneNumber());
    }

    public PersonalDetailsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated unattached and then added by hand, so root is the layout's own
        // root view, which the binding below casts to ConstraintLayout.
        View root = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.personal_details_component_layout, this, false);
        addView(root);

        // i always holds the ID currently being looked up, so the exception at the end names the
        // exact view that was missing. For example, if city_text is absent, i equals
        // R.id.city_text when the nested checks fall through.
        int i = R.id.change_button_layout;
        RelativeLayout changeButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.change_button_layout);
        if (changeButtonLayout != null) {
            i = R.id.change_button_text;
            TextView changeButtonText = (TextView) ViewBindings.findChildViewById(root, R.id.change_button_text);
            if (changeButtonText != null) {
                i = R.id.city_text;
                TextView cityText = (TextView) ViewBindings.findChildViewById(root, R.id.city_text);
                if (cityText != null) {
                    i = R.id.country_text;
                    TextView countryText = (TextView) ViewBindings.findChildViewById(root, R.id.country_text);
                    if (countryText != null) {
                        i = R.id.email_text;
                        TextView emailText = (TextView) ViewBindings.findChildViewById(root, R.id.email_text);
                        if (emailText != null) {
                            i = R.id.header;
                            TextView header = (TextView) ViewBindings.findChildViewById(root, R.id.header);
                            if (header != null) {
                                i = R.id.name_text;
                                TextView nameText = (TextView) ViewBindings.findChildViewById(root, R.id.name_text);
                                if (nameText != null) {
                                    i = R.id.phone_number_text;
                                    TextView phoneNumberText = (TextView) ViewBindings.findChildViewById(root, R.id.phone_number_text);
                                    if (phoneNumberText != null) {
                                        i = R.id.street_address_text;
                                        TextView streetAddressText = (TextView) ViewBindings.findChildViewById(root, R.id.street_address_text);
                                        if (streetAddressText != null) {
                                            i = R.id.text_fields_layout;
                                            LinearLayout textFieldsLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.text_fields_layout);
                                            if (textFieldsLayout != null) {
                                                // Reached only when all ten child lookups returned a
                                                // view.
                                                binding = new RoomTypeLayoutBinding((ConstraintLayout) root, changeButtonLayout, changeButtonText,
                                                        cityText, countryText, emailText, header, nameText,
                                                        phoneNumberText, streetAddressText, textFieldsLayout);
                                                // The context's application must be an
                                                // AeroGuestApplication whose component is already
                                                // built; otherwise this cast or the next dereference
                                                // throws.
                                                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                                                fontProvider = component.fontProvider.get();
                                                component.preferences();

                                                // The lambda reads the listener field on every
                                                // click, so a listener set later still receives
                                                // clicks, and a null one is skipped.
                                                changeButtonLayout.setOnClickListener(v -> {
                                                    if (listener != null) {
                                                        listener.onChangeClicked();
                                                    }
                                                });

                                                // Fonts are applied only after the binding exists:
                                                // the header and button text get the bold face, and
                                                // the text fields layout gets the regular one.
                                                fontProvider.setFont(header, "Poppins-Bold");
                                                fontProvider.setFont(textFieldsLayout, "Poppins-Regular");
                                                fontProvider.setFont(changeButtonText, "Poppins-Bold");

                                                // Returning here skips the exception below, which is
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
        }
        // getResourceName turns the stored ID into its resource name, so the message identifies
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
