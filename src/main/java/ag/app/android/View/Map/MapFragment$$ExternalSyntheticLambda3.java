package ag.app.android.View.Map;

import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Profile.Email.EmailFragment;
import ag.app.android.View.Signature.SignatureFragment;

import android.view.View;

/**
 * Click listener of three screens, done as MapFragmentClickListener3 does for the same target: the
 * receipt's call button dials the menu card number, the signature's clear button empties the pad
 * and the email screen's resend button sends the confirmation mail again.
 */
public final /* synthetic */ class MapFragment$$ExternalSyntheticLambda3 implements View.OnClickListener {
    public final /* synthetic */ View.OnClickListener f$0;

    public /* synthetic */ MapFragment$$ExternalSyntheticLambda3(ReceiptFragment fragment) {
        this.f$0 = new MapFragmentClickListener3(fragment);
    }

    public /* synthetic */ MapFragment$$ExternalSyntheticLambda3(SignatureFragment fragment) {
        this.f$0 = new MapFragmentClickListener3(fragment);
    }

    public /* synthetic */ MapFragment$$ExternalSyntheticLambda3(EmailFragment fragment) {
        this.f$0 = new MapFragmentClickListener3(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
