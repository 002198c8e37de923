package ag.app.android.View.HotelBeds;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Receipt;

/**
 * Host of the hotel details and its payment: shows the host's nav bar over the payment and takes the
 * confirmed payment of a stay.
 */
public interface HotelbedsView {

    void showNavBar(boolean show);

    void showPaymentConfirmed(Receipt receipt, ReservationModel reservationModel);
}
