/*
 * Declares what the share-booking presenter may ask of its screen: showing the booking and its
 * shared-with guests, the phone prefix picker and validation results, plus loading, success and
 * error states from the inherited interfaces.
 */
package ag.app.android.View.HomeScreen.Connect;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

import java.util.ArrayList;
import java.util.List;

public interface ShareBookingView extends View, Loading, Success, ag.app.android.View.GenericInterfaces.Error {
    void setupView(ReservationModel bookingObject);


    void setReservationModel(ReservationModel reservationModel);

    void setupCountryCodePrefix(ArrayList<CountryCode> countryCodes);

    void setPhoneText(String code);

    void setDefaultCountryCode(String code);

    /**
     * The second argument is a phone number, or an error message when validation failed while
     * connected.
     */
    void handleNumberResult(boolean isPhoneValid, String result);


    void removeSharedWith(int swipedPosition, List<GuestModel> sharedGuests);

    void showDialog(String sharedWithPhoneNumber);

    void showSendButton();

    void setupSharedWithList(List<GuestModel> bookingGuests);
}
