/*
 * Describes which registration-card fields an additional guest must fill in, together with the
 * passport-scanning, ID-verification, exempt-nationality and Covid-pass settings. parseToBase
 * copies these settings into a BaseRegistrationCard, so the rest of the check-in code can treat
 * them like the main card. Lombok generates the getters, setters and both constructors.
 */
package ag.app.android.Model.RegistrationCard;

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
public class AdditionalGuestRegistrationCard implements Serializable {

    private boolean TitleRequired;
    //First Name :
    private boolean FirstNameRequired;
    //Last Name :

    private boolean LastNameRequired;
    //Address :

    private boolean AddressRequired;
    //City :

    private boolean CityRequired;
    //Zip Code :

    private boolean ZipCodeRequired;
    //Country :

    private boolean CountryRequired;
    //Nationality

    private boolean NationalityRequired;
    //Passport Number :

    private boolean PassportNumberRequired;
    //Phone Number :

    private boolean PhoneNumberRequired;
    //State :

    private boolean StateRequired;
    //Email :

    private boolean EmailRequired;
    //Gender :

    private boolean GenderRequired;
    //DOB :

    private boolean DateOfBirthRequired;
    private boolean OptionalPassportScanning;
    private String PassportScanningAvailability;
    private ArrayList<String> ExemptNationalities;
    private IdVerification IdVerification;
    private boolean CovidPassRequired;

    /**
     * Builds the base card by passing arguments by position to Lombok's all-args constructor,
     * whose parameter order is BaseRegistrationCard's field declaration order. The arguments
     * therefore follow that order and not this class's order: State comes before PassportNumber
     * and Phone. Most arguments are booleans, so a misplaced one still compiles but silently sets
     * the wrong flag.
     */
    public BaseRegistrationCard parseToBase(){
        return new BaseRegistrationCard(
                PassportScanningAvailability,
                TitleRequired,
                FirstNameRequired,
                LastNameRequired,
                AddressRequired,
                CityRequired,
                ZipCodeRequired,
                CountryRequired,
                NationalityRequired,
                StateRequired,
                PassportNumberRequired,
                PhoneNumberRequired,
                EmailRequired,
                GenderRequired,
                false,
                false,
                false,
                false,
                false,
                CovidPassRequired,
                IdVerification,
                DateOfBirthRequired,
                ExemptNationalities,
                OptionalPassportScanning);
    }
}
