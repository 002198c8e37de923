/*
 * Tests list items against a value fixed at construction: the string constructor matches a hotel
 * facility whose primary type equals it, and the room-feature constructor matches a feature model
 * in the same category; classId, set only by the constructors, picks the branch.
 */
package ag.app.android.View.Components;

import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;

import java.util.function.Predicate;

public final /* synthetic */ class CategoryMatchPredicate implements Predicate {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CategoryMatchPredicate(RoomFeature roomFeature) {
        this.classId = 2;
        this.f$0 = roomFeature;
    }

    public /* synthetic */ CategoryMatchPredicate(String str) {
        this.classId = 1;
        this.f$0 = str;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 1:
                return ((HotelFacility) obj).getPrimaryType().equals((String) this.f$0);
            default:
                // Branch for classId 2; equals runs on the tested item's category, so a null
                // category there throws NullPointerException.
                return ((FeatureModel) obj).getCategory().equals(((RoomFeature) this.f$0).getCategory());
        }
    }
}
