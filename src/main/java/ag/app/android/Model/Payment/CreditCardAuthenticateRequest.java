package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.BillingAddress;
import java.io.Serializable;

public class CreditCardAuthenticateRequest implements Serializable {

    private String CardId;
    private String BookingId;
    private String HotelId;
    private String Cvc;
    private String BillId;
    private String CardinalSessionId;
    private BillingAddress BillingAddress;

    public CreditCardAuthenticateRequest(String cardId, String bookingId, String hotelId, String cvc, String billId, String cardinalSessionId, BillingAddress billingAddress) {
        this.CardId = cardId;
        this.BookingId = bookingId;
        this.HotelId = hotelId;
        this.Cvc = cvc;
        this.BillId = billId;
        this.CardinalSessionId = cardinalSessionId;
        this.BillingAddress = billingAddress;
    }
}
