/*
 * Loads only choosable rooms for a booking. getRoomsWithFilter sends the booking id and feature
 * codes and ignores the category. On success it stores the response in chooseRoomOptions and asks
 * the view to build its list. On failure it shows either the server's description, an offline
 * message or a generic error. Floor filters come only from the stored response and are empty
 * before it arrives.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChooseRoomSelectionPresenter extends RoomSelectionPresenter {

    @Inject
    public HotelApi hotelApi;

    @Inject
    public Context context;

    @Inject
    public ChooseRoomSelectionPresenter() {
        super();
    }

    @Override
    public List<Filters> getFloorFilters() {
        // A new list is returned, so a caller that edits it leaves the filters inside the model
        // unchanged.
        List<Filters> filters = new ArrayList<>();
        if(chooseRoomOptions != null) {
            filters.addAll(chooseRoomOptions.getRoomOptions().getFloorFilters());
        }
        return filters;
    }

    @Override
    public RoomUpsellingRoomModel getRelevantRoomOptions() {
        // Needs a successful load first, because chooseRoomOptions is null until onSuccess stores
        // it.
        return chooseRoomOptions.getRoomOptions();
    }

    @Override
    public void getRoomsWithFilter(String bookingId, List<RoomFeature> features, String category) {
        // The category argument is not used by this presenter.
        hotelApi.getRoomUpselling(bookingId, parseFeaturesToArray(features)).enqueue(getRoomsCallback);
    }

    public ApiCallback<RoomUpsellingModel> getRoomsCallback = new ApiCallback<RoomUpsellingModel>() {
        @Override
        public void onCustomServerError(ServerErrorResponse errorResponse) {
            if (!isViewAttached()) {
                return;
            }
            getView().showError(errorResponse.getDescription());
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached()) {
                return;
            }

            // The connectivity check lets the view tell an offline state apart from other request
            // failures.
            if(!ScreenHelpers.isConnected(context)) {
                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
            }
            else {
                getView().showError(context.getString(R.string.rateHotelDialog_error));
            }
        }

        @Override
        public void onSuccess(RoomUpsellingModel response) {
            if (isViewAttached()) {
                // The stored response becomes the source for getFloorFilters,
                // getRelevantRoomOptions and getAllAvailableRooms before setupList reads them.
                chooseRoomOptions = response;
                getView().setupList();
            }
        }
    };
}
