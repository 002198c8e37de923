/*
 * Presenter for the stay search screen: it builds an availability request from a saved filter and
 * its prediction, sends it, and turns the response into one display list with header rows.
 * prepareGetHotelRequest stores the filter, picks the dates and either a coordinate-based or a
 * default request, then getHotels sends it. On success the response is stored in hotels, and
 * sortFilterAllHotels rebuilds bookAStayHotels from four filtered groups plus a trailing sold-out
 * group. bookAgain and UserLocationCallback both update the user's saved filter before entering
 * the same path. The hotel lists are shared fields that are cleared and refilled on each rebuild,
 * so they only reflect the latest response.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Integration.api.V2BookAStayApi;
import ag.app.android.Model.BookAStay.AvailabilityCircleRequest;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.HotelsAvailabilityResponse;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.Model.BookAStay.Stay;
import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.ChoosePropertyFilterUtil;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import static android.text.format.DateUtils.DAY_IN_MILLIS;

public class BookAStayPresenter extends BasePresenter<BookAStayView> {

    @Inject public Context context;
    @Inject public Preferences preferences;
    @Inject public BookAStayApi bookAStayApi;
    @Inject public AGLogger logger;
    @Inject public BookAStayDb db;
    @Inject public V2BookAStayApi v2BookAStayApi;
    public final String TAG = BookAStayPresenter.class.getSimpleName();


    /**
     * Latest availability response, replaced only by a successful response that arrives while a
     * view is attached; getFullList and sortFilterAllHotels both read it.
     */
    public HotelsAvailabilityResponse hotels;
    /**
     * Display list for the view: each group's header row followed by its hotels, then the sold-out
     * section; sortFilterAllHotels rebuilds it in place.
     */
    public List<BookAStayHotel> bookAStayHotels = new ArrayList<>();
    /**
     * Flat list of all four response groups without header rows, refilled by getFullList.
     */
    public List<BookAStayHotel> fullHotelList = new ArrayList<>();
    /**
     * Sold-out hotels for which isAeroGuestReadyHotel is false, collected across all groups by
     * organizeHotelList; being final, it is only cleared and refilled, never replaced.
     */
    public final List<BookAStayHotel> soldOutHotels = new ArrayList<>();
    /**
     * Filter of the last search started by prepareGetHotelRequest;
     * createDefaultAvailabilityRequest reads its room list, so it must be set before that method
     * runs.
     */
    public BookAStayFilter filter;
    /**
     * Device coordinates set by UserLocationCallback; when present they are used instead of the
     * filter's search place for a distance sort.
     */
    public LatLng userLocation;
    public LocationSearchPlace latestSearchResult;

    @Inject
    public BookAStayPresenter() {
        // Starts with an empty response so the list methods have an object to read before the
        // first search returns.
        hotels = new HotelsAvailabilityResponse();
    }

    /**
     * Points the user's saved filter at the given hotel and searches with radius 5. An existing
     * prediction keeps its image, search indexes and search info but takes the hotel's id, name
     * and geohashes; without one, those other fields are null. Dates and rooms stay as saved.
     */
    public void bookAgain (BookingHotel hotelDTO) {
        BookAStayFilter bookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        Prediction updatedPrediction = bookAStayFilter.getPrediction();
        if(updatedPrediction != null) {
            updatedPrediction = new Prediction(
                    hotelDTO.getHotelId(), hotelDTO.getHotelName(), Prediction.PredictionType.Hotel.toString(),
                    updatedPrediction.getImageUrl(), Prediction.PredictionGroupType.AgPartner.toString(),
                    updatedPrediction.getSearchIndex(), updatedPrediction.getSearchIndexExtended(),
                    hotelDTO.getGeoHash(), hotelDTO.getGeoHashExtended(), updatedPrediction.getSearchInfo()
            );
        } else updatedPrediction = new Prediction(hotelDTO.getHotelId(), hotelDTO.getHotelName(),
                Prediction.PredictionType.Hotel.toString(), null,
                Prediction.PredictionGroupType.AgPartner.toString(), null, null,
                hotelDTO.getGeoHash(), hotelDTO.getGeoHashExtended(), null);
        bookAStayFilter.setPrediction(updatedPrediction);
        preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), bookAStayFilter);
        prepareGetHotelRequest(5, bookAStayFilter);
    }

    /**
     * Looks up the place at the device coordinates; UserLocationCallback then searches around them.
     */
    public void getAroundLocation(double latitude, double longitude) {
        // The callback keeps these coordinates so it can store them as userLocation once the place
        // is found.
        bookAStayApi.getAroundLocation(latitude, longitude).enqueue(new UserLocationCallback(this, latitude, longitude));
    }

    /**
     * Builds a request from the prediction's geohashes rather than coordinates. The session token
     * is read from shared preferences under SearchToken, or is empty if absent. The rooms come
     * from the filter field, not from a passed-in filter, so that field must already be set.
     */
    public final AvailabilityCircleRequest createDefaultAvailabilityRequest (
            Prediction prediction,
            User user,
            Stay stay,
            int locationRadius
    ) {
        return new AvailabilityCircleRequest(
                prediction.getId(), prediction.getPredictionGroupType(), prediction.getPredictionType(),
                preferences.sharedPreferences.getString("SearchToken", ""), prediction.getGeoHash(),
                prediction.getGeoHashExtended(), user.getUserId(), locationRadius,
                DateUtils.formatDateReverse(stay.getCheckIn()),
                DateUtils.formatDateReverse(stay.getCheckOut()),
                filter.getRoomFilterList()
        );
    }

    /**
     * Gives a filter with no room entries a single default RoomFilter(1, 0, 0, null, null) before
     * returning it; a null filter is returned as null.
     */
    public BookAStayFilter getFilter() {
        if (filter != null && Utils.isCollectionEmpty(filter.getRoomFilterList())){
            List<RoomFilter> roomFilterList = new ArrayList<>();
            roomFilterList.add(new RoomFilter(1,0, 0, null, null));
            filter.setRoomFilterList(roomFilterList);
        }
        return filter;
    }


    /**
     * Rebuilds fullHotelList from the stored response in this order: AG hotels, organization
     * hotels, nearby organization hotels, then general results. The AG group is skipped if its
     * first element is null. The same list object is returned each time, so a caller's reference
     * changes on the next call.
     */
    public final List<BookAStayHotel> getFullList() {
        if(fullHotelList != null) fullHotelList.clear();
        else fullHotelList = new ArrayList<>();
        if(hotels != null) {
            if(!Utils.isCollectionEmpty(hotels.getAgHotelAvailabilityList())
                    && hotels.getAgHotelAvailabilityList().get(0) != null)
                fullHotelList.addAll(hotels.getAgHotelAvailabilityList());

            if(!Utils.isCollectionEmpty(hotels.getAgHotelByOrganizationAvailabilityList()))
                fullHotelList.addAll(hotels.getAgHotelByOrganizationAvailabilityList());

            if(!Utils.isCollectionEmpty(hotels.getAgNearByHotelByOrganizationAvailabilityList()))
                fullHotelList.addAll(hotels.getAgNearByHotelByOrganizationAvailabilityList());

            if(!Utils.isCollectionEmpty(hotels.getGeneralAvailabilityList()))
                fullHotelList.addAll(hotels.getGeneralAvailabilityList());
        }
        return fullHotelList;
    }

    public void getHotels(AvailabilityCircleRequest availabilityCircleRequest) {

        // Removes every double quote from the session token, so "\"abc\"" is sent as "abc"; if
        // this throws, the trace is printed and the request is still sent.
        try {
            if(availabilityCircleRequest.getSearchSessionToken() != null){
                availabilityCircleRequest.setSearchSessionToken(availabilityCircleRequest
                    .getSearchSessionToken().replace("\"", ""));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        v2BookAStayApi.getGeneralAvailability(availabilityCircleRequest).enqueue(new ApiCallback<HotelsAvailabilityResponse>() {
            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                // The server's message is shown and loading is hidden only while a view is
                // attached.
                if(isViewAttached()) {
                    getView().showError(response.getMessage());
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // Only the offline case reports the error to the view. Any other error shows a
                // general snackbar through the context, attached view or not. Loading is hidden
                // in both cases while a view is attached.
                if (!ScreenHelpers.isConnected(context)) {
                    if (isViewAttached()) {
                        getView().showError(context.getString(R.string.common_networkNotReachable));
                        getView().hideLoading();
                    }
                } else {
                    Utils.showErrorSnackbar(context, context.getString(R.string.common_generalErrorMessage));
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                }
                // Logged in every error case, whether or not a view is attached.
                Log.e(TAG, "", apiError);
            }

            @Override
            public void onSuccess(HotelsAvailabilityResponse response) {
                // A response that arrives after the view is detached is dropped without replacing
                // hotels.
                if(isViewAttached()) {
                    hotels = response;
                    // Sorting and filtering use the filter saved in the database, not the search
                    // filter field.
                    ChoosePropertyFilter filter = db.getFilter();
                    sortFilterAllHotels(filter);

                    if (!Utils.isCollectionEmpty(bookAStayHotels)) {
                        // The count includes sold-out hotels and the header rows.
                        logger.withMetricI(new HashMap<String, Integer>()
                        {{ put("HotelsShownOnList",  bookAStayHotels.size()); }});

                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showHotelList(bookAStayHotels);
                        }
                    } else {
                        getView().setSearchListTitle("SEARCHRESULT");
                    }

                    // Hidden again here so that loading also ends on the branch where no list is
                    // shown.
                    getView().hideLoading();

                }
            }
        });
    }

    /**
     * Starts a search only when a view is attached and the filter has a prediction; otherwise it
     * hides loading if a view exists. The given filter becomes the presenter's current filter
     * before the request is built.
     */
    public void prepareGetHotelRequest(int locationRadius, BookAStayFilter bookAStayFilter) {
        if (isViewAttached() && bookAStayFilter.getPrediction() != null) {
            filter = bookAStayFilter;
            getView().showSearching();
            getView().showLoading();

            Prediction prediction = bookAStayFilter.getPrediction();
            User user = preferences.getCurrentUser();
            Date filterCheckIn = bookAStayFilter.getCheckInDate();
            Date filterCheckOut = bookAStayFilter.getCheckOutDate();
            Stay stay;
            // Both dates must be set to be used; if only one is set, the default stay is used.
            if (filterCheckIn != null && filterCheckOut != null) {
                stay = new Stay(filterCheckIn, filterCheckOut);
            } else {
                // Without chosen dates, search from tomorrow to the day after
                Date checkIn = new Date(new Date().getTime() + (DAY_IN_MILLIS));
                Date checkOut = new Date(new Date().getTime() + (2 * DAY_IN_MILLIS));
                stay = new Stay(checkIn, checkOut);
            }

            AvailabilityCircleRequest circleRequest;

            try {
                // A distance sort sends coordinates: the device location if known, otherwise the
                // filter's search place. A null saved filter, sort value or place throws here and
                // leads to the default request.
                if (db.getFilter().getSortBy().equals("DistanceFromLocation")) {

                    LatLng userLocationPosition = userLocation != null ? userLocation : getFilter().getLocationSearchPlace().getLatLng();

                    circleRequest = new AvailabilityCircleRequest(
                            prediction.getId(), prediction.getPredictionGroupType(), prediction.getPredictionType(),
                            preferences.sharedPreferences.getString("SearchToken", ""), prediction.getGeoHash(),
                            prediction.getGeoHashExtended(), user.getUserId(), userLocationPosition.latitude,
                            userLocationPosition.longitude, locationRadius, DateUtils.formatDateReverse(stay.getCheckIn()),
                            DateUtils.formatDateReverse(stay.getCheckOut()), bookAStayFilter.getRoomFilterList()
                    );
                } else {
                    circleRequest = createDefaultAvailabilityRequest(prediction, user, stay, locationRadius);
                }
            } catch (Exception e) {
                // Fall back to the default request when the location-based one can't be built
                circleRequest = createDefaultAvailabilityRequest(prediction, user, stay, locationRadius);
            }


            getHotels(circleRequest);
        } else if (isViewAttached()) {
            getView().hideLoading();
        }
    }
    /**
     * Splits one group into shown and sold-out hotels, skipping nulls. The shown hotels get a
     * header row of headerType with their count, plus the first hotel's organization name when it
     * has one, and are appended to bookAStayHotels. Example: three hotels, one of them sold out
     * and not ready, give a header with count 2 followed by the other two.
     */
    public final void organizeHotelList(List<BookAStayHotel> hotelList, String headerType) {
        if (!Utils.isCollectionEmpty(hotelList)) {
            List<BookAStayHotel> hotels = new ArrayList<>();
            for (BookAStayHotel h : hotelList) {
                if (h == null)
                    continue;
                if (h.isSoldOut() && !h.isAeroGuestReadyHotel()) {
                    soldOutHotels.add(h);
                } else {
                    hotels.add(h);
                }
            }

            if(!Utils.isCollectionEmpty(hotels)) {
                if(hotels.get(0) != null && hotels.get(0).getOrganizationName() != null)
                    hotels.add(0, new BookAStayHotel(0, headerType, hotels.size(), hotels.get(0).getOrganizationName()));
                else
                    hotels.add(0, new BookAStayHotel(0, headerType, hotels.size()));
                bookAStayHotels.addAll(hotels);
            }
        }
    }

    /**
     * Rebuilds bookAStayHotels from the stored response with the given filter and returns that
     * same field's list; with no response it returns null and leaves the lists untouched. Groups
     * are appended as AG hotels, general results, nearby organizations, then organizations, which
     * is not getFullList's order.
     */
    public List<BookAStayHotel> sortFilterAllHotels(ChoosePropertyFilter choosePropertyFilter) {
        if(hotels == null) return null;
        bookAStayHotels.clear();
        soldOutHotels.clear();

        List<BookAStayHotel> filteredAgHotelList = ChoosePropertyFilterUtil.getFilteredHotelList(
                choosePropertyFilter, hotels.getAgHotelAvailabilityList(), "List");

        List<BookAStayHotel> filteredGeneralList = ChoosePropertyFilterUtil.getFilteredHotelList(
                choosePropertyFilter, hotels.getGeneralAvailabilityList(), "List");

        List<BookAStayHotel> filteredAgNearbyList = ChoosePropertyFilterUtil.getFilteredHotelList(
                choosePropertyFilter, hotels.getAgNearByHotelByOrganizationAvailabilityList(), "List");

        List<BookAStayHotel> filteredAgOrganizationList = ChoosePropertyFilterUtil.getFilteredHotelList(
                choosePropertyFilter, hotels.getAgHotelByOrganizationAvailabilityList(), "List");

        organizeHotelList(filteredAgHotelList, "AGHOTELS");
        organizeHotelList(filteredGeneralList, "SEARCHRESULT");
        organizeHotelList(filteredAgNearbyList, "NEARBYORGANIZATIONS");
        organizeHotelList(filteredAgOrganizationList, "ORGANIZATIONS");

        // Sold-out hotels from every group come last under one SOLDOUT header: four sold out give
        // a header with count 4, so five rows.
        if (!Utils.isCollectionEmpty(soldOutHotels)) {
            soldOutHotels.add(0, new BookAStayHotel(0, "SOLDOUT", soldOutHotels.size()));
            bookAStayHotels.addAll(soldOutHotels);
        }
        // With nothing to show, the whole list is a single SEARCHRESULT header with count 0.
        if (Utils.isCollectionEmpty(bookAStayHotels)) {
            bookAStayHotels.add(new BookAStayHotel(0, "SEARCHRESULT", 0));
        }
        return bookAStayHotels;
    }

}
