/*
 * Formats a month/year card expiry as the user types and mirrors it onto the AddCardView's
 * preview. Each edit of up to five characters is echoed through setExpiry, a slash is added before
 * the third character, and a sixth character is deleted. The next button is enabled only when
 * exactly five characters form a valid MM/YY that is not before the current month.
 */
package ag.app.android.View.Payment.AddCard.Utils;

import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Payment.AddCard.AddCardView;

import android.text.Editable;
import android.text.TextWatcher;

import org.joda.time.DateTime;

// This class is for applying different kinds of formatting to the credit card expiry texts
public class CreditCardExpiryTextWatcher implements TextWatcher {
    /**
     * Receives the preview text and the next-button state on every edit.
     */
    public final AddCardView listener;
    /**
     * The field being watched; it is rewritten when the slash is added.
     */
    public final MaterialEditText etCard;

    public CreditCardExpiryTextWatcher(MaterialEditText eTCard, AddCardView addCardView) {
        etCard = eTCard;
        listener = addCardView;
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
        // Only lengths 0 to 5 reach the formatting branch; a sixth character is deleted in the
        // else branch, and that deletion fires this watcher again.
        if (length < 6) {
            StringBuilder parsedString = new StringBuilder(cardNumber);
            // Example: typing "123" becomes "12/3", so the first two digits read as the month.
            if (length == 3 && !cardNumber.contains("/")) {
                parsedString.insert(length - 1, "/");
                etCard.setText(parsedString.toString());
                etCard.setSelection(etCard.getText().length());
            }
            if (length == 0) {
                // An empty field shows the bullet placeholder instead of an empty preview.
                listener.setExpiry("\u2022\u2022/\u2022\u2022");
            } else {
                listener.setExpiry(parsedString.toString());
            }
            listener.enableNextButton(length == 5 && isValidDate(cardNumber));
        } else {
            editable.delete(length - 1, length);
        }
    }

    // Tests whether given date is within valid range and format
    private boolean isValidDate(String dateString) {
        boolean validDate = false;

        // The caller passes only five-character strings, so index 2 always exists.
        if (dateString.charAt(2) == '/') {
            try {
                String[] date = dateString.split("/");
                DateTime currentDate = new DateTime();
                int month = Integer.parseInt(date[0]);
                int year = Integer.parseInt(date[1]);
                // Only the last two digits of the year are kept, to match the YY field. A year
                // equal to the current one must also have a month at or after the current month.
                int currentYear = currentDate.getYear() - 2000;
                int currentMonth = currentDate.getMonthOfYear();

                validDate = year >= currentYear && month <= 12 && month >= 1 &&
                        (year != currentYear || month >= currentMonth);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return validDate;
    }
}
