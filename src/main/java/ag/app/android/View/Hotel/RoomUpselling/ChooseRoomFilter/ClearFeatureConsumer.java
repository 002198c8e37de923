/*
 * Stateless shared consumer that reset uses to make a RoomFeature unselected and enabled again;
 * any other element type fails the cast with ClassCastException.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.Model.RoomUpselling.RoomFeature;

import java.util.function.Consumer;

public final class ClearFeatureConsumer implements Consumer {
    public static final ClearFeatureConsumer INSTANCE = new ClearFeatureConsumer();

    private ClearFeatureConsumer() {}

    @Override
    public final void accept(Object obj) {
        RoomFeature roomFeature = (RoomFeature) obj;
        roomFeature.setSelected(false);
        roomFeature.setDisabled(false);
    }
}
