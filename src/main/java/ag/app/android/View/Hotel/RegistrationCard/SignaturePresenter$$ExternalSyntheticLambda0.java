package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RegistrationCard.CheckBoxRequest;
import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment;

import java.util.List;
import java.util.function.Consumer;

/**
 * Consumer whose behaviour is chosen by $r8$classId. f$0 is the list it fills.
 */
public final /* synthetic */ class SignaturePresenter$$ExternalSyntheticLambda0 implements Consumer {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ List f$0;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.$r8$classId) {
            // Adds one CheckBoxRequest per CheckBoxRules, matching the mapping in createGuestCard.
            case 0:
                List list = this.f$0;
                CheckBoxRules checkBoxRules = (CheckBoxRules) obj;
                list.add(new CheckBoxRequest(checkBoxRules.getCheckboxName(), checkBoxRules.isChecked(), checkBoxRules.getIsMandatory()));
                return;
            // Any other id treats the item as a FeatureModel and passes each of its room features
            // on to CheckBoxAdapter$$ExternalSyntheticLambda0 with the same list.
            default:
                List list2 = this.f$0;
                FeatureModel featureModel = (FeatureModel) obj;
                int i = ChooseRoomFilterSheetFragment.$r8$clinit;
                featureModel.getRoomFeatures().stream().forEach(new CheckBoxAdapter$$ExternalSyntheticLambda0(list2));
                return;
        }
    }

    public /* synthetic */ SignaturePresenter$$ExternalSyntheticLambda0(List list, int i) {
        this.$r8$classId = i;
        this.f$0 = list;
    }
}
