package ag.app.android.Model.User;

import ag.app.android.Model.Hotel.Address;
import java.io.Serializable;

public class UpdateUserRequest implements Serializable {

    private String UserId;
    private String FirstName;
    private String LastName;
    private String BirthDate;
    private ag.app.android.Model.User.Address Address;
    private String Passport;
    private String Country;
    private String Nationality;
    private String Gender;
    private String Title;
    private String Username;

    public UpdateUserRequest(String userId, String firstName, String lastName, String birthDate, ag.app.android.Model.User.Address address, String passport, String country, String nationality, String gender, String title) {
        this.UserId = userId;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.BirthDate = birthDate;
        this.Address = address;
        this.Passport = passport;
        this.Country = country;
        this.Nationality = nationality;
        this.Gender = gender;
        this.Title = title;
    }

    public UpdateUserRequest(String userId, String firstName, String lastName, String birthDate, ag.app.android.Model.User.Address address, String passport, String country, String nationality, String gender, String title, String username) {
        this.UserId = userId;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.BirthDate = birthDate;
        this.Address = address;
        this.Passport = passport;
        this.Country = country;
        this.Nationality = nationality;
        this.Gender = gender;
        this.Title = title;
        this.Username = username;
    }
}
