package ag.app.android.View.Support.ProfileSupport;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;
import ag.app.android.View.Support.CreateSupportTicketFragment.CreateSupportTicketFragment;
import ag.app.android.View.Support.SupportTicketFragment.SupportTicketFragment;
import ag.app.android.View.Support.SupportTicketListFragment.SupportTicketListFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivityTest;
import backend.Backend;

public class SupportActivityTest extends BackendTest {

    static <T extends Fragment> T shown(SupportActivity support, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> type.isInstance(found[0] = support.getSupportFragmentManager().findFragmentById(R.id.frame_layout))
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    static SupportActivity openSupport() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        ProfileFragmentTest.tap(profile.binding.support);
        return next(profile.requireActivity(), SupportActivity.class);
    }

    @Test
    public void createsATicketAndListsIt() {
        SupportActivity support = openSupport();
        shown(support, SupportTicketListFragment.class);

        support.binding.navBar.getBinding().rightAction.performClick();
        CreateSupportTicketFragment create = shown(support, CreateSupportTicketFragment.class);
        waitUntil(() -> create.topicAdapter != null && create.topicAdapter.getSelectedTopic() != null);
        ((EditText) create.binding.blackStar2).setText("The kettle in 412 is broken");
        ProfileFragmentTest.tap(create.binding.blackStar1);
        waitUntil(() -> Backend.records("tickets").stream().anyMatch(t -> t.contains("The kettle in 412 is broken")));
        waitUntil(() -> LoginActivityTest.shows(support, R.string.support_success_message)
                || support.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SupportTicketListFragment);

        SupportActivity again = openSupportAgain(support);
        SupportTicketListFragment tickets = shown(again, SupportTicketListFragment.class);
        waitUntil(() -> tickets.adapter != null && tickets.adapter.getItemCount() > 0);
    }

    @Test
    public void afterARotationBackClosesTheTicketList() {
        signIn();
        ActivityController<SupportActivity> support = Robolectric.buildActivity(SupportActivity.class).setup();
        shown(support.get(), SupportTicketListFragment.class);
        support.recreate(); // the phone is turned
        shown(support.get(), SupportTicketListFragment.class);
        support.get().onBackPressed();
        assertTrue(support.get().isFinishing());
    }

    private static SupportActivity openSupportAgain(SupportActivity support) {
        return Robolectric.buildActivity(SupportActivity.class).setup().get();
    }

}
