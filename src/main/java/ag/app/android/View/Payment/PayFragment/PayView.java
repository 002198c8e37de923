/*
 * Declares what a payment screen must offer its presenter: on top of the generic view, loading and
 * error contracts, it takes bill, card and hotel setup, mobile pay, 3D Secure and server-token
 * steps, payment results, error text and support details.
 */
package ag.app.android.View.Payment.PayFragment;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.SubClasses.BillingAddress;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface PayView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void showMobilePay(Bill bill, PaymentMethod paymentMethod);

    void setupMenuCardPayment(Bill bill, String billId);

    void setupView(Bill bill, ReservationModel booking, String billId, String cardCurrency, Hotel hotel);

    void showPaymentConfirmed(Receipt receipt);

    void show3dSecureWebView(Receipt receipt);

    void setupCardinalWithServerToken(String token);

    void postPaymentErrorResponse(String errorMessage);

    void showRecacheDialog(String ciphertexts);

    void addInfoForSupport(String token, String description);

    void handleLookupResponse(String errorMessage, String httpUrl);

    /**
     * The one member that returns data, so the presenter reads the billing address from the screen
     * instead of pushing something to it.
     */
    BillingAddress getBillingAddress();
}
