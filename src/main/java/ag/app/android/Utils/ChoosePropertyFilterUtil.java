/*
 * Filters and sorts a hotel list against a filter object. Hotels are kept only if they pass four
 * checks: benefits, property type, price range and stars. The contextName must be "Map" or "List",
 * and Map also drops hotels without a type. The survivors are then sorted by the filter's sortBy
 * key. A fresh list is always returned and the input list is left unchanged.
 */
package ag.app.android.Utils;

import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;

import ag.app.android.Utils.TextHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoosePropertyFilterUtil {

    /**
     * Constant names are matched exactly by valueOf below, so contextName must be "Map" or "List".
     * Any other value throws IllegalArgumentException once a hotel passes every check.
     */
    public enum FilterContexts {
        Map,
        List,
    }

    public static List<BookAStayHotel> getFilteredHotelList(ChoosePropertyFilter filter, List<BookAStayHotel> mainHotelsList, String contextName) {

        List<BookAStayHotel> hotelsList = new ArrayList<>();

        // A null or empty input list, or a null filter, gives an empty list.
        if (Utils.isCollectionEmpty(mainHotelsList) || filter == null) return hotelsList;

        for (BookAStayHotel hotel: mainHotelsList) {
            if (hotel == null) continue;

            // Passes when any filter benefit equals any hotel benefit, ignoring case. An empty
            // filter passes everything, but a hotel with no benefits fails when the filter lists
            // some. The break exits only the inner loop, but the flag stays true.
            boolean validBenefits = false;
            if (!Utils.isCollectionEmpty(filter.getBenefits())) {
                if (!Utils.isCollectionEmpty(hotel.getAeroGuestBenefits())) {
                    for (String benefitStringFromList : filter.getBenefits()) {
                        for (String benefitStringFromHotel : hotel.getAeroGuestBenefits()) {
                            if (benefitStringFromList != null && benefitStringFromHotel != null &&
                                    benefitStringFromList.toUpperCase().equals(benefitStringFromHotel.toUpperCase())) {
                                validBenefits = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                validBenefits = true;
            }

            // Filter ratings are compared, ignoring case, with the hotel's type rather than its
            // star rating.
            boolean validRatings = false;
            if (Utils.isCollectionEmpty(filter.getRatings())) {
                validRatings = true;
            } else {
                for (String ratingString : filter.getRatings()) {
                    if (ratingString != null && hotel.getType() != null &&
                    ratingString.toUpperCase().equals(hotel.getType().toUpperCase())) {
                        validRatings = true;
                        break;
                    }
                }
            }

            // A span of exactly 1000 counts as no price filter. Otherwise both bounds are
            // inclusive: with min 100 and max 300, a rate of 300 passes and 301 fails.
            boolean validPriceRange = filter.getSelectedMaxValue() - filter.getSelectedMinValue() == 1000f ||
                    (filter.getSelectedMinValue() <= hotel.getPrioritizedMinRate() &&
                    filter.getSelectedMaxValue() >= hotel.getPrioritizedMinRate());

            // A filter rating of 0 or a blank hotel rating passes. Otherwise the filter value must
            // be strictly greater, so 4 accepts 3 but not 4. A non-numeric rating throws
            // NumberFormatException.
            boolean validStars = filter.getRating() == 0 ||
                    (TextHelpers.isBlank(hotel.getRating())) ||
                    filter.getRating() > Integer.valueOf(hotel.getRating());

            if (!validPriceRange || !validRatings || !validStars || !validBenefits) {
                // do nothing
            } else {
                switch (FilterContexts.valueOf(contextName)) {
                    case Map:
                        if (hotel.getType() != null) {
                            hotelsList.add(hotel);
                        }
                        break;
                    case List:
                        hotelsList.add(hotel);
                        break;
                }
            }
        }

        // An unknown or blank sortBy leaves hotels in their input order. Collections.sort is
        // stable, so equal keys also keep that order.
        if (!TextHelpers.isBlank(filter.getSortBy())) {
            switch (filter.getSortBy()) {
                case "PriceLowToHigh":
                    Collections.sort(hotelsList, (BookAStayHotel o1, BookAStayHotel o2) -> Double.compare(o1.getPrioritizedMinRate(), o2.getPrioritizedMinRate()));
                    break;
                case "PriceHighToLow":
                    Collections.sort(hotelsList, (BookAStayHotel o1, BookAStayHotel o2) -> Double.compare(o2.getPrioritizedMinRate(), o1.getPrioritizedMinRate()));
                    break;
                case "StarsHighToLow":
                    Collections.sort(hotelsList, (BookAStayHotel o1, BookAStayHotel o2) -> compareRatings(o1, o2, true));
                    break;
                case "StarsLowToHigh":
                    Collections.sort(hotelsList, (BookAStayHotel o1, BookAStayHotel o2) -> compareRatings(o1, o2, false));
                    break;
                case "DistanceFromCenter":
                    Collections.sort(hotelsList, (BookAStayHotel o1, BookAStayHotel o2) -> Double.compare(o1.getDistance(), o2.getDistance()));
                    break;
            }
        }

        return hotelsList;
    }

    // Hotels with a blank rating go last in either direction.
    private static int compareRatings(BookAStayHotel o1, BookAStayHotel o2, boolean highToLow) {
        // Both blank gives 0; only o1 blank gives 1, which puts it after o2.
        boolean blank1 = TextHelpers.isBlank(o1.getRating());
        boolean blank2 = TextHelpers.isBlank(o2.getRating());
        if (blank1 || blank2) return Boolean.compare(blank1, blank2);
        // For ratings "5" and "3", compare gives 1, and high-to-low negates this to -1 so 5 comes
        // first.
        int result = Integer.compare(Integer.valueOf(o1.getRating()), Integer.valueOf(o2.getRating()));
        return highToLow ? -result : result;
    }
}
