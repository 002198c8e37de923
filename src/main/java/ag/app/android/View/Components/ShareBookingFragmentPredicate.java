/*
 * Provides a shared, stateless Predicate that matches objects that are ShareBookingFragment
 * instances.
 */
package ag.app.android.View.Components;

import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment;

import androidx.fragment.app.Fragment;

import java.util.function.Predicate;

public final class ShareBookingFragmentPredicate implements Predicate {
    public static final ShareBookingFragmentPredicate INSTANCE = new ShareBookingFragmentPredicate();

    @Override
    public final boolean test(Object obj) {
        // Any non-Fragment argument throws ClassCastException here; a null argument passes the
        // cast and yields false.
        Fragment fragment = (Fragment) obj;
        return fragment instanceof ShareBookingFragment;
    }
}
