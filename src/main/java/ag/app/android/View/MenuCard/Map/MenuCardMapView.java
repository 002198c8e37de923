/*
 * Contract the map fragment implements so the presenter can push restaurants, errors and a camera
 * position, along with loading state.
 */
package ag.app.android.View.MenuCard.Map;

import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface MenuCardMapView extends View, Loading {
    void showRestaurants(List<Restaurant> restaurants);

    void showError();

    void zoomToUserPosition(LatLng loc);
}
