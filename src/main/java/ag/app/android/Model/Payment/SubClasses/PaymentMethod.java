/*
 * Describes one stored payment method and converts it into the app's CreditCard model. The raw
 * brand code is kept as given and is mapped to a display name by parseType each time getBrand is
 * called. parseToCreditCard therefore receives the display name, and a null Fee reaches it as 0.
 * The constructors fill different subsets of fields and leave the rest null, false or -1.
 */
package ag.app.android.Model.Payment.SubClasses;

import ag.app.android.Model.Settings.CreditCard;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    /**
     * The constants are lower snake case so that valueOf in parseType matches brand codes written
     * in exactly that form. cernet has no case there, so it comes back unchanged.
     */
    public enum CardType {
        visa,
        master,
        american_express,
        discover,
        jcb,
        diners_club,
        dankort,
        maestro,
        cernet
    }

    private String PaymentMethodType;
    private String CardId;
    private Double Fee;
    private String MaskedNumber;
    private String Brand;
    private boolean isPrimary;
    private String SpreedlyCardToken;
    private String CardHolderName;
    private String ExpiryMonth;
    private String ExpiryYear;
    /**
     * Starts at -1 unless the three-argument constructor or setListType sets it.
     */
    private int ListType = -1;
    public static final String PaymentTypeMobilePay = "MobilePay";

    // Maps a card type code to its display name; unknown codes are returned unchanged
    public static String parseType(String cardType) {
        // Starting from the input means every path that assigns no name returns the code as given,
        // including the exception path and cernet. For example, "master" gives "MasterCard".
        // "Master" is not a constant name, because valueOf is case sensitive, so it comes back as
        // "Master".
        String res = cardType;
        try {
            // valueOf throws IllegalArgumentException for an unknown code and NullPointerException
            // for a null one; both are caught below so the input comes back unchanged.
            switch (CardType.valueOf(cardType)) {
                case visa:
                    res = "Visa";
                    break;
                case master:
                    res = "MasterCard";
                    break;
                case american_express:
                    res = "AmericanExpress";
                    break;
                case discover:
                    res = "Discover";
                    break;
                case jcb:
                    res = "JCB";
                    break;
                case diners_club:
                    res = "DinersClub";
                    break;
                case dankort:
                    res = "Dankort";
                    break;
                case maestro:
                    res = "Maestro";
                    break;
                // Only cernet reaches this case, and it keeps its code.
                default:
                    break;
            }
        } catch (IllegalArgumentException | NullPointerException ignore) {
        }
        return res;
    }

    public String getBrand() {
        // Returns the display name, not the stored code, so a value read back can differ from the
        // one set: setBrand("visa") followed by getBrand() gives "Visa".
        return parseType(Brand);
    }

    public String getCardHolderName() {
        return CardHolderName;
    }

    public String getCardId() {
        return CardId;
    }

    public String getExpiryMonth() {
        return ExpiryMonth;
    }

    public String getExpiryYear() {
        return ExpiryYear;
    }

    /**
     * A payment method without a fee, e.g. one built with the two-argument constructor, has a fee
     * of 0.
     */
    public Double getFee() {
        return Fee != null ? Fee : 0d;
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
        return isPrimary;
    }

    public CreditCard parseToCreditCard() {
        // Goes through getBrand and getFee rather than the fields, so the CreditCard gets the
        // display brand name and a fee of 0 in place of null.
        return new CreditCard(getCardId(), getMaskedNumber(), isPrimary(), getBrand(), getSpreedlyCardToken(), getPaymentMethodType(), getFee());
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

    public void setExpiryMonth(String expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        ExpiryYear = expiryYear;
    }

    public void setFee(Double fee) {
        Fee = fee;
    }

    public void setListType(int listType) {
        ListType = listType;
    }

    public void setMaskedNumber(String maskedNumber) {
        MaskedNumber = maskedNumber;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public void setSpreedlyCardToken(String spreedlyCardToken) {
        SpreedlyCardToken = spreedlyCardToken;
    }

    public PaymentMethod(String paymentMethodType, String cardId) {
        PaymentMethodType = paymentMethodType;
        CardId = cardId;
    }

    public PaymentMethod() {
    }

    /**
     * Sets only brand, holder name and list type; the other fields stay null or false.
     */
    public PaymentMethod(String brand, String cardHolderName, int listType) {
        this.Brand = brand;
        this.CardHolderName = cardHolderName;
        this.ListType = listType;
    }

    public PaymentMethod(String paymentMethodType, String cardId, Double fee, String maskedNumber, String brand, boolean isPrimary, String spreedlyCardToken, String cardHolderName) {
        PaymentMethodType = paymentMethodType;
        CardId = cardId;
        Fee = fee;
        MaskedNumber = maskedNumber;
        Brand = brand;
        this.isPrimary = isPrimary;
        SpreedlyCardToken = spreedlyCardToken;
        CardHolderName = cardHolderName;
    }
}
