package apdu;

import ag.app.android.View.Components.ProfileInformationForm;

/**
 * Enables the profile form's company country field again once its tap has been handled.
 */
public final /* synthetic */ class DelayedCompanyCountryAction implements Runnable {
    public final /* synthetic */ ProfileInformationForm form;

    public /* synthetic */ DelayedCompanyCountryAction(ProfileInformationForm form) {
        this.form = form;
    }

    @Override
    public final void run() {
        form.binding.companyCountryClickableView.setEnabled(true);
    }
}
