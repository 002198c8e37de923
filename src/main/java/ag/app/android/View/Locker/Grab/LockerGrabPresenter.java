/*
 * Presenter for the area list that only holds the booking and its locker reservation details;
 * GrabOptionsFragment assigns both fields directly after attaching itself as the view.
 */
package ag.app.android.View.Locker.Grab;

import ag.app.android.Model.Hotel.Booking.Locker.LockerReservationDetails;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

public class LockerGrabPresenter extends BasePresenter<GrabOptionsView> {


    public LockerReservationDetails reservationDetails;
    public ReservationModel reservationModel;

    @Inject
    public LockerGrabPresenter() {
    }

}
