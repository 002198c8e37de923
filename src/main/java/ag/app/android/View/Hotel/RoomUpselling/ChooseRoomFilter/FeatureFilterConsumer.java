/*
 * Decides whether one feature stays selectable: it is disabled unless at least one room with a
 * non-empty feature list carries both that feature and every active filter. applyFilters runs it
 * over every feature of every group against the combined room list.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public final class FeatureFilterConsumer implements Consumer {
    public final ChooseRoomFilterSheetFragment fragment;
    public final List rooms;

    public FeatureFilterConsumer(ChooseRoomFilterSheetFragment chooseRoomFilterSheetFragment, List list) {
        this.fragment = chooseRoomFilterSheetFragment;
        this.rooms = list;
    }

    @Override
    public final void accept(Object obj) {
        ChooseRoomFilterSheetFragment chooseRoomFilterSheetFragment = this.fragment;
        List list = this.rooms;
        RoomFeature roomFeature = (RoomFeature) obj;
        ArrayList matchingRooms = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AvailableRoomModel availableRoomModel = (AvailableRoomModel) it.next();
            if (!Utils.isCollectionEmpty(availableRoomModel.getRoomFeatures())) {
                // The required list, this feature plus the adapter's filtersToApply, is rebuilt
                // for each room because removeAll consumes it. An empty remainder means the room
                // qualifies; for example, filters [A], feature B and a room with [A, B, C] leave
                // nothing.
                ArrayList<RoomFeature> requiredFeatures = new FeatureFilterList(chooseRoomFilterSheetFragment, roomFeature);
                requiredFeatures.removeAll(availableRoomModel.getRoomFeatures());
                if (requiredFeatures.isEmpty()) {
                    matchingRooms.add(availableRoomModel);
                }
            }
        }
        // Disabled when no room offers this feature together with the filters already applied
        roomFeature.setDisabled(matchingRooms.isEmpty());
    }
}
