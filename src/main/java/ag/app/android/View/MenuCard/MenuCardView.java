/*
 * Receives what the menu card presenter produces: the restaurant list with display flags,
 * restaurant details, initial details, search text and an error signal.
 */
package ag.app.android.View.MenuCard;

import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface MenuCardView extends View, Loading {
    /**
     * showSortResults is true only for filterRestaurants output, where prevSearch carries the sort
     * key.
     */
    void showRestaurantList(List<Restaurant> restaurants, boolean userTriggered, String prevSearch, boolean showSortResults);

    void showRestaurantInfo(Restaurant restaurant, String hotelCode);

    void setupView(String passedDetails);

    void setSearchText(String text);

    void showError();
}
