/*
 * Filters, labels and groups rooms for the floor-based room selection screen. filterRoomsByFloor
 * gathers one floor's rooms from up to four availability lists, in the order now, soon, later,
 * then plain available. populateSingleList tags each matching room with a localized label, and
 * populateSingleListWithHeader also puts a count title row in front. setupFeatureSet groups room
 * features by category. setupFloorListReturnCurrentFloorIndex decides which floor is selected and
 * pushes the list into the FloorAdapter. The injected Context must be set before any labelling
 * call, because the labels are read from resources.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection;

import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class ChooseRoomSelectionHelper {

    @Inject
    public Context context;

    @Inject
    public ChooseRoomSelectionHelper() {
    }


    /**
     * Each non-empty list is filtered on its own, so a room's label comes from the list it was in.
     * The result keeps the list order; data itself must not be null.
     */
    public List<AvailableRoomModel> filterRoomsByFloor(final RoomUpsellingRoomModel data,
                                                        final String floor) {
        List<AvailableRoomModel> filteredRooms = new ArrayList<>();




        if (!Utils.isCollectionEmpty(data.getAvailableNowRooms())) {


            filteredRooms.addAll(populateSingleList(data.getAvailableNowRooms(),
                    Utils.getString(context,R.string.common_availableNow),
                    floor));



        }

        if (!Utils.isCollectionEmpty(data.getAvailableSoonRooms())) {

            filteredRooms.addAll(populateSingleList(data.getAvailableSoonRooms(),
                    Utils.getString(context,R.string.common_availableSoon),
                    floor));

        }

        if (!Utils.isCollectionEmpty(data.getAvailableLaterRooms())) {

            filteredRooms.addAll(populateSingleList(data.getAvailableLaterRooms(),
                    Utils.getString(context,R.string.common_availableLater),
                    floor));

        }

        if(!Utils.isCollectionEmpty(data.getAvailableRooms())){

            filteredRooms.addAll(populateSingleList(data.getAvailableRooms(),
                    Utils.getString(context,R.string.common_available),
                    floor));

        }


        return filteredRooms;
    }


    public final List<AvailableRoomModel> populateSingleList(final List<AvailableRoomModel> list,
                                                        final String session,
                                                        final String floor) {
        final List<AvailableRoomModel> filteredList = new ArrayList<>();

        for (AvailableRoomModel element : list) {
            // A null floor argument throws here, while a room whose floor is null simply does not
            // match.
            if (floor.equals(element.getFloor())) {
                // The label is written into the shared model object itself, so the caller's
                // original list elements carry it afterwards.
                element.setAvailableStatus(session);
                filteredList.add(element);
            }
        }

        return filteredList;

    }

    public final List<AvailableRoomModel> populateSingleListWithHeader(final List<AvailableRoomModel> list,
                                                                  final String session,
                                                                  final String floor) {
        final List<AvailableRoomModel> filteredList = populateSingleList(list,session,floor);
        if(!Utils.isCollectionEmpty(filteredList)){
            // The pluralized rooms string for the filtered count comes first, then the session
            // label, and the whole title is lowercased.
            final String title = String.format("%s %s",Utils.getQuantityString(context,R.plurals.rooms,filteredList.size()),session);

            // The header is flagged by the second constructor argument and sits at index 0, so the
            // returned size is the room count plus one.
            filteredList.add(0,new AvailableRoomModel(title.toLowerCase(), true));
        }
        return filteredList;
    }

    public Set<FeatureModel> setupFeatureSet(List<AvailableRoomModel> availableRooms) {

        Set<FeatureModel> option = new HashSet<>();

        final List<AvailableRoomModel> auxData = new ArrayList<>(availableRooms);

        // Whether items of the same category collapse into one depends on FeatureModel's equals
        // and hashCode. The second pass adds features to whichever item for a category findAny
        // returns.
        for (AvailableRoomModel r : auxData) {
            for (RoomFeature feature : r.getRoomFeatures()) {
                FeatureModel item = new FeatureModel(feature.getCategory(), new ArrayList<>());
                item.getRoomFeatures().add(feature);
                option.add(item);
            }
        }


        for (AvailableRoomModel r : auxData) {
            for (RoomFeature feature : r.getRoomFeatures()) {

                option.stream().filter(x -> x.getCategory().equals(feature.getCategory())).findAny().ifPresent(y -> {
                    // A feature is appended only when no feature with the same description exists
                    // yet. For example, two rooms that both have "Sea" under one category add it
                    // once.
                    if (y.getRoomFeatures().stream().filter(z -> z.getDescription().equals(feature.getDescription())).findAny().isEmpty()) {
                        y.getRoomFeatures().add(feature);
                    }

                });

            }
        }

        return option;
    }


    public int setupFloorListReturnCurrentFloorIndex(FloorAdapter floorAdapter,List<Filters> filters){
        // Without an adapter, index 1 is checked, so filters then needs at least two entries.
        AtomicInteger position = new AtomicInteger(1);
        if (floorAdapter != null) {
            position.set(floorAdapter.getCurrentFloorPosition());
        }
        List<Filters> floorsList = filters;

        // getCurrentFloorPosition returns -1 when nothing is selected; the short circuit keeps
        // get(-1) from running. Matching is by description, so every floor sharing that
        // description gets selected.
        if (position.get() > -1 && floorsList.get(position.get()).getNumberOfRooms() > 0) {
            floorsList.stream().forEach(x -> x.setSelected( x.getDescription().equals(floorsList.get(position.get()).getDescription())));
        } else {
            floorsList.stream().forEach(f -> f.setSelected(false));
            // If no floor has rooms, nothing gets selected and position keeps its earlier value.
            floorsList.stream().filter(fi -> fi.getNumberOfRooms()>0).findFirst().ifPresent(y -> {
                y.setSelected(true);
                position.set(floorsList.indexOf(y));
            });
        }

        if (floorAdapter !=null){

            floorAdapter.floorList = floorsList;
            floorAdapter.notifyDataSetChanged();

        }

        // -1 is reported as index 0.
        return position.get() > -1 ? position.get() : 0;
    }




}
