/*
 * Groups what a 3-D Secure lookup for a bill needs into one serializable bean: session and bill
 * ids, phone number, payment method type, card id and CVC, guarantee type, and a billing address.
 * It is filled either by the all-argument constructor or by the no-argument constructor followed
 * by setters, and it is read back through getters. Nothing is checked or derived.
 */
package ag.app.android.Model.Payment;

import ag.app.android.Model.Payment.SubClasses.BillingAddress;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the class's members determine the computed serialization id,
 * so changing any field stops older serialized copies from being read.
 */
public class ThreeDSecureLookupRequest implements Serializable {
    private String CardinalSessionId;
    private String BillId;
    private String PhoneNumber;
    private String PaymentMethodType;
    private String CardId;
    private String Cvc;
    private String GuaranteeType;
    private BillingAddress BillingAddress;

    public ThreeDSecureLookupRequest() {
    }

    /**
     * Seven of the eight parameters are Strings in a row, so swapped arguments compile and land in
     * the wrong fields. The parameter order follows the field declarations.
     */
    public ThreeDSecureLookupRequest(String cardinalSessionId, String billId, String phoneNumber, String paymentMethodType, String cardId, String cvc, String guaranteeType, ag.app.android.Model.Payment.SubClasses.BillingAddress billingAddress) {
        CardinalSessionId = cardinalSessionId;
        BillId = billId;
        PhoneNumber = phoneNumber;
        PaymentMethodType = paymentMethodType;
        CardId = cardId;
        Cvc = cvc;
        GuaranteeType = guaranteeType;
        BillingAddress = billingAddress;
    }

    public String getCardinalSessionId() {
        return CardinalSessionId;
    }

    public void setCardinalSessionId(String cardinalSessionId) {
        CardinalSessionId = cardinalSessionId;
    }

    public String getBillId() {
        return BillId;
    }

    public void setBillId(String billId) {
        BillId = billId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPaymentMethodType() {
        return PaymentMethodType;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        PaymentMethodType = paymentMethodType;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getCvc() {
        return Cvc;
    }

    public void setCvc(String cvc) {
        Cvc = cvc;
    }

    public String getGuaranteeType() {
        return GuaranteeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        GuaranteeType = guaranteeType;
    }

    public BillingAddress getBillingAddress() {
        return BillingAddress;
    }

    public void setBillingAddress(BillingAddress billingAddress) {
        BillingAddress = billingAddress;
    }
}
