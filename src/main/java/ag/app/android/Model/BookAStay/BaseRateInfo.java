package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class BaseRateInfo implements Serializable {

    private boolean Selected;
    private String RateKey;
    private double PrioritizedMinRate;
    private String PrioritizedCurrency;
    private double MinRate;
    private String Title;
    private String Description;
    private String Image;
    private List<String> Includes;
    private double ConvertedMinRate;
    private boolean PayLater;
    private boolean FreeCancellation;
    private String CancellationPolicy;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }

    public String getRateKey() {
        return RateKey;
    }

    public double getPrioritizedMinRate() {
        return PrioritizedMinRate;
    }

    public String getPrioritizedCurrency() {
        return PrioritizedCurrency;
    }

    public void setMinRate(double minRate) {
        this.MinRate = minRate;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return Image;
    }

    public List<String> getIncludes() {
        return Includes;
    }

    public double getConvertedMinRate() {
        return ConvertedMinRate;
    }

    public boolean isPayLater() {
        return PayLater;
    }

    public boolean isFreeCancellation() {
        return FreeCancellation;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }
}
