package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.SelectMatchingFeatureConsumer;

import java.util.List;
import java.util.function.Consumer;

/**
 * For one room feature, walks the captured list of applied filters; the feature is marked selected
 * when a filter carries its name.
 */
public final /* synthetic */ class FeatureSelectionConsumer implements Consumer {
    public final /* synthetic */ List filters;

    public /* synthetic */ FeatureSelectionConsumer(List filters) {
        this.filters = filters;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.filters.stream().forEach(new SelectMatchingFeatureConsumer((RoomFeature) obj));
    }
}
