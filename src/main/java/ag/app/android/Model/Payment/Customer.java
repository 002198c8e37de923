package ag.app.android.Model.Payment;

import java.io.Serializable;

public class Customer implements Serializable {

    private String PreferredCurrency;

    public String getPreferredCurrency() {
        return PreferredCurrency;
    }
}
