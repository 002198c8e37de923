/*
 * Loads only upgrade options for a booking. With a non-blank category, the request carries the
 * category and feature codes; otherwise it sends only the booking id, so any features are dropped.
 * A successful response goes into upgradeRoomOptions and the view builds its list. Failures show
 * either the server's description, an offline message or a generic error. Floor filters come from
 * the de-duplicated filter list of the stored options, and the relevant room options are the first
 * entry of their room options.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UpgradeRoomSelectionPresenter extends RoomSelectionPresenter {

    @Inject
    public Context context;

    @Inject
    public HotelApi hotelApi;

    @Inject
    public UpgradeRoomSelectionPresenter() {
        super();
    }

    @Override
    public List<Filters> getFloorFilters() {
        List<Filters> floorFilters = new ArrayList<>();
        // Empty until a response is stored; the response model itself removes the duplicates,
        // unlike the manual merge in the combined presenter.
        if(upgradeRoomOptions != null)
            floorFilters.addAll(upgradeRoomOptions.getAllRoomFiltersNoDuplicates());
        return floorFilters;
    }

    @Override
    public RoomUpsellingRoomModel getRelevantRoomOptions() {
        // Needs a loaded response with at least one room-options entry; an empty list throws
        // IndexOutOfBoundsException.
        return upgradeRoomOptions.getRoomOptions().get(0);
    }

    @Override
    public void getRoomsWithFilter(String bookingId, List<RoomFeature> features, String category) {
        // A blank or absent category picks the booking-only request, so features selected without
        // a category are not sent.
        if(!TextHelpers.isBlank(category)) {
            hotelApi.getRoomUpgradeOptions(bookingId, category, parseFeaturesToArray(features)).enqueue(upgradeRoomOptionsApiCallback);
        } else {
            hotelApi.getRoomUpgradeOptions(bookingId).enqueue(upgradeRoomOptionsApiCallback);
        }
    }

    public final ApiCallback<UpgradeRoomOptions> upgradeRoomOptionsApiCallback = new ApiCallback<UpgradeRoomOptions>() {
        @Override
        public void onCustomServerError(ServerErrorResponse errorResponse) {
            if (!isViewAttached())
                return;
            getView().showError(errorResponse.getDescription());
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached())
                return;

            // The connectivity check shows an offline message instead of the generic error text.
            if (!ScreenHelpers.isConnected(context)) {
                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
            } else {
                getView().showError(context.getString(R.string.rateHotelDialog_error));
            }
        }

        @Override
        public void onSuccess(UpgradeRoomOptions response) {
            // The response is stored and the list built only while a view is present; otherwise
            // the result is dropped and upgradeRoomOptions keeps its earlier value.
            if (getView() != null) {
                UpgradeRoomSelectionPresenter.this.upgradeRoomOptions = response;
                getView().setupList();
            }
        }
    };

}
