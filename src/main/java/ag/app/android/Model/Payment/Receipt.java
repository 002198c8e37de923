/*
 * Carries one receipt as a plain serializable bean: identifiers, amounts, bill and receipt item
 * lists, payment methods, receiver details, check-in and check-out times, and the values of a 3-D
 * Secure step such as the token, PaReq, ACS URL and its HTTP method, and the term URL. Data enters
 * through one of two constructors or through the setters, and leaves through the getters. No
 * method computes, checks or links fields, so the values are only as consistent as whoever filled
 * them. Static string constants, each with a static getter, give fixed values for context, ACS
 * HTTP method and paid status. A ThreeDSecureLookupResponse carries one of these objects.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.BillItem;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Payment.SubClasses.ReceiverAddress;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class's name and
 * members. Adding, removing or changing a field or method therefore makes bytes written by the
 * earlier shape fail to deserialize with InvalidClassException.
 */
public class Receipt implements Serializable {
    /**
     * Fixed context names. Nothing in this class checks that the Context field holds one of them,
     * since setContext and both constructors accept any string.
     */
    public static final String ContextLocker = "LockerReservation";
    public static final String ContextChannelBooking = "ChannelBooking";
    public static final String ContextDirectBooking = "DirectBooking";
    public static final String ContextHotelBeds = "HotelBeds";
    public static final String ContextCheckIn = "Checkin";
    public static final String ContextCheckOut =  "Checkout";
    public static final String MenuCard = "MenuCard";

    /**
     * AcsUrlHttpMethod is a free String, and nothing here ties it to these two values.
     */
    public static final String AcsUrlHttpMethodGet = "GET";
    public static final String AcsUrlHttpMethodPost = "POST";

    /**
     * Status is a free String and IsPaid is a separate boolean. No setter updates one from the
     * other, so a receipt can carry Status "Unpaid" with IsPaid true unless the caller keeps them
     * aligned.
     */
    public static final String Paid = "Paid";
    public static final String Unpaid = "Unpaid";

    private String Id;
    private String BillId;
    private String BookingId;
    private String Status;
    private String CurrencyCode;
    private double TotalAmount;
    /**
     * Both item lists are kept by reference. Items later added to the list that was passed in show
     * up here too, and changes made through a getter's result alter this receipt.
     */
    private List<BillItem> BillItemList;
    private List<BillItem> ReceiptItemList;
    private List<PaymentMethod> PaymentMethods;
    private double VAT;
    /**
     * The Date is mutable and is stored and returned as the same object, so calling setTime on the
     * result of getDate changes this receipt's date as well.
     */
    private java.util.Date Date;
    private String UserId;
    private String Context;
    private String PaymentType;
    private String CardNumber;
    private String InvoiceImage;
    private String ReceiverId;
    private String ReceiverName;
    private String ReceiverPhoneNumber;
    private ReceiverAddress ReceiverAddress;
    /**
     * Stays false when the shorter constructor is used, because that constructor never assigns it.
     */
    private boolean IsPaid;
    private String TransactionId;
    private String ThreeDSecureToken;
    private String PaReq;
    private String Psp3dId;
    private String TermUrl;
    private String AcsUrl;
    private String AcsUrlHttpMethod;
    /**
     * The full constructor leaves these two null; only the shorter constructor and the setters
     * fill them.
     */
    private String CheckinTime;
    private String CheckoutTime;

    public List<BillItem> getReceiptItemList() {
        return ReceiptItemList;
    }

