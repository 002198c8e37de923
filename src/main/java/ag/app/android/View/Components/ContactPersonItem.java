/*
 * Provides the form section for one booked room's contact person. The two-argument constructor
 * finds each required child view, builds a ContactPersonItemBinding, and takes Preferences and a
 * FontProvider from the application component. setRoom fills the room label and guest-count
 * description from the saved book-a-stay filter. It also pre-fills the phone, email and names from
 * the current user stored in Preferences. setCountryCode can later replace the dialling prefix,
 * and getFieldContents reads all fields back into a new User. setRoom reads preferences, so it
 * needs the inflating constructor to have run outside the layout editor.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.ContactPersonItemBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Custom Compound Component used for entering the contact person information, when user books a stay.
 */
public class ContactPersonItem extends LinearLayout {

    /**
     * Set by the two-argument constructor once every child view is found. The one-argument
     * constructor leaves it null.
     */
    public ContactPersonItemBinding binding;

    /**
     * Assigned in the constructor from the application component. setRoom reads the current user,
     * the saved filter and the current country code from it.
     */
    @Inject public Preferences preferences;

    @Inject public FontProvider fontProvider;

    /**
     * Set by setRoom to the caller's CountryCodeListener, replacing any earlier one.
     */
    public CountryCodeListener listener;

    /**
     * Runs only the LinearLayout constructor, so no layout is inflated, and binding, preferences
     * and fontProvider stay null.
     */
    public ContactPersonItem(Context context) {
        super(context);
    }

    public ContactPersonItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against this view without attaching gives the root layout params for this
        // parent type. addView then makes it the only child.
        View root = inflater.inflate(R.layout.contact_person_item, this, false);
        addView(root);

