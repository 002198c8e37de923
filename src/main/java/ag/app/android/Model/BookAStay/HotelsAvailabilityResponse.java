package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelsAvailabilityResponse implements Serializable {

    private ArrayList<BookAStayHotel> AgHotelAvailabilityList;
    private ArrayList<BookAStayHotel> AgHotelByOrganizationAvailabilityList;
    private ArrayList<BookAStayHotel> AgNearByHotelByOrganizationAvailabilityList;
    private ArrayList<BookAStayHotel> GeneralAvailabilityList;

    public ArrayList<BookAStayHotel> getAgHotelAvailabilityList() {
        return AgHotelAvailabilityList;
    }

    public ArrayList<BookAStayHotel> getAgHotelByOrganizationAvailabilityList() {
        return AgHotelByOrganizationAvailabilityList;
    }

    public ArrayList<BookAStayHotel> getAgNearByHotelByOrganizationAvailabilityList() {
        return AgNearByHotelByOrganizationAvailabilityList;
    }

    public ArrayList<BookAStayHotel> getGeneralAvailabilityList() {
        return GeneralAvailabilityList;
    }
}
