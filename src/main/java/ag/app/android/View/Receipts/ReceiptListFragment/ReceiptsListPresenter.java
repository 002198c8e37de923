/*
 * Presenter for the receipt list screen, typed to ReceiptsListView via BasePresenter; it only
 * holds injected services plus a booking and a receipt list, and defines no methods.
 */
package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V3BookingApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;

public class ReceiptsListPresenter extends BasePresenter<ReceiptsListView> {

    public final String TAG = ReceiptsListPresenter.class.getSimpleName();

    @Inject public PaymentApi paymentApi;
    @Inject public Context context;
    @Inject public Preferences preferences;
    @Inject public V3BookingApi bookingApi;
    @Inject public PaymentDb paymentDb;

    public ReservationModel booking;
    public List<Receipt> receipts;

    @Inject
    public ReceiptsListPresenter(){}
}
