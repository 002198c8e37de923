package ag.app.android.View.Components;

import android.view.View;

/**
 * Click listener that hands the click to SharedClickListener's branch for the phone number
 * field's country code: the country code sheet opens.
 */
public final /* synthetic */ class AgDoubleStepper$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ SharedClickListener f$0;

    public /* synthetic */ AgDoubleStepper$$ExternalSyntheticLambda0(PhoneNumberField field) {
        this.f$0 = new SharedClickListener(field);
    }

    @Override
    public final void onClick(View view) {
        this.f$0.onClick(view);
    }
}
