package ag.app.android;

public final class CacheKeyConcat {
    /**
     * Joins the two strings, e.g. a user id and a cache key suffix.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
