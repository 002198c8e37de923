/*
 * Holds one restaurant search response: a status flag, a message, the query, the search day, a
 * count, a saveupto figure and the list of Restaurant entries. Gson annotations map the JSON keys
 * that differ from the field names.
 */
package ag.app.android.Model.MenuCard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Restaurants {

    private boolean status;
    private String msg;
    private String query;
    @SerializedName("saveupto")
    private int SaveUpTo;
    /**
     * Read from num_restaurants on its own; nothing here keeps it equal to the size of
     * restaurants.
     */
    @SerializedName("num_restaurants")
    private int numRestaurants;
    private String searchday;
    /**
     * Stays null if the response has no restaurants key, so callers should check it before
     * iterating.
     */
    private List<Restaurant> restaurants;

    /**
     * The explicit super() call does the same as the implicit one. This constructor leaves every
     * field at its default: false, null or 0.
     */
    public Restaurants(){
        super();
    }

    public String getMsg() {
        return msg;
    }

    public int getNumRestaurants() {
        return numRestaurants;
    }

    public String getQuery() {
        return query;
    }

    public List<Restaurant> getRestaurants() {
        return restaurants;
    }

    public int getSaveUpTo() {
        return SaveUpTo;
    }

    public String getSearchday() {
        return searchday;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNumRestaurants(int numRestaurants) {
        this.numRestaurants = numRestaurants;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRestaurants(List<Restaurant> restaurants) {
        this.restaurants = restaurants;
    }

    public void setSaveUpTo(int saveUpTo) {
        SaveUpTo = saveUpTo;
    }

    public void setSearchday(String searchday) {
        this.searchday = searchday;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Restaurants(boolean status,String msg,String query,int saveUpTo,int numRestaurants,String searchday,List<Restaurant> restaurants) {
        this.status = status;
        this.msg = msg;
        this.query = query;
        SaveUpTo = saveUpTo;
        this.numRestaurants = numRestaurants;
        this.searchday = searchday;
        this.restaurants = restaurants;
    }
}
