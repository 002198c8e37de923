package ag.app.android;

public class KeyConcat {

    /**
     * Joins a storage key prefix and an id, e.g. "BOOKING_MESSAGE_COUNT" and "12" give
     * "BOOKING_MESSAGE_COUNT12", the form the other Db keys use.
     */
    public static String concat(String prefix, String id) {
        return prefix + id;
    }
}
