/*
 * Reads restaurant data from the SnappyDB store wrapped by Database and stores single restaurants.
 * Restaurant lists are keyed by hotel id and each restaurant by its own id, while coordinates and
 * the sort and filter settings each sit under one key with no id. Every getter returns null when
 * nothing is found or the read throws.
 */
package ag.app.android.Control.Database;

import ag.app.android.Model.BookAStay.Coordinates;
import ag.app.android.Model.MenuCard.MenuCardSortAndFilter;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.MenuCard.Restaurants;

import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database Handling class for data related to menu card
 *
 */
@Singleton
public class MenuCardDb {

    private static final String COORDINATES = "COORDINATES";
    /**
     * This key differs in case from the "Filter" key used by BookAStayDb, so the two filters are
     * stored apart.
     */
    private static final String FILTER = "FILTER";
    private static final String RESTAURANT = "RESTAURANT";
    private static final String RESTAURANTS = "RESTAURANTS";


    @Inject
    public Database db;

    /**
     * Call to inject dependencies using dagger2 and constructor injection
     */
    @Inject
    public MenuCardDb() {
    }

    @Nullable
    public Restaurants getRestaurants(String hotelId) {

        try {
            return (Restaurants) this.db.getData(RESTAURANTS + hotelId, Restaurants.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the restaurant before its id; getRestaurant reads the same RESTAURANT plus id key.
     */
    public void storeRestaurant(Restaurant restaurant, String restaurantId) {
        this.db.putData(RESTAURANT + restaurantId, restaurant);
    }

    @Nullable
    public Coordinates getCoordinates() {

        try {
            return (Coordinates) this.db.getData(COORDINATES, Coordinates.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public MenuCardSortAndFilter getFilter() {

        try {
            return (MenuCardSortAndFilter) this.db.getData(FILTER, MenuCardSortAndFilter.class);
        } catch (Exception e) {
            return null;
        }
    }


    @Nullable
    public Restaurant getRestaurant(String restaurantId) {

        try {
            return (Restaurant) this.db.getData(RESTAURANT + restaurantId, Restaurant.class);
        } catch (Exception e) {
            return null;
        }
    }
}
