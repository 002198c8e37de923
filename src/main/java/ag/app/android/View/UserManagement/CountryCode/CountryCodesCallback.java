package ag.app.android.View.UserManagement.CountryCode;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * Result of loading the countries for the phone prefix. The list is stored, so the current
 * country is known from then on; a failure falls back to Denmark and its prefix.
 */
public class CountryCodesCallback extends ApiCallback<ArrayList<CountryCode>> {
    public final CountryCodePresenter presenter;

    public CountryCodesCallback(CountryCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ArrayList<CountryCode> countryCodes) {
        // A null or empty list changes nothing.
        if (Utils.isCollectionEmpty(countryCodes)) {
            return;
        }
        this.presenter.phoneNumberController.updateCountryCodesPreferences(countryCodes);
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().setupCountryCodePrefix(countryCodes);
        }
    }

    @Override
    public void onError(ApiError error) {
        this.presenter.logger.logE(error.getMessage());
        // The stored fallback has only its alpha-2 code set.
        CountryCode dkCountryCode = new CountryCode();
        dkCountryCode.setAlpha2Code("DK");
        this.presenter.preferences.setCurrentCountryCode(dkCountryCode);
        String defaultCountryCode = String.format("%s%s", "+", Utils.getString(this.presenter.context, R.string.common_defaultCountryCode));
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().setDefaultCountryCode(defaultCountryCode);
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        // Only logged; the prefix stays as it is.
        Log.e("CountryCodePresenter", "", serverError);
    }
}
