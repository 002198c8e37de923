/*
 * Mirrors the typed card number onto the AddCardView's card preview. Up to the first four
 * characters go to validateCardType, and once four are typed the view's getCardMaxLength sets the
 * digit count; before that the count is 16. The text is padded with bullets up to that count and
 * passed to TextHelpers.insertPeriodically with a space and 4. An empty field shows the full
 * bullet mask.
 */
package ag.app.android.View.Payment.AddCard.Utils;

import ag.app.android.View.Payment.AddCard.AddCardView;

import android.text.Editable;
import android.text.TextWatcher;

import ag.app.android.Utils.TextHelpers;

// This class is for applying different kinds of formatting to the credit card number
public class CreditCardFormattingTextWatcher implements TextWatcher {
    public final AddCardView listener;

    public CreditCardFormattingTextWatcher(AddCardView listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String cardNumber = editable.toString();
        int length = cardNumber.length();
        StringBuilder parsedString = new StringBuilder(cardNumber);
        String cardBrand = cardNumber.trim().substring(0, Math.min(length, 4));
        listener.validateCardType(cardBrand);
        int cardMaxLength;
        // Before four characters the brand is unknown, so 16 is assumed; formatLength gets the
        // limit on every edit.
        if (length >= 4) {
            cardMaxLength = listener.getCardMaxLength();
        } else {
            cardMaxLength = 16;
        }
        listener.formatLength(cardMaxLength);
        if (length == 0) {
            listener.setNumber("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022");
        } else {
            // Example with a limit of 16 and input "4111": the count starts at 5, and the loop
            // appends one bullet per value from 5 through 16, which is 12 bullets and 16
            // characters in all. At or over the limit, nothing is appended.
            int parsedStringLength = parsedString.toString().trim().length() + 1;
            if (parsedStringLength < cardMaxLength + 1) {
                do {
                    parsedString.append("\u2022");
                } while (++parsedStringLength <= cardMaxLength);
            }
            String paddedCreditCard = TextHelpers.insertPeriodically(parsedString.toString().trim(), " ", 4);
            listener.setNumber(paddedCreditCard);
        }
    }
}
