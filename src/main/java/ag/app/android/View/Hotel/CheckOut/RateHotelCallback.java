package ag.app.android.View.Hotel.CheckOut;

/**
 * Outcome of sending a hotel rating: handled as RateHotelPresenter$1 handles it, so success closes
 * the screen and failures show a message.
 */
public class RateHotelCallback extends RateHotelPresenter$1 {
    public RateHotelCallback(RateHotelPresenter presenter) {
        super(presenter);
    }
}
