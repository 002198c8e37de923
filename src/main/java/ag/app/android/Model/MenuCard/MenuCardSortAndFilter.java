/*
 * Holds a chosen sort key and three lists of filter values for menu-card results, exposed through
 * plain getters and setters. It implements Serializable so the whole set can be written by Java
 * serialization as one object.
 */
package ag.app.android.Model.MenuCard;

import java.io.Serializable;
import java.util.List;

public class MenuCardSortAndFilter implements Serializable{

    private List<String> Cuisines;
    private String SortBy;
    private List<String> TypeFilter;
    private List<String> PriceRatings;

    public MenuCardSortAndFilter() {
    }

    public List<String> getCuisines() {
        return Cuisines;
    }

    public List<String> getPriceRatings() {
        return PriceRatings;
    }

    public String getSortBy() {
        return SortBy;
    }

    public List<String> getTypeFilter() {
        return TypeFilter;
    }

    public void setCuisines(List<String> cuisines) {
        Cuisines = cuisines;
    }

    public void setPriceRatings(List<String> priceRatings) {
        PriceRatings = priceRatings;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }

    public void setTypeFilter(List<String> typeFilter) {
        TypeFilter = typeFilter;
    }

    /**
     * Stores the caller's lists by reference, so later changes to those lists show through here.
     * Java serialization of this object also needs those List instances to be serializable.
     */
    public MenuCardSortAndFilter(List<String> cuisines, String sortBy, List<String> typeFilter, List<String> priceRatings) {
        Cuisines = cuisines;
        SortBy = sortBy;
        TypeFilter = typeFilter;
        PriceRatings = priceRatings;
    }
}
