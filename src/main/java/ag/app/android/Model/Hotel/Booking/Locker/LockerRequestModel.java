/*
 * Collects the data for a locker reservation request as a Serializable bean. It holds guest
 * contact details, the hotel and user identifiers, a list of locker strings, a duration split into
 * hours and minutes, and billing flags. It has no logic: values go in through the
 * fourteen-argument constructor or the setters and come out unchanged through the getters. An
 * instance from the no-arg constructor has every String and the list null, both durations 0, and
 * CreateBill false.
 */
package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;
import java.util.List;

public class LockerRequestModel implements Serializable {
    /**
     * All ten String fields default to null. Nothing here checks for empty or missing contact
     * data, so each must be supplied by the caller.
     */
    private String GuaranteeType, UserProfileImageUrl, Email, PhoneNumber, LastName, FirstName, Description, UserId, HotelId, BillId;
    /**
     * The list is held by reference with no copy, so the caller and this request share later
     * changes to it.
     */
    private List<String> HotelLockers;
    /**
     * Hours and minutes are stored independently, and nothing here combines or normalizes them.
     * For example, 90 minutes stays 90 minutes with 0 hours rather than becoming 1 hour and 30
     * minutes.
     */
    private int ReservationMinutes, ReservationHours;
    /**
     * Defaults to false. It becomes true only through the full constructor or setCreateBill.
     * BillId is a separate field and is not tied to this flag here.
     */
    private boolean CreateBill = false;

    public String getBillId() {
        return BillId;
    }

    public String getDescription() {
        return Description;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getGuaranteeType() {
        return GuaranteeType;
    }

    public String getHotelId() {
        return HotelId;
    }

    public List<String> getHotelLockers() {
        return HotelLockers;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public int getReservationHours() {
        return ReservationHours;
    }

    public int getReservationMinutes() {
        return ReservationMinutes;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserProfileImageUrl() {
        return UserProfileImageUrl;
    }

    /**
     * A boolean property uses the "is" prefix here instead of "get". Code that expects
     * getCreateBill will not find it.
     */
    public boolean isCreateBill() {
        return CreateBill;
    }

    public void setBillId(String billId) {
        BillId = billId;
    }

    public void setCreateBill(boolean createBill) {
        CreateBill = createBill;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setGuaranteeType(String guaranteeType) {
        GuaranteeType = guaranteeType;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setHotelLockers(List<String> hotelLockers) {
        HotelLockers = hotelLockers;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setReservationHours(int reservationHours) {
        ReservationHours = reservationHours;
    }

    public void setReservationMinutes(int reservationMinutes) {
        ReservationMinutes = reservationMinutes;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserProfileImageUrl(String userProfileImageUrl) {
        UserProfileImageUrl = userProfileImageUrl;
    }

    /**
     * The arguments are assigned one by one with no cross-checks. For example, createBill false
     * with a non-null billId is stored as given. The order of the assignments has no effect.
     */
    public LockerRequestModel(String guaranteeType, String userProfileImageUrl, String email, String phoneNumber, String lastName, String firstName, String description, List<String> hotelLockers, int reservationMinutes, int reservationHours, String userId, String hotelId, boolean createBill, String billId) {
        GuaranteeType = guaranteeType;
        UserProfileImageUrl = userProfileImageUrl;
        Email = email;
        PhoneNumber = phoneNumber;
        LastName = lastName;
        FirstName = firstName;
        Description = description;
        HotelLockers = hotelLockers;
        ReservationMinutes = reservationMinutes;
        ReservationHours = reservationHours;
        UserId = userId;
        HotelId = hotelId;
        BillId = billId;
        CreateBill = createBill;
    }

    public LockerRequestModel() {
    }
}
