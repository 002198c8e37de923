package ag.app.android.View.Components;

import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.Support.Ticket;

import com.quadarix.mapssdk.MPLocation;

import java.util.function.Predicate;

/**
 * Predicate with three bodies chosen by classId. Each compares a field of the tested object
 * with f$0. A null field on the tested object throws NullPointerException.
 */
public final /* synthetic */ class IdentifierMatchPredicate implements Predicate {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ IdentifierMatchPredicate(Filters filters) {
        this.classId = 2;
        this.f$0 = filters;
    }

    public /* synthetic */ IdentifierMatchPredicate(MPLocation location) {
        this.classId = 1;
        this.f$0 = location;
    }

    public /* synthetic */ IdentifierMatchPredicate(String str) {
        this.classId = 3;
        this.f$0 = str;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 1:
                // Room numbers must equal the location name exactly. Filter descriptions ignore
                // case.
                return ((AvailableRoomModel) obj).getNumber().equals(((MPLocation) this.f$0).getName());
            case 2:
                return ((Filters) obj).getDescription().equalsIgnoreCase(((Filters) this.f$0).getDescription());
            default:
                return ((Ticket) obj).getTicketID().equals((String) this.f$0);
        }
    }
}
