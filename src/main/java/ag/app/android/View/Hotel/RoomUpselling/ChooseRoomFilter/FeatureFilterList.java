/*
 * List of required features built from one candidate feature followed by the adapter's active
 * filters. It reads filtersToApply once at construction, so filterAdapter must exist, and a
 * feature that is already active appears twice.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.Model.RoomUpselling.RoomFeature;

import java.util.ArrayList;

public class FeatureFilterList extends ArrayList<RoomFeature> {
    private final ChooseRoomFilterSheetFragment fragment;
    private final RoomFeature filter;

    public FeatureFilterList(ChooseRoomFilterSheetFragment fragment, RoomFeature filter) {
        this.fragment = fragment;
        this.filter = filter;
        this.add(this.filter);
        this.addAll(this.fragment.filterAdapter.filtersToApply);
    }
}
