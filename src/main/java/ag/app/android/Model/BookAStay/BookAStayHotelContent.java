package ag.app.android.Model.BookAStay;

import ag.app.android.Model.Hotel.Address;
import java.io.Serializable;
import java.util.List;

public class BookAStayHotelContent implements Serializable {

    private List<HotelFacility> Facilities;
    private String Phone;
    private String HotelCode;
    private Address Address;
    private boolean SoldOut;
    private double DistanceFromCentreInMeters;
    private List<String> Images;
    private String Name;
    private String Description;
    private String CheckInTime;
    private String CheckOutTime;
    private Room BaseAvailability;
    private String HotelImageUrl;

    public List<HotelFacility> getFacilities() {
        return Facilities;
    }

    public String getPhone() {
        return Phone;
    }

    public String getHotelCode() {
        return HotelCode;
    }

    public Address getAddress() {
        return Address;
    }

    public boolean isSoldOut() {
        return SoldOut;
    }

    public double getDistanceFromCentreInMeters() {
        return DistanceFromCentreInMeters;
    }

    public List<String> getImages() {
        return Images;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getCheckInTime() {
        return CheckInTime;
    }

    public String getCheckOutTime() {
        return CheckOutTime;
    }

    public Room getBaseAvailability() {
        return BaseAvailability;
    }

    public String getHotelImageUrl() {
        return HotelImageUrl;
    }
}
