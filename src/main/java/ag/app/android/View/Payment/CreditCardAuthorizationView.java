/*
 * Screen contract that the presenter and its lookup and 3DS callbacks call, adding 3-D Secure
 * steps to the shared loading, success and error behaviour.
 */
package ag.app.android.View.Payment;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.SubClasses.BillingAddress;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface CreditCardAuthorizationView extends View, Success, ag.app.android.View.GenericInterfaces.Error, Loading {


    /**
     * Called by LookupCallback in the challenge flow with the transaction id and PaReq from the
     * lookup.
     */
    void handleLookupResponse(String authenticationTransactionId, String pareq);

    void showAuthConfirmed();

    void setupView(Bill bill, ReservationModel reservationModel, String hotelBedsImage, Hotel hotel);

    BillingAddress getBillingAddress();

    void setupCardinalWithServerToken(String serverToken);

    /**
     * Receives the masked card number when lookup returns HTTP 409.
     */
    void showRecacheDialog(String cardNumber);

    void addInfoForSupport(String tag, String message);

    void postPaymentErrorResponse(String reasonCode);
}
