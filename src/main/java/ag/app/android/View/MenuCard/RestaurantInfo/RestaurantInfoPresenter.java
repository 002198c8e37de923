package ag.app.android.View.MenuCard.RestaurantInfo;

import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * Holds the restaurant shown; RestaurantInfoFragment fills its view from it.
 */
public class RestaurantInfoPresenter extends BasePresenter<RestaurantInfoView> {

    public Restaurant restaurant;

    @Inject
    public RestaurantInfoPresenter() {
    }
}
