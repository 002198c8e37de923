/*
 * Loads, caches, filters and sorts the restaurant list for a menu card screen and pushes results
 * to the attached MenuCardView. setupView looks up the hotel and booking, fetches kitchen types if
 * none are stored, then shows the restaurants cached for the current user or calls
 * fetchRestaurants with coordinates taken from stored values or the hotel. fetchRestaurants caches
 * the server result, replaces restaurantsList and optionally hands off to filterRestaurants, which
 * rebuilds filteredResultsList from restaurantsList. setupView must run first, because
 * fetchRestaurants does nothing while hotel is null.
 */
package ag.app.android.View.MenuCard;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.ServiceApi;
import ag.app.android.Model.BookAStay.Coordinates;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.MenuCard.MenuCardSortAndFilter;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.MenuCard.Restaurants;
import ag.app.android.Model.MenuCard.SubClasses.KitchenTypes;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.TextHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MenuCardPresenter extends BasePresenter<MenuCardView> {

    @Inject
    public Context context;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public AGLogger logger;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public MenuCardDb menuCardDb;
    @Inject
    public Preferences preferences;
    @Inject
    public ServiceApi serviceApi;

    /**
     * Set by setupView; fetchRestaurants sends no request while this is null.
     */
    public Hotel hotel;
    public ReservationModel booking;
    /**
     * Replaced wholesale by each fetch or cache read; filterRestaurants only reads it.
     */
    public List<Restaurant> restaurantsList = new ArrayList<>();
    /**
     * Final and reused: each filter pass clears and refills it, so the view receives the same list
     * instance every time.
     */
    public final List<Restaurant> filteredResultsList = new ArrayList<>();

    @Inject
    public MenuCardPresenter() {
        //Empty constructor
    }

    /**
     * Maps a sort key to its localized label, giving an empty string for blank or unknown keys.
     * With showAsResult the label gets a bullet prefix, e.g. "HotelDistance" with true gives "  •
     * " plus the distance label, while an empty label stays empty so no lone bullet appears.
     */
    public String displaySortBy(String sortBy, boolean showAsResult) {
        String data = "";
        if (!TextHelpers.isBlank(sortBy)) {
            if (sortBy.equals("DiscountHighToLow")) {
                data = Utils.getString(context, R.string.menu_discountHighToLow);
            }
            if (sortBy.equals("DiscountLowToHigh")) {
                data = Utils.getString(context, R.string.menu_discountLowToHigh);
            }
            if (sortBy.equals("HotelDistance")) {
                data = Utils.getString(context, R.string.menu_distanceFromLocation);
            }
            if (sortBy.equals("UserDistance")) {
                data = Utils.getString(context, R.string.menu_distanceFromUserLocation);
            }
        }
        if (!showAsResult || TextHelpers.isBlank(data)) {
            return data;
        } else {
            return "  •  " + data;
        }
    }

    /**
     * Only the hotel-set case sends a request; with hotel null there is no call and no callback,
     * so the view is never told.
     */
    public void fetchRestaurants(double latitude, double longitude, int distance, double userLatitude, double userLongitude, boolean showFiltered, String prevSearch, boolean userTriggered) {
        if (hotel != null)
            serviceApi.getRestaurants(latitude, longitude, distance, null, hotel.getLatitude(), hotel.getLongitude(), userLatitude, userLongitude, true).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    Restaurants result = (Restaurants) response;
                    // Cached under a key that includes the current user's id, and before the view
                    // check, so the result is kept even if the view has gone.
                    menuCardDb.db.putData("RESTAURANTS" + preferences.getCurrentUser().getUserId(), result);
                    // Updated even when detached, so a later filterRestaurants call works on the
                    // fresh list.
                    restaurantsList = result.getRestaurants();
                    if (isViewAttached()) {
                        MenuCardSortAndFilter menuCardSortAndFilter = menuCardDb.getFilter();
                        // The filtered path needs both the caller's flag and a saved filter;
                        // otherwise the full list is shown with showSortResults false.
                        if (showFiltered && menuCardSortAndFilter != null) {
                            filterRestaurants(menuCardSortAndFilter, userTriggered);
                        } else {
                            getView().showRestaurantList(result.getRestaurants(), userTriggered, prevSearch, false);
                        }
                    }
                }

                @Override
                public void onCustomServerError(ServerErrorResponse error) {
                    if (isViewAttached()) {
                        getView().showError();
                    }
                    // Both failure paths show an error only to an attached view but always log.
                    logger.kibanaApiLogger.postLog(null, "Failed fetching restaurants", "Error");
                }

                @Override
                public void onError(ApiError error) {
                    if (isViewAttached()) {
                        getView().showError();
                    }
                    logger.kibanaApiLogger.postLog(null, "Failed fetching restaurants", "Error");
                }
            });
    }

    /**
     * A restaurant is kept only when it passes the price, type and cuisine checks; an empty filter
     * category lets every restaurant through that check.
     */
    public void filterRestaurants(MenuCardSortAndFilter filter, boolean userTriggered) {
        filteredResultsList.clear();

        for (Restaurant restaurant : restaurantsList) {
            boolean isPriceMatch = false;
            // Price needs an exact, case-sensitive match against one selected rating; a restaurant
            // with no price range fails whenever ratings are selected.
            if (!Utils.isCollectionEmpty(filter.getPriceRatings())) {
                for (String priceRating : filter.getPriceRatings()) {
                    if (priceRating.equals(restaurant.getPriceRange())) {
                        isPriceMatch = true;
                        break;
                    }
                }
            } else {
                isPriceMatch = true;
            }

            boolean isTypeMatch = true;
            // Restaurants with no type map pass any type filter; otherwise one value must equal a
            // selected type ignoring case. The break leaves only the inner loop, but once true the
            // flag stays true.
            if (!Utils.isCollectionEmpty(filter.getTypeFilter()) && restaurant.getType() != null) {
                isTypeMatch = false;
                for (String sortedType : filter.getTypeFilter()) {
                    for (String type : restaurant.getType().values()) {
                        if (sortedType.toUpperCase().equals(type.toUpperCase())) {
                            isTypeMatch = true;
                            break;
                        }
                    }
                }
            }

            boolean isCuisineMatch = false;
            if (!Utils.isCollectionEmpty(filter.getCuisines())) {
                // Restaurants with no cuisines pass a cuisine filter, unlike the price check,
                // where a missing value fails.
                if (restaurant.getCuisines() == null || restaurant.getCuisines().isEmpty()) {
                    isCuisineMatch = true;
                } else {
                    for (String sortedType : filter.getCuisines()) {
                        for (String type : restaurant.getCuisines().values()) {
                            if (sortedType.toUpperCase().equals(type.toUpperCase())) {
                                isCuisineMatch = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                isCuisineMatch = true;
            }

            if (isPriceMatch && isCuisineMatch && isTypeMatch) {
                filteredResultsList.add(restaurant);
            }
        }

        // An exception while sorting, such as compareTo called on a null distance, is swallowed
        // and the filtered list is still shown.
        try {
            if (!TextHelpers.isBlank(filter.getSortBy())) {
                switch (filter.getSortBy()) {
                    case "DiscountLowToHigh":
                        // Ascending discount; the next case is the same comparison reversed,
                        // giving highest discount first.
                        Collections.sort(filteredResultsList, (o1, o2) -> Integer.compare(o1.getTodayDiscount(), o2.getTodayDiscount()));
                        break;
                    case "DiscountHighToLow":
                        Collections.sort(filteredResultsList, (o1, o2) -> Integer.compare(o2.getTodayDiscount(), o1.getTodayDiscount()));
                        break;
                    case "HotelDistance":
                        // Both distance sorts are nearest first; unknown keys fall to default and
                        // keep the filter order.
                        Collections.sort(filteredResultsList, (o1, o2) -> o1.getDistanceFromHotelInKm().compareTo(o2.getDistanceFromHotelInKm()));
                        break;
                    case "UserDistance":
                        Collections.sort(filteredResultsList, (o1, o2) -> o1.getDistanceFromUserInKm().compareTo(o2.getDistanceFromUserInKm()));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {
            //Ignore error here
        }

        if (isViewAttached()) {
            // The sort key goes in the prevSearch slot, with showSortResults true marking a
            // filtered result.
            getView().showRestaurantList(filteredResultsList, userTriggered, filter.getSortBy(), true);
        }
    }

    /**
     * Setup view with initial data
     *
     * @param details          Passed details to show by default
     * @param passedHotelCode  Passed hotel to fetch restaurants from
     * @param passedBookingRef Passed booking reference
     */
    public void setupView(String details, String passedHotelCode, String passedBookingRef) {
        // Everything, including the hotel and booking lookups, is skipped when no view is
        // attached.
        if (isViewAttached()) {
            hotel = hotelDb.getHotel(passedHotelCode);
            booking = bookingsDb.getBooking(passedBookingRef);
            if (details != null)
                getView().setupView(details);

            KitchenTypes kitchenTypes = null;
            try {
                // A failed read is treated like a missing entry and triggers a fetch.
                kitchenTypes = (KitchenTypes) menuCardDb.db.getData("KITCHEN_TYPES", KitchenTypes.class);
            } catch (Exception ignored) {
            }
            // Success only stores the kitchen types, always requested with "en"; the view is not
            // updated.
            if (kitchenTypes == null) {
                //If no kitchen types exist, get them
                serviceApi.getKitchenTypes("en").enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        KitchenTypes result = (KitchenTypes) response;
                        menuCardDb.db.putData("KITCHEN_TYPES", result);
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse error) {
                        if (isViewAttached()) {
                            getView().showError();
                        }
                        logger.kibanaApiLogger.postLog(null, "Failed fetching kitchen types", "Error");
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (isViewAttached()) {
                            getView().showError();
                        }
                        logger.kibanaApiLogger.postLog(null, "Failed fetching kitchen types", "Error");
                    }
                });
            }

            //Get current fetched restaurants
            Restaurants restaurantObject = menuCardDb.getRestaurants(preferences.getCurrentUser().getUserId());
            // A cached object with an empty list shows nothing and does not refetch; only a
            // missing cache leads to a fetch.
            if (restaurantObject != null) {
                if (!Utils.isCollectionEmpty(restaurantObject.getRestaurants())) {
                    restaurantsList = restaurantObject.getRestaurants();
                    if (isViewAttached()) {
                        getView().showRestaurantList(restaurantsList, false, null, false);
                    }
                }
            } else {
                //No data, get
                Coordinates prevCoordinates = menuCardDb.getCoordinates();
                Coordinates userCoordinates = null;
                try {
                    userCoordinates = (Coordinates) menuCardDb.db.getData("USER_COORDINATES", Coordinates.class);
                } catch (Exception ignored) {
                }
                if (userCoordinates != null) {
                    if (prevCoordinates != null) {
                        fetchRestaurants(prevCoordinates.getLatDouble(), prevCoordinates.getLngDouble(), 25, userCoordinates.getLatDouble(), userCoordinates.getLngDouble(), false, null, false);
                    } else if (hotel != null) {
                        fetchRestaurants(hotel.getLatitude(), hotel.getLongitude(), 25, userCoordinates.getLatDouble(), userCoordinates.getLngDouble(), false, null, false);
                    }
                } else if (prevCoordinates != null) {
                    fetchRestaurants(prevCoordinates.getLatDouble(), prevCoordinates.getLngDouble(), 25, 0.0, 0.0, false, null, false);
                } else if (hotel != null) {
                    fetchRestaurants(hotel.getLatitude(), hotel.getLongitude(), 25, 0.0, 0.0, false, null, false);
                }


            }
        }
    }
}
