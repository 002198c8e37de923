package ag.app.android.Model.Payment.SubClasses;

import java.io.Serializable;

public class BillItem implements Serializable {

    private String Description;
    private double PrioritizedAmount;
    private String Type;

    public String getDescription() {
        return Description;
    }

    public double getPrioritizedAmount() {
        return PrioritizedAmount;
    }

    public String getType() {
        return Type;
    }
}
