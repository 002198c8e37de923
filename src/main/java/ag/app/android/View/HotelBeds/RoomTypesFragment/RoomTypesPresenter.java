package ag.app.android.View.HotelBeds.RoomTypesFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Integration.api.V2BookAStayApi;
import ag.app.android.Model.BookAStay.AvailabilityCircleRequest;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.Model.BookAStay.RoomType;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the room types a hotel has for one room of the stay, with that room's guests only.
 */
public class RoomTypesPresenter extends BasePresenter<RoomTypesView> {

    @Inject
    public V2BookAStayApi v2BookAStayApi;

    @Inject
    public BookAStayApi bookAStayApi;

    @Inject
    public RoomTypesPresenter() {
    }

    /**
     * The list starts with a header row titled header and ends with a "bottom" row, as RoomAdapter
     * expects.
     */
    public void getRoomTypes(BookAStayHotel hotel, RoomFilter roomFilter, String header) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        AvailabilityCircleRequest request = new AvailabilityCircleRequest(Double.parseDouble(hotel.getLatitude()),
                Double.parseDouble(hotel.getLongitude()), hotel.getStartDate(), hotel.getEndDate(),
                hotel.getProvider().getCode(), hotel.getProvider().getName(), Collections.singletonList(roomFilter));
        v2BookAStayApi.getHotelBedHotelContent(request).enqueue(new ApiCallback<BookAStayHotelContent>() {
            @Override
            public void onSuccess(BookAStayHotelContent content) {
                if (!isViewAttached()) return;
                List<Room> rooms = new ArrayList<>();
                rooms.add(new Room("header", header));
                if (content != null && content.getBaseAvailability() != null
                        && !Utils.isCollectionEmpty(content.getBaseAvailability().getRoomAvailabilityList())) {
                    for (RoomType type : content.getBaseAvailability().getRoomAvailabilityList()) {
                        if (!Utils.isCollectionEmpty(type.getAdditionalRooms())) {
                            rooms.addAll(type.getAdditionalRooms());
                        }
                    }
                }
                rooms.add(new Room("bottom", null));
                getView().hideLoading();
                getView().showRooms(rooms);
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError(null);
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError(response.getMessage());
                }
            }
        });
    }
}
