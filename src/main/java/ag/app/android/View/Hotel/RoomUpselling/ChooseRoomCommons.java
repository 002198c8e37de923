package ag.app.android.View.Hotel.RoomUpselling;

/**
 * Names shared by the room choice screens: the choosing context, how a view is shown, and the flow
 * a room choice screen is started for.
 */
public final class ChooseRoomCommons {

    /**
     * Intent extra holding a FlowType name.
     */
    public static final String KEY_FLOW_TYPE = "ChooseRoomFlowTypeKey";

    private ChooseRoomCommons() {
    }

    /**
     * Room-choosing context. Renaming a constant changes the string that valueOf() accepts.
     */
    public enum ChooseRoomContexts {
        Upgrade,
        Choose,
        All
    }

    /**
     * How a room view is shown. Renaming a constant changes its name() string.
     */
    public enum ViewContexts {
        Transition,
        FullScreen,
        PartialScreen
    }

    /**
     * The option card a full-screen room choice was started from.
     */
    public enum FlowType {
        ChooseRoomSelectRoom,
        ChooseRoomUpgradeRoom,
        ChooseRoomAutomaticRoom
    }
}
