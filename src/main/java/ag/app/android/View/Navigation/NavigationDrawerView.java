package ag.app.android.View.Navigation;

import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;

/**
 * What the home screen's fragments ask of it.
 */
public interface NavigationDrawerView {

    /**
     * Opens book-a-stay for a stay like the stored booking or future trip with this id.
     */
    void directToBookAgain(String bookingId);

    void showMap();

    void showFindDestination();

    /**
     * Back from the map to the hotel list; startFindDestination opens the destination search at
     * once.
     */
    void showBookAStay(boolean startFindDestination, boolean fromMap);

    /**
     * Opens the grab flow, for a future trip or a searched place when given.
     */
    void showGrabBooking(FutureTrip futureTrip, Prediction prediction);

    void logOut(String reason);
}
