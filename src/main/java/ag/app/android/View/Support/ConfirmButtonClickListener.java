package ag.app.android.View.Support;

import ag.app.android.Control.Dialog.ConfirmationDialog;

import android.app.Dialog;
import android.view.View;

/**
 * The confirmation dialog's confirm button: tells the listener, if any, then closes the dialog.
 */
public class ConfirmButtonClickListener implements View.OnClickListener {
    private final ConfirmationDialog.IConfirmationDialogListener listener;
    private final Dialog dialog;

    public ConfirmButtonClickListener(ConfirmationDialog.IConfirmationDialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onActionConfirmed();
        }
        dialog.dismiss();
    }
}
