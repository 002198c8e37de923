/*
 * Chooses which receipt layout the view shows. Before showing it, this code fetches the hotel when
 * only the reservation is given, or fetches the booking when only the hotel is given. The
 * receipt's context string selects the book-a-stay layout for three booking-source values and the
 * plain booking layout for any other value. Fetches run asynchronously through ApiCallback, and
 * each result is dropped if the view has detached by the time it arrives.
 */
package ag.app.android.View.Payment.ReceiptFragment;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V2GuestApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.mvp.BasePresenter;

import android.util.Log;

import javax.inject.Inject;

public class ReceiptPresenter extends BasePresenter<ReceiptView> {

    /**
     * Log tag for the failures reported in the callbacks below.
     */
    public final String TAG = ReceiptPresenter.class.getSimpleName();

    @Inject
    public ReceiptPresenter ( ) {
    }

    @Inject
    public Preferences preferences;
    @Inject
    public GuestApi guestApi;
    @Inject
    public V2GuestApi V2guestApi;
    @Inject
    public BookingApi bookingApi;
    @Inject
    public V2HotelApi v2HotelApi;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public V2HotelApi hotelApi;


    /**
     * receipt must be non-null. There are four cases: a reservation and hotel both given are shown
     * at once; a reservation alone fetches the hotel; a hotel alone fetches the booking; neither
     * shows the booking layout with only the receipt. Only the first two cases can reach the
     * book-a-stay layout.
     */
    public void setupView( ReservationModel reservation, Receipt receipt, Hotel hotel)

    {
        // With no view attached nothing runs, not even the fetches.
        if (isViewAttached()) {

            if (reservation != null) {

                if (hotel != null)
                {
                    // For example, a context of "ChannelBooking" picks the book-a-stay layout and
                    // any other value picks the booking layout; the context must be non-null here.
                    // The two view methods take receipt and reservation in swapped order.
                    if (receipt.getContext().equals("HotelBeds") || receipt.getContext().equals("ChannelBooking") || receipt.getContext().equals("DirectBooking")) {

                        getView().setupBookAStayReceipt(receipt, reservation, hotel);

                    } else {

                        getView().setupBookingReceipt(reservation, receipt, hotel);

                    }
                }
                else
                {
                    // The hotel is looked up by the reservation's hotel id. The result goes to the
                    // layout that the receipt context selects.
                    hotelApi.getAeroGuestHotel( reservation.getHotelId(), false).enqueue(new ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            // A transport failure is only logged, and the view is not set up.
                            Log.e(TAG, "", error);
                        }

                        // On a server-reported error the view is set up without the hotel, as in
                        // the case where neither is given.
                        @Override
                        public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                            if (isViewAttached()) {
                                getView().setupBookingReceipt(reservation, receipt, null);
                            }
                        }

                        @Override
                        public void onSuccess(final Object response) {
                            // The view can detach while the call is in flight, so attachment is
                            // checked again.
                            if (isViewAttached()) {
                                // Comparing from the constant side sends a null context to the
                                // booking layout instead of throwing.
                                if ("HotelBeds".equals(receipt.getContext()) || "ChannelBooking".equals(receipt.getContext()) || "DirectBooking".equals(receipt.getContext())) {
                                    getView().setupBookAStayReceipt(receipt, reservation, (Hotel) response);
                                } else {
                                    getView().setupBookingReceipt(reservation, receipt, (Hotel) response );
                                }
                            }
                        }
                    });
                }



            } else {
                // Without a reservation, the booking is fetched by the receipt's booking id for
                // the current user. The given hotel is passed along with the fetched booking.
                if(hotel != null)
                {
                    // Fetch reservation with bookingId
                    v2HotelApi.getBooking(receipt.getBookingId(), preferences.getCurrentUser().getUserId()).enqueue(new ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            // Logged only, as for the hotel lookup.
                            Log.e(TAG, "", error);
                        }

                        @Override
                        public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                            if (isViewAttached()) {
                                // A server error still shows the receipt with the given hotel and
                                // no reservation.
                                getView().setupBookingReceipt(null, receipt, hotel);
                            }
                        }

                        @Override
                        public void onSuccess(final Object response) {
                            if (isViewAttached()) {
                                // This path always uses the booking layout, whatever the receipt
                                // context.
                                getView().setupBookingReceipt((ReservationModel) response, receipt, hotel);
                            }
                        }
                    });
                }
                else
                {
                    // reservation is null on this path, so the view receives only the receipt.
                    getView().setupBookingReceipt(reservation, receipt, null);
                }


            }
        }
    }
}
