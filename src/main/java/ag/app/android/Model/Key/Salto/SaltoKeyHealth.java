/*
 * Serializable record of one Salto key's health for a guest at a hotel: a status string, a
 * percentage, and the key, guest, hotel and user identifiers. The class only holds data; each
 * field is set through the constructor or a setter and read through a getter, with no checks.
 */
package ag.app.android.Model.Key.Salto;

import java.io.Serializable;

public class SaltoKeyHealth implements Serializable {
    /**
     * Known status names; SaltoKeyHealthStatus is a plain String, so nothing here keeps it to
     * these values.
     */
    public static final String NoKeys = "NoKeys";
    public static final String SaltoKeysCreated = "SaltoKeysCreated";
    public static final String SaltoKeysRevoked = "SaltoKeysRevoked";
    public static final String IssuingSaltoKeys = "IssuingSaltoKeys";
    public static final String MissingSaltoKeys = "MissingSaltoKeys";
    public static final String TimedOutEndpoint = "TimedOutEndpoint";
    public static final String UnableToFindCheckedInGuest = "UnableToFindCheckedInGuest";

    private String SaltoKeyHealthStatus;
    private int SaltoKeyHealthStatusPercentage;
    private String KeyId;
    private String GuestId;
    private String HotelId;
    private String HotelName;
    private String UserId;

    /**
     * Argument order differs from field order: userId comes before guestId, so two swapped string
     * arguments compile without error.
     */
    public SaltoKeyHealth(
            String keyId,
            String hotelId,
            String hotelName,
            String userId,
            String guestId,
            String saltoKeyHealthStatus,
            int SaltoKeyHealthStatusPercentage
    ) {
        this.KeyId = keyId;
        this.HotelId = hotelId;
        this.HotelName = hotelName;
        this.UserId = userId;
        this.GuestId = guestId;
        this.SaltoKeyHealthStatus = saltoKeyHealthStatus;
        // The parameter shares the field's name, so this. is what makes the field receive the
        // value; without it the parameter would be assigned to itself and the field would stay
        // zero.
        this.SaltoKeyHealthStatusPercentage = SaltoKeyHealthStatusPercentage;
    }

    public String getGuestId() {
        return GuestId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getKeyId() {
        return KeyId;
    }

    public String getSaltoKeyHealthStatus() {
        return SaltoKeyHealthStatus;
    }

    public int getSaltoKeyHealthStatusPercentage() {
        return SaltoKeyHealthStatusPercentage;
    }

    public String getUserId() {
        return UserId;
    }

    public void setGuestId(String guestId) {
        this.GuestId = guestId;
    }

    public void setHotelId(String hotelId) {
        this.HotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.HotelName = hotelName;
    }

    public void setKeyId(String keyId) {
        this.KeyId = keyId;
    }

    public void setSaltoKeyHealthStatus(String saltoKeyHealthStatus) {
        this.SaltoKeyHealthStatus = saltoKeyHealthStatus;
    }

    public void setSaltoKeyHealthStatusPercentage(int saltoKeyHealthStatusPercentage) {
        this.SaltoKeyHealthStatusPercentage = saltoKeyHealthStatusPercentage;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
}
