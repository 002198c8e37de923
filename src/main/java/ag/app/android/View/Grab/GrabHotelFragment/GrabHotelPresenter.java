/*
 * Asks BookAStayApi for hotels near a place prediction and turns the response into one list of
 * header and hotel rows for GrabHotelView. grabSuggestedHotels sends both geohashes, the session
 * token and 10. getGrabHotelContent sends only 20 and the prediction's type, group type and id.
 * Both share the same callback handling. A server error shows the server's message. Any other
 * error shows a network-unreachable or a generic message, depending on connectivity at that
 * moment. Every failure is logged with the same prefix. Results and errors reach the view only
 * while it is attached.
 */
package ag.app.android.View.Grab.GrabHotelFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelInfoResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.Hotel.Booking.Grab.HotelInfoRequestModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;
import ag.app.android.View.Grab.DetermineBookingFragment.ServerErrorLogger;
import ag.app.android.mvp.BasePresenter;

import app.util.math.MessagePrefix;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GrabHotelPresenter extends BasePresenter<GrabHotelView> {

    /**
     * This and the next two fields are assigned directly by GrabHotelFragment before any call.
     */
    @Inject public BookAStayApi bookingApi;

    @Inject public AGLogger logger;

    @Inject public Context context;

    @Inject
    public GrabHotelPresenter() {
    }

    public void grabSuggestedHotels(Prediction prediction, String sessionToken) {
        // With a null prediction no request is made, so the view receives neither hotels nor an
        // error.
        if (prediction != null) {
            bookingApi.postHotelContent(new HotelInfoRequestModel(prediction.getGeoHashExtended(), prediction.getGeoHash(), 10,
                    sessionToken, prediction.getPredictionType(), prediction.getPredictionGroupType(), prediction.getId()))
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onCustomServerError(ServerErrorResponse response) {
                            showError(response.getMessage());
                            ServerErrorLogger.log(response, MessagePrefix.create("failed to get hotels for grab: "), logger);
                        }

                        @Override
                        public void onError(ApiError e) {
                            if (!ScreenHelpers.isConnected(context)) {
                                showError(Utils.getString(context, R.string.common_networkNotReachable));
                            } else {
                                showError(Utils.getString(context, R.string.rateHotelDialog_error));
                            }
                            ApiErrorLogger.log(e, MessagePrefix.create("failed to get hotels for grab: "), logger);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Casts the untyped success payload. A null model is ignored just like
                            // a detached view.
                            GrabHotelInfoResponseModel model = (GrabHotelInfoResponseModel) o;
                            if (isViewAttached() && model != null) {
                                showHotelList(model);
                            }
                        }
                    });
        }
    }

    public void getGrabHotelContent(Prediction prediction) {
        // Unlike grabSuggestedHotels, the prediction here is dereferenced without a null check, so
        // it must not be null.
        bookingApi.postHotelContent(new HotelInfoRequestModel(20, prediction.getPredictionType(),
                prediction.getPredictionGroupType(), prediction.getId()))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse response) {
                        showError(response.getMessage());
                        ServerErrorLogger.log(response, MessagePrefix.create("failed to get hotels for grab: "), logger);
                    }

                    @Override
                    public void onError(ApiError e) {
                        if (!ScreenHelpers.isConnected(context)) {
                            showError(Utils.getString(context, R.string.common_networkNotReachable));
                        } else {
                            showError(Utils.getString(context, R.string.rateHotelDialog_error));
                        }
                        ApiErrorLogger.log(e, MessagePrefix.create("failed to get hotels for grab: "), logger);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        GrabHotelInfoResponseModel model = (GrabHotelInfoResponseModel) o;
                        if (isViewAttached() && model != null) {
                            showHotelList(model);
                        }
                    }
                });
    }

    // Builds the list shown to the user: AG ready hotels and other hotels, each under its own header
    private void showHotelList(GrabHotelInfoResponseModel model) {
        // Rows with list type 1 are headers, and the adapter renders them as section titles. Hotel
        // models keep their own type.
        List<GrabHotelModel> list = new ArrayList<>();
        List<GrabHotelModel> agReadyHotelList = model.getAgReadyHotelList();
        if (!Utils.isCollectionEmpty(agReadyHotelList)) {
            // The count decides between singular and plural text: 3 AG ready hotels use
            // bookAStay_search_agHotels with 3, while 1 uses bookAStay_search_agHotel.
            list.add(new GrabHotelModel(1, agReadyHotelList.size() > 1
                    ? Utils.getString(context, R.string.bookAStay_search_agHotels, agReadyHotelList.size())
                    : Utils.getString(context, R.string.bookAStay_search_agHotel, agReadyHotelList.size())));
            list.addAll(agReadyHotelList);
        }
        List<GrabHotelModel> hotelList = model.getHotelList();
        if (!Utils.isCollectionEmpty(hotelList)) {
            // The count is first turned into a quantity string from the hotels plurals, and that
            // string is then placed into the found-hotels text.
            list.add(new GrabHotelModel(1, Utils.getString(context, R.string.bookAStay_foundHotels,
                    Utils.getQuantityString(context, R.plurals.hotels, hotelList.size()))));
            list.addAll(hotelList);
        }
        // When both groups are empty the view still gets one header row with the no-hotels text,
        // never an empty list.
        if (Utils.isCollectionEmpty(list)) {
            list.add(new GrabHotelModel(1, Utils.getString(context, R.string.bookAStay_noHotelsFound)));
        }
        // getView() is not checked here, because every caller runs this only after
        // isViewAttached() returned true.
        getView().showHotels(list);
    }

    private void showError(String message) {
        // Errors that arrive after the view detached are dropped silently.
        if (isViewAttached()) {
            getView().showError(message);
        }
    }

}
