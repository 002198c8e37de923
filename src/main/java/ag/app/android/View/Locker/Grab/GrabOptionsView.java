/*
 * Callback through which the area list reports the facility rule the user tapped.
 */
package ag.app.android.View.Locker.Grab;

import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.mvp.View;

public interface GrabOptionsView extends View {

    void onAreaClicked(HotelFacilityRules content);
}
