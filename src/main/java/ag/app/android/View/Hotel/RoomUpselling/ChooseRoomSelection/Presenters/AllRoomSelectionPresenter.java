/*
 * Loads both choosable rooms and upgrade options for one booking by chaining two requests.
 * getRoomsWithFilter stores the booking id and feature codes and requests choosable rooms. Every
 * outcome of that first callback (success, server error or error) then requests upgrade options
 * with the stored values and a null category. Only the second callback updates the view, either by
 * building the list or by showing an error. getFloorFilters merges the floor filters of both
 * results into one entry per floor, sums their room counts and sorts them by floor number.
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
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AllRoomSelectionPresenter extends RoomSelectionPresenter {

    @Inject
    public Context context;

    @Inject
    public HotelApi hotelApi;

    /**
     * Kept so that the chained upgrade request in the callbacks reuses the same booking and
     * features; each new getRoomsWithFilter call overwrites them.
     */
    public String bookingId;
    public String[] roomFeature;

    @Inject
    public AllRoomSelectionPresenter() {
        super();
    }

    @Override
    public List<Filters> getFloorFilters() {
        // upgrade list and default list
        List<Filters> unfilteredList = new ArrayList<>();
        // Choosable-room filters come before upgrade filters, so on a matching floor the
        // choosable entry's fields are the ones kept.
        unfilteredList.addAll(chooseRoomOptions != null ? chooseRoomOptions.getRoomOptions().getFloorFilters() : new ArrayList<>());
        // Either result may still be null, in which case it adds no filters.
        unfilteredList.addAll(upgradeRoomOptions != null ? upgradeRoomOptions.getAllRoomFilters() : new ArrayList<>());

        // Worked example: choosable "Floor 2" (3 rooms) plus upgrade "Floor 2" (1) and "Floor 5"
        // (2) end as "Floor 2" with 4 rooms and "Floor 5" with 2.
        ArrayList<Filters> duplicateElementsList = new ArrayList<>(unfilteredList);
        ArrayList<Filters> filters = new ArrayList<>();
        ArrayList<Filters> emptyElement = new ArrayList<>();

        // Keeps a copy of the first filter seen for each floor. The originals kept are
        // collected in emptyElement.
        for (Filters f : duplicateElementsList) {
            if (filters.stream()
                    .filter(i -> i.getDescription().equals(f.getDescription()))
                    .findAny()
                    .orElse(null) == null) {
                // A copy is kept rather than the original, so the count updates in the second loop
                // change only this merged list and not the filters inside the stored responses.
                filters.add(new Filters(f.getCategory(), f.getDescription(), f.getNumberOfRooms(), f.getImageUrl()));
                emptyElement.add(f);
            }
        }

        // The remaining filters add their room counts to the kept filter of the same floor.
        duplicateElementsList.removeAll(emptyElement);
        // In the example above, only the upgrade "Floor 2" remains here, and its 1 room is added
        // to the kept "Floor 2" (3 becomes 4).
        for (Filters f : duplicateElementsList) {
            filters.stream()
                    .filter(i -> i.getDescription().equals(f.getDescription()))
                    .findAny().ifPresent(i -> i.setNumberOfRooms(i.getNumberOfRooms() + f.getNumberOfRooms()));
        }
        try {
            // Sorting from lowest floor to highest
            Collections.sort(filters, (o1, o2) -> {
                String floor1InFilter = o1.getDescription();
                // When the first character is in the range 65 to 122, all non-digits are stripped,
                // so "Floor 12" becomes "12"; any other description is parsed as it stands, for
                // example "3".
                floor1InFilter = floor1InFilter.charAt(0) >= 65 && floor1InFilter.charAt(0) <= 122 ? floor1InFilter.replaceAll("\\D+", "") : floor1InFilter;
                String floor2InFilter = o2.getDescription();
                floor2InFilter = floor2InFilter.charAt(0) >= 65 && floor2InFilter.charAt(0) <= 122 ? floor2InFilter.replaceAll("\\D+", "") : floor2InFilter;
                // A description with no digits, such as "Ground", leaves an empty string and makes
                // parseInt throw; the catch below prints it and the list is returned without a
                // completed sort.
                return Integer.parseInt(floor1InFilter) - Integer.parseInt(floor2InFilter);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filters;
    }

    @Override
    public RoomUpsellingRoomModel getRelevantRoomOptions() {
        // This presenter returns null here instead of a single room-options model.
        return null;
    }

    @Override
    public void getRoomsWithFilter(String bookingId, List<RoomFeature> features, String category) {
        this.bookingId = bookingId;
        this.roomFeature = parseFeaturesToArray(features);

        hotelApi.getRoomUpselling(bookingId, roomFeature).enqueue(getRoomsCallback);
    }

    public final ApiCallback<RoomUpsellingModel> getRoomsCallback = new ApiCallback<RoomUpsellingModel>() {
        @Override
        public void onCustomServerError(ServerErrorResponse errorResponse) {
            // The chain continues even when choosable rooms fail to load; chooseRoomOptions keeps
            // its earlier value, and the upgrade request still runs.
            if (!isViewAttached())
                return;

            hotelApi.getRoomUpgradeOptions(bookingId, null, roomFeature).enqueue(getUpgradesCallback);
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached())
                return;

            hotelApi.getRoomUpgradeOptions(bookingId, null, roomFeature).enqueue(getUpgradesCallback);

        }

        @Override
        public void onSuccess(RoomUpsellingModel response) {
            if (isViewAttached()) {
                AllRoomSelectionPresenter.this.chooseRoomOptions = response;
                // The outer field is named explicitly so the response goes to the presenter's
                // state, which getFloorFilters and getAllAvailableRooms read later.
                hotelApi.getRoomUpgradeOptions(bookingId, null, roomFeature).enqueue(getUpgradesCallback);
            }
        }
    };

    public final ApiCallback<UpgradeRoomOptions> getUpgradesCallback = new ApiCallback<UpgradeRoomOptions>() {

        @Override
        public void onCustomServerError(ServerErrorResponse errorResponse) {
            if (!isViewAttached())
                return;

            // A server error on the second request shows its description and does not build the
            // list.
            getView().showError(errorResponse.getDescription());
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached())
                return;

            // This ensures that user cannot browse any other room options offline
            if (!ScreenHelpers.isConnected(context)) {
                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
            } else {
                // When online, an upgrade failure still builds the list from whatever
                // chooseRoomOptions holds.
                getView().setupList();
            }

        }

        @Override
        public void onSuccess(UpgradeRoomOptions response) {
            if (isViewAttached()) {
                AllRoomSelectionPresenter.this.upgradeRoomOptions = response;
                // setupList runs only after both requests finish, so the view sees both stored
                // results.
                getView().setupList();
            }

        }
    };
}
