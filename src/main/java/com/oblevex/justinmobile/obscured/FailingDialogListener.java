/*
 * Dialog click listener that throws null, which raises a NullPointerException, then catches it and
 * prints its stack trace, leaving the dialog untouched.
 */
package com.oblevex.justinmobile.obscured;

import android.content.DialogInterface;

final class FailingDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
