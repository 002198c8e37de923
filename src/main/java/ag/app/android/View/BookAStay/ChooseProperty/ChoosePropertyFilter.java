/*
 * Holds one set of property-list filter choices (sort order, a min/max value range, three string
 * lists, a review score and an integer rating) as a Serializable bean. It can also report whether
 * any choice differs from its untouched state.
 */
package ag.app.android.View.BookAStay.ChooseProperty;

import ag.app.android.Utils.Utils;

import ag.app.android.Utils.TextHelpers;

import java.io.Serializable;
import java.util.List;

/**
 * The no-argument constructor leaves both range bounds at 0 and every reference null, so
 * isFilterToggled on a fresh instance returns true, because the max is 0 rather than 1000.
 */
public class ChoosePropertyFilter implements Serializable {
    private String sortBy;
    private float selectedMinValue;
    private float selectedMaxValue;
    private List<String> ratings;
    private List<String> bookingFeatures;
    private List<String> benefits;
    private String reviewScore;
    private int rating;

    public ChoosePropertyFilter() {
    }

    /**
     * The accommodationBenefits argument is stored in benefits, which getBenefits and setBenefits
     * read and write.
     */
    public ChoosePropertyFilter(String sortBy, float selectedMinValue, float selectedMaxValue, List<String> ratings, List<String> bookingFeatures, List<String> accommodationBenefits, String reviewScore, int rating) {
        this.sortBy = sortBy;
        this.selectedMinValue = selectedMinValue;
        this.selectedMaxValue = selectedMaxValue;
        this.ratings = ratings;
        this.bookingFeatures = bookingFeatures;
        this.benefits = accommodationBenefits;
        this.reviewScore = reviewScore;
        this.rating = rating;
    }

    public List<String> getBenefits() {
        return benefits;
    }

    public int getRating() {
        return rating;
    }

    public List<String> getRatings() {
        return ratings;
    }

    public float getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public float getSelectedMinValue() {
        return selectedMinValue;
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * False only for range 0 to 1000, empty lists, a blank reviewScore and rating 0; sortBy is
     * ignored. Example: min 0, max 1000 and nothing else set gives false, while max 800 alone
     * gives true. Float comparison is exact, so 999.99 counts as changed.
     */
    public boolean isFilterToggled() {
        return selectedMinValue != 0 || selectedMaxValue != 1000 || !Utils.isCollectionEmpty(ratings) || !Utils.isCollectionEmpty(bookingFeatures) || !Utils.isCollectionEmpty(benefits) || !TextHelpers.isBlank(reviewScore) || rating != 0;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    public void setBookingFeatures(List<String> bookingFeatures) {
        this.bookingFeatures = bookingFeatures;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRatings(List<String> ratings) {
        this.ratings = ratings;
    }

    public void setSelectedMaxValue(float selectedMaxValue) {
        this.selectedMaxValue = selectedMaxValue;
    }

    public void setSelectedMinValue(float selectedMinValue) {
        this.selectedMinValue = selectedMinValue;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
