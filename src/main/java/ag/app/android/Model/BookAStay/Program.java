package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class Program implements Serializable {

    private String Logo;
    private String Id;

    public String getLogo() {
        return Logo;
    }

    public String getId() {
        return Id;
    }
}
