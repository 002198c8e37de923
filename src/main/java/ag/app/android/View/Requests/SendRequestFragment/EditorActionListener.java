/*
 * Lets the keyboard's done action send a request: when the fragment's binding.f is enabled, it
 * calls sendRequestClick, hides the keyboard and reports the action as handled.
 */
package ag.app.android.View.Requests.SendRequestFragment;

import ag.app.android.Utils.Utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SendRequestFragment fragment;

    EditorActionListener(SendRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // Send on the "done" action when the send button is enabled
        if (i == EditorInfo.IME_ACTION_DONE && ((TextView) fragment.binding.f).isEnabled()) {
            fragment.sendRequestClick();
            Utils.hideKeyboard(fragment.getActivity());
            handled = true;
        }
        // Any other action, or a disabled binding.f, returns false so the editor's default
        // handling goes ahead.
        return handled;
    }
}
