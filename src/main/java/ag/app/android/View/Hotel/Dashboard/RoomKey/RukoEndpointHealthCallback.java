/*
 * Handles the server's key chain health reply for a TesaPresenter. It stores each reply under the
 * user's id and hands it to the presenter only when the cached health given at construction is not
 * already an issued credential. It also saves a usable endpoint id to shared preferences. Both
 * failure paths show the no-internet view, if one is attached, and schedule no retry.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Key.Tesa.RukoKeyChainHealth;
import ag.app.android.Model.Response.ServerErrorResponse;

import java.util.UUID;

public class RukoEndpointHealthCallback extends ApiCallback<RukoKeyChainHealth> {

    private final TesaPresenter presenter;
    private final String userId;
    private final RukoKeyChainHealth rukoKeyChainHealthCache;

    public RukoEndpointHealthCallback(TesaPresenter presenter, String userId, RukoKeyChainHealth rukoKeyChainHealthCache) {
        this.presenter = presenter;
        this.userId = userId;
        this.rukoKeyChainHealthCache = rukoKeyChainHealthCache;
    }

    @Override
    public void onSuccess(RukoKeyChainHealth response) {
        // The stored copy becomes the cache that later validity checks read, even when this reply
        // is not handled now.
        presenter.keyDb.db.putData("RUKO_ENDPOINT_HEALTH" + userId, response);

        if (!presenter.isRukoKeyChainHealthValid(rukoKeyChainHealthCache)) {
            presenter.handleRukoEndpointHealth(response);
        }

        // An id equal to the all-zero UUID text is skipped, so a previously saved RukoEndpointId
        // is kept. Gson stores the string JSON-quoted.
        if (response.getEndpointId() != null && !response.getEndpointId().equals(new UUID(0, 0).toString())) {
            Preferences preferences = presenter.preferences;
            preferences.sharedPreferences.edit().putString("RukoEndpointId", preferences.gson.toJson(response.getEndpointId())).apply();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showNoInternetFound();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showNoInternetFound();
        }
    }

}
