/*
 * Serializable OCR result for a passport: the raw text, the parsed MRZ fields and a mean
 * confidence score.
 */
package ag.app.android.Model.RegistrationCard;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor @AllArgsConstructor
public @Getter @Setter class PassportResponse implements Serializable {
  public String OCRText;
  public ParsedMRZ ParsedMRZ;
  public float MeanConfidence;

  /**
   * Because a one-argument method with this name exists, Lombok generates no float setter, so
   * values can only be set as whole numbers.
   */
  public void setMeanConfidence(int meanConfidence) {
    MeanConfidence = meanConfidence;
  }
}
