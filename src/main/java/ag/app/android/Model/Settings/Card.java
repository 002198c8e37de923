package ag.app.android.Model.Settings;

import java.io.Serializable;

public class Card implements Serializable {

    private String Number;
    private String Month;
    private String Year;

    public Card(String number, String month, String year) {
        this.Number = number;
        this.Month = month;
        this.Year = year;
    }
}
