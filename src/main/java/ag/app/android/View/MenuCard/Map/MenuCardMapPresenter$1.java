package ag.app.android.View.MenuCard.Map;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.MenuCard.Restaurants;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Puts the restaurants around the stored coordinates on the map; a failure ends the loading.
 */
public class MenuCardMapPresenter$1 extends ApiCallback {
    public final MenuCardMapPresenter this$0;

    public MenuCardMapPresenter$1(MenuCardMapPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Object response) {
        Restaurants restaurants = (Restaurants) response;
        if (this$0.isViewAttached() && restaurants != null && restaurants.getRestaurants() != null) {
            this$0.getView().showRestaurants(restaurants.getRestaurants());
        } else if (this$0.isViewAttached()) {
            this$0.getView().showError();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this$0.isViewAttached()) {
            this$0.getView().showError();
        }
        this$0.logger.kibanaApiLogger.postLog(null, "Failed fetching restaurants for the map", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this$0.isViewAttached()) {
            this$0.getView().showError();
        }
        this$0.logger.kibanaApiLogger.postLog(null, "Failed fetching restaurants for the map", "Error");
    }
}
