/*
 * Orders objects by one of two rules picked by classId: 0 compares restaurants by today's
 * discount, lowest first, and any other id compares Crashlytics custom attributes by key. INSTANCE
 * and BY_KEY are the two shared instances; an argument of the other type throws
 * ClassCastException.
 */
package ag.app.android.View.MenuCard;

import ag.app.android.Model.MenuCard.Restaurant;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final /* synthetic */ class SharedComparator implements Comparator {
    public static final /* synthetic */ SharedComparator INSTANCE = new SharedComparator(0);
    public static final /* synthetic */ SharedComparator BY_KEY = new SharedComparator(1);
    public final int classId;

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (classId) {
            case 0:
                return Integer.compare(((Restaurant) first).getTodayDiscount(), ((Restaurant) second).getTodayDiscount());
            default:
                return ((CrashlyticsReport.CustomAttribute) first).getKey().compareTo(((CrashlyticsReport.CustomAttribute) second).getKey());
        }
    }

    public SharedComparator(int classId) {
        this.classId = classId;
    }
}
