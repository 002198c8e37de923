/*
 * Edits the current user's postal address through street, city, postcode, country and state
 * fields. onCreateView checks the required child views, builds the binding and takes preferences
 * and fontProvider from the application component. onViewCreated then fills the fields from the
 * saved address, so onCreateView must run first. getUser copies the field texts into a new Address
 * on the user from preferences, and hasChanges compares that with the saved address. A country
 * picked through the CountryCodeAdapter callback decides whether the state field is shown.
 */
package ag.app.android.View.Profile.Information.AddressInformationFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Address;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Profile.Information.UserUpdatedListener;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Acts as the UserUpdatedListener that supplies the edited user and hasChanges, and as the
 * CountryCodeListener that receives the chosen country.
 */
public class AddressInformationFragment extends BaseFragment implements UserUpdatedListener,
        CountryCodeAdapter.CountryCodeListener {

    @Inject
    public Preferences preferences;

    @Inject
    public FontProvider fontProvider;

    /**
     * Assigned only in onCreateView and read by every other method, so none of them may run before
     * the view has been created.
     */
    public RoomTypeLayoutBinding binding;

    public NavBar.listener listener;

    @Override
    public User getUser() {
        // Builds a fresh Address from the five fields on each call instead of editing the saved
        // one, so a hidden field still contributes whatever text it holds, and the result is set
        // on the object returned by preferences.getCurrentUser().
        User user = preferences.getCurrentUser();
        Address address = new Address();
        address.setStreetName(((MaterialEditText) binding.roomTypeLayout).getText());
        address.setCity(((MaterialEditText) binding.priceText).getText());
        address.setPostcode(((MaterialEditText) binding.roomTypeImage).getText());
        address.setCountry(((MaterialEditText) binding.roomFeature1).getText());
        address.setState(((MaterialEditText) binding.roomFeaturesLayout).getText());
        user.setAddress(address);
        return user;
    }

    @Override
    public boolean hasChanges() {
        // The saved address is read before getUser() runs, because getUser() sets a new Address on
        // the user it takes from preferences.
        Address savedAddress = preferences.getCurrentUser().getAddress();
        // A user with no saved address is compared against a newly built empty Address instead of
        // null.
        Address originalAddress = savedAddress != null ? savedAddress : new Address();
        Address currentAddress = getUser().getAddress();
        return !originalAddress.equals(currentAddress);
    }

    @Override
    public void stopLoading() {
        ((AgButton) binding.roomFeature3).hideLoading();
    }

    /**
     * Puts the chosen country's name in the field that getUser() reads as the country, and decides
     * whether the state field is shown from the country's alpha-2 code.
     */
    @Override
    public void onCountryCodeListItemClicked(CountryCode countryCode) {
        ((MaterialEditText) binding.roomFeature1).setText(countryCode.getName());

        // Hiding the state field also clears its text, so getUser() does not return a state typed
        // for a previous country.
        if (Utils.countryHasStates(countryCode.getAlpha2Code())) {
            ((MaterialEditText) binding.roomFeaturesLayout).setVisibility(View.VISIBLE);
        } else {
            ((MaterialEditText) binding.roomFeaturesLayout).setText("");
            ((MaterialEditText) binding.roomFeaturesLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Inflates address_information_fragment and checks the child views one at a time in a fixed
     * order: description, title, city, country click area, country, scroll view, save button,
     * state, street and number, and zip code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_information_fragment, container, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = R.id.address_information_description;
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.address_information_description);
        if (descriptionView != null) {
            missingId = R.id.address_information_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.address_information_title);
            if (titleView != null) {
                missingId = R.id.city_field;
                MaterialEditText cityField = (MaterialEditText) ViewBindings.findChildViewById(view, R.id.city_field);
                if (cityField != null) {
                    missingId = R.id.country_clickable_view;
                    View countryClickableView = ViewBindings.findChildViewById(view, R.id.country_clickable_view);
                    if (countryClickableView != null) {
                        missingId = R.id.country_field;
                        MaterialEditText countryField = (MaterialEditText) ViewBindings.findChildViewById(view,
                                R.id.country_field);
                        if (countryField != null) {
                            missingId = R.id.nested_scroll_view;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view,
                                    R.id.nested_scroll_view);
                            if (nestedScrollView != null) {
                                missingId = R.id.save_button;
                                AgButton saveButton = (AgButton) ViewBindings.findChildViewById(view, R.id.save_button);
                                if (saveButton != null) {
                                    missingId = R.id.state_field;
                                    MaterialEditText stateField = (MaterialEditText) ViewBindings.findChildViewById(view,
                                            R.id.state_field);
                                    if (stateField != null) {
                                        missingId = R.id.street_and_number_field;
                                        MaterialEditText streetAndNumberField = (MaterialEditText) ViewBindings.findChildViewById(view,
                                                R.id.street_and_number_field);
                                        if (streetAndNumberField != null) {
                                            missingId = R.id.zip_code_field;
                                            MaterialEditText zipCodeField = (MaterialEditText) ViewBindings.findChildViewById(view,
                                                    R.id.zip_code_field);
                                            if (zipCodeField != null) {
                                                // Reached only when all ten lookups found a view;
                                                // the binding is built from the root and those views
                                                // in lookup order.
                                                binding = new RoomTypeLayoutBinding((ConstraintLayout) view,
                                                        descriptionView, titleView, cityField, countryClickableView,
                                                        countryField, nestedScrollView, saveButton, stateField,
                                                        streetAndNumberField, zipCodeField);
                                                ConstraintLayout root = binding.getRoot();
                                                // preferences and fontProvider are taken directly
                                                // from the application component here, before
                                                // onViewCreated and the UserUpdatedListener methods
                                                // use them.
                                                DaggerIApplicationsComponent applicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                                                        .getApplication()).component;
                                                fontProvider = applicationsComponent.fontProvider.get();
                                                preferences = applicationsComponent.preferences();
                                                return root;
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
        // Reached as soon as any lookup returns null, with missingId still naming that view. For
        // example, a layout without state_field passes seven lookups, leaves missingId at
        // R.id.state_field, and getResourceName gives its full package:type/entry name for the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fonts are set outside the try block, so they are applied even if reading the user fails.
        fontProvider.setFont((TextView) binding.plusSign, "Poppins-Bold");
        fontProvider.setFont(binding.availabilityTextView, "Poppins-Regular");
        // Any exception while reading the saved user or filling the fields is only printed. The
        // screen still opens with the fields filled up to that point, and the click listeners
        // after the block are still attached.
        try {
            User user = preferences.getCurrentUser();
            Address address = user.getAddress();

            // A null address leaves every field as the layout defines it, and blank parts are
            // skipped one by one so they never replace the layout's contents.
            if (address != null) {
                if (!TextHelpers.isBlank(address.getStreetName())) {
                    ((MaterialEditText) binding.roomTypeLayout).setText(address.getStreetName());
                }
                if (!TextHelpers.isBlank(address.getCity())) {
                    ((MaterialEditText) binding.priceText).setText(address.getCity());
                }
                if (!TextHelpers.isBlank(address.getPostcode())) {
                    ((MaterialEditText) binding.roomTypeImage).setText(address.getPostcode());
                }

                // The state is restored only through setupState and only when a country is
                // present, because whether a state applies depends on the country.
                if (!TextHelpers.isBlank(address.getCountry())) {
                    ((MaterialEditText) binding.roomFeature1).setText(address.getCountry());
                    setupState(address);
                }
            }

            ((MaterialEditText) binding.roomTypeLayout).setImeOption(EditorInfo.IME_ACTION_NEXT);
            ((MaterialEditText) binding.roomTypeImage).setImeOption(EditorInfo.IME_ACTION_NEXT);
            ((MaterialEditText) binding.priceText).setImeOption(EditorInfo.IME_ACTION_DONE);

            ((NestedScrollView) binding.roomFeature2).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        ((AgButton) binding.roomFeature3).setOnClickListener(v -> {
        });

        ((View) binding.roomTypeText).setOnClickListener(v -> {
        });
    }

    /**
     * Looks up the saved country's entry by name among all country codes and shows the state field
     * only if that country has states, filling the field when a non-blank state was saved. When
     * the country has no states, the field's visibility is left unchanged. onViewCreated calls
     * this only when the country text is not blank.
     */
    public final void setupState(Address address) {
        if (Utils.countryHasStates(User.getCountryCodeFromCountry(preferences.getAllCountryCode(), address.getCountry()).getAlpha2Code())) {
            ((MaterialEditText) binding.roomFeaturesLayout).setVisibility(View.VISIBLE);
            if (!TextHelpers.isBlank(address.getState())) {
                ((MaterialEditText) binding.roomFeaturesLayout).setText(address.getState());
            }
        }
    }


}
