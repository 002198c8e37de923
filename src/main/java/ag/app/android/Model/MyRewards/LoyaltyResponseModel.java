/*
 * Splits Reward cards into three lists: pending, active and archived. Each list is read and
 * written on its own, and each is null until set. The class never moves a card between lists and
 * never checks that a card appears in only one.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;
import java.util.List;

public class LoyaltyResponseModel implements Serializable {

    private List<Reward> PendingCards;
    private List<Reward> ActiveCards;
    private List<Reward> ArchivedCards;

    public LoyaltyResponseModel() {
    }

    public List<Reward> getActiveCards() {
        return ActiveCards;
    }

    public List<Reward> getArchivedCards() {
        return ArchivedCards;
    }

    public List<Reward> getPendingCards() {
        return PendingCards;
    }

    public void setActiveCards(List<Reward> activeCards) {
        ActiveCards = activeCards;
    }

    public void setArchivedCards(List<Reward> archivedCards) {
        ArchivedCards = archivedCards;
    }

    public void setPendingCards(List<Reward> pendingCards) {
        PendingCards = pendingCards;
    }

    /**
     * Order here is pending, active, archived, which differs from the getter order. The three
     * parameters share one type, so a swap still compiles.
     */
    public LoyaltyResponseModel(List<Reward> pendingCards, List<Reward> activeCards, List<Reward> archivedCards) {
        PendingCards = pendingCards;
        ActiveCards = activeCards;
        ArchivedCards = archivedCards;
    }
}
