package ag.app.android.View.Map;

import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Profile.Email.EmailFragment;
import ag.app.android.View.Signature.SignatureFragment;

import android.view.View;

/**
 * Click listener of three screens, done as CommonClickListener does for the same target: the
 * receipt's call button dials the menu card number, the signature's clear button empties the pad
 * and the email screen's resend button sends the confirmation mail again.
 */
public final /* synthetic */ class ForwardingClickListener implements View.OnClickListener {
    public final /* synthetic */ View.OnClickListener delegate;

    public /* synthetic */ ForwardingClickListener(ReceiptFragment fragment) {
        this.delegate = new CommonClickListener(fragment);
    }

    public /* synthetic */ ForwardingClickListener(SignatureFragment fragment) {
        this.delegate = new CommonClickListener(fragment);
    }

    public /* synthetic */ ForwardingClickListener(EmailFragment fragment) {
        this.delegate = new CommonClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.delegate.onClick(view);
    }
}
