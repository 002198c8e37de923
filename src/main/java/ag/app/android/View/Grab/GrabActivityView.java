/*
 * Screen contract driven by GrabPresenter and the Grab callbacks. It also extends the generic
 * Error contract, so failed requests can reach it through showError. It receives grab options,
 * locker details and location-based hotel results to render, and asks for hotel searches and
 * booking flows.
 */
package ag.app.android.View.Grab;

import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.Hotel.Booking.Grab.LocationBasedGrabResponse;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.mvp.View;

import android.widget.ImageView;

public interface GrabActivityView extends View, ag.app.android.View.GenericInterfaces.Error {

    void showNavbarClose(boolean bool);
    void setNavBarBody(String value);
    /**
     * header is passed through untouched from getGrabInformationForHotel, and it is null when the
     * request was started by SiteCallback.
     */
    void showGrabOptions(GrabBookingResponseModel responseModel, ImageView header);
    void searchGrabOptions(GrabHotelModel grabHotelModel, ImageView header);

    void showTripsList(boolean showTrips);

    void getLockerFacilities(GrabBookingResponseModel model);

    void showLocker(LockerDetailsRequestModel body, BookingHotel bookingHotel);

    void showGrabbedSuccessfully();

    void showBookAStay(BookingHotel bookingHotel);

    void searchForHotels(Prediction prediction, String email);

    void showLocationBasedHotelFragment(LocationBasedGrabResponse hotelResponse);

    void determineBookingFragmentRendered();

    void showDetermineBooking();

}