        // Look up every required view; the id of the view being looked up is kept to report a missing one.
        int missingId = R.id.country_code_layout;
        // missingId always holds the id being looked up, so the first null lookup reaches the
        // throw below with that view's id.
        RelativeLayout countryCodeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.country_code_layout);
        if (countryCodeLayout != null) {
            missingId = R.id.country_code_text;
            TextView countryCodeText = (TextView) ViewBindings.findChildViewById(root, R.id.country_code_text);
            if (countryCodeText != null) {
                missingId = R.id.email_edit_text;
                CustomEditText emailEditText = (CustomEditText) ViewBindings.findChildViewById(root, R.id.email_edit_text);
                if (emailEditText != null) {
                    missingId = R.id.email_layout;
                    RelativeLayout emailLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.email_layout);
                    if (emailLayout != null) {
                        missingId = R.id.first_name_edit_text;
                        CustomEditText firstNameEditText = (CustomEditText) ViewBindings.findChildViewById(root, R.id.first_name_edit_text);
                        if (firstNameEditText != null) {
                            missingId = R.id.first_name_layout;
                            RelativeLayout firstNameLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.first_name_layout);
                            if (firstNameLayout != null) {
                                missingId = R.id.last_name_edit_text;
                                CustomEditText lastNameEditText = (CustomEditText) ViewBindings.findChildViewById(root, R.id.last_name_edit_text);
                                if (lastNameEditText != null) {
                                    missingId = R.id.last_name_layout;
                                    RelativeLayout lastNameLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.last_name_layout);
                                    if (lastNameLayout != null) {
                                        missingId = R.id.phone_number_edit_text;
                                        CustomEditText phoneNumberEditText = (CustomEditText) ViewBindings.findChildViewById(root, R.id.phone_number_edit_text);
                                        if (phoneNumberEditText != null) {
                                            missingId = R.id.phone_number_layout;
                                            RelativeLayout phoneNumberLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.phone_number_layout);
                                            if (phoneNumberLayout != null) {
                                                missingId = R.id.room_contact_person;
                                                TextView roomContactPerson = (TextView) ViewBindings.findChildViewById(root, R.id.room_contact_person);
                                                if (roomContactPerson != null) {
                                                    missingId = R.id.room_description_text;
                                                    TextView roomDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.room_description_text);
                                                    if (roomDescriptionText != null) {
                                                        missingId = R.id.room_number_text;
                                                        TextView roomNumberText = (TextView) ViewBindings.findChildViewById(root, R.id.room_number_text);
                                                        if (roomNumberText != null) {
                                                            // The layout root must be a ConstraintLayout for
                                                            // this cast to work. The binding receives all
                                                            // thirteen looked-up views as the same objects.
                                                            this.binding = new ContactPersonItemBinding((ConstraintLayout) root, countryCodeLayout,
                                                                    countryCodeText, emailEditText, emailLayout, firstNameEditText, firstNameLayout,
                                                                    lastNameEditText, lastNameLayout, phoneNumberEditText, phoneNumberLayout,
                                                                    roomContactPerson, roomDescriptionText, roomNumberText);

                                                            // In the layout editor the constructor stops here.
                                                            // No component is looked up, and the heading keeps
                                                            // its layout text.
                                                            if (isInEditMode())
                                                                return;

                                                            // The application context must be the app's
                                                            // application class, and its component must be this
                                                            // generated type, or these casts throw
                                                            // ClassCastException.
                                                            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

                                                            this.fontProvider = component.fontProvider.get();
                                                            // setRoom depends on this assignment. Items that
                                                            // returned early in edit mode have no preferences.
                                                            this.preferences = component.preferences();

                                                            // The contact-person heading is taken from the
                                                            // string resource and uppercased in code.
                                                            binding.roomContactPerson.setText(Utils.getString(getContext(), R.string.bookAStay_contactPerson).toUpperCase());
                                                            binding.countryCodeText.setOnClickListener(v -> {
                                                            });

                                                            // The country code, description and heading text use
                                                            // fixed font faces. The edit texts are not styled
                                                            // here.
                                                            fontProvider.setFont(binding.countryCodeText, "Poppins-Regular");
                                                            fontProvider.setFont((View) binding.roomNumberText, "Poppins-Bold");
                                                            fontProvider.setFont(binding.roomDescriptionText, "Poppins-Regular");
                                                            fontProvider.setFont(binding.roomContactPerson, "Poppins-Bold");
                                                            // Returning here skips the throw, which runs only
                                                            // when some lookup came back null.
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
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ContactPersonItemBinding getBinding() {
        // Returns null for an item made with the one-argument constructor.
        return binding;
    }

    /**
     * Get field contents for the user in order to update or create the current one.
     * @return A new {@link User} recreated with the field data.
     */
    public User getFieldContents() {
        // Concatenate the country code and the phone number.
        String phoneNumber = String.format("%s%s", binding.countryCodeText.getText().toString(), binding.phoneNumberEditText.getText());
        // The prefix and number are joined with no separator. For example, country code text +1
        // and phone field 5551234 give +15551234; an empty prefix leaves just the number. The
        // names and email go straight from their fields.
        return new User(binding.firstNameEditText.getText(), binding.lastNameEditText.getText(), phoneNumber, binding.emailEditText.getText());
    }

    /**
     * Set the country code.
     * @param countryCode the current country code.
     */
    public void setCountryCode(CountryCode countryCode) {
        // A null country code, or one with no calling codes, leaves the current prefix text
        // unchanged.
        if (countryCode != null) {
            // Check if the country code selected has a valid calling code before setting it in the text view.
            if (!Utils.isCollectionEmpty(countryCode.getCallingCodes())) {
                // Only the first calling code, with its prefix, is shown.
                binding.countryCodeText.setText(countryCode.getFirstCallingCodeWithPrefix());
            }
        }
    }

    /**
     * This method loads data from the saved search filter to display the description of the currently chosen room.
     * @param listener listener for the country code field.
     * @param position the number shown in the room label.
     */
    public void setRoom(CountryCodeListener listener, int position) {
        // The current user must be non-null, since getUserId is called on it. A position of 1
        // labels the room with the singular room string, 3 gives the number 3 with the plural
        // string, and 0 or less leaves the label as it was.
        this.listener = listener;

        // Fetch the current user.
        User user = preferences.getCurrentUser();

        // Fetch the search filter associated with the current user.
        BookAStayFilter filter = preferences.getSelectedBookAStayFilter(user.getUserId());

        // Without a saved filter the text falls back to counts of 1 adult and 0 children. With a
        // filter of, for example, 2 adults and 1 child, the plural strings for 2 and 1 are joined
        // by a comma, and only the adults part is uppercased.
        binding.roomDescriptionText.setText(String.format("%s, %s", filter != null // Set the room description text.
                ? getContext().getResources().getQuantityString(R.plurals.adults, filter.getAdults(), filter.getAdults()).toUpperCase()
                : getContext().getResources().getQuantityString(R.plurals.adults, 1, 1).toUpperCase(),
                filter != null
                        ? getContext().getResources().getQuantityString(R.plurals.children, filter.getChildren(), filter.getChildren())
                        : getContext().getResources().getQuantityString(R.plurals.children, 0, 0)));

        // Set the room number.
        if (position == 1) // Display the room text if only there is one room.
            binding.roomNumberText.setText(String.format("%s %s", position, Utils.getString(getContext(), R.string.bookings_room)));
        else if (position > 1) // Display the rooms text if there are multiple rooms booked.
            binding.roomNumberText.setText(String.format("%s %s", position, Utils.getString(getContext(), R.string.bookAStay_rooms)));

        // Set the user's phone country code and his number.
        try {
            // Any exception here, such as a null current country code, is only printed, and the
            // prefix and phone fields keep their previous text. The details block below still runs
            // because it has its own try.
            String phoneNumberCountryCode = preferences.getCurrentCountryCode().getFirstCallingCodeWithPrefix();
            binding.countryCodeText.setText(phoneNumberCountryCode);
            // The user's number is read through getPhoneNumberNoCountryCode with the same prefix
            // just shown, and getFieldContents later joins prefix and number again.
            binding.phoneNumberEditText.setText(user.getPhoneNumberNoCountryCode(phoneNumberCountryCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set the other user details.
        try {
            // When TextHelpers.isBlank returns true the field is left as it was, so text already in it is
            // not replaced.
            if (!TextHelpers.isBlank(user.getCurrentEmail()))
                binding.emailEditText.setText(user.getCurrentEmail());

            // Each name is copied only when not blank, so an empty stored name does not wipe what
            // the guest typed.
            if (!TextHelpers.isBlank(user.getFirstName()))
                binding.firstNameEditText.setText(user.getFirstName());

            // The checks are independent, so a blank first name does not stop the last name from
            // being filled.
            if (!TextHelpers.isBlank(user.getLastName()))
                binding.lastNameEditText.setText(user.getLastName());

        } catch (Exception e) {
            // A failure here is only printed. Fields set before the failure keep their new text,
            // and later ones keep their old text.
            e.printStackTrace();
        }
            
    }

    /**
     * Listener for the country code field.
     */
    public interface CountryCodeListener {
        /**
         * The single method a host implements. Its instance is handed to this item through
         * setRoom.
         */
        void OpenCountryCodeSelector();
    }
}
