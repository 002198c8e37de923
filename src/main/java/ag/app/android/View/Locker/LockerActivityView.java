/*
 * Declares what a locker screen must handle beyond the loading and error calls it extends. This
 * covers showing areas, lockers and durations, collecting a country code and information, paying a
 * Bill, assigning lockers, and navigating to a LockerNavigation destination with a Bundle.
 */
package ag.app.android.View.Locker;

import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.Model.Hotel.Booking.Locker.Locker;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public interface LockerActivityView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {

    void showReservationLoading();

    void updateLockerWithSignature();

    void setAmountOfLockers(int size);

    void setArea(HotelFacilityRules area);

    void showLockerAreas();

    void showDurationFragment(List<Locker> availableLockers);

    void openCountryCodeFragment(String duration);

    void updateLockerWithInformation();

    void showInformationFragment(String duration, String startDate, String finishDate);

    void showNoLockersAvailable();

    /**
     * The duration arrives as picker counts of days, hours and minutes, together with date, time
     * and cost as already formatted strings.
     */
    void updateLockerWithDuration(int pickerDays, int pickerHours, int pickerMinutes, String date, String time, String cost);

    void showPayment(Bill bill);

    void showAssigningLocker();

    void navigateTo(LockerNavigation destination, Bundle arguments);

    /**
     * The lockers assigned to the reservation.
     */
    void showLockerFragment(ArrayList<Locker> lockers);

    void showErrorMessage();

}
