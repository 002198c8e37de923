package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class HotelRoom implements Serializable {

    private String Name;

    public String getName() {
        return Name;
    }
}
