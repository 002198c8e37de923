/*
 * Shows and edits the stored user's title, gender, names, birth date, nationality, passport number
 * and passport expiry in a fragment. onCreateView inflates the layout, checks that each required
 * child exists, wraps the children in a binding, takes the font provider and preferences from the
 * application's Dagger component and sets fonts. onViewCreated then runs setupUI, which groups the
 * title and gender bubbles, wires click and scroll listeners and fills fields from the user in
 * preferences. getUser copies the bubble choices and field contents back onto the user from
 * preferences, and hasChanges compares that result with what preferences returns. selectedTitle
 * and selectedGender are shared state, written by the click handlers and read by getUser.
 */
package ag.app.android.View.Profile.Information.PersonalInformationFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.DateOfBirthField;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PassportExpiryDateField;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;
import ag.app.android.View.Profile.Information.UserUpdatedListener;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter;
import ag.app.android.aeroguest.databinding.AddTipFragmentBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import ag.app.android.Utils.TextHelpers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Provides getUser, stopLoading and hasChanges through UserUpdatedListener, and takes a picked
 * country through CountryCodeListener to fill the nationality field.
 */
public class PersonalInformationFragment extends BaseFragment implements UserUpdatedListener, CountryCodeAdapter.CountryCodeListener {
    public static int $r8$clinit;


    /**
     * Both lists are refilled by setupUI, which clears them first so a second run does not attach
     * listeners to duplicate entries.
     */
    public final List<SelectableBubbleItem> titles = new ArrayList<>();
    public final List<SelectableBubbleItem> genders = new ArrayList<>();
    /**
     * Both stay null until a bubble is clicked or setupUI preselects one from the stored user, and
     * getUser passes them on unchanged in that case.
     */
    public String selectedTitle;
    public String selectedGender;

    @Inject public Preferences preferences;
    @Inject public FontProvider fontProvider;


