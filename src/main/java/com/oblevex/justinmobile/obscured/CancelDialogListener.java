/*
 * Dialog click listener that cancels the dialog it is attached to, whichever button was clicked.
 */
package com.oblevex.justinmobile.obscured;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface anInterface, int i) {
        anInterface.cancel();
    }
}
