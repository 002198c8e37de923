package ag.app.android.Model.BookAStay;

import java.io.Serializable;

/**
 * The source that offers a hotel's rates: its code for the hotel and its name, both sent back
 * when the hotel's content is requested.
 */
public class HotelProvider implements Serializable {

    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
