/*
 * Payment request for one bill: bill and card ids, phone number, total balance, payment method and
 * guarantee types, CVC, a ThreeDSecureResult and a BillingAddress. It is built through the
 * nine-argument constructor or setters and read through getters, none of which check or change
 * values.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.BillingAddress;

import java.io.Serializable;

public class PayBillRequest implements Serializable {
    private String BillId;
    private String CardId;
    private String PhoneNumber;
    /**
     * A boxed Double, so it can be null when unset, unlike Bill's primitive totals; unboxing a
     * null here throws NullPointerException.
     */
    private Double TotalBalance;
    private String PaymentMethodType;
    private String Cvc;
    private String GuaranteeType;
    private ThreeDSecureResult ThreeDSecureResult;
    /**
     * The only field that starts lower-case. If the object is serialized by field name, as Gson
     * does by default, its key is billingAddress while the others start upper-case.
     */
    private BillingAddress billingAddress;

    public PayBillRequest() {

    }

    /**
     * Assigns all nine fields. Only billingAddress needs this., because its parameter has exactly
     * the same name; the other parameters differ from their fields in case.
     */
    public PayBillRequest(String billId, String cardId, String phoneNumber, Double totalBalance, String paymentMethodType, String cvc, String guaranteeType, ag.app.android.Model.Payment.ThreeDSecureResult threeDSecureResult, BillingAddress billingAddress) {
        BillId = billId;
        CardId = cardId;
        PhoneNumber = phoneNumber;
        TotalBalance = totalBalance;
        PaymentMethodType = paymentMethodType;
        Cvc = cvc;
        GuaranteeType = guaranteeType;
        ThreeDSecureResult = threeDSecureResult;
        this.billingAddress = billingAddress;
    }

    public String getBillId() {
        return BillId;
    }

    public String getCardId() {
        return CardId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public Double getTotalBalance() {
        return TotalBalance;
    }

    public String getPaymentMethodType() {
        return PaymentMethodType;
    }

    public String getCvc() {
        return Cvc;
    }

    public String getGuaranteeType() {
        return GuaranteeType;
    }

    public ag.app.android.Model.Payment.ThreeDSecureResult getThreeDSecureResult() {
        return ThreeDSecureResult;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillId(String billId) {
        BillId = billId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setTotalBalance(Double totalBalance) {
        TotalBalance = totalBalance;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        PaymentMethodType = paymentMethodType;
    }

    public void setCvc(String cvc) {
        Cvc = cvc;
    }

    public void setGuaranteeType(String guaranteeType) {
        GuaranteeType = guaranteeType;
    }

    public void setThreeDSecureResult(ag.app.android.Model.Payment.ThreeDSecureResult threeDSecureResult) {
        ThreeDSecureResult = threeDSecureResult;
    }

    public void setBillingAddress(BillingAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

}
