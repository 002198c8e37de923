package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow;

/**
 * The "we choose your room" card's screen: ChooseRoomDefaultActivity asking the backend for a room
 * of the booked type.
 */
public class AutomaticRoomDefaultActivity extends ChooseRoomDefaultActivity {
}
