/*
 * Edit text whose input connection sends single-character deletes and digit key presses to another
 * field once a listener is set. onCreateInputConnection wraps the platform connection in the inner
 * class. The wrapper turns deleteSurroundingText(1, 0) into DEL key events, and sendKeyEvent
 * writes DEL and digit key-downs into the profileCache field reached through the listener. With no
 * listener, every event passes to the wrapped connection unchanged.
 */
package ag.app.android.Utils;

import ag.app.android.View.Components.AgSMSCodeInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class ConfirmationEditText extends AppCompatEditText {

    public ConfirmationEditText(Context context) {
        super(context);
    }

    public ConfirmationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is created mutable, so its target can later be replaced through setTarget.
        return new ConfirmationEditTextInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * Empty marker type; sendKeyEvent casts any listener to AgSMSCodeInput, so a listener of
     * another class throws ClassCastException on the first DEL or digit key-down.
     */
    public interface deleteFieldListener{

    }

    /**
     * Listener notified about key input in this field
     **/
    public ConfirmationEditText.deleteFieldListener mListener;

    /**
     * Set listener
     **/
    public void setListener(ConfirmationEditText.deleteFieldListener listener) {
        this.mListener = listener;
    }
    /**
     * Class for catching input from confirmation edit text
     **/
    public class ConfirmationEditTextInputConnection extends InputConnectionWrapper {
        public ConfirmationEditTextInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is handled as a backspace key press
            if (beforeLength == 1 && afterLength == 0) {
                // Both events must succeed for true. The && skips the up event when the down
                // returns false, which happens whenever a listener is set, because sendKeyEvent
                // then consumes DEL down.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength,afterLength);
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                if(mListener != null){
                    ((ConfirmationEditText)((AgSMSCodeInput)mListener).binding.profileCache).setText("");
                    return false;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {

                if(mListener != null){
                    // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7 and
                    // the text "7".
                    String number = String.valueOf(event.getKeyCode() - KeyEvent.KEYCODE_0);
                    ((ConfirmationEditText)((AgSMSCodeInput)mListener).binding.profileCache).setText(number);
                    return false;
                }
            }
            // Key-up events, other keys, and every key when no listener is set reach the wrapped
            // connection.
            return super.sendKeyEvent(event);
        }
    }

}
