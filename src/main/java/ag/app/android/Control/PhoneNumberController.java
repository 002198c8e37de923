/*
 * Validates phone numbers against remote APIs and keeps the country-code list in shared
 * preferences. isValidPhoneNumber asks the security API whether a number is valid and reports the
 * result to the field held in phoneNumberValidCallback. When the number is valid and an
 * availability callback is set, it chains a user-API call to see whether the E.164 number is
 * already taken. updateListOfCountryCodes fetches the country list and passes a successful result
 * to updateCountryCodesPreferences, which stores it, picks the current country and refreshes the
 * country-code fragment. The callbacks are cast to PhoneNumberField and CountryCodeFragment
 * wherever they are used, so they must hold instances of those classes.
 */
package ag.app.android.Control;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.PhoneNumberValidation;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class PhoneNumberController {
    @Inject public Context context;
    @Inject public V2UserApi v2UserApi;
    @Inject public AGLogger logger;
    @Inject public V2SecurityApi v2SecurityApi;
    @Inject public Preferences preferences;

    /**
     * Cast to CountryCodeFragment at every use, so another implementation would throw a
     * ClassCastException.
     */
    public ICountryCodesUpdatedCallback countryCodeCallback;
    /**
     * Cast to PhoneNumberField at every use, so it must hold that field.
     */
    public PhoneNumberValidCallback phoneNumberValidCallback;
    public PhoneNumberAvailabilityCallback phoneNumberAvailabilityCallback;
    /**
     * Set before the null check on the callback, so the last validation result is kept even when
     * no listener is attached.
     */
    public PhoneNumberValidation latestValidation;
    /**
     * Shared by the validation and availability requests, so a new validation is dropped silently
     * while either request is in flight.
     */
    public boolean isRunning = false;

    @Inject
    public PhoneNumberController() {
    }

    /**
     * Starts from the device's default code in upper case and replaces it with the stored
     * country's alpha-2 code when one is saved. It then returns the first entry whose alpha-2 or
     * alpha-3 code equals that value. For example, a default of "gb" becomes "GB" and matches an
     * entry with alpha-2 "GB". Returns null when the list is empty or nothing matches.
     */
    public CountryCode getCountryCode(ArrayList<CountryCode> allCountryCode) {
        String dialerid = Utils.getDefaultCountryCode(context).toUpperCase();
        CountryCode currentCountryCode = preferences.getCurrentCountryCode();
        if (currentCountryCode != null) {
            dialerid = currentCountryCode.getAlpha2Code();
        }
        if (!Utils.isCollectionEmpty(allCountryCode)) {
            for (CountryCode countryCode : allCountryCode) {
                // Both codes must be non-null for an entry to be considered, even when only one of
                // them would match.
                if (countryCode.getAlpha2Code() != null && countryCode.getAlpha3Code() != null
                    && (countryCode.getAlpha2Code().equals(dialerid) || countryCode.getAlpha3Code().equals(dialerid))
                ) {
                    return countryCode;
                }
            }
        }

        return null;
    }

    /**
     * Blank numbers, and calls made while a request is running, return without invoking any
     * callback.
     */
    public void isValidPhoneNumber(String countryCode, String number) {
        if (TextHelpers.isBlank(number) || isRunning)
            return;
        isRunning = true;
        // Only the number is sent; countryCode is used only to strip its prefix from the
        // international format.
        v2SecurityApi.isValidPhoneNumber(number).enqueue(new ApiCallback<PhoneNumberValidation>() {
            @Override
            public void onSuccess(PhoneNumberValidation result) {
                latestValidation = result;
                isRunning = false;
                if (phoneNumberValidCallback == null) {
                    return;
                }
                if (!result.isValid()) {
                    ((PhoneNumberField) phoneNumberValidCallback).phoneNumberError(Utils.getString(context, R.string.common_invalidPhoneNumber));
                } else {
                    String rawPhoneNumber = "";
                    try {
                        // Removes the "<code> " prefix, so countryCode "+1" and the international
                        // number "+1 555 0100" give "555 0100"; a null international number
                        // throws, and the catch leaves the result empty.
                        rawPhoneNumber = result.getInternationalNumber().replace(String.format("%s ", countryCode), "");
                    } catch (Exception e) {
                        // the number stays empty when it cannot be reformatted
                    }
                    PhoneNumberField phoneNumberField = (PhoneNumberField) phoneNumberValidCallback;
                    // The field is rewritten, and the international-format disclaimer shown, only
                    // when a normalised number was produced and differs from what is already in
                    // the field.
                    if (!rawPhoneNumber.isEmpty() && !rawPhoneNumber.equals(phoneNumberField.getPhoneNumber())) {
                        phoneNumberField.setPhoneNumber(rawPhoneNumber);
                        phoneNumberField.binding.internationalFormatDisclaimer.setVisibility(View.VISIBLE);
                    }
                    // When the field's own controller has no availability listener, validity alone
                    // completes the check, so "Valid" is reported at once.
                    if (phoneNumberField.phoneNumberController.phoneNumberAvailabilityCallback == null) {
                        phoneNumberField.triggerResponseCallback("Valid");
                    }
                    if (phoneNumberAvailabilityCallback != null) {
                        String e164Number = result.getE164Number();
                        // A blank E.164 number ends the flow here, with no availability report.
                        if (TextHelpers.isBlank(e164Number) || isRunning)
                            return;
                        isRunning = true;
                        v2UserApi.checkPhoneNumber(e164Number).enqueue(new ApiCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody result) {
                                isRunning = false;
                                if (phoneNumberAvailabilityCallback != null) {
                                    ((PhoneNumberField) phoneNumberAvailabilityCallback).phoneNumberAvailability(true, e164Number);
                                }
                            }

                            @Override
                            public void onError(ApiError phoneNumberAvailabilityError) {
                                isRunning = false;
                                // Only an HTTP 409 Conflict counts as "taken". The number is then
                                // saved as a new User holding only that phone number, and it is
                                // reported as unavailable. Any other error reports nothing.
                                if (phoneNumberAvailabilityError.code == HttpURLConnection.HTTP_CONFLICT) {
                                    User newUser = new User();
                                    newUser.setPhoneNumber(e164Number);
                                    preferences.setCurrentUser(newUser);
                                    if (phoneNumberAvailabilityCallback != null) {
                                        ((PhoneNumberField) phoneNumberAvailabilityCallback).phoneNumberAvailability(false, e164Number);
                                    }
                                }
                            }

                            @Override
                            public void onCustomServerError(ServerErrorResponse phoneNumberAvailabilityError) {
                                isRunning = false;
                                // A custom server error is reported as unavailable, with a null
                                // number.
                                if (phoneNumberAvailabilityCallback != null) {
                                    ((PhoneNumberField) phoneNumberAvailabilityCallback).phoneNumberAvailability(false, null);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                isRunning = false;
                if (phoneNumberValidCallback == null) {
                    return;
                }
                // The message depends on ScreenHelpers.isConnected: the network text when it returns
                // false, the invalid-number text otherwise.
                if (!ScreenHelpers.isConnected(context)) {
                    ((PhoneNumberField) phoneNumberValidCallback).phoneNumberError(Utils.getString(context, R.string.common_networkNotReachable));
                } else {
                    ((PhoneNumberField) phoneNumberValidCallback).phoneNumberError(Utils.getString(context, R.string.common_invalidPhoneNumber));
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                // The server's own description is shown as the field error.
                isRunning = false;
                if (phoneNumberValidCallback == null) {
                    return;
                }
                ((PhoneNumberField) phoneNumberValidCallback).phoneNumberError(serverError.getDescription());
            }
        });
    }

    /**
     * When a fragment is attached, loading is shown before the request, and each outcome hides it
     * again. Both failure paths also show a snackbar.
     */
    public void updateListOfCountryCodes() {
        if (countryCodeCallback != null) {
            ((CountryCodeFragment) countryCodeCallback).showLoading();
        }
        v2UserApi.getCountryCode().enqueue(new ApiCallback<ArrayList<CountryCode>>() {
            @Override
            public void onSuccess(ArrayList<CountryCode> result) {
                updateCountryCodesPreferences(result);
                if (countryCodeCallback != null) {
                    ((CountryCodeFragment) countryCodeCallback).hideLoading();
                }
            }

            @Override
            public void onError(ApiError error) {
                logger.logE(error.getMessage());
                if (countryCodeCallback != null) {
                    CountryCodeFragment fragment = (CountryCodeFragment) countryCodeCallback;
                    fragment.showSnackbar(Utils.getString(fragment.getContext(), R.string.countryPrefix_networkNotReachable), "ErrorSnackBar");
                    fragment.hideLoading();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                Log.e("PhoneNumberController", "onError: ", serverError);
                if (countryCodeCallback != null) {
                    CountryCodeFragment fragment = (CountryCodeFragment) countryCodeCallback;
                    fragment.showSnackbar(Utils.getString(fragment.getContext(), R.string.countryPrefix_networkNotReachable), "ErrorSnackBar");
                    fragment.hideLoading();
                }
            }
        });
    }

    /**
     * Stores the full list as JSON under AllCountryCode and then saves the chosen country, which
     * may be null. Gson writes null as "null", which reads back as null.
     */
    public void updateCountryCodesPreferences(ArrayList<CountryCode> code) {
        preferences.sharedPreferences.edit().putString("AllCountryCode", preferences.gson.toJson(code)).apply();
        // This runs before setCurrentCountryCode, so getCountryCode still sees the previously
        // stored country and keeps it when the new list contains it.
        CountryCode countryCode = getCountryCode(code);
        preferences.setCurrentCountryCode(countryCode);
        if (countryCode != null) {
            String prefix = "+" + countryCode.getFirstCallingCodeWithPrefix();
            // The prefix is stored as a Gson JSON string, so readers must decode it with Gson, not
            // read it raw.
            preferences.sharedPreferences.edit().putString("CurrentPrefix", preferences.gson.toJson(prefix)).apply();
        }

        if (countryCodeCallback != null) {
            // An existing adapter is notified of the change; without one, the list is built from
            // the new data.
            if (((CountryCodeFragment) countryCodeCallback).countryCodeAdapter != null) {
                ((CountryCodeFragment) countryCodeCallback).countryCodeAdapter.notifyDataSetChanged();
            } else {
                ((CountryCodeFragment) countryCodeCallback).setupCountryCodeList(code);
            }
        }
    }

    /**
     * These interfaces declare no methods; the controller reaches the concrete classes by casting.
     */
    public interface PhoneNumberValidCallback {
    }

    public interface ICountryCodesUpdatedCallback extends Loading {
    }

    public interface PhoneNumberAvailabilityCallback {
    }
}