    public void setReceiptItemList(List<BillItem> receiptItemList) {
        ReceiptItemList = receiptItemList;
    }

    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date date) {
        Date = date;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public ReceiverAddress getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(ReceiverAddress receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    public Receipt() {
    }

    /**
     * Fills every field except CheckinTime and CheckoutTime, which stay null. Many String
     * parameters run in a row, so two strings passed in swapped order compile and are stored
     * swapped. Note that receiverAddress comes before receiverPhoneNumber here, unlike the field
     * order.
     */
    public Receipt(
            String id,
            String billId,
            String bookingId,
            String status,
            String currencyCode,
            double totalAmount,
            double VAT,
            List<BillItem> billItemList,
            List<BillItem> receiptItemList,
            List<PaymentMethod> paymentMethods,
            Date date,
            String userId,
            String context,
            String paymentType,
            String cardNumber,
            String invoiceImage,
            String receiverId,
            String receiverName,
            ag.app.android.Model.Payment.SubClasses.ReceiverAddress receiverAddress,
            String receiverPhoneNumber,
            boolean isPaid,
            String threeDSecureToken,
            String acsUrlHttpMethod,
            String paReq,
            String psp3dId,
            String termUrl,
            String transactionId,
            String acsUrl
    ) {
        Id = id;
        BillId = billId;
        BookingId = bookingId;
        Status = status;
        CurrencyCode = currencyCode;
        TotalAmount = totalAmount;
        // The parameter has the same name as the field, so "this." is required; without it the
        // parameter would be assigned to itself and the field would stay 0.0. The other lines need
        // no "this." because their parameter names differ from the fields in case.
        this.VAT = VAT;
        BillItemList = billItemList;
        ReceiptItemList = receiptItemList;
        PaymentMethods = paymentMethods;
        Date = date;
        UserId = userId;
        Context = context;
        PaymentType = paymentType;
        CardNumber = cardNumber;
        InvoiceImage = invoiceImage;
        ReceiverId = receiverId;
        ReceiverName = receiverName;
        ReceiverAddress = receiverAddress;
        ReceiverPhoneNumber = receiverPhoneNumber;
        IsPaid = isPaid;
        ThreeDSecureToken = threeDSecureToken;
        AcsUrlHttpMethod = acsUrlHttpMethod;
        PaReq = paReq;
        Psp3dId = psp3dId;
        TermUrl = termUrl;
        TransactionId = transactionId;
        AcsUrl = acsUrl;
    }

    /**
     * Leaves Status, UserId, BillItemList, PaymentMethods, TransactionId and all 3-D Secure fields
     * null, and IsPaid false. Of the two constructors, only this one sets CheckinTime and
     * CheckoutTime.
     */
    public Receipt(
            String id,
            String billId,
            String bookingId,
            String currencyCode,
            double totalAmount,
            double VAT,
            List<BillItem> receiptItemList,
            Date date,
            String context,
            String paymentType,
            String cardNumber,
            String invoiceImage,
            String receiverId,
            String receiverName,
            ReceiverAddress receiverAddress,
            String receiverPhoneNumber,
            String checkinTime,
            String checkoutTime
    ) {
        Id = id;
        BillId = billId;
        BookingId = bookingId;
        CurrencyCode = currencyCode;
        TotalAmount = totalAmount;
        // Here too, "this." separates the VAT field from its same-named parameter.
        this.VAT = VAT;
        ReceiptItemList = receiptItemList;
        Date = date;
        Context = context;
        PaymentType = paymentType;
        CardNumber = cardNumber;
        InvoiceImage = invoiceImage;
        ReceiverId = receiverId;
        ReceiverName = receiverName;
        ReceiverAddress = receiverAddress;
        ReceiverPhoneNumber = receiverPhoneNumber;
        CheckinTime = checkinTime;
        CheckoutTime = checkoutTime;
    }

    public String getInvoiceImage(){
        return InvoiceImage;
    }

    public void setInvoiceImage(String invoiceImage) {
        InvoiceImage = invoiceImage;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getBillId() {
        return BillId;
    }

    public void setBillId(String billId) {
        this.BillId = billId;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        this.BookingId = bookingId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.CurrencyCode = currencyCode;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.TotalAmount = totalAmount;
    }

    public double getVAT() {
        return VAT;
    }

    public void setVAT(double VAT) {
        this.VAT = VAT;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        this.Context = context;
    }

    public String getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(String receiverId) {
        this.ReceiverId = receiverId;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        this.ReceiverName = receiverName;
    }

    public String getReceiverPhoneNumber() {
        return ReceiverPhoneNumber;
    }

    public void setReceiverPhoneNumber(String receiverPhoneNumber) {
        this.ReceiverPhoneNumber = receiverPhoneNumber;
    }

    /**
     * The static getters return the constants above, so callers get the same string whether they
     * use the getter or the constant.
     */
    public static String getContextLocker() {
        return ContextLocker;
    }

    public static String getContextChannelBooking() {
        return ContextChannelBooking;
    }

    public static String getContextDirectBooking() {
        return ContextDirectBooking;
    }

    public static String getPaid() {
        return Paid;
    }

    public static String getUnpaid() {
        return Unpaid;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return PaymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        PaymentMethods = paymentMethods;
    }

    /**
     * Reads only the boolean IsPaid; it does not look at Status.
     */
    public boolean isPaid() {
        return IsPaid;
    }

    public void setPaid(boolean paid) {
        IsPaid = paid;
    }

    public List<BillItem> getBillItemList() {
        return BillItemList;
    }

    public void setBillItemList(List<BillItem> billItemList) {
        BillItemList = billItemList;
    }

    public String getThreeDSecureToken() {
        return ThreeDSecureToken;
    }

    public void setThreeDSecureToken(String threeDSecureToken) {
        ThreeDSecureToken = threeDSecureToken;
    }

    public String getPaReq() {
        return PaReq;
    }

    public void setPaReq(String paReq) {
        PaReq = paReq;
    }

    public String getPsp3dId() {
        return Psp3dId;
    }

    public void setPsp3dId(String psp3dId) {
        Psp3dId = psp3dId;
    }

    public String getTermUrl() {
        return TermUrl;
    }

    public void setTermUrl(String termUrl) {
        TermUrl = termUrl;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public static String getContextHotelBeds() {
        return ContextHotelBeds;
    }

    public String getAcsUrl() {
        return AcsUrl;
    }

    public void setAcsUrl(String acsUrl) {
        AcsUrl = acsUrl;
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

    public String getAcsUrlHttpMethod() {
        return AcsUrlHttpMethod;
    }

    public void setAcsUrlHttpMethod(String acsUrlHttpMethod) {
        AcsUrlHttpMethod = acsUrlHttpMethod;
    }

    public static String getAcsUrlHttpMethodGet() {
        return AcsUrlHttpMethodGet;
    }

    public static String getAcsUrlHttpMethodPost() {
        return AcsUrlHttpMethodPost;
    }

    /**
     * Returns a literal equal to the MenuCard constant rather than the constant itself, so
     * changing MenuCard's value would not change what this returns.
     */
    public static String getMenuCard(){
        return "MenuCard";
    }

    public static String getContextCheckIn(){ return ContextCheckIn; }

    public static String getContextCheckOut(){
        return ContextCheckOut;
    }
}
