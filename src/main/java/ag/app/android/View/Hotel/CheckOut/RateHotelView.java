/*
 * Screen contract for rating a hotel: show a booking, finish the activity, and report success or
 * errors.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface RateHotelView extends View, Success, ag.app.android.View.GenericInterfaces.Error {

    void setupView(ReservationModel booking);
    void finishActivity();
}
