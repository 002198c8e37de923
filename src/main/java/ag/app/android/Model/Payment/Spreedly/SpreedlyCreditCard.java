/*
 * Holds card details for a payment-method request, with Gson annotations giving the snake_case
 * JSON keys; SpreedlyPaymentMethodRequest wraps one under "credit_card". Every value is a String,
 * so month and year keep whatever format the caller passes in.
 */
package ag.app.android.Model.Payment.Spreedly;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpreedlyCreditCard implements Serializable {
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("number")
    private String cardNumber;
    private String month;
    private String year;
    @SerializedName("verification_value")
    private String verificationValue;
    /**
     * Final and initialised to true, with no setter, so every instance built by these constructors
     * serializes "allow_blank_name": true.
     */
    @SerializedName("allow_blank_name")
    private final boolean allowBlankName = true;

    public SpreedlyCreditCard() {
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMonth() {
        return month;
    }

    public String getVerificationValue() {
        return verificationValue;
    }

    public String getYear() {
        return year;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setVerificationValue(String verificationValue) {
        this.verificationValue = verificationValue;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The argument order differs from the field order: the verification value comes before month
     * and year.
     */
    public SpreedlyCreditCard(String fullName, String cardNumber, String verificationValue, String month, String year) {
        this.fullName = fullName;
        this.cardNumber = cardNumber;
        this.verificationValue = verificationValue;
        this.month = month;
        this.year = year;
    }

    public boolean isAllowBlankName() {
        return allowBlankName;
    }
}
