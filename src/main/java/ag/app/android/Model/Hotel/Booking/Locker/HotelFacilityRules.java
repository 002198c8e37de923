/*
 * Describes one hotel facility rule or item as a Serializable bean with name, description, image,
 * type, permission and availability values. Values are stored exactly as given, through one of
 * three constructors or the setters. AvailabilityCount starts at -1 unless the eight-argument
 * constructor or setAvailabilityCount replaces it.
 */
package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;

public class HotelFacilityRules implements Serializable {
    private String Name, Id, PermissionAccess, Type, Description, ImageUrl, HotelId;
    /**
     * The no-arg and four-argument constructors leave this at -1. Only the eight-argument
     * constructor or the setter changes it, so -1 tells those instances apart from one given an
     * explicit count such as 0.
     */
    private int AvailabilityCount = -1;

    /**
     * The parameter order (permissionAccess, type, name, …) differs from the field declaration
     * order. Because several adjacent Strings share a type, misordered arguments compile without
     * error.
     */
    public HotelFacilityRules(String permissionAccess, String type, String name, String description, String imageUrl, String id, String hotelId, int availabilityCount) {
        PermissionAccess = permissionAccess;
        Type = type;
        Name = name;
        Description = description;
        ImageUrl = imageUrl;
        Id = id;
        HotelId = hotelId;
        AvailabilityCount = availabilityCount;
    }

    public int getAvailabilityCount() {
        return AvailabilityCount;
    }

    public String getDescription() {
        return Description;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getId() {
        return Id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getName() {
        return Name;
    }

    public String getPermissionAccess() {
        return PermissionAccess;
    }

    public String getType() {
        return Type;
    }

    public void setAvailabilityCount(int availabilityCount) {
        AvailabilityCount = availabilityCount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPermissionAccess(String permissionAccess) {
        PermissionAccess = permissionAccess;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Fills only name, description, image URL and type. PermissionAccess, Id and HotelId stay
     * null, and AvailabilityCount stays -1.
     */
    public HotelFacilityRules(String name, String description, String imageUrl,String type) {
        Name = name;
        Description = description;
        ImageUrl = imageUrl;
        Type=type;
    }

    public HotelFacilityRules() {
    }
}
