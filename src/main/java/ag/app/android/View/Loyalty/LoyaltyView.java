/*
 * The calls that the presenter and the adapters make back into the screen: toggling loading,
 * delivering both lists, opening a reward with a tag and a shared view, and booking a stay for a
 * hotel.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.mvp.View;

import java.util.List;

public interface LoyaltyView extends View {

    void showLoading(boolean isLoading);

    void initRewardsList(List<Reward> rewards, List<Reward> archivedPrograms);

    void showReward(Reward reward, String tag, android.view.View sharedElementView);

    void showBookAStay(String hotelId);
}
