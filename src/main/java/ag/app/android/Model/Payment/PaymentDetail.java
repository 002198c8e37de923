package ag.app.android.Model.Payment;

import java.io.Serializable;

public class PaymentDetail implements Serializable {

    private String Type;
    private String Currency;
    private double Amount;

    public PaymentDetail(String type, String currency, double amount) {
        this.Type = type;
        this.Currency = currency;
        this.Amount = amount;
    }

    public String getType() {
        return Type;
    }

    public String getCurrency() {
        return Currency;
    }

    public double getAmount() {
        return Amount;
    }
}
