/*
 * Builds the distance label shown for a restaurant and counts the restaurant's discounts for
 * today. findDistanceString picks either the user's distance or the hotel's distance. It formats
 * that value in metres or kilometres through string resources and appends where it was measured
 * from. getDailyDiscountListSize picks the discount list for the current weekday by its English
 * name and returns its size.
 */
package ag.app.android.Utils;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.MenuCard.SubClasses.Day;
import ag.app.android.Model.MenuCard.SubClasses.Discount;
import ag.app.android.R;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import ag.app.android.Utils.TextHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MenuCardUtils {

    public static String findDistanceString(String sortBy, Restaurant restaurant, Context context, ReservationModel reservationModel, String hotelId) {

        // Discount sort orders, compared case-insensitively, are replaced by the guest status for
        // this hotel when the reservation has a non-blank one, so a status reading CHECKEDIN then
        // selects the user's distance below.
        if (sortBy != null && (sortBy.toUpperCase().equals("DISCOUNTLOWTOHIGH") || sortBy.toUpperCase().equals("DISCOUNTHIGHTOLOW"))) {
            if (reservationModel != null && !TextHelpers.isBlank(reservationModel.getGuestStatus(hotelId))) {
                sortBy = reservationModel.getGuestStatus(hotelId);
            }
        }

        boolean isUserDistance = sortBy != null && (sortBy.toUpperCase().equals("USERDISTANCE"));
        boolean isCheckedIn = sortBy != null && ((sortBy.toUpperCase().equals("CHECKEDIN")));

        // From here on CHECKEDIN is handled exactly like USERDISTANCE.
        isUserDistance = isUserDistance || isCheckedIn;

        String from = "";

        double distance;
        String distanceString;
        // The user's distance needs both a value and the fine-location permission; otherwise the
        // hotel distance is used, and with neither the label falls back to 1 km with no origin
        // suffix.
        if (isUserDistance && restaurant.getDistanceFromUserInKm() != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Stored kilometre strings become metres for the unit choice below; a non-numeric
            // string throws NumberFormatException.
            distance = Double.parseDouble(restaurant.getDistanceFromUserInKm()) * 1000;
            distanceString = restaurant.getDistanceFromUserInKm();
            from = "  •  " + context.getString(R.string.menuPay_fromYou);
        } else if (restaurant.getDistanceFromHotelInKm() != null) {

            distance = Double.parseDouble(restaurant.getDistanceFromHotelInKm()) * 1000;
            distanceString = restaurant.getDistanceFromHotelInKm();
            from = "  •  " + context.getString(R.string.menuPay_fromHotel);
        } else {

            distance = 1000;
            distanceString = "1";
        }

        String distanceFormat;

        // Example: "0.45" gives 450.0 and the metre format, while "2.3" gives 2300.0 and the
        // kilometre format with 2.3; exactly 1000 m goes to kilometres.
        if (distance < 1000) {
            distanceFormat = context.getString(R.string.menuPay_distanceFromRestaurant,
                    distance);
        } else {
            distanceFormat = context.getString(R.string.menuPay_distanceFromRestaurantInKm,
                    Double.parseDouble(distanceString));
        }

        distanceFormat = distanceFormat + from;

        return distanceFormat;
    }

    /** Returns the current day's number of discounts */
    public static int getDailyDiscountListSize(Restaurant restaurant) {

        Date d = Calendar.getInstance().getTime();
        // Locale.ENGLISH keeps the day name matching the case labels below whatever the device
        // language is.
        String dayOfWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d.getTime());

        Discount discount = restaurant.getDiscounts();
        List<Day> list = new ArrayList<>();

        switch (dayOfWeek) {
            case "Sunday":
                list = discount.getSun();
                break;
            case "Monday":
                list = discount.getMon();
                break;
            case "Tuesday":
                list = discount.getTue();
                break;
            case "Wednesday":
                list = discount.getWed();
                break;
            case "Thursday":
                list = discount.getThu();
                break;
            case "Friday":
                list = discount.getFri();
                break;
            case "Saturday":
                list = discount.getSat();
                break;
        }
        return list.size();
    }
}
