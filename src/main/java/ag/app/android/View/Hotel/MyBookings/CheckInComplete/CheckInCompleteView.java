/*
 * Lets the presenter's attached view be set up with a hotel colour.
 */
package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import ag.app.android.mvp.View;

public interface CheckInCompleteView extends View {
    void SetupView(String hotelColor);
}
