package ag.app.android.Model.User;

import java.io.Serializable;

public class NewUser implements Serializable {

    private String FirstName;
    private String LastName;
    private String Email;
    private String Pin;
    private String PhoneNumber;
    private String Birthday;
    private String LocaleCode;
    private String IsoLanguage;
    private String UtcOffset;
    private float LocationLongitude;
    private float LocationLatitude;

    public NewUser(String firstName, String lastName, String email, String pin, String phoneNumber, String birthday, String localeCode, String isoLanguage, String utcOffset, float locationLongitude, float locationLatitude) {
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Email = email;
        this.Pin = pin;
        this.PhoneNumber = phoneNumber;
        this.Birthday = birthday;
        this.LocaleCode = localeCode;
        this.IsoLanguage = isoLanguage;
        this.UtcOffset = utcOffset;
        this.LocationLongitude = locationLongitude;
        this.LocationLatitude = locationLatitude;
    }
}
