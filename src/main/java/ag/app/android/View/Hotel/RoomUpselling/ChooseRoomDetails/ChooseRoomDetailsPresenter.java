/*
 * Holds the services that the room-details screen and its two callbacks use: the hotel and payment
 * APIs, the payment database, preferences, the logger and the context. It has no logic beyond
 * BasePresenter. The fragment sets each public field by hand after construction, and the callbacks
 * read the fields directly.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class ChooseRoomDetailsPresenter extends BasePresenter<ChooseRoomDetailsView> {
    @Inject
    public Context context;
    @Inject
    public HotelApi hotelApi;
    @Inject
    public AGLogger logger;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public PaymentDb paymentDb;
    @Inject
    public Preferences preferences;

    @Inject
    public ChooseRoomDetailsPresenter() {
    }
}