    /**
     * Set in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    public AddTipFragmentBinding binding;

    public NavBar.listener listener;

    // Life cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.personal_information_fragment_layout, container, false);
        // Each lookup goes through requireChild, so a layout without one of these ids fails here
        // rather than later with a null view.
        DateOfBirthField dateOfBirthField = (DateOfBirthField) requireChild(root, R.id.date_of_birth_field);
        SelectableBubbleItem femaleSelectable = (SelectableBubbleItem) requireChild(root, R.id.female_selectable);
        MaterialEditText firstNameEditText = (MaterialEditText) requireChild(root, R.id.first_name_edit_text);
        TextView genderHeader = (TextView) requireChild(root, R.id.gender_header);
        LinearLayout genderInformationLayout = (LinearLayout) requireChild(root, R.id.gender_information_layout);
        MaterialEditText lastNameEditText = (MaterialEditText) requireChild(root, R.id.last_name_edit_text);
        SelectableBubbleItem maleSelectable = (SelectableBubbleItem) requireChild(root, R.id.male_selectable);
        SelectableBubbleItem mrSelectable = (SelectableBubbleItem) requireChild(root, R.id.mr_selectable);
        SelectableBubbleItem mrsSelectable = (SelectableBubbleItem) requireChild(root, R.id.mrs_selectable);
        SelectableBubbleItem msSelectable = (SelectableBubbleItem) requireChild(root, R.id.ms_selectable);
        SelectableBubbleItem mxSelectable = (SelectableBubbleItem) requireChild(root, R.id.mx_selectable);
        View nationalityClickableView = requireChild(root, R.id.nationality_clickable_view);
        MaterialEditText nationalityField = (MaterialEditText) requireChild(root, R.id.nationality_field);
        NestedScrollView nestedScrollView = (NestedScrollView) requireChild(root, R.id.nested_scroll_view);
        SelectableBubbleItem nonBinarySelectable = (SelectableBubbleItem) requireChild(root, R.id.non_binary_selectable);
        MaterialEditText passportEditText = (MaterialEditText) requireChild(root, R.id.passport_edit_text);
        PassportExpiryDateField passportExpiryField = (PassportExpiryDateField) requireChild(root, R.id.passport_expiry_field);
        TextView personalInformationDescription = (TextView) requireChild(root, R.id.personal_information_description);
        TextView personalInformationTitle = (TextView) requireChild(root, R.id.personal_information_title);
        AgButton saveButton = (AgButton) requireChild(root, R.id.save_button);
        TextView titleHeader = (TextView) requireChild(root, R.id.title_header);
        LinearLayout titleInformationLayout = (LinearLayout) requireChild(root, R.id.title_information_layout);

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // Arguments are positional, so their order must match the constructor's parameter order
        // exactly.
        binding = new AddTipFragmentBinding(rootLayout, dateOfBirthField, femaleSelectable, firstNameEditText,
                genderHeader, genderInformationLayout, lastNameEditText, maleSelectable, mrSelectable, mrsSelectable,
                msSelectable, mxSelectable, nationalityClickableView, nationalityField, nestedScrollView,
                nonBinarySelectable, passportEditText, passportExpiryField, personalInformationDescription,
                personalInformationTitle, saveButton, titleHeader, titleInformationLayout);

        // Needs the fragment to be attached, since getActivity() is dereferenced directly.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        // The font provider comes through a provider's get(), while preferences come from a
        // component method.
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();
        // Fonts are applied by name to four bound text views, one bold and three regular.
        fontProvider.setFont((TextView) binding.amountBeforeDiscountText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.amountBeforeDiscountContent, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.addTipText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.discountContent, "Poppins-Regular");
        return rootLayout;
    }

    // Looks up a view of the layout, failing the same way a generated view binding does
    private static View requireChild(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full resource name, so the message names which id is
            // missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * setupUI runs after super so the binding built in onCreateView is already in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    /**
     * Wires listeners and loads the stored user into the form, selecting title and gender through
     * the same handlers a click uses.
     */
    private void setupUI() {
        titles.clear();
        genders.clear();
        titles.add((SelectableBubbleItem) binding.restaurantCountryText);
        titles.add((SelectableBubbleItem) binding.restaurantNameText);
        titles.add((SelectableBubbleItem) binding.restaurantPhoneNumberText);
        titles.add((SelectableBubbleItem) binding.restaurantStreetnameText);

        genders.add((SelectableBubbleItem) binding.enterAmountToTipText);
        genders.add((SelectableBubbleItem) binding.readyToPayLayout);
        genders.add((SelectableBubbleItem) binding.valutaText);

        // events
        ((View) binding.restaurantZipcodeText).setOnClickListener(v -> {
            // the chosen nationality comes back through onCountryCodeListItemClicked
        });

        ((AgButton) binding.nextTipBtn).setOnClickListener(v -> {
            ((View) binding.restaurantZipcodeText).requestFocus();
        });

        // Each lambda captures its own loop item, so a click always reports the bubble that was
        // tapped.
        for (SelectableBubbleItem item : titles) {
            item.setOnClickListener(v -> onTitleClicked(item));
        }
        for (SelectableBubbleItem item : genders) {
            item.setOnClickListener(v -> onGenderClicked(item));
        }

        // Preferences must hold a current user here, because every check below calls a getter on
        // it.
        User userToUpdate = preferences.getCurrentUser();

        // A field is only overwritten when TextHelpers.isBlank rejects the stored value. Otherwise it
        // keeps whatever the layout shows.
        if (!TextHelpers.isBlank(userToUpdate.getFirstName())) ((MaterialEditText) binding.restaurantInfoLayout).setText(userToUpdate.getFirstName());
        if (!TextHelpers.isBlank(userToUpdate.getLastName())) ((MaterialEditText) binding.discountText).setText(userToUpdate.getLastName());
        // Stored dates are reformatted by User.getBirthDateFormat before display; the passport
        // expiry below goes through the same formatter.
        if (!TextHelpers.isBlank(userToUpdate.getBirthDate())) {
            ((DateOfBirthField) binding.enterAmountLayout).setText(User.getBirthDateFormat(userToUpdate.getBirthDate()));
        }
        if (!TextHelpers.isBlank(userToUpdate.getPassportExpiry())) {
            ((PassportExpiryDateField) binding.paymentContentDivider).setText(User.getBirthDateFormat(userToUpdate.getPassportExpiry()));
        }
        if (!TextHelpers.isBlank(userToUpdate.getNationality())) ((MaterialEditText) binding.totalContent).setText(userToUpdate.getNationality());
        if (!TextHelpers.isBlank(userToUpdate.getPassport())) ((MaterialEditText) binding.amountToTipEditText).setText(userToUpdate.getPassport());

        // Matching is exact and case-sensitive: "MR" selects restaurantCountryText, "MX"
        // restaurantStreetnameText and "MS" restaurantPhoneNumberText. "MRS" and any other
        // non-blank value fall through to restaurantNameText, so a stored "mr" or "DR" selects
        // restaurantNameText.
        if (!TextHelpers.isBlank(userToUpdate.getTitle())) {
            switch (userToUpdate.getTitle()) {
                case "MR": {
                    onTitleClicked((SelectableBubbleItem) binding.restaurantCountryText);
                    break;
                }
                case "MX": {
                    onTitleClicked((SelectableBubbleItem) binding.restaurantStreetnameText);
                    break;
                }
                case "MS": {
                    onTitleClicked((SelectableBubbleItem) binding.restaurantPhoneNumberText);
                    break;
                }
                case "MRS":
                default: {
                    onTitleClicked((SelectableBubbleItem) binding.restaurantNameText);
                    break;
                }
            }
        }

        // The stored gender is first converted by User.getGenderConstant, then "MALE" selects
        // enterAmountToTipText and "NON-BINARY" selects valutaText. "FEMALE" and every other
        // result select readyToPayLayout.
        if (!TextHelpers.isBlank(userToUpdate.getGender())) {
            switch (User.getGenderConstant(getContext(), userToUpdate.getGender())) {
                case "MALE": {
                    onGenderClicked((SelectableBubbleItem) binding.enterAmountToTipText);
                    break;
                }
                case "NON-BINARY": {
                    onGenderClicked((SelectableBubbleItem) binding.valutaText);
                    break;
                }
                case "FEMALE":
                default: {
                    onGenderClicked((SelectableBubbleItem) binding.readyToPayLayout);
                    break;
                }
            }
        }

        ((MaterialEditText) binding.restaurantInfoLayout).setImeOption(EditorInfo.IME_ACTION_NEXT);
        ((MaterialEditText) binding.discountText).setImeOption(EditorInfo.IME_ACTION_NEXT);
        ((DateOfBirthField) binding.enterAmountLayout).setImeOption(EditorInfo.IME_ACTION_DONE);

        ((NestedScrollView) binding.totalText).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // On any scroll the keyboard is hidden through the first-name edit text, the date
                // field loses focus and focus moves to restaurantZipcodeText, so no field stays in
                // edit mode while content moves.
                Utils.hideKeyboard(getContext(), ((MaterialEditText) binding.restaurantInfoLayout).getEditText());
                ((DateOfBirthField) binding.enterAmountLayout).clearFocus();
                ((DateOfBirthField) binding.enterAmountLayout).clearFocus();
                ((View) binding.restaurantZipcodeText).requestFocus();
            }
        });

        ((MaterialEditText) binding.restaurantInfoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping restaurantInfoLayout opens a dialog with a check-mark image, the
                // needs-validation title and a got-it button; no confirmation listener is set, so
                // nothing extra runs on dismiss.
                final ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
                builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_check_mark);
                builder.title = Utils.getString(getContext(), R.string.profile_infos_need_validation);
                builder.confirmationText = Utils.getString(getContext(), R.string.common_gotIt);
                builder.show();
            }
        });
    }

    @Override
    public User getUser() {
        // The user from preferences is modified in place and returned, so every field it holds
        // that is not set below keeps its stored value.
        User userToReturn = preferences.getCurrentUser();

        // Bubble selections are mapped back through getTitleConstant and getGenderConstant, the
        // reverse of how setupUI read them.
        userToReturn.setTitle(User.getTitleConstant(getContext(), selectedTitle));
        userToReturn.setGender(User.getGenderConstant(getContext(), selectedGender));
        userToReturn.setFirstName(((MaterialEditText) binding.restaurantInfoLayout).getText());
        userToReturn.setLastName(((MaterialEditText) binding.discountText).getText());
        // Date fields are read with getDate rather than getText, unlike the plain text fields.
        userToReturn.setBirthDate(((DateOfBirthField) binding.enterAmountLayout).getDate());
        userToReturn.setNationality(((MaterialEditText) binding.totalContent).getText());
        userToReturn.setPassport(((MaterialEditText) binding.amountToTipEditText).getText());
        userToReturn.setPassportExpiry(((PassportExpiryDateField) binding.paymentContentDivider).getDate());

        return userToReturn;
    }

    /**
     * Ends the loading state on nextTipBtn, the same button whose click moves focus in setupUI.
     */
    @Override
    public void stopLoading() {
        ((AgButton) binding.nextTipBtn).hideLoading();
    }

    @Override
    public boolean hasChanges() {
        // True when User.equals finds any difference between the user from preferences and the one
        // getUser rebuilds from the form.
        return !preferences.getCurrentUser().equals(getUser());
    }

    /**
     * All three gender bubbles are cleared before the chosen one is selected, so exactly one stays
     * selected; clicking valutaText after readyToPayLayout leaves only valutaText selected.
     */
    public void onGenderClicked(SelectableBubbleItem selected) {
        ((SelectableBubbleItem) binding.readyToPayLayout).setSelected(false);
        ((SelectableBubbleItem) binding.enterAmountToTipText).setSelected(false);
        ((SelectableBubbleItem) binding.valutaText).setSelected(false);
        selected.setSelected(true);

        // The stored value is the bubble's getSortBy string, which getUser later converts.
        selectedGender = selected.getSortBy();
    }

    /**
     * Same pattern as onGenderClicked over the four title bubbles, leaving only the clicked one
     * selected.
     */
    public void onTitleClicked(SelectableBubbleItem selected) {
        ((SelectableBubbleItem) binding.restaurantCountryText).setSelected(false);
        ((SelectableBubbleItem) binding.restaurantNameText).setSelected(false);
        ((SelectableBubbleItem) binding.restaurantStreetnameText).setSelected(false);
        ((SelectableBubbleItem) binding.restaurantPhoneNumberText).setSelected(false);
        selected.setSelected(true);

        selectedTitle = selected.getSortBy();
    }

    @Override
    public void onCountryCodeListItemClicked(CountryCode countryCode) {
        // The demonym is preferred and the country name is the fallback; when both are null the
        // nationality field keeps its current text.
        if (countryCode.getDemonym() != null) {
            ((MaterialEditText) binding.totalContent).setText(countryCode.getDemonym());
        } else if (countryCode.getName() != null){
            ((MaterialEditText) binding.totalContent).setText(countryCode.getName());
        }
    }

    /**
     * Focus is cleared even when detached; the dialog is skipped then, because it needs the
     * fragment's context.
     */
    public final void showInvalidDateDialog() {
        ((DateOfBirthField) binding.enterAmountLayout).clearFocus();
        if (!isAdded()) {
            return;
        }
        final ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        builder.title = Utils.getString(getContext(), R.string.profile_date_invalid);
        builder.confirmationText = Utils.getString(getContext(), R.string.common_tryAgain);
        builder.confirmationDialogListener = new ConfirmationDialog.IConfirmationDialogListener() {
            // Confirming reopens the keyboard on the date field's inner edit text so the user can
            // type the date again.
            @Override public void onActionConfirmed() {
                DateOfBirthField dateOfBirthField = (DateOfBirthField) binding.enterAmountLayout;
                Utils.showKeyboard(((MaterialEditText) dateOfBirthField.binding.profileCache).getEditText(),
                        dateOfBirthField.getContext());
            }

            // Skipping only closes the dialog, with no further action.
            @Override public void onActionSkipped() {
            }
        };
        builder.show();
    }

}
