/*
 * Holds one hotel entry as a mutable, Java-serializable bean, with identity, location, provider
 * and image data plus a list-type and header-text pair. Nothing is validated or derived: each
 * value is stored exactly as it arrives through a constructor or setter, and each getter returns
 * the stored value or reference. The three constructors fill different subsets of fields. Any
 * field a constructor skips keeps its Java default (null or 0), except ListType, which starts at 0
 * explicitly. The class does not copy lists or nested objects, so the caller and this instance
 * share them.
 */
package ag.app.android.Model.Hotel.Booking.Grab;

import ag.app.android.Model.Hotel.Address;
import ag.app.android.Model.Hotel.HotelImage;
import ag.app.android.Model.Hotel.PrimaryHotelImage;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and data serialized under the old shape then fails to
 * deserialize. Serializing an instance also serializes the referenced Address, HotelImage and
 * PrimaryHotelImage objects, so those types must be serializable too or writing throws
 * NotSerializableException.
 */
public class GrabHotelModel implements Serializable {
    /**
     * The getters and setters pass this list by reference, so a change a caller makes to the
     * returned list also changes this model.
     */
    private List<HotelImage> HotelImages;
    private PrimaryHotelImage PrimaryHotelImage;
    private String HotelType;
    private String ProductType;
    private String SiteCode;
    private String OrganizationId;
    /**
     * This double and the int DistanceFromCentreInMeters below are separate values. Nothing here
     * computes or converts one from the other.
     */
    private double DistanceToCoordinate;
    private String PMSType;

    private String Provider;
    private List<String> AeroGuestBenefits;
    private String HotelId;
    private String HotelName;
    private int DistanceFromCentreInMeters;
    private String State;
    private String GeoHash;
    private String GeoHashExtended;
    private Address Address;
    private int HotelBedsCode;
    private String RateCode;
    private double Longitude;
    private double Latitude;

    private String HeaderText;
    /**
     * Only the (listType, headerText) constructor and setListType change this from 0. An instance
     * built any other way reports 0 and a null HeaderText.
     */
    private int ListType = 0;

    public GrabHotelModel() {
    }

    public Address getAddress() {
        return Address;
    }

    public List<String> getAeroGuestBenefits() {
        return AeroGuestBenefits;
    }

    public int getDistanceFromCentreInMeters() {
        return DistanceFromCentreInMeters;
    }

    public double getDistanceToCoordinate() {
        return DistanceToCoordinate;
    }

    public String getGeoHash() {
        return GeoHash;
    }

    public String getGeoHashExtended() {
        return GeoHashExtended;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public int getHotelBedsCode() {
        return HotelBedsCode;
    }

    public String getHotelId() {
        return HotelId;
    }

    public List<HotelImage> getHotelImages() {
        return HotelImages;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelType() {
        return HotelType;
    }

    public double getLatitude() {
        return Latitude;
    }

    public int getListType() {
        return ListType;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public String getPMSType() {
        return PMSType;
    }

    public PrimaryHotelImage getPrimaryHotelImage() {
        return PrimaryHotelImage;
    }

    public String getProductType() {
        return ProductType;
    }

    public String getProvider() {
        return Provider;
    }

    public String getRateCode() {
        return RateCode;
    }

    public String getSiteCode() {
        return SiteCode;
    }

    public String getState() {
        return State;
    }

    public void setAddress(Address address) {
        Address = address;
    }

    public void setAeroGuestBenefits(List<String> aeroGuestBenefits) {
        AeroGuestBenefits = aeroGuestBenefits;
    }

    public void setDistanceFromCentreInMeters(int distanceFromCentreInMeters) {
        DistanceFromCentreInMeters = distanceFromCentreInMeters;
    }

    public void setDistanceToCoordinate(double distanceToCoordinate) {
        DistanceToCoordinate = distanceToCoordinate;
    }

    public void setGeoHash(String geoHash) {
        GeoHash = geoHash;
    }

    public void setGeoHashExtended(String geoHashExtended) {
        GeoHashExtended = geoHashExtended;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    public void setHotelBedsCode(int hotelBedsCode) {
        HotelBedsCode = hotelBedsCode;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setHotelImages(List<HotelImage> hotelImages) {
        HotelImages = hotelImages;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setHotelType(String hotelType) {
        HotelType = hotelType;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setListType(int listType) {
        ListType = listType;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setOrganizationId(String organizationId) {
        OrganizationId = organizationId;
    }

    /**
     * The parameter has the same name as the field, so "this." is required. Without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setPMSType(String PMSType) {
        this.PMSType = PMSType;
    }

    public void setPrimaryHotelImage(PrimaryHotelImage primaryHotelImage) {
        PrimaryHotelImage = primaryHotelImage;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public void setRateCode(String rateCode) {
        RateCode = rateCode;
    }

    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Sets only HotelId. Every other reference is null and every number is 0, so callers must not
     * expect name, address or coordinates from such an instance.
     */
    public GrabHotelModel(String hotelId) {
        this.HotelId = hotelId;
    }

    /**
     * Sets only the list type and header text, leaving all hotel data null or 0. It builds an
     * entry that carries a header rather than a hotel.
     */
    public GrabHotelModel(int listType, String headerText) {
        ListType = listType;
        HeaderText = headerText;
    }

    /**
     * The parameter order differs from the field order, and many adjacent parameters share a type.
     * For example, longitude comes before latitude, and swapping two Strings or doubles still
     * compiles. This constructor never sets HeaderText, and ListType keeps its initial 0.
     */
    public GrabHotelModel(String provider, List<HotelImage> hotelImages, List<String> aeroGuestBenefits, PrimaryHotelImage primaryHotelImage, String hotelType, String siteCode, String rateCode, String productType, String pmsType, double longitude, double latitude, int hotelBedsCode, int distanceFromCentreInMeters, Address address, String organizationId, String hotelName, String state, String hotelId, String geoHashExtended, String geoHash, double distanceToCoordinate) {
        Provider = provider;
        HotelImages = hotelImages;
        AeroGuestBenefits = aeroGuestBenefits;
        PrimaryHotelImage = primaryHotelImage;
        HotelType = hotelType;
        SiteCode = siteCode;
        RateCode = rateCode;
        ProductType = productType;
        PMSType = pmsType;
        Longitude = longitude;
        Latitude = latitude;
        HotelBedsCode = hotelBedsCode;
        DistanceFromCentreInMeters = distanceFromCentreInMeters;
        Address = address;
        OrganizationId = organizationId;
        HotelName = hotelName;
        State = state;
        HotelId = hotelId;
        GeoHashExtended = geoHashExtended;
        GeoHash = geoHash;
        DistanceToCoordinate = distanceToCoordinate;
    }
}
