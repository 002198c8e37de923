/*
 * Binds a profile form rooted in a ConstraintLayout. It covers name, email, date-of-birth and
 * passport fields, address and company fields, a phone-number field with its label and a blocking
 * view, nationality and country pickers, and SelectableBubbleItem choices beside title, gender and
 * purpose headers. bind looks up every required child through requireView, which throws a
 * NullPointerException naming the first id it cannot find. It passes the views by position to the
 * constructor, which copies the required ones into public final fields. The binding holds no other
 * state and runs no logic after construction.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.DateOfBirthField;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.PassportExpiryDateField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ProfileInformationFormFillBinding {
  @NonNull
  public final TextView addressTitle;

  /**
   * Each SelectableBubbleItem field must be that class or a subclass in the layout. Any other
   * class with the same id passes the null check and then fails the cast in bind.
   */
  @NonNull
  public final SelectableBubbleItem businessSelectable;

  @NonNull
  public final MaterialEditText cityField;

  @NonNull
  public final LinearLayout cityInformationLayout;

  @NonNull
  public final MaterialEditText companyCityField;

  /**
   * Typed as a plain View, so any view class carrying company_country_clickable_view satisfies
   * bind; only its absence fails.
   */
  @NonNull
  public final View companyCountryClickableView;

  @NonNull
  public final MaterialEditText companyCountryField;

  @NonNull
  public final MaterialEditText companyCvrField;

  @NonNull
  public final LinearLayout companyLayout;

  @NonNull
  public final MaterialEditText companyNameField;

  @NonNull
  public final MaterialEditText companyStateField;

  /**
   * Spacer views like this one are required lookups too. A layout without company_state_space
   * makes bind throw even when every input field is present.
   */
  @NonNull
  public final Space companyStateSpace;

  @NonNull
  public final MaterialEditText companyStreetField;

  @NonNull
  public final MaterialEditText companyZipField;

  @NonNull
  public final TextView contactTitle;

  /**
   * Like the company country view, this is a plain View, so bind checks only that it is present.
   */
  @NonNull
  public final View countryClickableView;

  @NonNull
  public final MaterialEditText countryField;

  /**
   * DateOfBirthField, PassportExpiryDateField and PhoneNumberField are found and cast like the
   * standard widgets. The layout must declare these exact classes or subclasses.
   */
  @NonNull
  public final DateOfBirthField dateOfBirthField;

  @NonNull
  public final MaterialEditText emailField;

  @NonNull
  public final PassportExpiryDateField expiryDateField;

  @NonNull
  public final SelectableBubbleItem femaleSelectable;

  @NonNull
  public final MaterialEditText firstNameField;

  @NonNull
  public final TextView genderHeader;

  /**
   * The title, gender and purpose areas each have a header TextView and a ConstraintLayout field,
   * and bind requires all six.
   */
  @NonNull
  public final ConstraintLayout genderInformationLayout;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final MaterialEditText lastNameField;

  @NonNull
  public final SelectableBubbleItem leisureSelectable;

  @NonNull
  public final SelectableBubbleItem maleSelectable;

  @NonNull
  public final SelectableBubbleItem mrSelectable;

  @NonNull
  public final SelectableBubbleItem mrsSelectable;

  @NonNull
  public final SelectableBubbleItem msSelectable;

  @NonNull
  public final SelectableBubbleItem mxSelectable;

  @NonNull
  public final ConstraintLayout nameInformationLayout;

  @NonNull
  public final Space nameSpace;

  /**
   * A presence-only lookup: it is declared as View, so its class is never checked.
   */
  @NonNull
  public final View nationalityClickableView;

  @NonNull
  public final ConstraintLayout nationalityContainer;

  /**
   * Nationality has a field, a clickable View, a container, an information layout and a spacer,
   * each under its own required id.
   */
  @NonNull
  public final MaterialEditText nationalityField;

  @NonNull
  public final LinearLayout nationalityInformationLayout;

  @NonNull
  public final Space nationalitySpace;

  @NonNull
  public final SelectableBubbleItem nonBinarySelectable;

  @NonNull
  public final SelectableBubbleItem otherSelectable;

  @NonNull
  public final LinearLayout passportInformationLayout;

  @NonNull
  public final MaterialEditText passportNumber;

  /**
   * Also a plain View: bind requires it to exist but accepts any class.
   */
  @NonNull
  public final View phoneNumberBlockingView;

  @NonNull
  public final PhoneNumberField phoneNumberField;

  @NonNull
  public final TextView phoneNumberLabel;

  /**
   * phoneNumberLayout, phoneNumberLabel, phoneNumberField and phoneNumberBlockingView are four
   * separate required lookups. Removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout phoneNumberLayout;

  @NonNull
  public final ConstraintLayout profileFormLayout;

  @NonNull
  public final TextView purposeHeader;

  @NonNull
  public final ConstraintLayout purposeInformationLayout;

  @NonNull
  public final MaterialEditText stateField;

  @NonNull
  public final Space stateSpace;

  @NonNull
  public final MaterialEditText streetField;

  @NonNull
  public final LinearLayout streetInformationLayout;

  @NonNull
  public final Space streetSpace;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final ConstraintLayout titleInformationLayout;

  @NonNull
  public final MaterialEditText zipCodeField;

  public ProfileInformationFormFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTitle, @NonNull SelectableBubbleItem businessSelectable,
      @NonNull MaterialEditText cityField, @NonNull LinearLayout cityInformationLayout,
      @NonNull MaterialEditText companyCityField, @Nullable ConstraintLayout companyCountryButton,
      @Nullable Space companyCountryClearContainer,
      @NonNull View companyCountryClickableView,
      @NonNull MaterialEditText companyCountryField,
      @NonNull MaterialEditText companyCvrField, @Nullable ConstraintLayout companyInformationLayout,
      @NonNull LinearLayout companyLayout, @NonNull MaterialEditText companyNameField,
      @Nullable Space companyNameSpace,
      @NonNull MaterialEditText companyStateField, @Nullable ConstraintLayout companyStateLayout,
      @NonNull Space companyStateSpace,
      @NonNull MaterialEditText companyStreetField, @Nullable TextView companyTitle,
      @NonNull MaterialEditText companyZipField,
      @NonNull TextView contactTitle, @NonNull View countryClickableView,
      @NonNull MaterialEditText countryField, @Nullable ConstraintLayout countryInformationLayout,
      @NonNull DateOfBirthField dateOfBirthField,
      @NonNull MaterialEditText emailField, @NonNull PassportExpiryDateField expiryDateField,
      @NonNull SelectableBubbleItem femaleSelectable,
      @NonNull MaterialEditText firstNameField, @NonNull TextView genderHeader,
      @NonNull ConstraintLayout genderInformationLayout,
      @NonNull TextView informationTitle, @NonNull MaterialEditText lastNameField,
      @NonNull SelectableBubbleItem leisureSelectable,
      @NonNull SelectableBubbleItem maleSelectable, @NonNull SelectableBubbleItem mrSelectable,
      @NonNull SelectableBubbleItem mrsSelectable,
      @NonNull SelectableBubbleItem msSelectable, @NonNull SelectableBubbleItem mxSelectable,
      @NonNull ConstraintLayout nameInformationLayout, @NonNull Space nameSpace,
      @NonNull View nationalityClickableView, @NonNull ConstraintLayout nationalityContainer,
      @NonNull MaterialEditText nationalityField, @NonNull LinearLayout nationalityInformationLayout,
      @NonNull Space nationalitySpace, @NonNull SelectableBubbleItem nonBinarySelectable,
      @NonNull SelectableBubbleItem otherSelectable,
      @NonNull LinearLayout passportInformationLayout,
      @NonNull MaterialEditText passportNumber, @Nullable Space passportNumberSpace,
      @NonNull View phoneNumberBlockingView, @NonNull PhoneNumberField phoneNumberField,
      @NonNull TextView phoneNumberLabel,
      @NonNull ConstraintLayout phoneNumberLayout, @NonNull ConstraintLayout profileFormLayout,
      @NonNull TextView purposeHeader,
      @NonNull ConstraintLayout purposeInformationLayout, @NonNull MaterialEditText stateField,
      @NonNull Space stateSpace, @NonNull MaterialEditText streetField,
      @NonNull LinearLayout streetInformationLayout,
      @NonNull Space streetSpace, @Nullable LinearLayout termsAndPrivacyPolicy,
      @NonNull TextView titleHeader, @NonNull ConstraintLayout titleInformationLayout,
      @NonNull MaterialEditText zipCodeField) {
    this.addressTitle = addressTitle;
    this.businessSelectable = businessSelectable;
    this.cityField = cityField;
    this.cityInformationLayout = cityInformationLayout;
    this.companyCityField = companyCityField;
    this.companyCountryClickableView = companyCountryClickableView;
    this.companyCountryField = companyCountryField;
    this.companyCvrField = companyCvrField;
    this.companyLayout = companyLayout;
    this.companyNameField = companyNameField;
    this.companyStateField = companyStateField;
    this.companyStateSpace = companyStateSpace;
    this.companyStreetField = companyStreetField;
    this.companyZipField = companyZipField;
    this.contactTitle = contactTitle;
    this.countryClickableView = countryClickableView;
    this.countryField = countryField;
    this.dateOfBirthField = dateOfBirthField;
    this.emailField = emailField;
    this.expiryDateField = expiryDateField;
    this.femaleSelectable = femaleSelectable;
    this.firstNameField = firstNameField;
    this.genderHeader = genderHeader;
    this.genderInformationLayout = genderInformationLayout;
    this.informationTitle = informationTitle;
    this.lastNameField = lastNameField;
    this.leisureSelectable = leisureSelectable;
    this.maleSelectable = maleSelectable;
    this.mrSelectable = mrSelectable;
    this.mrsSelectable = mrsSelectable;
    this.msSelectable = msSelectable;
    this.mxSelectable = mxSelectable;
    this.nameInformationLayout = nameInformationLayout;
    this.nameSpace = nameSpace;
    this.nationalityClickableView = nationalityClickableView;
    this.nationalityContainer = nationalityContainer;
    this.nationalityField = nationalityField;
    this.nationalityInformationLayout = nationalityInformationLayout;
    this.nationalitySpace = nationalitySpace;
    this.nonBinarySelectable = nonBinarySelectable;
    this.otherSelectable = otherSelectable;
    this.passportInformationLayout = passportInformationLayout;
    this.passportNumber = passportNumber;
    this.phoneNumberBlockingView = phoneNumberBlockingView;
    this.phoneNumberField = phoneNumberField;
    this.phoneNumberLabel = phoneNumberLabel;
    this.phoneNumberLayout = phoneNumberLayout;
    this.profileFormLayout = profileFormLayout;
    this.purposeHeader = purposeHeader;
    this.purposeInformationLayout = purposeInformationLayout;
    this.stateField = stateField;
    this.stateSpace = stateSpace;
    this.streetField = streetField;
    this.streetInformationLayout = streetInformationLayout;
    this.streetSpace = streetSpace;
    this.titleHeader = titleHeader;
    this.titleInformationLayout = titleInformationLayout;
    this.zipCodeField = zipCodeField;
  }

  /**
   * The cast for each requireView result is chosen by the constructor slot it fills, and a null
   * literal fits any reference slot. An argument shifted by one position can therefore still
   * compile. The slip then shows only at runtime, as a ClassCastException or a wrong view in a
   * field.
   */
  @NonNull
  public static ProfileInformationFormFillBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so all lookups finish before the constructor runs,
    // and the first absent id in this list is reported. With both street_space and zip_code_field
    // missing, the exception names street_space. The null literals fill the nine @Nullable slots,
    // from the pair after company_city_field through termsAndPrivacyPolicy after street_space.
    return new ProfileInformationFormFillBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.address_title), requireView(rootView, R.id.business_selectable),
        requireView(rootView, R.id.city_field), requireView(rootView, R.id.city_information_layout),
        requireView(rootView, R.id.company_city_field), null, null,
        requireView(rootView, R.id.company_country_clickable_view),
        requireView(rootView, R.id.company_country_field), requireView(rootView, R.id.company_cvr_field),
        null, requireView(rootView, R.id.company_layout), requireView(rootView, R.id.company_name_field),
        null, requireView(rootView, R.id.company_state_field), null,
        requireView(rootView, R.id.company_state_space), requireView(rootView, R.id.company_street_field),
        null, requireView(rootView, R.id.company_zip_field), requireView(rootView, R.id.contact_title),
        requireView(rootView, R.id.country_clickable_view), requireView(rootView, R.id.country_field), null,
        requireView(rootView, R.id.date_of_birth_field), requireView(rootView, R.id.email_field),
        requireView(rootView, R.id.expiry_date_field), requireView(rootView, R.id.female_selectable),
        requireView(rootView, R.id.first_name_field), requireView(rootView, R.id.gender_header),
        requireView(rootView, R.id.gender_information_layout),
        requireView(rootView, R.id.information_title), requireView(rootView, R.id.last_name_field),
        requireView(rootView, R.id.leisure_selectable), requireView(rootView, R.id.male_selectable),
        requireView(rootView, R.id.mr_selectable), requireView(rootView, R.id.mrs_selectable),
        requireView(rootView, R.id.ms_selectable), requireView(rootView, R.id.mx_selectable),
        requireView(rootView, R.id.name_information_layout), requireView(rootView, R.id.name_space),
        requireView(rootView, R.id.nationality_clickable_view),
        requireView(rootView, R.id.nationality_container), requireView(rootView, R.id.nationality_field),
        requireView(rootView, R.id.nationality_information_layout),
        requireView(rootView, R.id.nationality_space), requireView(rootView, R.id.non_binary_selectable),
        requireView(rootView, R.id.other_selectable),
        requireView(rootView, R.id.passport_information_layout),
        requireView(rootView, R.id.passport_number), null,
        requireView(rootView, R.id.phone_number_blocking_view),
        requireView(rootView, R.id.phone_number_field), requireView(rootView, R.id.phone_number_label),
        requireView(rootView, R.id.phone_number_layout), requireView(rootView, R.id.profile_form_layout),
        requireView(rootView, R.id.purpose_header), requireView(rootView, R.id.purpose_information_layout),
        requireView(rootView, R.id.state_field), requireView(rootView, R.id.state_space),
        requireView(rootView, R.id.street_field), requireView(rootView, R.id.street_information_layout),
        requireView(rootView, R.id.street_space), null, requireView(rootView, R.id.title_header),
        requireView(rootView, R.id.title_information_layout), requireView(rootView, R.id.zip_code_field));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // T is inferred from the slot the result fills, so this method makes no class check. The
    // result of findChildViewById is cast at the call site in bind.
    T view = ViewBindings.findChildViewById(rootView, id);
    // For a missing view, getResourceName renders the id in package:type/name form, so the message
    // carries a readable name instead of a raw integer.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
