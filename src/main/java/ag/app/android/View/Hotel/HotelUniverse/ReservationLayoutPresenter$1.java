package ag.app.android.View.Hotel.HotelUniverse;

/**
 * Hotel lookup of a booking card: hands the hotel to the card for its phone number.
 */
public class ReservationLayoutPresenter$1 extends ReservationLayoutPhoneCallback {

    public ReservationLayoutPresenter$1(ReservationLayoutPresenter presenter) {
        super(presenter);
    }
}
