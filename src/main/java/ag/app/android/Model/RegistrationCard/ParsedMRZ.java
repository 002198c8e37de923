/*
 * Holds the fields read from a document's machine-readable zone, with Lombok generating both
 * constructors and all the accessors.
 */
package ag.app.android.Model.RegistrationCard;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor @AllArgsConstructor
public @Getter @Setter class ParsedMRZ {
  /**
   * Lombok names the accessors for this boolean isValid() and setValid().
   */
  public boolean isValid;
  public String DocumentType;
  public String DocumentNumber;
  public String IssuingCountryISO;
  public String ExpireDate;
  public String FirstName;
  public String LastName;
  public String Gender;
  public String NationalityISO;
  public String DateOfBirth;
}
