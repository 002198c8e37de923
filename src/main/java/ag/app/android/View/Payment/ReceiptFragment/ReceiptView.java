/*
 * Contract the receipt presenter drives, with two layouts: book-a-stay and booking.
 * setupBookingReceipt can be handed a null reservation or a null hotel.
 */
package ag.app.android.View.Payment.ReceiptFragment;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface ReceiptView extends View, Loading {

    void setupBookAStayReceipt(Receipt receipt, ReservationModel reservation, Hotel hotel);

    void setupBookingReceipt(ReservationModel reservation, Receipt receipt, Hotel hotel);
}
