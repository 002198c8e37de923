/* Stand-in for the ASSA ABLOY Mobile Keys SDK's MobileKey (not served): one key held by the
 * endpoint, named by its label and card number. */
package com.assaabloy.mobilekeys.api;

public class MobileKey {
    private final String identifier;
    private final String label;
    private final String cardNumber;
    boolean active;

    public MobileKey(String identifier, String label, String cardNumber) {
        this.identifier = identifier;
        this.label = label;
        this.cardNumber = cardNumber;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "MobileKey{" + identifier + ", label=" + label + ", cardNumber=" + cardNumber + ", active=" + active + "}";
    }
}
