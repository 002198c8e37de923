/*
 * Holds one guest record as eleven public string fields, so callers may read and write them
 * directly or through the getters and setters. The empty constructor plus setters and the
 * eleven-argument constructor are the two ways to fill it. getShowableName builds a display label
 * from the name parts and falls back to the phone number. equals and hashCode work over ten of the
 * fields and leave GuestRegistrationCard out, so two records that differ only in that card count
 * as the same guest.
 */
package ag.app.android.Model.Hotel;

import java.io.Serializable;
import java.util.Objects;

public class GuestModel implements Serializable {
    public String Id;
    public String UserId;
    public String RoomId;
    public String BookingId;
    public String FirstName;
    public String LastName;
    public String PhoneNumber;
    public String Status;
    public String UserProfileImageUrl;
    public String Owner;
    public String GuestRegistrationCard;

    /**
     * Every field starts as null here, and getShowableName then returns null because PhoneNumber
     * is null too.
     */
    public GuestModel(){}

    public GuestModel(String id, String userId, String roomId, String bookingId, String firstName, String lastName, String phoneNumber, String status, String userProfileImageUrl, String owner, String guestRegistrationCard) {
        Id = id;
        UserId = userId;
        RoomId = roomId;
        BookingId = bookingId;
        FirstName = firstName;
        LastName = lastName;
        PhoneNumber = phoneNumber;
        Status = status;
        UserProfileImageUrl = userProfileImageUrl;
        Owner = owner;
        GuestRegistrationCard = guestRegistrationCard;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getGuestRegistrationCard() {
        return GuestRegistrationCard;
    }

    public String getId() {
        return Id;
    }

    public String getLastName() {
        return LastName;
    }

    public String getOwner() {
        return Owner;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getRoomId() {
        return RoomId;
    }

    /**
     * Joins FirstName and LastName with one space and skips a null part. For example, "Ann" and
     * null give "Ann ", and null and "Lee" give " Lee".
     */
    public String getShowableName() {
        String name = "";
        if(FirstName != null){
            name += FirstName;
        }

        name+=" ";

        if(LastName != null){
            name += LastName;
        }

        // The built name always holds at least the single space, so a length of 1 means both parts
        // were null or empty. In that case PhoneNumber is returned instead, and it may itself be
        // null. For example, FirstName "" and LastName null give " ", which falls back to the
        // phone number.
        if(name.length() > 1){
            return name;
        }
        else{
            return PhoneNumber;
        }
    }

    public String getStatus() {
        return Status;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserProfileImageUrl() {
        return UserProfileImageUrl;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setGuestRegistrationCard(String guestRegistrationCard) {
        GuestRegistrationCard = guestRegistrationCard;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserProfileImageUrl(String userProfileImageUrl) {
        UserProfileImageUrl = userProfileImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A subclass instance is never equal to a GuestModel, because the exact runtime classes
        // must match.
        if (o == null || getClass() != o.getClass()) return false;
        GuestModel that = (GuestModel) o;
        // Each field is compared with Objects.equals, so null matches null. GuestRegistrationCard
        // is not compared.
        return Objects.equals(Id, that.Id) && Objects.equals(UserId, that.UserId) && Objects.equals(RoomId, that.RoomId) && Objects.equals(BookingId, that.BookingId) && Objects.equals(FirstName, that.FirstName) && Objects.equals(LastName, that.LastName) && Objects.equals(PhoneNumber, that.PhoneNumber) && Objects.equals(Status, that.Status) && Objects.equals(UserProfileImageUrl, that.UserProfileImageUrl) && Objects.equals(Owner, that.Owner);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so guests that are equal also get equal
        // hash codes.
        return Objects.hash(Id, UserId, RoomId, BookingId, FirstName, LastName, PhoneNumber, Status, UserProfileImageUrl, Owner);
    }
}
