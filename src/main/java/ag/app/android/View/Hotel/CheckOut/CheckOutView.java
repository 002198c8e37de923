/*
 * Contract for a check-out screen driven by its presenter. The screen moves through numbered steps
 * and shows the confirm, in-progress, success, minibar, payment and rating stages for a
 * reservation. It also reports errors, updates the navigation bar and ends the flow with success
 * or an error, while inheriting the mvp View and Loading contracts.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface CheckOutView extends View, Loading {
    void setCurrentStep(int step);

    void showConfirmCheckOut(ReservationModel modelToCheckOut);

    void showCheckOutInProgress(ReservationModel modelToCheckOut);

    void showCheckOutSuccess(ReservationModel modelToCheckOut);

    void showCheckoutError(String errorMessage);

    void showMinibar(ReservationModel modelToCheckOut);

    void showPayment(ReservationModel modelToCheckOut, Bill bill);

    void setNavBarText(String title, String subtitle);

    void showRateHotel(ReservationModel modelToCheckOut);

    void finishFlowWithError(String errorMessage);

    void finishFlowWithSuccess();

    void stepCompleted();
}
