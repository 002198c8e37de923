/*
 * Filters two kinds of list item by classId. INSTANCE (id 0) accepts selected Topic objects, and
 * FACILITIES_INSTANCE (id 1) accepts HotelFacility objects whose primary type is null.
 */
package ag.app.android.View.Support;

import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.Model.Support.Topic;
import ag.app.android.View.Hotel.Facilities.FacilitiesFragment;

import java.util.function.Predicate;

public final /* synthetic */ class TopicOrFacilityPredicate implements Predicate {
    public static final /* synthetic */ TopicOrFacilityPredicate FACILITIES_INSTANCE = new TopicOrFacilityPredicate(1);
    public static final /* synthetic */ TopicOrFacilityPredicate INSTANCE = new TopicOrFacilityPredicate(0);
    public final /* synthetic */ int classId;

    public /* synthetic */ TopicOrFacilityPredicate(int i) {
        this.classId = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.classId;
        if (i == 0) {
            return ((Topic) obj).isSelected();
        }
        // Every id other than 0 takes this branch, so the item must be a HotelFacility or the cast
        // throws ClassCastException.
        int facilitiesClassInit = FacilitiesFragment.$r8$clinit;
        return ((HotelFacility) obj).getPrimaryType() == null;
    }
}
