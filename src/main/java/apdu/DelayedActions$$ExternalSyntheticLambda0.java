package apdu;

import ag.app.android.View.Components.ProfileInformationForm;

/**
 * Enables the profile form's company country field again once its tap has been handled.
 */
public final /* synthetic */ class DelayedActions$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ ProfileInformationForm f$0;

    public /* synthetic */ DelayedActions$$ExternalSyntheticLambda0(ProfileInformationForm form) {
        this.f$0 = form;
    }

    @Override
    public final void run() {
        f$0.binding.companyCountryClickableView.setEnabled(true);
    }
}
