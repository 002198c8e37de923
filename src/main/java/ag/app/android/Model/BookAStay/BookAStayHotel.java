package ag.app.android.Model.BookAStay;

import ag.app.android.Model.Hotel.Experiences;
import com.google.android.gms.maps.model.LatLng;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookAStayHotel implements Serializable {

    private String Name;
    private double ConvertedMinRate;
    private String PrioritizedCurrency;
    private boolean SoldOut;
    private String Type;
    private double DistanceFromLocation;
    private double DistanceFromCentreInMeters;
    private String HotelImageUrl;
    private String Rating;
    private HotelLoyalty LoyaltyProgram;
    private double PrioritizedMinRate;
    private String ConvertedCurrency;
    private ArrayList<String> AeroGuestBenefits;
    private List<HotelRoom> RecommendedRooms;
    private String HotelCode;
    private String Latitude;
    private String Longitude;
    private String StartDate;
    private String EndDate;
    private boolean AeroGuestReadyHotel;
    private HotelProvider Provider;
    private double Distance;
    private String OrganizationName;
    private int ItemType;
    private String HeaderType;
    private int HeaderAmount;
    private String HotelType;

    public BookAStayHotel(int itemType, String headerType, int headerAmount) {
        this.ItemType = itemType;
        this.HeaderType = headerType;
        this.HeaderAmount = headerAmount;
    }

    public BookAStayHotel(int itemType, String headerType) {
        this.ItemType = itemType;
        this.HeaderType = headerType;
    }

    public BookAStayHotel(int itemType, String headerType, int headerAmount, String organizationName) {
        this.ItemType = itemType;
        this.HeaderType = headerType;
        this.HeaderAmount = headerAmount;
        this.OrganizationName = organizationName;
    }

    public BookAStayHotel() {
    }

    public String getName() {
        return Name;
    }

    public double getConvertedMinRate() {
        return ConvertedMinRate;
    }

    public String getPrioritizedCurrency() {
        return PrioritizedCurrency;
    }

    public boolean isSoldOut() {
        return SoldOut;
    }

    public String getType() {
        return Type;
    }

    public double getDistanceFromLocation() {
        return DistanceFromLocation;
    }

    public double getDistanceFromCentreInMeters() {
        return DistanceFromCentreInMeters;
    }

    public String getHotelImageUrl() {
        return HotelImageUrl;
    }

    public String getRating() {
        return Rating;
    }

    public HotelLoyalty getLoyaltyProgram() {
        return LoyaltyProgram;
    }

    public double getPrioritizedMinRate() {
        return PrioritizedMinRate;
    }

    public String getConvertedCurrency() {
        return ConvertedCurrency;
    }

    public ArrayList<String> getAeroGuestBenefits() {
        return AeroGuestBenefits;
    }

    public List<HotelRoom> getRecommendedRooms() {
        return RecommendedRooms;
    }

    public String getHotelCode() {
        return HotelCode;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public boolean isAeroGuestReadyHotel() {
        return AeroGuestReadyHotel;
    }

    public HotelProvider getProvider() {
        return Provider;
    }

    public double getDistance() {
        return Distance;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public int getItemType() {
        return ItemType;
    }

    public String getHeaderType() {
        return HeaderType;
    }

    public int getHeaderAmount() {
        return HeaderAmount;
    }

    public String getHotelType() {
        return HotelType;
    }

    public void setHotelType(String hotelType) {
        this.HotelType = hotelType;
    }

    public enum AeroGuestBenefits {
        CheckIn,
        MobileKey,
        ChooseRoom,
        EarlyRoom,
        AvoidPaperwork,
        EarnRewards,
        Experiences,
        RestaurantDiscount
    }

    public static boolean listContainsHotelCode(List<BookAStayHotel> hotels, String hotelCode) {
        for (BookAStayHotel hotel : hotels) {
            if (hotel != null && hotel.HotelCode != null && hotel.HotelCode.equals(hotelCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The hotel's position from its latitude and longitude texts.
     */
    public LatLng getCoordinates() {
        return new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
    }
}
