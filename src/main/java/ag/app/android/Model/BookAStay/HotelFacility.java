package ag.app.android.Model.BookAStay;

import ag.app.android.Model.MenuCard.Restaurant;
import java.io.Serializable;

public class HotelFacility implements Serializable {

    private String PrimaryType;
    private boolean Available;
    private int ListType;
    private String Name;

    public HotelFacility(String name, String primaryType, boolean available) {
        this.Name = name;
        this.PrimaryType = primaryType;
        this.Available = available;
    }

    public HotelFacility(String name, int listType) {
        this.Name = name;
        this.ListType = listType;
    }

    public String getPrimaryType() {
        return PrimaryType;
    }

    public void setPrimaryType(String primaryType) {
        this.PrimaryType = primaryType;
    }

    public boolean isAvailable() {
        return Available;
    }

    public void setAvailable(boolean available) {
        this.Available = available;
    }

    public int getListType() {
        return ListType;
    }

    public String getName() {
        return Name;
    }

    public enum AmenityTypes {
        Accessibility,
        Activities,
        Breakfast,
        Business,
        Entertainment,
        General,
        HotelBar,
        Restaurant,
        SmallPets,
        LargePets,
        Policies,
        Payment,
        Pool,
        Parking,
        Wellness,
        Services,
        WiFi,
        AC
    }
}
