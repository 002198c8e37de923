/*
 * Screen contract for the loyalty program page, driven by the presenter and its callbacks. It
 * covers loading, success and error feedback, the reward header, the registration card, and
 * activity items added one at a time.
 */
package ag.app.android.View.Loyalty.MyRewardsUniverse;

import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.View.Components.YourActivity.EntryComponent;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface LoyaltyUniverseView extends View, Loading, Success, ag.app.android.View.GenericInterfaces.Error {
    void setupRewardsView(Reward reward);
    void showRegistrationCard(ProgramRegistrationCard card);
    void showActivities();
    void hideActivities();
    void hideSeeMoreActivities();
    void addActivityItem(EntryComponent entry);
}
