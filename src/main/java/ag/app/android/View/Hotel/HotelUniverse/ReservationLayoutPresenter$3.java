package ag.app.android.View.Hotel.HotelUniverse;

/**
 * Site lookup of a booking card: hands the site to the card.
 */
public class ReservationLayoutPresenter$3 extends ReservationLayoutSiteCallback {

    public ReservationLayoutPresenter$3(ReservationLayoutPresenter presenter) {
        super(presenter);
    }
}
