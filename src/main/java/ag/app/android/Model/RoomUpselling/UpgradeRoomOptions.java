package ag.app.android.Model.RoomUpselling;

import ag.app.android.Utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class UpgradeRoomOptions implements Serializable {

	/**
	 * This list holds all the objects of RoomUpsellingRoomModel(s).
	 * Basically, every element holds the available characteristics a set of room,
	 * i.e., room type, pricing, top room features, other room features/filters,
	 * and a list of available rooms of this type.
	 */
	private List<RoomUpsellingRoomModel> RoomOptions;

	/**
	 * This is an object of IndoorMapRules class.
	 */
	private IndoorMapRules QuadaRix;

	/**
	 * This is an empty constructor of UpgradeRoomOptions class
	 */
	public UpgradeRoomOptions () {
		super();
	}

	/***
	 * This method returns the TopRoomFeature at a specific index in the list.
	 * @param index of the topRoomFeatures list item.
	 * @return the top room feature of the first RoomUpsellingRoomModel whose top room features are not empty.
	 */
	public RoomFeature findTopRoomFeature (int index) {

		// Throws IndexOutOfBoundsException when no option has top room features, because get(0) is
		// then called on an empty list. The index is applied only to the first option with
		// features, not across all options.
		return RoomOptions.stream()
				.filter(roomUpsellingRoomModel -> !Utils.isCollectionEmpty(roomUpsellingRoomModel.getTopRoomFeatures()))
				.collect(Collectors.toList()).get(0).getTopRoomFeatures().get(index);

	}

	/**
	 * This method returns a list with all of the filters of each room option,
	 * sorted in descending order of their numeric description.
	 * @return filters of each room option.
	 */
	public List<Filters> getAllRoomFilters () {
		List<Filters> filters = new ArrayList<>();

		RoomOptions.stream().forEach(roomUpsellingRoomModel ->
				filters.addAll(roomUpsellingRoomModel.getFloorFilters()));

		// A description that is not an integer makes parseInt throw. The exception is caught, so
		// the filters are still returned, but their order is not guaranteed.
		try {
			// The arguments are compared in reverse order (t1 before filters1) to get descending
			// order. For example, descriptions "1", "3", "2" come back as 3, 2, 1.
			Collections.sort  (filters, (filters1, t1) -> Integer.compare(
					Integer.parseInt(t1.getDescription()), Integer.parseInt(filters1.getDescription())));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filters;
	}

	/**
	 * This method returns a list with all of the filters of each room option without duplicates,
	 * sorted in descending order of their numeric description.
	 * @return distinct filters of each room option.
	 */
	public List<Filters> getAllRoomFiltersNoDuplicates () {
		// Duplicates are removed using the equals and hashCode of Filters. The HashSet order is
		// arbitrary, so if the sort fails, the result has no defined order.
		Set<Filters> filters = new HashSet<>();

		RoomOptions.stream().forEach(roomUpsellingRoomModel ->
				filters.addAll(roomUpsellingRoomModel.getFloorFilters()));

		List<Filters> filters1 = new ArrayList<>(filters);

		try {
			Collections.sort  (filters1, (filters2, t1) -> Integer.compare(
					Integer.parseInt(t1.getDescription()), Integer.parseInt(filters2.getDescription())));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filters1;
	}

	/**
	 * This method returns a list with all of the available rooms of each room option,
	 * each marked with the type "Upgrade".
	 * @return all available rooms of every room option.
	 */
	public List<AvailableRoomModel> getAllRooms () {
		List<AvailableRoomModel> availableRoomModels = new ArrayList<>();

		RoomOptions.stream().forEach(roomUpsellingRoomModel ->
				availableRoomModels.addAll(roomUpsellingRoomModel.joinAvailableRoomModelLists()));

		// setType is applied to the elements returned by joinAvailableRoomModelLists, after all
		// options have been gathered.
		availableRoomModels.stream().forEach(availableRoomModel ->
				availableRoomModel.setType("Upgrade"));

		return availableRoomModels;
	}

	/**
	 * This method calculates the total of available rooms of each room option.
	 * @return the total number of available rooms.
	 */
	public int getAvailableRoomCount () {
		int availableRoomCount = 0;

		// Sums each option's getNumberOfAvailableRooms rather than counting getAllRooms. An empty
		// list gives 0.
		for (RoomUpsellingRoomModel roomUpsellingRoomModel : RoomOptions) {
			availableRoomCount += roomUpsellingRoomModel.getNumberOfAvailableRooms();
		}

		return availableRoomCount;
	}

	/**
	 * This is a getter of Quadarix object.
	 * @return the Quadarix object of IndoorMapRules class.
	 */
	public IndoorMapRules getQuadaRix() {
		return QuadaRix;
	}

	/**
	 * This is a getter for roomUpsellingRoomModel. It also marks the available rooms
	 * of every room option with the type "Upgrade".
	 * @return the list with all the RoomUpsellingRoomModel elements.
	 */
	public List<RoomUpsellingRoomModel> getRoomOptions() {
		// This getter has a side effect: every call re-marks the rooms as "Upgrade". It returns
		// the field's own list, not a copy.
		RoomOptions.forEach(roomUpsellingRoomModel -> {
			roomUpsellingRoomModel.joinAvailableRoomModelLists().stream().forEach(availableRoomModel1 ->
					availableRoomModel1.setType("Upgrade"));
		});
		return RoomOptions;
	}

	/**
	 * This method convert the list of RoomUpsellingRoomModel in a list of RoomType.
	 * @return a list with all the RoomType elements.
	 */
	public List<RoomType> getRoomTypes() {
		// Builds one RoomType per option, in the same order as RoomOptions.
		return RoomOptions.stream().map(roomUpsellingRoomModel -> new RoomType(roomUpsellingRoomModel.getDescription(),
				roomUpsellingRoomModel.getRoomType(),
				roomUpsellingRoomModel.getTopRoomFeatures(),
				roomUpsellingRoomModel.getMinimumAmount(),
				roomUpsellingRoomModel.getCurrency(),
				roomUpsellingRoomModel.getAvailability(),
				roomUpsellingRoomModel.getImage()
		)).collect(Collectors.toList());
	}

	/**
	 * This is a setter for QuadaRix
	 * @param quadaRix it will set the object.
	 */
	public void setQuadaRix(IndoorMapRules quadaRix) {
		QuadaRix = quadaRix;
	}

	/**
	 * This is a setter for RoomUpsellingRoomModel list.
	 * @param roomOptions a list with a collection of all RoomUpsellingRoomModel(s).
	 */
	public void setRoomOptions(List<RoomUpsellingRoomModel> roomOptions) {
		RoomOptions = roomOptions;
	}

	/**
	 * This is a constructor of UpgradeRoomOptions class.
	 * @param roomOptions this parameter is a list
	 * @param quadaRix this parameter is an object of IndoorMapRules class.
	 */
	public UpgradeRoomOptions(List<RoomUpsellingRoomModel> roomOptions, IndoorMapRules quadaRix) {
		super();
		RoomOptions = roomOptions;
		QuadaRix = quadaRix;
	}
}
