package ag.app.android.View.Hotel.Dashboard.RoomKey;

/**
 * The open-door reply handler under the name SharedClickListener uses; it is HotekKeyPresenter$1.
 */
public class HotekKeyOpenDoorCallback extends HotekKeyPresenter$1 {

    public HotekKeyOpenDoorCallback(HotekKeyPresenter hotekKeyPresenter) {
        super(hotekKeyPresenter);
    }
}
