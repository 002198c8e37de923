package ag.app.android.Model.Payment.SubClasses;

import java.io.Serializable;

public class BillItem implements Serializable {

    private String Description;
    private double PrioritizedAmount;
    private String Type;
    /**
     * Set on a stay's bill item: the rate to book, which the backend prices.
     */
    private String RateKey;

    public String getDescription() {
        return Description;
    }

    public double getPrioritizedAmount() {
        return PrioritizedAmount;
    }

    public String getType() {
        return Type;
    }

    public void setRateKey(String rateKey) {
        RateKey = rateKey;
    }
}
