/*
 * Holds one stored payment method as a Serializable bean: identifiers, masked number, brand,
 * holder, expiry, fee and description, each read and written through plain getters and setters.
 * The same type also serves as a list row marker. ListType starts at 0, and the single-int
 * constructor builds an instance that carries only that type, with every other field left unset.
 * The primary flag is reachable through two getter/setter pairs that share one field, and
 * getExpiryString builds a short display form from the month and year strings.
 */
package ag.app.android.Model.Settings;

import java.io.Serializable;

public class CreditCard implements Serializable {
    /**
     * Brand names as enum constants; the Brand field is a free String, so nothing here ties a
     * card's brand to one of these values.
     */
    public enum BrandTypes{
        american_express,
        dankort,
        diners_club,
        discover,
        jcb,
        maestro,
        master,
        MobilePay,
        visa,
        none
    }

    private String CardId;
    private String MaskedNumber;
    private boolean IsPrimary;
    private String Brand;
    private String CardHolderName;
    private String ExpiryYear;
    private String ExpiryMonth;
    private String SpreedlyCardToken;
    private String PaymentMethodType;
    /**
     * Stays 0.0 after the no-argument or the int constructor.
     */
    private double Fee;
    private String Description;

    //UI model type
    private int ListType = 0;

    public String getBrand() {
        return Brand;
    }

    public String getCardHolderName() {
        return CardHolderName;
    }

    public String getCardId() {
        return CardId;
    }

    public String getDescription() {
        return Description;
    }

    public String getExpiryMonth() {
        return ExpiryMonth;
    }

    /**
     * Joins the month unchanged with the last two characters of the year, e.g. month "7" and year
     * "2027" give "7/27", with no zero padding of the month; ExpiryYear must be non-null and at
     * least two characters long, or substring throws.
     */
    public String getExpiryString() {
        return getExpiryMonth() + "/" + getExpiryYear().substring(getExpiryYear().length() - 2);
    }

    public String getExpiryYear() {
        return ExpiryYear;
    }

    public double getFee() {
        return Fee;
    }

    /**
     * Reads the same IsPrimary field as isPrimary, and setIsDefault and setPrimary both write it,
     * so the default and primary flags can never differ.
     */
    public boolean getIsDefault() {
        return IsPrimary;
    }

    public int getListType() {
        return ListType;
    }

    public String getMaskedNumber() {
        return MaskedNumber;
    }

    public String getPaymentMethodType() {
        return PaymentMethodType;
    }

    public String getSpreedlyCardToken() {
        return SpreedlyCardToken;
    }

    public boolean isPrimary() {
        return IsPrimary;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public void setCardHolderName(String cardHolderName) {
        CardHolderName = cardHolderName;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setExpiryMonth(String expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        ExpiryYear = expiryYear;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public void setIsDefault(boolean anIsDefault) {
        IsPrimary = anIsDefault;
    }

    public void setListType(int listType) {
        ListType = listType;
    }

    public void setMaskedNumber(String maskedNumber) {
        MaskedNumber = maskedNumber;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        PaymentMethodType = paymentMethodType;
    }

    public void setPrimary(boolean primary) {
        IsPrimary = primary;
    }

    public void setSpreedlyCardToken(String spreedlyCardToken) {
        SpreedlyCardToken = spreedlyCardToken;
    }

    @Override
    public String toString() {
        // Prints id, masked number, primary flag, brand, holder name and token only; expiry, fee,
        // description, payment method type and ListType are left out.
        return "CreditCard{" +
                "Id='" + CardId + '\'' +
                ", MaskedNumber='" + MaskedNumber + '\'' +
                ", IsPrimary=" + IsPrimary +
                ", Brand='" + Brand + '\'' +
                ", CardHolderName='" + CardHolderName + '\'' +
                ", SpreedlyCardToken='" + SpreedlyCardToken + '\'' +
                '}';
    }


    public CreditCard(){}

    //constructor for a Header to show the CreditCard ListType
    public CreditCard(int listType) {
        ListType = listType;
    }

    /**
     * Leaves holder name, expiry and description null and keeps ListType at 0.
     */
    public CreditCard(String cardId, String maskedNumber, boolean primary, String brand, String spreedlyCardToken, String paymentMethodType, double fee) {
        CardId = cardId;
        MaskedNumber = maskedNumber;
        IsPrimary = primary;
        Brand = brand;
        SpreedlyCardToken = spreedlyCardToken;
        PaymentMethodType = paymentMethodType;
        Fee = fee;
    }

    public CreditCard(String cardId, String maskedNumber, boolean primary, String brand, String cardHolderName, String expiryMonth, String expiryYear, String spreedlyCardToken, String paymentMethodType, double fee, String description) {
        CardId = cardId;
        MaskedNumber = maskedNumber;
        IsPrimary = primary;
        Brand = brand;
        CardHolderName = cardHolderName;
        ExpiryMonth = expiryMonth;
        ExpiryYear = expiryYear;
        SpreedlyCardToken = spreedlyCardToken;
        PaymentMethodType = paymentMethodType;
        Fee = fee;
        Description = description;
    }
}
