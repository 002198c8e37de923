package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.SelectMatchingFeatureConsumer;

import java.util.List;
import java.util.function.Consumer;

/**
 * For one room feature, walks the captured list of applied filters; the feature is marked selected
 * when a filter carries its name.
 */
public final /* synthetic */ class CheckBoxAdapter$$ExternalSyntheticLambda0 implements Consumer {
    public final /* synthetic */ List f$0;

    public /* synthetic */ CheckBoxAdapter$$ExternalSyntheticLambda0(List list) {
        this.f$0 = list;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.f$0.stream().forEach(new SelectMatchingFeatureConsumer((RoomFeature) obj));
    }
}
