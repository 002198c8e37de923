/*
 * Predicate with two shared instances: ERROR_SHOWN keeps check-box rules currently flagged with an
 * error, and HAS_ROOMS keeps filters with at least one room.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.Model.RoomUpselling.Filters;

import java.util.function.Predicate;

public final /* synthetic */ class CheckBoxFilterPredicate implements Predicate {
    public static final /* synthetic */ CheckBoxFilterPredicate ERROR_SHOWN = new CheckBoxFilterPredicate(0);
    public static final /* synthetic */ CheckBoxFilterPredicate HAS_ROOMS = new CheckBoxFilterPredicate(1);
    public final /* synthetic */ int classId;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 0:
                return ((CheckBoxRules) obj).isShowError();
            // Every classId other than 0 takes this branch; a filter with 0 rooms fails, and one
            // with 1 passes.
            default:
                return ((Filters) obj).getNumberOfRooms() > 0;
        }
    }

    public /* synthetic */ CheckBoxFilterPredicate(int i) {
        this.classId = i;
    }
}
