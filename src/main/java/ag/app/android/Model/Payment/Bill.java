/*
 * Holds a bill for a booking or other context: amounts in the original currency and an optional
 * converted one, line items, payment methods, receiver details, accepted cards, 3-D Secure and
 * session values, and pre-authorisation settings. The short constructor fills only the
 * original-currency and receiver fields. The long one also fills conversion, accepted cards, 3-D
 * Secure, session and pre-authorisation. The getPrioritized methods pick the converted value when
 * one is present and otherwise fall back to the original, and isPreAuth derives a flag from the
 * pre-authorisation amount. Every other method stores or returns a field unchanged.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.BillItem;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Payment.SubClasses.ReceiverAddress;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Bill implements Serializable {
    private String Id;
    private String BookingId;
    private String Status;
    private String CurrencyCode;
    /**
     * Totals and VAT are doubles while PreAuthorisationAmount is a BigDecimal, so these carry
     * binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double TotalAmount;
    private double VAT;
    private List<BillItem> BillItemList;
    private List<PaymentMethod> PaymentMethods;
    private String UserId;
    /**
     * Stored as a String; nothing here checks it against BillContexts.
     */
    private String Context;
    private String InvoiceImage;
    private String CheckinTime;
    private String CheckoutTime;
    private String ReceiverId;
    private String ReceiverName;
    private ReceiverAddress ReceiverAddress;
    private String ReceiverPhoneNumber;
    /**
     * Null unless the long constructor or the setter supplies it; getPrioritizedCurrencyCode tests
     * it for null.
     */
    private String ConvertedCurrencyCode;
    /**
     * Defaults to 0, which the short constructor leaves in place. getPrioritizedTotalAmount treats
     * 0 or below as meaning no converted value.
     */
    private double TotalConvertedAmount;
    private double ConvertedVAT;
    private List<AcceptedPaymentMethod> AcceptedCards;
    private String ThreeDSServerJwt;
    private String SessionId;
    private boolean PreAuthorisationEnabled;
    /**
     * Stays null after the no-argument and short constructors until setPreAuthAmount runs, and
     * isPreAuth reads it directly.
     */
    private BigDecimal PreAuthorisationAmount;

    public Bill() {
    }

    /**
     * Leaves ConvertedCurrencyCode, AcceptedCards, ThreeDSServerJwt, SessionId and
     * PreAuthorisationAmount null, the converted doubles at 0 and PreAuthorisationEnabled false.
     * The getPrioritized methods therefore return the original values.
     */
    public Bill(String id, String bookingId, String status, String currencyCode, double totalAmount, double VAT,
                List<BillItem> billItemList, List<PaymentMethod> paymentMethods, String userId, String context,
                String invoiceImage, String checkinTime, String checkoutTime, String receiverId, String receiverName,
                ReceiverAddress receiverAddress, String receiverPhoneNumber) {
        this.Id = id;
        this.BookingId = bookingId;
        this.Status = status;
        this.CurrencyCode = currencyCode;
        this.TotalAmount = totalAmount;
        this.VAT = VAT;
        this.BillItemList = billItemList;
        this.PaymentMethods = paymentMethods;
        this.UserId = userId;
        this.Context = context;
        this.InvoiceImage = invoiceImage;
        this.CheckinTime = checkinTime;
        this.CheckoutTime = checkoutTime;
        this.ReceiverId = receiverId;
        this.ReceiverName = receiverName;
        this.ReceiverAddress = receiverAddress;
        this.ReceiverPhoneNumber = receiverPhoneNumber;

    }

    /**
     * Stores every field, taking the pre-authorisation flag from preAuthorisationEnabled and the
     * amount from preAuthorisationAmount.
     */
    public Bill(String id, String bookingId, String status, String currencyCode, String convertedCurrencyCode, double totalAmount,
                double totalConvertedAmount, double VAT, double convertedVAT, List<BillItem> billItemList, List<PaymentMethod> paymentMethods,
                String userId, String context, String invoiceImage, String checkinTime, String checkoutTime, String receiverId,
                String receiverName, ReceiverAddress receiverAddress, String receiverPhoneNumber, List<AcceptedPaymentMethod> acceptedCards,
                String threeDSServerJwt, String sessionId, boolean preAuthorisationEnabled, boolean isPreauthorisation,
                BigDecimal preAuthorisationAmount) {
        this.Id = id;
        this.BookingId = bookingId;
        this.Status = status;
        this.CurrencyCode = currencyCode;
        this.ConvertedCurrencyCode = convertedCurrencyCode;
        this.TotalAmount = totalAmount;
        this.TotalConvertedAmount = totalConvertedAmount;
        this.VAT = VAT;
        this.ConvertedVAT = convertedVAT;
        this.BillItemList = billItemList;
        this.PaymentMethods = paymentMethods;
        this.UserId = userId;
        this.Context = context;
        this.InvoiceImage = invoiceImage;
        this.CheckinTime = checkinTime;
        this.CheckoutTime = checkoutTime;
        this.ReceiverId = receiverId;
        this.ReceiverName = receiverName;
        this.ReceiverAddress = receiverAddress;
        this.ReceiverPhoneNumber = receiverPhoneNumber;
        this.AcceptedCards = acceptedCards;
        this.ThreeDSServerJwt = threeDSServerJwt;
        this.SessionId = sessionId;
        this.PreAuthorisationEnabled = preAuthorisationEnabled;
        this.PreAuthorisationAmount = preAuthorisationAmount;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getId() {
        return Id;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getStatus() {
        return Status;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public double getVAT() {
        return VAT;
    }

    public List<BillItem> getBillItemList() {
        return BillItemList;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return PaymentMethods;
    }

    public String getUserId() {
        return UserId;
    }

    public String getContext() {
        return Context;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setVAT(double VAT) {
        this.VAT = VAT;
    }

    public void setBillItemList(List<BillItem> billItemList) {
        BillItemList = billItemList;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        PaymentMethods = paymentMethods;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setContext(String context) {
        Context = context;
    }

    public String getInvoiceImage() {
        return InvoiceImage;
    }

    public void setInvoiceImage(String invoiceImage) {
        InvoiceImage = invoiceImage;
    }

    public String getCheckinTime() {
        return CheckinTime;
    }

    public void setCheckinTime(String checkinTime) {
        CheckinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return CheckoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        CheckoutTime = checkoutTime;
    }

    public String getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(String receiverId) {
        ReceiverId = receiverId;
    }

    public ReceiverAddress getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(ReceiverAddress receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    public String getReceiverPhoneNumber() {
        return ReceiverPhoneNumber;
    }

    public void setReceiverPhoneNumber(String receiverPhoneNumber) {
        ReceiverPhoneNumber = receiverPhoneNumber;
    }

    public String getConvertedCurrencyCode() {
        return ConvertedCurrencyCode;
    }

    public void setConvertedCurrencyCode(String convertedCurrencyCode) {
        ConvertedCurrencyCode = convertedCurrencyCode;
    }

    public double getTotalConvertedAmount() {
        return TotalConvertedAmount;
    }

    public void setTotalConvertedAmount(double totalConvertedAmount) {
        TotalConvertedAmount = totalConvertedAmount;
    }

    public double getConvertedVAT() {
        return ConvertedVAT;
    }

    public void setConvertedVAT(double convertedVAT) {
        ConvertedVAT = convertedVAT;
    }

    /**
     * Returns the converted code whenever it is non-null: CurrencyCode "EUR" with a null
     * ConvertedCurrencyCode gives "EUR". This uses a null test while the amount methods below use
     * a positive test, so the code and the amounts are chosen independently.
     */
    public String getPrioritizedCurrencyCode() {
        return ConvertedCurrencyCode == null ? CurrencyCode : ConvertedCurrencyCode;
    }

    /**
     * Returns ConvertedVAT only when it is above 0. VAT 20.0 with ConvertedVAT 0 gives 20.0, while
     * ConvertedVAT 23.4 gives 23.4; a negative converted value also falls back to VAT.
     */
    public double getPrioritizedVAT() {
        return ConvertedVAT > 0 ? ConvertedVAT : VAT;
    }

    /**
     * Applies the same rule to the total: TotalAmount 100.0 with TotalConvertedAmount 108.5 gives
     * 108.5, and with 0 it gives 100.0.
     */
    public double getPrioritizedTotalAmount() {
        return TotalConvertedAmount > 0 ? TotalConvertedAmount : TotalAmount;
    }

    public List<AcceptedPaymentMethod> getAcceptedCards() {
        return AcceptedCards;
    }

    public void setAcceptedCards(List<AcceptedPaymentMethod> acceptedCards) {
        AcceptedCards = acceptedCards;
    }

    public String getThreeDSServerJwt() {
        return ThreeDSServerJwt;
    }

    public void setThreeDSServerJwt(String threeDSServerJwt) {
        ThreeDSServerJwt = threeDSServerJwt;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    /**
     * Returns the stored PreAuthorisationEnabled flag, independent of isPreAuth, which looks only
     * at the amount.
     */
    public boolean isPreAuthorizationEnabled() {
        return PreAuthorisationEnabled;
    }

    public void setPreAuthorizationEnabled(boolean preAuthorizationEnabled) {
        PreAuthorisationEnabled = preAuthorizationEnabled;
    }

    /**
     * True only for an amount above zero: 50.00 gives true, while 0.00 or a negative amount gives
     * false. The BigDecimal is turned into a double first, and 0.001 still counts as positive.
     * PreAuthorisationAmount must be set beforehand, through the long constructor or
     * setPreAuthAmount.
     */
    public boolean isPreAuth() {
        return PreAuthorisationAmount.doubleValue() > 0.00d;
    }

    public BigDecimal getPreAuthAmount() {
        return PreAuthorisationAmount;
    }

    public void setPreAuthAmount(BigDecimal amount) {
        PreAuthorisationAmount = amount;
    }

    /**
     * Seven contexts kept as an enum while the Context field is a String; this class never
     * converts between the two.
     */
    public enum BillContexts {
        MenuCard,
        Checkin,
        Checkout,
        HotelBeds,
        DirectBooking,
        ChannelBooking,
        LockerReservation
    }
}
