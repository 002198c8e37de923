package ag.app.android.View.MenuCard.Map;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.MenuCard.Restaurants;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Puts the restaurants around the stored coordinates on the map; a failure ends the loading.
 */
public class MapRestaurantsCallback extends ApiCallback {
    public final MenuCardMapPresenter presenter;

    public MapRestaurantsCallback(MenuCardMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        Restaurants restaurants = (Restaurants) response;
        if (presenter.isViewAttached() && restaurants != null && restaurants.getRestaurants() != null) {
            presenter.getView().showRestaurants(restaurants.getRestaurants());
        } else if (presenter.isViewAttached()) {
            presenter.getView().showError();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError();
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Failed fetching restaurants for the map", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError();
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Failed fetching restaurants for the map", "Error");
    }
}
