/*
 * Serializable request body for a registration card, carrying guest identity, stay dates, guest
 * counts, signature, passport, home and company address, and the signed check boxes. Lombok
 * generates accessors and a no-argument constructor, plus an all-arguments constructor that takes
 * all 31 fields in declaration order.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Model.User.Address;
import ag.app.android.Model.User.AddressAlt;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor @AllArgsConstructor
public @Getter @Setter class PutRegistrationCardRequestModel implements Serializable {
  private List<AdditionalGuest> AdditionalGuests;
  private String Gender;
  private String Nationality;
  private String BirthDate;
  private int Childs;
  private int Adults;
  private String EndDate;
  private String StartDate;
  private String BookingId;
  private boolean SignatureIsDefault;
  private String Signature;
  private String Email;
  private String PhoneNumber;
  private String PassportNumber;
  private String PassportExpiration;
  private AddressAlt Address;
  private String StreetName;
  private String ZipCode;
  private String City;
  private String Country;
  private String FirstName;
  private String LastName;
  private String Title;
  private String UserId;
  private String HotelId;
  private String GuestId;
  private String ReservationNumber;
  private String CVR;
  private String CompanyName;
  private Address CompanyAddress;
  private List<CheckBoxRequest> SignedCheckBoxes;

  /**
   * Both getters return the same flag. Because both are written here, Lombok adds neither of them
   * but still generates setSignatureIsDefault.
   */
  public boolean getSignatureIsDefault() {
    return SignatureIsDefault;
  }

  public boolean isSignatureIsDefault() {
    return SignatureIsDefault;
  }
}
