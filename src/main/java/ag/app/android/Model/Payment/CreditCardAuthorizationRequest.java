/*
 * Request that carries the card, booking and hotel ids together with values from a 3-D Secure
 * authentication: a secure token, a directory transaction id, a further token, a transaction id
 * and the PaRes response. Each field is public as well as having a getter and setter, so callers
 * may write fields directly. No path here validates or transforms a value.
 */
package ag.app.android.Model.Payment;

import java.io.Serializable;

public class CreditCardAuthorizationRequest implements Serializable {
    /**
     * Public, so a direct write such as request.CardId = id has the same effect as setCardId. If
     * the object is serialized by field name, as Gson does by default, these capitalised names
     * become the keys.
     */
    public String CardId;
    public String BookingId;
    public String HotelId;
    public String ThreeDSecureToken;
    public String DirectoryTransactionId;
    public String CardinalToken;
    public String TransactionId;
    public String PaRes;

    public CreditCardAuthorizationRequest() {
    }

    /**
     * Assigns the eight arguments in declared order; there is no null check, so any of them may be
     * null.
     */
    public CreditCardAuthorizationRequest(String cardId, String bookingId, String hotelId, String threeDSecureToken, String directoryTransactionId, String cardinalToken, String transactionId, String paRes) {
        CardId = cardId;
        BookingId = bookingId;
        HotelId = hotelId;
        ThreeDSecureToken = threeDSecureToken;
        DirectoryTransactionId = directoryTransactionId;
        CardinalToken = cardinalToken;
        TransactionId = transactionId;
        PaRes = paRes;
    }

    public String getCardId() {
        return CardId;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getThreeDSecureToken() {
        return ThreeDSecureToken;
    }

    public String getDirectoryTransactionId() {
        return DirectoryTransactionId;
    }

    public String getCardinalToken() {
        return CardinalToken;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getPaRes() {
        return PaRes;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setThreeDSecureToken(String threeDSecureToken) {
        ThreeDSecureToken = threeDSecureToken;
    }

    public void setDirectoryTransactionId(String directoryTransactionId) {
        DirectoryTransactionId = directoryTransactionId;
    }

    public void setCardinalToken(String cardinalToken) {
        CardinalToken = cardinalToken;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setPaRes(String paRes) {
        PaRes = paRes;
    }
}
