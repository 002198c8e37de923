package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class HotelLoyalty implements Serializable {

    private boolean Enabled;
    private String Name;
    private String Decimal;
    private double PriceWithProgram;

    public boolean isEnabled() {
        return Enabled;
    }

    public String getName() {
        return Name;
    }

    public String getDecimal() {
        return Decimal;
    }

    public double getPriceWithProgram() {
        return PriceWithProgram;
    }
}
