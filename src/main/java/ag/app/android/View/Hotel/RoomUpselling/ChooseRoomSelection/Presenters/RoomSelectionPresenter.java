/*
 * Base for the room-selection presenters. It holds the two response models that subclasses fill
 * from their API callbacks and builds shared results from them. getAllAvailableRooms flattens
 * whichever responses are present into one room list. parseFeaturesToArray turns selected features
 * into the code array the requests send. Subclasses decide which requests run and what the floor
 * filters and relevant room options are.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters;

import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomSelectionView;
import ag.app.android.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RoomSelectionPresenter extends BasePresenter<ChooseRoomSelectionView> {

    /**
     * Both are null until the matching API response is stored by a subclass callback.
     */
    public RoomUpsellingModel chooseRoomOptions;
    public UpgradeRoomOptions upgradeRoomOptions;

    /**
     * Final list that keeps the same instance; this class does not fill it.
     */
    public final List<AvailableRoomModel> roomsOnSpecificFloor = new ArrayList<>();
    public Set<FeatureModel> featureList = new HashSet<>();

    /**
     * Get filters for filter list
     *
     * @return List of filters
     */
    public abstract List<Filters> getFloorFilters();

    public abstract void getRoomsWithFilter(String bookingId, List<RoomFeature> features, String category);

    /**
     * Subclasses differ here; depending on the subclass the result can be null or need a loaded
     * response.
     */
    public abstract RoomUpsellingRoomModel getRelevantRoomOptions();
    /**
     * Join all list into singular list object of room models
     *
     * @return List of AvailableRoomModels
     */
    public List<AvailableRoomModel> getAllAvailableRooms() {
        // Choosable rooms come before upgrade rooms in the result; a missing response adds
        // nothing, and with neither loaded the list is empty.
        List<AvailableRoomModel> availableRooms = new ArrayList<>();
        if(chooseRoomOptions != null) {
            availableRooms.addAll(chooseRoomOptions.getRoomOptions().joinAvailableRoomModelLists());
        }

        if(upgradeRoomOptions != null) {
            availableRooms.addAll(upgradeRoomOptions.getAllRooms());
        }

        return availableRooms;
    }

    /**
     * Keeps the order of the selected features, with one code per feature; a null list gives an
     * empty array, so requests then carry no feature codes.
     */
    public String[] parseFeaturesToArray(List<RoomFeature> features) {
        ArrayList<String> selectedFeaturesCodeList = new ArrayList<>();

        if(features != null) {
            for (RoomFeature feature : features) {
                selectedFeaturesCodeList.add(feature.getCode());
            }
        }
        return selectedFeaturesCodeList.toArray(new String[selectedFeaturesCodeList.size()]);
    }
}
