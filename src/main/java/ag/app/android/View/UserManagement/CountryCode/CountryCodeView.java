package ag.app.android.View.UserManagement.CountryCode;

import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.mvp.View;

import java.util.ArrayList;

/**
 * A screen or field showing a country calling prefix that CountryCodePresenter fills.
 */
public interface CountryCodeView extends View {

    /**
     * Picks the prefix from the loaded list of countries.
     */
    void setupCountryCodePrefix(ArrayList<CountryCode> countryCodes);

    /**
     * Shows the fallback prefix, e.g. "+45", when the countries could not be loaded.
     */
    void setDefaultCountryCode(String countryCode);
}
