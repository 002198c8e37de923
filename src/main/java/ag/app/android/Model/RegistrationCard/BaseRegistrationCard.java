/*
 * Merged shape of a registration card's field requirements: personal fields, company fields,
 * passport-scanning options, ID verification and the nationalities exempt from the passport
 * number. Gson can fill it from JSON, and AdditionalGuestRegistrationCard.parseToBase builds it
 * through the Lombok all-args constructor.
 */
package ag.app.android.Model.RegistrationCard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class BaseRegistrationCard implements Serializable {
    /**
     * This is the first all-args constructor parameter because it is declared first. Reordering,
     * adding or removing fields changes the constructor signature that parseToBase calls by
     * position.
     */
    private String PassportScanningAvailability;
    private boolean TitleIsRequired;
    //First Name :
    private boolean FirstNameIsRequired;
    //Last Name :

    private boolean LastNameIsRequired;
    //Address :

    private boolean AddressIsRequired;
    //City :

    private boolean CityIsRequired;
    //Zip Code :

    private boolean ZipCodeIsRequired;
    //Country :

    private boolean CountryIsRequired;
    //Nationality

    private boolean NationalityIsRequired;
    //State :

    private boolean StateIsRequired;
    //Passport Number :

    private boolean PassportIsRequired;
    //Phone Number :

    private boolean PhoneNumberIsRequired;
    //Email :

    private boolean EmailIsRequired;
    //Gender :

    private boolean GenderIsRequired;
    /**
     * AdditionalGuestRegistrationCard.parseToBase always sets these five company flags to false.
     */
    private boolean CompanyNameRequired;
    private boolean CompanyAddressRequired;
    private boolean CompanyStateRequired;
    private boolean CVRRequired;
    private boolean PurposeRequired;
    private boolean CovidPassRequired;
    private IdVerification IdVerification;
    private boolean DateOfBirthIsRequired;
    /**
     * Gson reads the JSON key "ExemptNationalities" into this differently named field. The same
     * list arrives here from AdditionalGuestRegistrationCard's ExemptNationalities field.
     */
    @SerializedName("ExemptNationalities")
    private ArrayList<String> CountriesExcludedFromPassportNumber;
    private boolean OptionalPassportScanning;
}
