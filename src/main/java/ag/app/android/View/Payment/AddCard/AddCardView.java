package ag.app.android.View.Payment.AddCard;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

/**
 * The card face fragments cast their parent fragment to this interface and call
 * frontFragmentRendered or backFragmentRendered once their views exist.
 */
public interface AddCardView extends View, Loading {

    void frontFragmentRendered();

    void backFragmentRendered();

    void setNumber(String cardNumber);

    void setExpiry(String cardExpiry);

    /**
     * Ask the View to validate and to notify user of specific card brand or error.
     * @param cardNumber Card number as per user input.
     */
    void validateCardType(String cardNumber);

    /**
     * Enables the "Next" Button if condition parameter will be true else disables that button.
     * @param condition True for enabling "Next" else for disabling.
     */
    void enableNextButton(boolean condition);

    void formatLength(int length);

    /**
     * Returns the maximum accepted card number length.
     * @return Max Acceptable Card Entry.
     */
    int getCardMaxLength();

}
