package ag.app.android.View.Components;

import ag.app.android.Control.Dialog.ConfirmationDialog;

import android.app.Dialog;
import android.view.View;

/**
 * The confirmation dialog's skip button: closes the dialog, then tells the listener, if any.
 */
public class SkipButtonClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final ConfirmationDialog.IConfirmationDialogListener listener;

    public SkipButtonClickListener(Dialog dialog, ConfirmationDialog.IConfirmationDialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onActionSkipped();
        }
    }
}
