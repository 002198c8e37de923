package ag.app.android.Model.RoomUpselling;

import java.util.function.Consumer;

/**
 * Marks the captured feature selected when the filter it is given has the same name. Matching only
 * sets the flag, never clears it.
 */
public final /* synthetic */ class UpgradeRoomOptions$$ExternalSyntheticLambda2 implements Consumer {
    public final /* synthetic */ RoomFeature f$0;

    public /* synthetic */ UpgradeRoomOptions$$ExternalSyntheticLambda2(RoomFeature roomFeature) {
        this.f$0 = roomFeature;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        RoomFeature filter = (RoomFeature) obj;
        if (this.f$0.getName().equals(filter.getName())) {
            this.f$0.setSelected(true);
        }
    }
}
