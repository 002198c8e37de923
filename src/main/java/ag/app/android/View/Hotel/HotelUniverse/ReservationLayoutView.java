/*
 * Receives the three results a booking card loads (the hotel for its phone number, the site and
 * the Hotek doors) and inherits error display.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Key.Hotek.HotekDoorResponse;
import ag.app.android.Model.Key.Site;
import ag.app.android.mvp.View;

public interface ReservationLayoutView extends View, ag.app.android.View.GenericInterfaces.Error {
    void loadPhoneNumber(Hotel hotel);

    void setSite(Site site);

    void setupHotekKey(HotekDoorResponse hotekDoorResponse);
}
