/*
 * Fetches hotel availability for a map area and hands the merged list to the attached view.
 * loadHotels builds a stay from the filter dates, or from tomorrow to the day after when either
 * date is missing, and sends the request. Its success callback clears the shared hotels list,
 * fills it through prepareList, then either shows all hotels or, when a hotel code was given,
 * opens that one hotel's page. View calls after the request are checked with isViewAttached
 * because the response can arrive after the view has gone. The prediction callbacks read context,
 * preferences, TAG and userLocation from this presenter.
 */
package ag.app.android.View.Map;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Integration.api.V2BookAStayApi;
import ag.app.android.Model.BookAStay.AvailabilityRequest;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.HotelsAvailabilityResponse;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.Model.BookAStay.Stay;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.TextHelpers;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class MapPresenter extends BasePresenter<MapView> {
    public final String TAG = "MapPresenter";
    @Inject
    public Context context;
    @Inject
    public BookAStayApi bookAStayApi;
    @Inject
    public V2BookAStayApi v2BookAStayApi;
    @Inject
    public Preferences preferences;
    public BookAStayFilter bookAStayFilter;
    public HotelsAvailabilityResponse allHotels;
    public List<BookAStayHotel> hotels = new ArrayList<>();

    @Inject
    public MapPresenter() {
    }

    /**
     * Returns a new empty filter on each call while the field is null, without storing it, so
     * changes made to the returned object are lost unless the field is set.
     */
    public BookAStayFilter getBookAStayFilter() {
        if (bookAStayFilter == null) {
            return new BookAStayFilter();
        }
        return bookAStayFilter;
    }

    /**
     * Strictly above 7.5: zoom 7.5 gives false, zoom 8 gives true.
     */
    public boolean canLoadHotels(float zoomLevel) {
        return zoomLevel > 7.5f;
    }

    /**
     * Fallback map centre read by PredictionCoordinatesCallback when the coordinates request
     * fails.
     */
    public LatLng userLocation;

    /**
     * from and to are the two corner points of the area sent in the request. A blank hotelCode
     * means a plain area search with the loading indicator; a non-blank one searches without it
     * and opens that hotel if it is found.
     */
    public void loadHotels(LatLng from, LatLng to, String hotelCode) {

        BookAStayFilter bookAStayFilter = getBookAStayFilter();
        Date checkInDate = bookAStayFilter.getCheckInDate();
        Date checkOutDate = bookAStayFilter.getCheckOutDate();
        Stay stay;
        if (checkInDate != null && checkOutDate != null) {
            stay = new Stay(checkInDate, checkOutDate);
        } else {

            // One day is 86,400,000 ms, which fits in an int, as does twice that (172,800,000), so
            // the default stay runs from now plus 24 hours to now plus 48 hours.
            checkInDate = new Date(new Date().getTime() + 60 * 60 * 24 * 1000);
            checkOutDate = new Date(new Date().getTime() + (60 * 60 * 24 * 1000 * 2));
            stay = new Stay(checkInDate, checkOutDate);
        }

        if (isViewAttached()) {
            List<RoomFilter> roomsList = bookAStayFilter.getRoomFilterList();

            if (isViewAttached() && TextHelpers.isBlank(hotelCode))
                getView().showLoading();
            // Emptied before the request so the list does not keep an earlier area's hotels while
            // waiting for the response.
            hotels.clear();

            v2BookAStayApi.getGeneralAvailability(new AvailabilityRequest(from.latitude, from.longitude,
                    to.latitude, to.longitude, DateUtils.formatDateReverse(stay.getCheckIn()), DateUtils.formatDateReverse(stay.getCheckOut()), roomsList))
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(Object hotelsAvailabilityResponse) {
                            HotelsAvailabilityResponse response = (HotelsAvailabilityResponse) hotelsAvailabilityResponse;
                            if (isViewAttached()) {
                                // Cleared again here so that a response to an earlier request
                                // cannot leave its hotels beside this one's.
                                hotels.clear();
                                prepareList(response);
                                // With a hotel code, only the first hotel whose code matches opens
                                // its info page and ends the callback; if none matches, the
                                // network message is shown instead.
                                if (!TextHelpers.isBlank(hotelCode)) {
                                    for (BookAStayHotel hotel : hotels) {
                                        if (hotelCode.equals(hotel.getHotelCode()) && isViewAttached()) {
                                            getView().showHotelInfoPage(hotel, getBookAStayFilter());
                                            if (isViewAttached())
                                                getView().hideLoading();
                                            return;
                                        }
                                    }
                                    if (isViewAttached())
                                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));

                                    if (isViewAttached())
                                        getView().hideLoading();
                                } else {
                                    hotels = hotels;
                                    getView().hideLoading();
                                    getView().showHotels(hotels);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (isViewAttached())
                                getView().hideLoading();

                            // 404 and 500 are read as no hotels found in the area; every other
                            // code shows the network message.
                            switch (error.code) {
                                case 404:
                                case 500:
                                    if (isViewAttached()) {
                                        getView().hideLoading();
                                        getView().showError(Utils.getString(context, R.string.bookAStay_noHotelsFound));
                                    }
                                    break;
                                default:
                                    if (isViewAttached())
                                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                                    break;
                            }
                        }

                        // Only hides the loading indicator; no message is shown for this case.
                        @Override
                        public void onCustomServerError(ServerErrorResponse error) {
                            if (isViewAttached())
                                getView().hideLoading();
                        }
                    });
        }
    }

    /**
     * Appends to the shared hotels list without clearing it, so callers clear it first. Order is
     * general results, then AG-ready results, then organization results, and the same list object
     * is returned. allHotels keeps the raw response.
     */
    public List<BookAStayHotel> prepareList(HotelsAvailabilityResponse availabilityResponse) {
        allHotels = availabilityResponse;

        if (!Utils.isCollectionEmpty(availabilityResponse.getGeneralAvailabilityList())) {
            hotels.addAll(availabilityResponse.getGeneralAvailabilityList());
        }


        if (!Utils.isCollectionEmpty(availabilityResponse.getAgHotelAvailabilityList())) {
            ArrayList<BookAStayHotel> agHotelAvailabilityList = availabilityResponse.getAgHotelAvailabilityList();
            for (BookAStayHotel bookAStayHotel : agHotelAvailabilityList) {
                // Every entry of this list is tagged AGREADY before filtering; the renderer picks
                // the gold pin on this exact string.
                bookAStayHotel.setHotelType("AGREADY");
            }
            // Sold-out AG-ready hotels are dropped here, while the general and organization lists
            // are added without a sold-out check.
            List<BookAStayHotel> collect = agHotelAvailabilityList
                    .stream()
                    .filter(bookAStayHotel -> !bookAStayHotel.isSoldOut())
                    .collect(Collectors.toList());
            hotels.addAll(collect);
        }

        if (!Utils.isCollectionEmpty(availabilityResponse.getAgHotelByOrganizationAvailabilityList())) {
            hotels.addAll(availabilityResponse.getAgHotelByOrganizationAvailabilityList());
        }

        return hotels;

    }

}
