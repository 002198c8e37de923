package ag.app.android.View.UserManagement.CountryCode;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.PhoneNumberController;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

/**
 * Loads the country list for a phone prefix; the request is started by the view and answered by
 * CountryCodesCallback.
 */
public class CountryCodePresenter extends BasePresenter<CountryCodeView> {

    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public AGLogger logger;
    @Inject
    public PhoneNumberController phoneNumberController;

    @Inject
    public CountryCodePresenter() {
    }
}
