/*
 * Presenter for a hotel-rating view; it holds an injected hotel API, context and a booking but has
 * no methods of its own.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class RateHotelPresenter extends BasePresenter<RateHotelView> {

    @Inject
    public HotelApi hotelApi;
    @Inject
    public Context context;

    public ReservationModel booking;


    @Inject
    public RateHotelPresenter() {
    }
}
