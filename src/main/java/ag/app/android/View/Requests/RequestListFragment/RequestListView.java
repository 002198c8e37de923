/*
 * Screen callbacks for the presenter: a loaded request list plus inherited view and error methods.
 */
package ag.app.android.View.Requests.RequestListFragment;

import ag.app.android.Model.Request.Request;
import ag.app.android.mvp.View;

import java.util.List;

public interface RequestListView extends  View, ag.app.android.View.GenericInterfaces.Error {

    void showRequests(List<Request> requestList);

}
