package ag.app.android;

public final class AeroGuestApplication$$ExternalSyntheticOutline0 {
    /**
     * Joins the two strings, e.g. a user id and a cache key suffix.
     */
    public static String m(String first, String second) {
        return first + second;
    }
}
