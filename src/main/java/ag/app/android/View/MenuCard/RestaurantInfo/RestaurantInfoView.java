package ag.app.android.View.MenuCard.RestaurantInfo;

import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.MenuCard.SubClasses.Discount;
import ag.app.android.mvp.View;

/**
 * The restaurant info screen as its presenter fills it.
 */
public interface RestaurantInfoView extends View {

    void setupRestaurantInfo(Restaurant restaurant, String kitchenType);

    void setupAboutPage(String description);

    void setupDisclaimer(String discountText);

    void setupDiscountHours(Discount discounts);

    void setupImages(String[] appgallery);

    void setupView(String hotelColor);
}
