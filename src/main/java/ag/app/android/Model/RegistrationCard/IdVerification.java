/*
 * Holds whether ID verification is on, which ID kinds are allowed and which verification type is
 * mandatory, all as plain values with no checks. isImageMandatory maps a scan-type name to whether
 * an image must be captured, using only its argument and none of the stored fields.
 */
package ag.app.android.Model.RegistrationCard;

import java.io.Serializable;
import java.util.ArrayList;

public class IdVerification implements Serializable {

    private boolean IsEnabled;

    private ArrayList<String> AllowedIds;

    private String MandatoryVerificationType;

    public IdVerification() {
    }

    public ArrayList<String> getAllowedIds() {
        return AllowedIds;
    }

    public String getMandatoryVerificationType() {
        return MandatoryVerificationType;
    }

    public boolean isEnabled() {
        return IsEnabled;
    }

    /**
     * Starts at true, and only PassportMandatory and TwoFactorPassport turn it false:
     * "TwoFactorPassport" gives false, while "ImageMandatory" gives true. An unknown or wrongly
     * cased name makes valueOf throw IllegalArgumentException, which is caught and printed, so the
     * result stays true. A null id throws NullPointerException, which is not caught.
     */
    public boolean isImageMandatory(String id) {
        boolean isImageMandatory = true;
        try {
            switch (MandatoryScanType.valueOf(id)) {
                case ImageMandatory:
                    break;
                case PassportMandatory:
                case TwoFactorPassport:
                    isImageMandatory = false;
                    break;
                case TwoFactorPassportWithImage:
                    break;
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return isImageMandatory;
    }

    public void setAllowedIds(ArrayList<String> allowedIds) {
        AllowedIds = allowedIds;
    }

    public void setEnabled(boolean enabled) {
        IsEnabled = enabled;
    }

    public void setMandatoryVerificationType(String mandatoryVerificationType) {
        MandatoryVerificationType = mandatoryVerificationType;
    }

    public IdVerification(boolean isEnabled, ArrayList<String> allowedIds, String mandatoryVerificationType) {
        IsEnabled = isEnabled;
        AllowedIds = allowedIds;
        MandatoryVerificationType = mandatoryVerificationType;
    }

    public enum IdVerificationType {
        Passport,
        DriversLicense,
        CovidPass,
        DriversLicenseBack,
        Other
    }

    public enum MandatoryScanType {
        ImageMandatory,
        PassportMandatory,
        TwoFactorPassport,
        TwoFactorPassportWithImage
    }

}
