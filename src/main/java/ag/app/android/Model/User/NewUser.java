package ag.app.android.Model.User;

import java.io.Serializable;

public class NewUser implements Serializable {

    private String FirstName;
    private String LastName;
    private String Email;
    private String Pin;
    private String PhoneNumber;
    private String CountryCode;
    private float AcceptedPrivacyVersion;
    private float AcceptedTermsVersion;
    private String ProfileUrl;
    private String LinkedInId;
    private String FacebookId;

    public NewUser(String firstName, String lastName, String email, String pin, String phoneNumber, String countryCode, float acceptedPrivacyVersion, float acceptedTermsVersion, String profileUrl, String linkedInId, String facebookId) {
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Email = email;
        this.Pin = pin;
        this.PhoneNumber = phoneNumber;
        this.CountryCode = countryCode;
        this.AcceptedPrivacyVersion = acceptedPrivacyVersion;
        this.AcceptedTermsVersion = acceptedTermsVersion;
        this.ProfileUrl = profileUrl;
        this.LinkedInId = linkedInId;
        this.FacebookId = facebookId;
    }
}
