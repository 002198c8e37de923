package com.oblevex.justinmobile.obscured;

import android.content.DialogInterface;

final class SpannableFormatter$1 implements DialogInterface.OnClickListener {

    public SpannableFormatter$1() {
    }

    @Override
    public void onClick(DialogInterface anInterface, int i) {
        // Cancels the dialog whichever button was pressed, so the dialog's cancel listener runs.
        anInterface.cancel();
    }
}
