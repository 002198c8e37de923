package ag.app.android.View.Support.SupportTicketFragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.SupportApi;
import ag.app.android.Model.Support.CreateSupportTicketRequest;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.R;
import ag.app.android.View.Support.ProfileSupport.SupportActivity;
import ag.app.android.View.Support.SupportTicketListFragment.SupportTicketListFragment;
import backend.Backend;

public class SupportTicketFragmentTest extends BackendTest {

    static <T extends Fragment> T shown(SupportActivity support, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> type.isInstance(found[0] = support.getSupportFragmentManager().findFragmentById(R.id.frame_layout))
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    @Test
    public void showsSupportsReplyAndSendsAnAnswer() throws Exception {
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) signIn().getApplication()).component;
        SupportApi api = component.providesSupportApiProvider.get();
        String topic = api.getTopics().execute().body().get(0).getTopic();
        Ticket ticket = api.createSupportTicket(new CreateSupportTicketRequest(null, "The kettle in 412 is broken", topic, null, new HashMap<>())).execute().body();
        Backend.supportReply(ticket.getTicketID(), "A new kettle is on its way");

        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        SupportTicketListFragment tickets = shown(support, SupportTicketListFragment.class);
        waitUntil(() -> tickets.adapter != null && tickets.adapter.getItemCount() == 1);
        RecyclerView list = (RecyclerView) tickets.binding.imageProgress;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        SupportTicketFragment chat = shown(support, SupportTicketFragment.class);
        waitUntil(() -> chat.adapter != null && chat.adapter.comments.stream().anyMatch(c -> "A new kettle is on its way".equals(c.getCommentText())));
        ((EditText) chat.binding.roomFeature3).setText("Thank you!");
        chat.binding.availabilityTextView.performClick();
        waitUntil(() -> Backend.records("tickets").stream().anyMatch(t -> t.contains("Thank you!")));
        waitUntil(() -> chat.adapter.comments.stream().anyMatch(c -> "Thank you!".equals(c.getCommentText())));
        assertTrue(chat.adapter.comments.size() >= 3);
    }
}
