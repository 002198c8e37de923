/*
 * Declares the screen contract a bookings presenter drives. It combines the MVP view with loading
 * and error capabilities and adds calls to show current, archived and future-trip lists and to
 * manage the archive loader and its contents. It also adds calls to toggle scrolling and to act on
 * a single reservation or future trip.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Error is written fully qualified so it does not resolve to java.lang.Error, which every Java
 * file imports implicitly.
 */
public interface BookingsView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {

    //region booking related methods
    public void setBookings(ArrayList<ReservationModel> bookings, ArrayList<ReservationModel> archivedBookings, List<FutureTrip> futureTrips);

    void showBookings(ArrayList<ReservationModel> bookings, ArrayList<ReservationModel> archivedBookings, List<FutureTrip> futureTrips);

    /**
     * Shows a message that a booking was received
     *
     * @param message The message to be displayed
     */
    public void showOneSignalBookingReceived(String message);

    public void setListState();
    //endregion

    public void hideSpinner();

    /**
     * Overloaded with the FutureTrip version below, so callers pick the entry point by the type of
     * trip they hold.
     */
    public void showBookAStay(ReservationModel reservation);

    public void showBookAStay(FutureTrip futureTrip);

    public void addEasterEgg();

    void showArchiveLoader(boolean isShowing);

    /**
     * Both archive methods take a plain List, while the two bookings-list methods above require
     * ArrayList for current and archived reservations.
     */
    void addArchivedReservations(List<ReservationModel> archivedBookings);

    void overWriteArchivedReservations(List<ReservationModel> archivedEnrichedBookings);

    void enableScrolling(boolean enabled);

    void clearArchive();

    void showGrab(FutureTrip futureTrip);

    void onFutureTripClicked(FutureTrip futureTrip);

    void removeFutureTrip(FutureTrip futureTrip);
}
