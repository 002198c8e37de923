package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class Program implements Serializable {

    private String Logo;

    public String getLogo() {
        return Logo;
    }
}
