package ag.app.android.aeroguest.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CreditCardOnFileInformationItemBinding {
    public final TextView headerText;
    public final TextView text;

    /**
     * The root is accepted but not kept. Only the two text views are reachable.
     */
    public CreditCardOnFileInformationItemBinding(ConstraintLayout rootView, TextView headerText, TextView text) {
        this.headerText = headerText;
        this.text = text;
    }
}
