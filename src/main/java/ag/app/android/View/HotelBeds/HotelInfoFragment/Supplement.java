package ag.app.android.View.HotelBeds.HotelInfoFragment;

/**
 * Board codes of a rate's includes that count as a meal supplement.
 */
public final class Supplement {
    // Half board
    public static final String HB = "HB";
    // Room with half board
    public static final String RH = "RH";

    private Supplement() {
    }
}
