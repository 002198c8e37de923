/*
 * Handles an activities response for the loyalty screen. It stores the entries on the presenter,
 * then either hides the activities section when there are none, or shows it and adds one
 * EntryComponent for each of the first three entries. Both error kinds are logged and hide the
 * section, and each view call is made only while the view is attached.
 */
package ag.app.android.View.Loyalty.MyRewardsUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.MyRewards.Entry;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.YourActivity.EntryComponent;

import java.util.List;

public class ActivitiesCallback extends ApiCallback<List<Entry>> {

    private final LoyaltyUniversePresenter presenter;

    public ActivitiesCallback(LoyaltyUniversePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Entry> object) {
        if (!presenter.isViewAttached()) {
            return;
        }

        // Stored before the empty check, so even an empty response replaces the previous list.
        presenter.entryList = object;

        if (Utils.isCollectionEmpty(object)) {
            presenter.getView().hideActivities();
            return;
        }

        try {
            presenter.getView().showActivities();
            // Hidden only when nothing lies beyond the three drawn entries.
            if (presenter.entryList.size() <= 3) {
                presenter.getView().hideSeeMoreActivities();
            }
            // Only the first three entries are shown
            for (Entry entry : presenter.entryList) {
                // Positions come from indexOf, so the loop ends at the fourth entry. With five
                // entries, index 0 gets flags (false, true) and indexes 1 and 2 get (false,
                // false), while a three-entry list gives its last entry (true, false).
                if (presenter.entryList.indexOf(entry) == 3) {
                    return;
                }
                EntryComponent component = new EntryComponent(presenter.context);
                if (presenter.entryList.size() == 1) {
                    component.addActivity(true, true, entry, presenter.reward);
                } else if (presenter.entryList.indexOf(entry) == 0) {
                    component.addActivity(false, true, entry, presenter.reward);
                } else {
                    boolean isLast = presenter.entryList.indexOf(entry) == presenter.entryList.size() - 1;
                    component.addActivity(isLast, false, entry, presenter.reward);
                }
                presenter.getView().addActivityItem(component);
            }
        } catch (Exception e) {
            // Any exception while building items is printed and ends the loop, and items already
            // added stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        presenter.logger.logE(error.toString());
        if (presenter.isViewAttached()) {
            presenter.getView().hideActivities();
        }
    }

    @Override
    public void onError(ApiError error) {
        presenter.logger.logE(error.toString());
        if (presenter.isViewAttached()) {
            presenter.getView().hideActivities();
        }
    }
}
