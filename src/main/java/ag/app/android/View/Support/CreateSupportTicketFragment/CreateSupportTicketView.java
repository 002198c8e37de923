/*
 * Contract the create-ticket presenter and TicketCreatedCallback drive: show the sorted topics,
 * report a created ticket, or show a fatal error message, with loading hooks from Loading.
 */
package ag.app.android.View.Support.CreateSupportTicketFragment;

import ag.app.android.Model.Support.Topic;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface CreateSupportTicketView extends View, Loading {

    void showTopics(List<Topic> result);

    void supportTicketCreated();

    void showFatalError(String errorMessage);
}
