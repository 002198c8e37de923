/*
 * Holds a point balance, two float ratios for rewarding and for using points, and a currency
 * string for points. It stores these and computes nothing with them.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class PointCard implements Serializable {

    private int Balance;
    private float PointRatioRewarded;
    private float PointRatioUsage;
    private String PointCurrency;

    public PointCard() {
    }

    public int getBalance() {
        return Balance;
    }

    public String getPointCurrency() {
        return PointCurrency;
    }

    public float getPointRatioRewarded() {
        return PointRatioRewarded;
    }

    public float getPointRatioUsage() {
        return PointRatioUsage;
    }

    public void setBalance(int balance) {
        Balance = balance;
    }

    public void setPointCurrency(String pointCurrency) {
        PointCurrency = pointCurrency;
    }

    public void setPointRatioRewarded(float pointRatioRewarded) {
        PointRatioRewarded = pointRatioRewarded;
    }

    public void setPointRatioUsage(float pointRatioUsage) {
        PointRatioUsage = pointRatioUsage;
    }

    /**
     * pointRatioUsage is taken as int and widened to float, so this constructor can only set whole
     * ratios: 2 becomes 2.0f. A ratio such as 0.5 has to go through setPointRatioUsage.
     */
    public PointCard(int balance, float pointRatioRewarded, int pointRatioUsage, String pointCurrency) {
        Balance = balance;
        PointRatioRewarded = pointRatioRewarded;
        PointRatioUsage = pointRatioUsage;
        PointCurrency = pointCurrency;
    }
}
