/*
 * Lists what menu payment presenters and callbacks can ask of the screen: loading and error
 * display from the extended interfaces, plus restaurant setup, price layout and starting payment
 * for a bill id.
 */
package ag.app.android.View.MenuCard.Payment;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface PaymentView  extends View , Loading, ag.app.android.View.GenericInterfaces.Error  {

    void setFonts();

    void setupRestaurantInfo(Restaurant restaurant);

    void setupRestaurantLogo(String logoUrl);

    void showPaymentConfirmed(Receipt receipt, ReservationModel reservationModel);

    void setupPayLayout(double totalPriceAmount);

    void startPayment(String orderId);
}
