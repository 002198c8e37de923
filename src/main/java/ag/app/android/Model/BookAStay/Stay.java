package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.Date;

public class Stay implements Serializable {

    private Date CheckOut;
    private Date CheckIn;

    public Stay(Date checkIn, Date checkOut) {
        this.CheckIn = checkIn;
        this.CheckOut = checkOut;
    }

    public Date getCheckOut() {
        return CheckOut;
    }

    public Date getCheckIn() {
        return CheckIn;
    }
}
