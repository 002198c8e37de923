package ag.app.android.View.HotelBeds.RoomTypesFragment;

import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

/**
 * The room types of one room of a stay: the list to choose from and the details of a tapped type.
 */
public interface RoomTypesView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {

    void showRooms(List<Room> rooms);

    void showRoomBookingInfo(Room room, RoomImageContainer roomImages);
}
