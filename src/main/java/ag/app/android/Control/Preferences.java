/*
 * Wraps an injected SharedPreferences to persist session and app state. Most values are stored as
 * Gson JSON strings and read back through TypeToken-captured types. Object getters return null for
 * a key that was never written, because Gson returns null for null input; getToken instead
 * defaults to "", and hasSupportNotification to false. Every write uses apply(), so disk writes
 * are queued, but later reads through the same instance see the new value at once.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.OneSignal.Player;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.Currency.Currency;
import ag.app.android.Model.User.User;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

public class Preferences {
    public final Gson gson = new Gson();
    /**
     * Must be assigned before any method is called; Preferences_Factory does this right after
     * construction.
     */
    @Inject public SharedPreferences sharedPreferences;

    @Inject
    public Preferences() {
    }

    public void setToken(String token) {
        // The token is stored raw, not as JSON, unlike most other values here.
        sharedPreferences.edit().putString("sessionToken", token).apply();
    }

    public String getToken() {
        return sharedPreferences.getString("sessionToken", "");
    }

    public void setCurrentUser(User user) {
        sharedPreferences.edit().putString("CurrentUser", gson.toJson(user)).apply();
    }

    public User getCurrentUser() {
        String json = sharedPreferences.getString("CurrentUser", null);
        Type type = new TypeToken<User>(){}.getType();
        return gson.fromJson(json, type);
    }

    public boolean hasSupportNotification() {
        return sharedPreferences.getBoolean("SupportNotification", false);
    }

    /**
     * Reads the list that PhoneNumberController writes under the same key.
     */
    public ArrayList<CountryCode> getAllCountryCode() {
        String json = sharedPreferences.getString("AllCountryCode", null);
        Type type = new TypeToken<ArrayList<CountryCode>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public CountryCode getCurrentCountryCode() {
        String json = sharedPreferences.getString("CurrentCountryCode", null);
        Type type = new TypeToken<CountryCode>(){}.getType();
        return gson.fromJson(json, type);
    }

    public void setCurrentCountryCode(CountryCode code) {
        sharedPreferences.edit().putString("CurrentCountryCode", gson.toJson(code)).apply();
    }

    public ArrayList<Currency> getAllCurrencies() {
        String json = sharedPreferences.getString("AllCurrencyCode", null);
        Type type = new TypeToken<ArrayList<Currency>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public Currency getCurrentCurrency() {
        String json = sharedPreferences.getString("CurrentCurrencyCode", null);
        Type type = new TypeToken<Currency>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * filterName is appended to the key, so each filter is stored on its own; for example, "X"
     * uses the key "CurrentBookAStayFilterX".
     */
    public void setSelectedBookAStayFilter(String filterName, BookAStayFilter code) {
        sharedPreferences.edit().putString("CurrentBookAStayFilter" + filterName,
            gson.toJson(code)).apply();
    }

    public BookAStayFilter getSelectedBookAStayFilter(String filterName) {
        String json = sharedPreferences.getString("CurrentBookAStayFilter" + filterName,
            null);
        Type type = new TypeToken<BookAStayFilter>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Keeps a recent-locations list of at most six, newest first. With six stored, the sixth is
     * removed before the new entry is put at index 0, so the list stays at six. If the id is
     * already present, it is not added or moved, and the list shrinks to five.
     */
    public void setRecentGrabSearchedLocations(String filterName, Prediction code) {
        ArrayList<Prediction> selectedGrabLocations = new ArrayList<>();
        String json = sharedPreferences.getString("GrabSearchedResult" + filterName,
            null);
        if (json!= null) {
            Type type = new TypeToken<ArrayList<Prediction>>() {
            }.getType();
            selectedGrabLocations = gson.fromJson(json, type);
            if (selectedGrabLocations.size() >= 6) {
                selectedGrabLocations.remove(5);
            }
            if (!Prediction.listContainsPlaceId(
                    selectedGrabLocations, code.getId())) {
                selectedGrabLocations.add(0, code);
            }
        } else {
            // With nothing stored yet, the list starts with just this entry.
            selectedGrabLocations.add(0, code);
        }

        sharedPreferences.edit().putString("GrabSearchedResult" + filterName,
            gson.toJson(selectedGrabLocations)).apply();
    }

    public void setCurrentPlayer(Player player) {
        sharedPreferences.edit().putString("Player", gson.toJson(player)) .apply();
    }

    public Player getCurrentPlayer() {
        String json = sharedPreferences.getString("Player", null);
        Type type = new TypeToken<Player>(){}.getType();
        return gson.fromJson(json, type);
    }

    public void setDormaKabaEndpointId(String endpointId) {
        // This setter shares the EndpointId key with setEndpointId, so each one overwrites the
        // other's value.
        sharedPreferences.edit().putString("EndpointId", gson.toJson(endpointId)).apply();
    }

    public String getDormaKabaEndpointId() {
        String json = sharedPreferences.getString("EndpointId", null);
        Type type = new TypeToken<String>(){}.getType();
        return gson.fromJson(json , type);
    }

    public void setEndpointId(String endpointId) {
        sharedPreferences.edit().putString("EndpointId", gson.toJson(endpointId)).apply();
    }

    public String getEndpointId() {
        String json = sharedPreferences.getString("EndpointId", null);
        Type type = new TypeToken<String>(){}.getType();
        return gson.fromJson(json , type);
    }

    public void setInternetStatus(String olddr) {
        // Stored as a JSON string, so getInternetStatus must decode it with Gson.
        sharedPreferences.edit().putString("Internet_Status", gson.toJson(olddr)).apply();

    }

    public String getInternetStatus() {
        String json = sharedPreferences.getString("Internet_Status", null);
        Type type = new TypeToken<String>(){}.getType();
        return gson.fromJson(json,type);
    }

    /**
     * Writes devId when the key is absent or empty; otherwise the stored id is kept unless it
     * fails to parse as a UUID.
     */
    public void setDevId(String devId) {
        if (!sharedPreferences.contains("Dev_Id") || sharedPreferences.getString("Dev_Id", null).isEmpty()) {
            sharedPreferences.edit().putString("Dev_Id", devId).apply();
            return;
        }

        // an existing id is only replaced when it is not a valid UUID
        try {
            UUID.fromString(sharedPreferences.getString("Dev_Id", null));
        } catch (Exception e) {
            sharedPreferences.edit().putString("Dev_Id", devId).apply();
        }
    }

    public String getDevId() {
        return sharedPreferences.getString("Dev_Id", null);
    }

    /**
     * Returns the stored case id if there is a non-empty one. Otherwise it creates a random UUID
     * and persists it, so later calls return the same id.
     */
    public String getDoorUnlockCaseId() {
        if (sharedPreferences.contains("DoorUnlockCaseId") && !sharedPreferences.getString("DoorUnlockCaseId", null).isEmpty()) {
            String id = sharedPreferences.getString("DoorUnlockCaseId", null);
            if (id != null) {
                return id;
            }
        }

        String id = java.util.UUID.randomUUID().toString();
        sharedPreferences.edit().putString("DoorUnlockCaseId", id).apply();
        return id;
    }
}
