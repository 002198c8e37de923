package ag.app.android.View.Components;

import android.view.View;

/**
 * Click listener that hands the click to SharedClickListener's branch for the phone number
 * field's country code: the country code sheet opens.
 */
public final /* synthetic */ class CountryCodeClickListener implements View.OnClickListener {
    public final /* synthetic */ SharedClickListener listener;

    public /* synthetic */ CountryCodeClickListener(PhoneNumberField field) {
        this.listener = new SharedClickListener(field);
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
