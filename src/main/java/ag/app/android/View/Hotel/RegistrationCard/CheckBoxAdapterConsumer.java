/*
 * A single Consumer whose action is chosen by classId, which each of the three constructors fixes
 * along with the target object. With an adapter it flags mandatory unticked check-box rules and
 * redraws them. With a facilities component it marks the first facility matching an item's primary
 * type. With a list it applies a SelectMatchingFeatureConsumer for each room feature to every list
 * element.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.SelectMatchingFeatureConsumer;
import ag.app.android.View.Components.FacilityComponent.PropertyFacilitiesComponent;
import ag.app.android.View.Components.FacilityComponent.MarkFacilityAvailableConsumer;
import ag.app.android.View.Components.CategoryMatchPredicate;

import java.util.List;
import java.util.function.Consumer;

public final /* synthetic */ class CheckBoxAdapterConsumer implements Consumer {
    public final /* synthetic */ int classId;
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                CheckBoxAdapter checkBoxAdapter = (CheckBoxAdapter) this.target;
                CheckBoxRules checkBoxRules = (CheckBoxRules) obj;
                // Example: a mandatory rule that is unticked gets showError true and its row is
                // redrawn; an optional or ticked rule gets false but is not redrawn here.
                boolean showError = checkBoxRules.getIsMandatory() && !checkBoxRules.isChecked();
                checkBoxRules.setShowError(showError);
                if (showError) {
                    checkBoxAdapter.notifyItemChanged(checkBoxAdapter.checkBoxRules.indexOf(checkBoxRules));
                    return;
                }
                return;
            case 1:
                PropertyFacilitiesComponent propertyFacilitiesComponent = (PropertyFacilitiesComponent) this.target;
                HotelFacility hotelFacility = (HotelFacility) obj;
                String primaryType = hotelFacility.getPrimaryType();
                // Facilities without a primary type are skipped; otherwise only the first matching
                // entry in hotelFacilities is passed to MarkFacilityAvailableConsumer.
                if (primaryType != null) {
                    propertyFacilitiesComponent.hotelFacilities.stream().filter(new CategoryMatchPredicate(primaryType)).findFirst().ifPresent(MarkFacilityAvailableConsumer.INSTANCE);
                    return;
                }
                return;
            // Any classId other than 0 or 1 lands here; only the List constructor sets 2.
            default:
                List list = (List) this.target;
                RoomFeature roomFeature = (RoomFeature) obj;
                list.stream().forEach(new SelectMatchingFeatureConsumer(roomFeature));
                return;
        }
    }

    public CheckBoxAdapterConsumer(PropertyFacilitiesComponent component) {
        this.classId = 1;
        this.target = component;
    }

    public CheckBoxAdapterConsumer(CheckBoxAdapter adapter) {
        this.classId = 0;
        this.target = adapter;
    }

    public CheckBoxAdapterConsumer(List list) {
        this.classId = 2;
        this.target = list;
    }
}
