package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;
import java.util.List;

public class ReservationsModel implements Serializable {

    private List<ReservationModel> ReservationResponseList;
    private int ArchivedReservations;
    private String PagingState;

    public List<ReservationModel> getReservationResponseList() {
        return ReservationResponseList;
    }

    public int getArchivedReservations() {
        return ArchivedReservations;
    }

    public String getPagingState() {
        return PagingState;
    }
}
