/*
 * Key listener for a confirmation dialog that keeps a listener reference and passes every key
 * event through unhandled.
 */
package ag.app.android.Control.Dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class ConfirmationDialogKeyListener implements DialogInterface.OnKeyListener {
	private final ConfirmationDialog.IConfirmationDialogListener listener;

	public ConfirmationDialogKeyListener(
			ConfirmationDialog.IConfirmationDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false marks the event as not consumed, so the dialog's normal key handling
		// still runs.
		return false;
	}
}
