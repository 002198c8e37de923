/*
 * Edit text for an SMS code that, on each cursor move, asks its attached SmsConfirmationInput to
 * highlight the underscore at the cursor position.
 */
package ag.app.android.Utils;

import ag.app.android.View.Components.SmsConfirmationInput;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

@SuppressWarnings("WeakerAccess")
public class SmsEditText extends AppCompatEditText {

    public ConfirmationEditTextListener listener;

    public SmsEditText(Context context) {
        super(context);
    }

    public SmsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConfirmationEditTextListener getListener() {
        return listener;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (listener != null) {
            // The listener must actually be an SmsConfirmationInput, or this cast throws
            // ClassCastException.
            SmsConfirmationInput smsInput = (SmsConfirmationInput) listener;
            // Highlight the underscore under the cursor position
            if (selStart < 6) {
                smsInput.highlightUnderScore(smsInput.underscores.get(selStart));
            }
        }
    }

    public void setListener(ConfirmationEditTextListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods and serves only as the type of the listener field.
     */
    public interface ConfirmationEditTextListener {
    }
}
