/*
 * Contract the presenter drives: showHotels receives header and hotel rows mixed together, and
 * onHotelClicked is raised by the adapter when a hotel row is tapped.
 */
package ag.app.android.View.Grab.GrabHotelFragment;

import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import android.widget.ImageView;

import java.util.List;

public interface GrabHotelView extends View, Loading, Error {

    void showHotels(List<GrabHotelModel> hotels);

    void onHotelClicked(GrabHotelModel hotelClicked, final ImageView grabImage);
}
