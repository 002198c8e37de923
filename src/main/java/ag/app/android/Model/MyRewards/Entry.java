/*
 * Records one reward event: a reward type, a point amount, a state, a text, a creation date and a
 * bonus point kind. Both the date and the bonus kind are kept as strings. The nested enums name
 * reward types and bonus kinds, but the matching fields are strings, so a value outside the enums
 * is stored unchanged and nothing converts between them.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class Entry implements Serializable {

    private String RewardType;
    private int PointAmount;
    private String RewardState;
    private String Text;
    /**
     * The date is an unparsed string, so any comparison or sorting by date needs parsing by the
     * caller.
     */
    private String CreatedDate;
    private String BonusPoint;

    public Entry() {
    }

    public String getBonusPoint() {
        return BonusPoint;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getPointAmount() {
        return PointAmount;
    }

    public String getRewardState() {
        return RewardState;
    }

    public String getRewardType() {
        return RewardType;
    }

    public String getText() {
        return Text;
    }

    public void setBonusPoint(String bonusPoint) {
        BonusPoint = bonusPoint;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setPointAmount(int pointAmount) {
        PointAmount = pointAmount;
    }

    public void setRewardState(String rewardState) {
        RewardState = rewardState;
    }

    public void setRewardType(String rewardType) {
        RewardType = rewardType;
    }

    public void setText(String text) {
        Text = text;
    }

    public Entry(String rewardType, int pointAmount, String rewardState, String text, String createdDate, String bonusPoint) {
        RewardType = rewardType;
        PointAmount = pointAmount;
        RewardState = rewardState;
        Text = text;
        CreatedDate = createdDate;
        BonusPoint = bonusPoint;
    }

    /**
     * Inside Entry, the simple name RewardType in an expression means the String field, not this
     * enum. Write Entry.RewardType to reach the constants; BonusPoint behaves the same way.
     */
    public enum RewardType{
        StampCard,Points,Discount
    }

    public enum BonusPoint{
        Share,Cancel,Pause,Refer,Welcome,CheckInRoom,AdditionalBillItems,Custom

    }
}
