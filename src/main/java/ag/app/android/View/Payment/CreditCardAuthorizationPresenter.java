/*
 * Holds the state of a credit-card authorization screen and prepares its 3-D Secure session by
 * handing a server token to the view's Cardinal setup. setupView must run first: it stores the
 * bill, reservation, image, hotel and current user, passes any 3DS server JWT to the view, then
 * has the view render. initCardinal later fetches the bill again by the stored bill's id to get a
 * fresh token. The public fields are shared state that LookupCallback and ThreeDSecureCallback
 * read and write.
 */
package ag.app.android.View.Payment;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V5PaymentApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.AuthCreditCardResponse;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

public class CreditCardAuthorizationPresenter extends BasePresenter<CreditCardAuthorizationView> {



    public Hotel hotel;
    public Bill bill;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public V5PaymentApi V5paymentApi;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public PaymentDb paymentDb;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public AGLogger logger;
    public String cvc;
    public ReservationModel reservationModel;
    public AuthCreditCardResponse authCreditCardResponse;
    public String hotelBedsImage;
    public User user;
    public String cardinalSessionId;
    public String threeDSecureServerToken;
    public PaymentMethod currentPaymentMethod;

    @Inject
    public CreditCardAuthorizationPresenter() {}

    /**
     * Set when a refetch starts and cleared only by its two failure handlers, so after a
     * successful fetch later initCardinal calls with a JWT start no new fetch.
     */
    public boolean isCardinalInit = false;

    /**
     * The argument is used only to test for a JWT, but the fetch uses the id of the bill field, so
     * setupView must have stored it first; a blank JWT just hides loading.
     */
    public void initCardinal(Bill bill) {
        if(TextHelpers.isBlank(bill.getThreeDSServerJwt())) {
            getView().hideLoading();
        } else if(!isCardinalInit) {
            if(isViewAttached()) getView().showLoading();
            // Set before the request is queued, so a call arriving while it is in flight skips the
            // fetch.
            isCardinalInit= true;
            final CreditCardAuthorizationPresenter outerClass = this;
            // Fetch the bill again to obtain a fresh 3DS server token
            paymentApi.getBill(this.bill.getId()).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object payload) {
                    String serverToken = ((Bill) payload).getThreeDSServerJwt();
                    // The fresh token is stored and sent to the view only while a view is
                    // attached; otherwise it is dropped.
                    if (outerClass.isViewAttached()) {
                        outerClass.threeDSecureServerToken = serverToken;
                        getView().setupCardinalWithServerToken(serverToken);

                    }
                }

                @Override
                public void onCustomServerError(ServerErrorResponse response) {
                    logger.kibanaApiLogger.postLog(null, "Couldn't fetch bill for new token", "Error");
                    // Clearing the flag lets a later initCardinal call retry the fetch.
                    outerClass.isCardinalInit = false;
                    if (outerClass.isViewAttached()) getView().hideLoading();

                }

                @Override
                public void onError(ApiError error) {
                    logger.kibanaApiLogger.postLog(null, "Couldn't fetch bill for new token", "Error");
                    outerClass.isCardinalInit = false;
                    if (outerClass.isViewAttached()) getView().hideLoading();

                }
            });

        }
    }



    /**
     * Stores the screen data and current user before the view uses them.
     */
    public void setupView(Bill bill, ReservationModel reservationModel, String hotelBedsImage, Hotel hotel) {
        this.bill = bill;
        this.reservationModel = reservationModel;
        this.hotelBedsImage = hotelBedsImage;
        this.hotel = hotel;
        // The current user is reread from preferences on every call.
        user = this.preferences.getCurrentUser();
        // Cardinal is set up with the token before the view renders; with a blank JWT the token
        // field keeps whatever value it had.
        if(!TextHelpers.isBlank(bill.getThreeDSServerJwt())) {
            String serverToken = bill.getThreeDSServerJwt();
            if(isViewAttached()) {
                threeDSecureServerToken = serverToken;
                getView().setupCardinalWithServerToken(serverToken);
            }
        }
        getView().setupView(this.bill, this.reservationModel, this.hotelBedsImage, this.hotel);
    }
}
