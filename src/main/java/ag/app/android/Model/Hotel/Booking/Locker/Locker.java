package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;

public class Locker implements Serializable {

    private String Id;
    private String LockerImage;
    private String PriceType;
    private double DailyPrice;
    private String CurrencyCode;

    public String getId() {
        return Id;
    }

    public String getLockerImage() {
        return LockerImage;
    }

    public String getPriceType() {
        return PriceType;
    }

    public double getDailyPrice() {
        return DailyPrice;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public enum PriceTypes {
        Daily
    }
}
