package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow;

/**
 * The upgrade card's screen: ChooseRoomDefaultActivity opened at the room types to upgrade to.
 */
public class UpgradeRoomDefaultActivity extends ChooseRoomDefaultActivity {
}
