package ag.app.android.Model.RoomUpselling;

import java.util.function.Consumer;

/**
 * Marks the captured feature selected when the filter it is given has the same name. Matching only
 * sets the flag, never clears it.
 */
public final /* synthetic */ class SelectMatchingFeatureConsumer implements Consumer {
    public final /* synthetic */ RoomFeature feature;

    public /* synthetic */ SelectMatchingFeatureConsumer(RoomFeature roomFeature) {
        this.feature = roomFeature;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        RoomFeature filter = (RoomFeature) obj;
        if (this.feature.getName().equals(filter.getName())) {
            this.feature.setSelected(true);
        }
    }
}
