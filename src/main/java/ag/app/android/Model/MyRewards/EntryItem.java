/*
 * Holds one line of reward data: a reward type string, a point amount, a stamp count with its
 * maximum, an income with a currency string, and left and right texts. Every value is stored as
 * given, so nothing keeps StampAmount at or below StampMaximum, rejects negatives, or ties Income
 * to Currency.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class EntryItem implements Serializable {

    private String RewardType;
    /**
     * The numbers are int, so an income of 12.5 cannot be held as it is and must be turned into a
     * whole number before it is set.
     */
    private int  PointAmount;
    private int  StampAmount;
    private int  StampMaximum;
    private int  Income;
    private String Currency;
    private String  TextLeft;
    private String TextRight;

    public EntryItem() {
    }

    public String getCurrency() {
        return Currency;
    }

    public int getIncome() {
        return Income;
    }

    public int getPointAmount() {
        return PointAmount;
    }

    public String getRewardType() {
        return RewardType;
    }

    public int getStampAmount() {
        return StampAmount;
    }

    public int getStampMaximum() {
        return StampMaximum;
    }

    public String getTextLeft() {
        return TextLeft;
    }

    public String getTextRight() {
        return TextRight;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setIncome(int income) {
        Income = income;
    }

    public void setPointAmount(int pointAmount) {
        PointAmount = pointAmount;
    }

    public void setRewardType(String rewardType) {
        RewardType = rewardType;
    }

    public void setStampAmount(int stampAmount) {
        StampAmount = stampAmount;
    }

    public void setStampMaximum(int stampMaximum) {
        StampMaximum = stampMaximum;
    }

    public void setTextLeft(String textLeft) {
        TextLeft = textLeft;
    }

    public void setTextRight(String textRight) {
        TextRight = textRight;
    }

    /**
     * Four int arguments come in a row (pointAmount, stampAmount, stampMaximum, income), then
     * three strings. A swap within either group compiles and runs without any error.
     */
    public EntryItem(String rewardType, int pointAmount, int stampAmount, int stampMaximum, int income, String currency, String textLeft, String textRight) {
        RewardType = rewardType;
        PointAmount = pointAmount;
        StampAmount = stampAmount;
        StampMaximum = stampMaximum;
        Income = income;
        Currency = currency;
        TextLeft = textLeft;
        TextRight = textRight;
    }
}
