/*
 * Screen contract the presenter drives: loading and error display inherited from its parent
 * interfaces, plus showing a check-in booking, a snap session and a location prompt.
 */
package ag.app.android.View.Snap;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Snap.SnapSession;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface SnapView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
  void showCheckIn(ReservationModel booking);

  void setupSnapSession(SnapSession snapSession);

  void showEnableLocationDialog();

}
