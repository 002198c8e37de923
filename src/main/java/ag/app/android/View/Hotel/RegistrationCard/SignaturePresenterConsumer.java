package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RegistrationCard.CheckBoxRequest;
import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment;

import java.util.List;
import java.util.function.Consumer;

/**
 * Consumer whose behaviour is chosen by classId. list is the list it fills.
 */
public final /* synthetic */ class SignaturePresenterConsumer implements Consumer {
    public final /* synthetic */ int classId;
    public final /* synthetic */ List list;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            // Adds one CheckBoxRequest per CheckBoxRules, matching the mapping in createGuestCard.
            case 0:
                CheckBoxRules checkBoxRules = (CheckBoxRules) obj;
                this.list.add(new CheckBoxRequest(checkBoxRules.getCheckboxName(), checkBoxRules.isChecked(), checkBoxRules.getIsMandatory()));
                return;
            // Any other id treats the item as a FeatureModel and passes each of its room features
            // on to FeatureSelectionConsumer with the same list.
            default:
                FeatureModel featureModel = (FeatureModel) obj;
                int i = ChooseRoomFilterSheetFragment.$r8$clinit;
                featureModel.getRoomFeatures().stream().forEach(new FeatureSelectionConsumer(this.list));
                return;
        }
    }

    public /* synthetic */ SignaturePresenterConsumer(List list, int i) {
        this.classId = i;
        this.list = list;
    }
}
