/*
 * Bundles a bill payment with the results of a 3-D Secure step into one serializable request: the
 * nested PayBillRequest, tokens, PaRes, transaction and directory ids, ECI, CAVV, protocol
 * version, hotel id and billing address. Two constructors fill two different subsets and are told
 * apart by their argument count, and setters can fill the rest. Nothing checks which subset is
 * present.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.BillingAddress;

import java.io.Serializable;

public class ThreeDSecurePaymentRequest implements Serializable {

    /**
     * The nested request is held by reference, so later changes to the PayBillRequest that was
     * passed in are seen through this object too.
     */
    private PayBillRequest PaymentDetails;
    private String ThreeDSecureToken;
    private String CardinalToken;
    private String PaRes;
    private String TransactionId;
    private String DirectoryTransactionId;
    private String Eci;
    private String Cavv;
    private String ThreeDSVersion;
    private String HotelId;
    private BillingAddress BillingAddress;

    public ThreeDSecurePaymentRequest() {
    }

    /**
     * Sets CardinalToken but leaves Eci, Cavv and ThreeDSVersion null. With eight arguments, this
     * constructor is chosen over the ten-argument form. Its String parameters sit in a run, so
     * swapped values compile silently.
     */
    public ThreeDSecurePaymentRequest(ag.app.android.Model.Payment.PayBillRequest paymentDetails, String threeDSecureToken, String cardinalToken, String paRes, String transactionId, String directoryTransactionId, String hotelId, ag.app.android.Model.Payment.SubClasses.BillingAddress billingAddress) {
        PaymentDetails = paymentDetails;
        ThreeDSecureToken = threeDSecureToken;
        CardinalToken = cardinalToken;
        PaRes = paRes;
        TransactionId = transactionId;
        DirectoryTransactionId = directoryTransactionId;
        HotelId = hotelId;
        BillingAddress = billingAddress;
    }

    /**
     * Sets Eci, Cavv and ThreeDSVersion but leaves CardinalToken null. Compared with the
     * eight-argument form, cardinalToken is dropped and the three new values are inserted before
     * hotelId. A caller switching constructors must therefore do more than append arguments.
     */
    public ThreeDSecurePaymentRequest(ag.app.android.Model.Payment.PayBillRequest paymentDetails, String threeDSecureToken, String paRes, String transactionId, String directoryTransactionId, String eci, String cavv, String threeDSVersion, String hotelId, ag.app.android.Model.Payment.SubClasses.BillingAddress billingAddress) {
        PaymentDetails = paymentDetails;
        ThreeDSecureToken = threeDSecureToken;
        PaRes = paRes;
        TransactionId = transactionId;
        DirectoryTransactionId = directoryTransactionId;
        Eci = eci;
        Cavv = cavv;
        ThreeDSVersion = threeDSVersion;
        HotelId = hotelId;
        BillingAddress = billingAddress;
    }

    public PayBillRequest getPaymentDetails() {
        return PaymentDetails;
    }

    public void setPaymentDetails(PayBillRequest paymentDetails) {
        PaymentDetails = paymentDetails;
    }

    public String getThreeDSecureToken() {
        return ThreeDSecureToken;
    }

    public void setThreeDSecureToken(String threeDSecureToken) {
        ThreeDSecureToken = threeDSecureToken;
    }

    public String getCardinalToken() {
        return CardinalToken;
    }

    public void setCardinalToken(String cardinalToken) {
        CardinalToken = cardinalToken;
    }

    public String getPaRes() {
        return PaRes;
    }

    public void setPaRes(String paRes) {
        PaRes = paRes;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getDirectoryTransactionId() {
        return DirectoryTransactionId;
    }

    public void setDirectoryTransactionId(String directoryTransactionId) {
        DirectoryTransactionId = directoryTransactionId;
    }

    public String getEci() {
        return Eci;
    }

    public void setEci(String eci) {
        Eci = eci;
    }

    public String getCavv() {
        return Cavv;
    }

    public void setCavv(String cavv) {
        Cavv = cavv;
    }

    public String getThreeDSVersion() {
        return ThreeDSVersion;
    }

    public void setThreeDSVersion(String threeDSVersion) {
        ThreeDSVersion = threeDSVersion;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }
}
