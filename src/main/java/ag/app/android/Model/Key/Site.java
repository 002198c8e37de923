/*
 * Pairs a hotel's lock configuration with a set of lock-provider name constants. The bean part
 * stores the hotel id, a time zone string, a provider string, an int lock identifier and a
 * key-info video, with no logic. The String constants and the Sites enum name the same providers,
 * and six constant values match the enum constant names exactly.
 */
package ag.app.android.Model.Key;

import ag.app.android.Model.Key.KeyInfoVideo.KeyInfoVideo;

public class Site {

    /**
     * Each value is identical to the name of the matching Sites constant, so Sites.valueOf(SALTO)
     * returns Sites.Salto. RUKO has no enum counterpart, so Sites.valueOf(RUKO) throws
     * IllegalArgumentException.
     */
    public static final String NONE = "None";
    public static final String SALTO = "Salto";
    public static final String DORMA_KABA = "DormaKaba";
    public static final String ASSA_ABLOY = "AssaAbloy";
    public static final String GUEST_KEY_CLOUD = "GuestKeyCloud";
    public static final String HOTEK = "Hotek";
    public static final String RUKO = "Ruko";

    /**
     * The enum has six constants, one fewer than the String constants above, because Ruko is not
     * listed.
     */
    public enum Sites {None, Salto, DormaKaba, AssaAbloy, GuestKeyCloud, Hotek}

    /**
     * LockProvider is a free String. Nothing here restricts it to the constants above.
     */
    private String HotelId, TimeZone, LockProvider;
    /**
     * This is an int, so an unset value reads as 0 rather than null.
     */
    private int LockUUID;
    private KeyInfoVideo KeyInfoVideo;

    public Site() {
    }

    public String getHotelId() {
        return HotelId;
    }

    public KeyInfoVideo getKeyInfoVideo() {
        return KeyInfoVideo;
    }

    public String getLockProvider() {
        return LockProvider;
    }

    public int getLockUUID() {
        return LockUUID;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setKeyInfoVideo(KeyInfoVideo keyInfoVideo) {
        KeyInfoVideo = keyInfoVideo;
    }

    public void setLockProvider(String lockProvider) {
        LockProvider = lockProvider;
    }

    public void setLockUUID(int lockUUID) {
        LockUUID = lockUUID;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public Site(String hotelId, int lockUUID, String timeZone, String lockProvider, KeyInfoVideo keyInfoVideo) {
        HotelId = hotelId;
        LockUUID = lockUUID;
        TimeZone = timeZone;
        LockProvider = lockProvider;
        KeyInfoVideo = keyInfoVideo;
    }
}
