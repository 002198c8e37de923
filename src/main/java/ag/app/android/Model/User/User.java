/*
 * Models a user profile as a Serializable bean and adds static helpers that work on it and on
 * related data. The helpers check a user for blank required fields and map a nationality, country
 * name or passport country code to entries in a CountryCode list. They also turn localized gender
 * and title strings into fixed constants, turn a passport gender letter into a localized word, and
 * build a FacebookProfile from JSON. Email is held twice, as a single Email string and as an
 * Emails list; the checks and getCurrentEmail read only the list. equals and hashCode cover a
 * chosen subset of profile fields and treat null like an empty string.
 */
package ag.app.android.Model.User;

import ag.app.android.Model.PassportInfo;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.Facebook.FacebookProfile;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;

import ag.app.android.Utils.TextHelpers;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class User implements Serializable {
    /**
     * Gender constants returned by getGenderConstant; input that matches none of them gives ""
     * instead.
     */
    public static final String male = "MALE";
    public static final String female = "FEMALE";
    public static final String nonBinary = "NON-BINARY";

    /**
     * Title constants returned by getTitleConstant, with "" for any other input.
     */
    public static final String mr = "MR";
    public static final String mrs = "MRS";
    public static final String ms = "MS";
    public static final String mx = "MX";

    private String Id;
    private String FirstName;
    private String LastName;
    private String BirthDate;
    private String Passport;
    /**
     * Emails is the list read by getCurrentEmail and the missing-info checks; Email is a separate
     * single value touched only by its own getter, setter and the constructors.
     */
    private List<Email> Emails;
    private String Email;
    private String Username;
    private String PhoneNumber;
    private String ProfileUrl;
    private Address Address;
    private String SignatureUrl;
    private String CurrencyCode;
    private String Nationality;
    private String Gender;
    private String Title;
    private String LinkedInId;
    private String FacebookId;
    private String PassportBase64;
    private String PassportExpiry;
    private PassportInfo PassportInfo;
    private String CovidPass;

    public User() {
    }

    /**
     * Reads a Graph "me" answer (id, name, email): the name is split at its first space into first
     * and last name. A null object gives an empty profile.
     */
    public static FacebookProfile convertToFacebookProfile(JSONObject object) {
        FacebookProfile profile = new FacebookProfile();
        if (object == null) {
            return profile;
        }
        // optString with a null fallback leaves the id null when the key is absent, rather than
        // giving an empty string.
        profile.setId(object.optString("id", null));
        // trim runs before the split so a leading space can't produce an empty first name; e.g.
        // "Ann Marie Smith" gives first name "Ann" and last name "Marie Smith", and "Ann" alone
        // gives an empty last name.
        String name = object.optString("name", "").trim();
        int space = name.indexOf(' ');
        profile.setFirstName(space < 0 ? name : name.substring(0, space));
        profile.setLastName(space < 0 ? "" : name.substring(space + 1));
        profile.setEmail(object.optString("email", null));
        return profile;
    }

    /**
     * Returns getAlpha2Code of the first entry whose getDemonym equals the nationality exactly
     * (case-sensitive); a null nationality, a list that Utils.isCollectionEmpty reports empty, or
     * no match gives "".
     */
    public static String getAlpha2FromNationality(List<CountryCode> countryCodes, String nationality) {
        if (nationality != null && !Utils.isCollectionEmpty(countryCodes)) {
            for (CountryCode code : countryCodes) {
                if (code.getDemonym() != null && code.getDemonym().equals(nationality)) {
                    return code.getAlpha2Code();
                }
            }
        }
        return "";
    }

    /**
     * True when the user is null or TextHelpers.isBlank flags the current email from getCurrentEmail.
     */
    public static boolean checkUserMissingEmailInfo(User user) {
        return user == null
                || TextHelpers.isBlank(user.getCurrentEmail());
    }

    /**
     * Flags a user when any required field is blank, including the current email from the Emails
     * list and the passport; the address null check comes before the address fields, so the chain
     * stops before reading from a null address.
     */
    public static boolean checkUserMissingInfo(User user) {
        return user == null
                || TextHelpers.isBlank(user.getFirstName())
                || TextHelpers.isBlank(user.getLastName())
                || TextHelpers.isBlank(user.getBirthDate())
                || TextHelpers.isBlank(user.getCurrentEmail())
                || TextHelpers.isBlank(user.getPhoneNumber())
                || user.getAddress() == null
                || TextHelpers.isBlank(user.getAddress().getStreetName())
                || TextHelpers.isBlank(user.getAddress().getCity())
                || TextHelpers.isBlank(user.getAddress().getPostcode())
                || TextHelpers.isBlank(user.getAddress().getCountry())
                || TextHelpers.isBlank(user.getPassport());
    }

    /**
     * Same chain as checkUserMissingInfo without the email check, so a user with no emails who is
     * otherwise complete passes here.
     */
    public static boolean checkUserMissingProfileInfo(User user) {
        return user == null
                || TextHelpers.isBlank(user.getFirstName())
                || TextHelpers.isBlank(user.getLastName())
                || TextHelpers.isBlank(user.getBirthDate())
                || TextHelpers.isBlank(user.getPhoneNumber())
                || user.getAddress() == null
                || TextHelpers.isBlank(user.getAddress().getStreetName())
                || TextHelpers.isBlank(user.getAddress().getCity())
                || TextHelpers.isBlank(user.getAddress().getPostcode())
                || TextHelpers.isBlank(user.getAddress().getCountry())
                || TextHelpers.isBlank(user.getPassport());
    }

    public static String getBirthDateFormat(String birthDate) {
        // Replaces every hyphen with " / ", e.g. "1990-05-17" becomes "1990 / 05 / 17"; birthDate
        // must not be null.
        return birthDate.replaceAll("-", " / ");
    }

    /**
     * Returns the first entry whose getName or getNativeName equals country exactly, else null;
     * unlike the string helpers here, it signals no match with null rather than "".
     */
    public static CountryCode getCountryCodeFromCountry(List<CountryCode> countryCodes, String country) {
        if (country != null && !Utils.isCollectionEmpty(countryCodes)) {
            for (CountryCode code : countryCodes) {
                if (code.getName().equals(country) || code.getNativeName().equals(country)) {
                    return code;
                }
            }
        }
        return null;
    }

    public static String getCountryFromPassport(List<CountryCode> countryCodes, String country) {
        if (country != null && !Utils.isCollectionEmpty(countryCodes)) {
            // Chooses the code column by length: a two-character value is compared with
            // getAlpha2Code, any other length with getAlpha3Code, and the first match's getName is
            // returned.
            if (country.length() == 2) {
                for (CountryCode code : countryCodes) {
                    if (code.getAlpha2Code().equals(country)) {
                        return code.getName();
                    }
                }
            } else {
                for (CountryCode code : countryCodes) {
                    if (code.getAlpha3Code().equals(country)) {
                        return code.getName();
                    }
                }
            }
        }
        return "";
    }

    public static String getGenderConstant(Context context, String selectedGender) {
        if (selectedGender == null) return "";
        try {
            // Lower-cases both sides and accepts either the untranslated or the localized resource
            // string, so input that differs from either only in letter case still matches; checks
            // run male, female, then non-binary, and an exception while reading resources is
            // printed and ends in "".
            if (selectedGender.toLowerCase().equals(context.getString(R.string.common_gender_male_untranslated).toLowerCase()) || selectedGender.toLowerCase().equals(context.getString(R.string.common_gender_male).toLowerCase())) {
                return male;
            } else if (selectedGender.toLowerCase().equals(context.getString(R.string.common_gender_female_untranslated).toLowerCase()) || selectedGender.toLowerCase().equals(context.getString(R.string.common_gender_female).toLowerCase())) {
                return female;
            } else if (selectedGender.toLowerCase().equals(context.getString(R.string.common_gender_nonBinary_untranslated).toLowerCase()) || selectedGender.toLowerCase().equals(context.getString(R.string.common_gender_nonBinary).toLowerCase())) {
                return nonBinary;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getCountryFromPassport, but returns the matched entry's getDemonym instead of
     * its name, or "" when nothing matches.
     */
    public static String getNationalityFromPassport(List<CountryCode> countryCodes, String country) {
        if (country != null && !Utils.isCollectionEmpty(countryCodes)) {
            if (country.length() == 2) {
                for (CountryCode code : countryCodes) {
                    if (code.getAlpha2Code().equals(country)) {
                        return code.getDemonym();
                    }
                }
            } else {
                for (CountryCode code : countryCodes) {
                    if (code.getAlpha3Code().equals(country)) {
                        return code.getDemonym();
                    }
                }
            }
        }
        return "";
    }

    public static String getPassportGender(Context context, String gender) {
        if (gender == null) {
            return "";
        }
        try {
            // valueOf needs an exact constant name, so only "M", "F" and "X" map to localized
            // words; lowercase "m" or any other text throws IllegalArgumentException and yields
            // "".
            switch (PassportGenders.valueOf(gender)) {
                case M:
                    return context.getString(R.string.common_gender_male);
                case F:
                    return context.getString(R.string.common_gender_female);
                case X:
                    return context.getString(R.string.common_gender_nonBinary);
            }
        } catch (IllegalArgumentException e) {
            return "";
        }
        return "";
    }

    public static String getTitleConstant(Context context, String titlePublic) {

        if (titlePublic == null) return "";
        try {
            // Compares exactly, without the case folding used for gender; mrs is tested before mr,
            // and an unmatched title or an exception while reading resources gives "".
            if (titlePublic.equals(context.getString(R.string.common_gender_mrs))) {
                return mrs;
            } else if (titlePublic.equals(context.getString(R.string.common_gender_mr))) {
                return mr;
            } else if (titlePublic.equals(context.getString(R.string.common_gender_ms))) {
                return ms;
            } else if (titlePublic.equals(context.getString(R.string.common_gender_mx))) {
                return mx;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        // Id is compared as is, so a null Id equals only another null Id, while the other listed
        // fields treat null as "". A null Address on both sides matches, and two non-null Address
        // values use Address.equals. Emails, phone, username, URLs and the passport extras are not
        // compared.
        return Objects.equals(Id, user.Id) &&
                Objects.equals(FirstName == null ? "" : FirstName, user.FirstName == null ? "" : user.FirstName) &&
                Objects.equals(LastName == null ? "" : LastName, user.LastName == null ? "" : user.LastName) &&
                Objects.equals(BirthDate == null ? "" : BirthDate, user.BirthDate == null ? "" : user.BirthDate) &&
                Objects.equals(Passport == null ? "" : Passport, user.Passport == null ? "" : user.Passport) &&
                Objects.equals(Address == null ? "" : Address, user.Address == null ? "" : user.Address) &&
                Objects.equals(Nationality == null ? "" : Nationality, user.Nationality == null ? "" : user.Nationality) &&
                Objects.equals(Gender == null ? "" : Gender, user.Gender == null ? "" : user.Gender) &&
                Objects.equals(Title == null ? "" : Title, user.Title == null ? "" : user.Title);
    }

    public Address getAddress() {
        return Address;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getCovidPass() {
        return CovidPass;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    /**
     * Returns the address of the first Email flagged by getPrimary; when none is flagged, the
     * first entry's address is used, and a list that Utils.isCollectionEmpty reports empty gives
     * null.
     */
    public String getCurrentEmail() {
        if (Utils.isCollectionEmpty(Emails)) {
            return null;
        }
        for (Email email : Emails) {
            if (email.getPrimary()) {
                return email.getEmail();
            }
        }
        return Emails.get(0).getEmail();
    }

    public String getEmail() {
        return Email;
    }

    public List<Email> getEmails() {
        return Emails;
    }

    public String getFacebookId() {
        return FacebookId;
    }

    public String getFirstName() {
        return FirstName;
    }

    /**
     * Always puts one space between the parts, so a null first name gives a leading space and two
     * null names give " ".
     */
    public String getFullName() {
        String name = "";
        if (FirstName != null) {
            name += FirstName;
        }
        name = name + " ";
        if (LastName != null) {
            name += LastName;
        }
        return name;
    }

    public String getGender() {
        return Gender;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLinkedInId() {
        return LinkedInId;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPassport() {
        return Passport;
    }

    public String getPassportBase64() {
        return PassportBase64;
    }

    public String getPassportExpiry() {
        return PassportExpiry;
    }

    public PassportInfo getPassportInfo() {
        return PassportInfo;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPhoneNumberNoCountryCode(String countryCode) {
        try {
            // String.replace removes every occurrence of countryCode, not only a leading prefix,
            // e.g. "+4512345678" with "+45" gives "12345678"; a null phone number or code throws,
            // is caught, and gives "".
            String number = PhoneNumber.replace(countryCode, "");
            return number;
        } catch (Exception e) {
            return "";
        }
    }

    public String getProfileUrl() {
        return ProfileUrl;
    }

    public String getShowableName() {
        String name = "";
        if (FirstName != null) {
            name += FirstName;
        }
        name = name + " ";
        if (LastName != null) {
            name += LastName;
        }
        // A length of at most 1 means only the separator space is present, i.e. both names are
        // null or empty, so the phone number is used instead, and it may itself be null; e.g.
        // FirstName "Ann" with LastName null gives "Ann ".
        if (name.length() <= 1) {
            name = PhoneNumber;
        }
        return name;
    }

    public String getSignatureUrl() {
        return SignatureUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserId() {
        return Id;
    }

    public String getUsername() {
        return Username;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, with the same null-to-"" mapping.
        return Objects.hash(Id, FirstName == null ? "" : FirstName, LastName == null ? "" : LastName, BirthDate == null ? "" : BirthDate, Passport == null ? "" : Passport, Address == null ? "" : Address, Nationality == null ? "" : Nationality, Gender == null ? "" : Gender, Title == null ? "" : Title);
    }

    public void setAddress(Address address) {
        Address = address;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setCovidPass(String covidPass) {
        CovidPass = covidPass;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmails(List<Email> emails) {
        Emails = emails;
    }

    public void setFacebookId(String facebookId) {
        FacebookId = facebookId;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLinkedInId(String linkedInId) {
        LinkedInId = linkedInId;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPassport(String passport) {
        Passport = passport;
    }

    public void setPassportBase64(String passportBase64) {
        PassportBase64 = passportBase64;
    }

    public void setPassportExpiry(String passportExpiry) {
        PassportExpiry = passportExpiry;
    }

    public void setPassportInfo(PassportInfo passportInfo) {
        PassportInfo = passportInfo;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setProfileUrl(String profileUrl) {
        ProfileUrl = profileUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        SignatureUrl = signatureUrl;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUserId(String userId) {
        Id = userId;
    }

    public void setUsername(String username) {
        Username = username;
    }

    /**
     * Sets only the names, the phone number and the single Email string; Emails stays null, and
     * getCurrentEmail reads that list, not the Email set here.
     */
    public User(String firstName, String lastName, String phoneNumber, String email) {
        FirstName = firstName;
        LastName = lastName;
        PhoneNumber = phoneNumber;
        Email = email;
    }

    /**
     * Sets every field except CovidPass, which stays null until setCovidPass.
     */
    public User(String id, String firstName, String lastName, String birthDate, String passport, List<Email> emails, String email, String username, String phoneNumber, String profileUrl, Address address, String signatureUrl, String currencyCode, String nationality, String gender, String title, String linkedInId, String facebookId, String passportBase64, String passportExpiry, PassportInfo passportInfo) {
        Id = id;
        FirstName = firstName;
        LastName = lastName;
        BirthDate = birthDate;
        Passport = passport;
        Emails = emails;
        Email = email;
        Username = username;
        PhoneNumber = phoneNumber;
        ProfileUrl = profileUrl;
        Address = address;
        SignatureUrl = signatureUrl;
        CurrencyCode = currencyCode;
        Nationality = nationality;
        Gender = gender;
        Title = title;
        LinkedInId = linkedInId;
        FacebookId = facebookId;
        PassportBase64 = passportBase64;
        PassportExpiry = passportExpiry;
        PassportInfo = passportInfo;
    }

    /**
     * Letters accepted by getPassportGender through valueOf.
     */
    public enum PassportGenders {
        M,
        F,
        X
    }
}
