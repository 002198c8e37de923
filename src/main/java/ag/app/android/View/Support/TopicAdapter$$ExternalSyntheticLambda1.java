package ag.app.android.View.Support;

import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.Model.Support.Topic;
import ag.app.android.View.Hotel.Facilities.FacilitiesFragment;

import java.util.function.Predicate;

/**
 * Predicate with two shared instances. INSTANCE (id 0) accepts selected Topics.
 * FACILITIES_INSTANCE (id 1) accepts HotelFacilities whose primary type is null.
 */
public final /* synthetic */ class TopicAdapter$$ExternalSyntheticLambda1 implements Predicate {
    public static final /* synthetic */ TopicAdapter$$ExternalSyntheticLambda1 FACILITIES_INSTANCE = new TopicAdapter$$ExternalSyntheticLambda1(1);
    public static final /* synthetic */ TopicAdapter$$ExternalSyntheticLambda1 INSTANCE = new TopicAdapter$$ExternalSyntheticLambda1(0);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ TopicAdapter$$ExternalSyntheticLambda1(int i) {
        this.$r8$classId = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.$r8$classId;
        if (i == 0) {
            return ((Topic) obj).isSelected();
        }
        // Any id other than 0 takes this branch, so the argument must be a HotelFacility.
        int facilitiesClassInit = FacilitiesFragment.$r8$clinit;
        return ((HotelFacility) obj).getPrimaryType() == null;
    }
}
