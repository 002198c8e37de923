/*
 * Screen contract that the presenter drives through the grab lookup, PMS comparison and claim
 * steps, on top of loading and error display.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.User.User;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface DetermineBookingView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
	void setupView(User user, GrabBookingResponseModel grabModel);

	void addBookingNumberForBooking(List<DetermineGrabResponseModel> DetermineGrabResponseModels);

	void showPMSError();

	void showUserInformation();

	void notMyBooking(DetermineGrabResponseModel DetermineGrabResponseModel);

	void showGrabedSuccess();

	void showGenericGrabError();

	void showArrivalDate();

	/**
	 * Receives the whole stored list, not only the entries that are ready to claim.
	 */
	void showFoundBookings(List<DetermineGrabResponseModel> DetermineGrabResponseModels);

	void hideBookingFound();

	void showMultipleBookingsFound();

	void showPMS();

	/**
	 * Receives the same stored list after one entry has been set to ReadyToClaim.
	 */
	void onPMSComparedSuccessfully(List<DetermineGrabResponseModel> bookingsToGrab);
}
