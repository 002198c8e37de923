/*
 * Holds one hotel reservation and also serves as a list row: the (int, String) constructor builds
 * rows that carry only a ListItemType and ListItemHeader. Guest helpers search the Guests list by
 * user Id, by owner role or by first position to get a user's guest Id, status, filtered guest
 * list and check-in state. Start and end dates are kept as strings and parsed with the yyyy-MM-dd
 * pattern only when a Date is asked for. The color and start-time getters return a default when
 * the stored value is blank or null. equals and hashCode use the same subset of fields, and the
 * copy constructor copies every field by reference.
 */
package ag.app.android.Model.Hotel.Booking;

import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Hotel.HotelRoomModel;

import ag.app.android.Utils.TextHelpers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization writes every non-transient field it reaches, so the nested lists, room, rate
 * and hotel objects are written along with the reservation.
 */
public class ReservationModel implements Serializable {
    // region Static fields
    public static final String NONE = "NONE";
    /**
     * The stored value of each code is its constant name with the underscores removed, so
     * LIGHT_WITH_KEY holds "LIGHTWITHKEY". Any comparison has to use the value, not the name.
     */
    public static final String FREE = "FREE";
    public static final String LIGHT_WITH_KEY = "LIGHTWITHKEY";
    public static final String LIGHT_NO_KEY = "LIGHTNOKEY";
    public static final String JOURNEY = "JOURNEY";
    public static final String JOURNEY_WITH_KEY = "JOURNEYWITHKEY";
    public static final String JOURNEY_NO_KEY = "JOURNEYNOKEY";
    public static final String LOCKER = "LOCKER";

    public enum HotelUniverseDialogType {
        PaidCheckIn, UnPaidCheckIn, PaidPreCheckIn, UnPaidPreCheckIn, Booking
    }

    /**
     * isCheckedIn upper-cases the first guest's status and compares it to "CHECKEDIN", which is
     * the upper-cased name of Checkedin. No other constant of this enum is compared in this class.
     */
    public enum GuestStatusType {
        Checkedin, Checkedout, ClaimedBooking, Created, PreCheckedin
    }

    // endregion Static fields

    // region Fields

    private String Id, HotelId, HotelName, HotelImageUrl, HotelColor, SiteCode, ChainCode, AGStartTime, StartDate, EndDate, GuestId, ProductType, CardStatus, PMSBookingNumber, ReservationNumber, OTABookingNumber, ProviderName, Owner, StartTime, EndTime, RoomType, CancellationReason, HotelCity, ListItemHeader;
    /**
     * These are primitives, so an unset position reads as 0.0, 0.0 rather than null.
     */
    private double Latitude, Longitude;
    /**
     * All four flags default to false. The long constructor fills ShareEnabled from its IsShared
     * parameter.
     */
    private boolean IsChatEnabled, IsCancelable, FeatureChat, ShareEnabled;
    /**
     * ListItemType starts at -1 in every constructor except (int, String) and the copy
     * constructor. equals compares it, so a header row and a reservation with otherwise null
     * fields still differ.
     */
    private int DaysToArrivalDate, ListItemType = -1, MaxNumberOfShares, NumberOfChildren, NumberOfAdults;
    /**
     * The null checks on this list differ by method. getGuestByUserId and cleanGuestListForUser
     * accept a null list. getPrimaryGuest and isCheckedIn iterate it directly, so they need it to
     * be set first.
     */
    private List<GuestModel> Guests;
    /**
     * The field has the same name as its element type. Java resolves type names and field names
     * separately, so List<CheckInFlow> still refers to the type.
     */
    private List<CheckInFlow> CheckInFlow;
    private List<CheckOutFlow> CheckOutFlow;
    private List<String> Included;
    private BookingHotel BookAStayHotel;
    private HotelRoomModel Room;
    private GuestRate GuestRate;

    // endregion Fields

    // region Methods
    public List<GuestModel> cleanGuestListForUser(String userId) {
        // Returns null, not an empty list, when Guests is null or empty. When the user's guest is
        // present, the result holds every other guest in the original order; when no guest
        // belongs to the user, it holds them all.
        if (this.Guests != null && !this.Guests.isEmpty()) {
            ArrayList<GuestModel> result = new ArrayList<GuestModel>();
            // The lookup returns the first guest whose UserId matches. The loop below then drops
            // guests by Id, so any guest with the same Id as that one is dropped too.
            GuestModel user = getGuestByUserId(userId);
            for (GuestModel guest : this.Guests) {
                // If user is null, the first test is true and guest.Id is never read, so every
                // guest is copied.
                if (user == null || !guest.Id.equals(user.getId())) {
                    result.add(guest);
                }
            }
            return result;
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReservationModel that = (ReservationModel) o;
        // Equality covers only a subset of fields. HotelName, GuestId, coordinates, guest counts,
        // Included, BookAStayHotel and Owner do not take part. The list-item type does, so rows
        // without a booking (headers, filler, cards) differ by their type. Boolean fields are
        // autoboxed so Objects.equals can compare them.
        return !(!Objects.equals(Id, that.Id) || !Objects.equals(HotelId, that.HotelId) || !Objects.equals(HotelImageUrl, that.HotelImageUrl) || !Objects.equals(HotelColor, that.HotelColor) || !Objects.equals(StartDate, that.StartDate) || !Objects.equals(EndDate, that.EndDate) || !Objects.equals(Guests, that.Guests) || !Objects.equals(Room, that.Room) || !Objects.equals(IsChatEnabled, that.IsChatEnabled) || !Objects.equals(ShareEnabled, that.ShareEnabled) || !Objects.equals(GuestRate, that.GuestRate) || !Objects.equals(ProductType, that.ProductType) || !Objects.equals(CardStatus, that.CardStatus) || !Objects.equals(CheckInFlow, that.CheckInFlow) || !Objects.equals(CheckOutFlow, that.CheckOutFlow) || !Objects.equals(PMSBookingNumber, that.PMSBookingNumber) || !Objects.equals(StartTime, that.StartTime) || !Objects.equals(EndTime, that.EndTime) || !Objects.equals(ListItemHeader, that.ListItemHeader) || ListItemType != that.ListItemType);
    }

    public String getAGStartTime() {
        return this.AGStartTime;
    }

    public BookingHotel getBookAStayHotel() {
        return this.BookAStayHotel;
    }

    public String getCancellationReason() {
        return this.CancellationReason;
    }

    public String getCardStatus() {
        return this.CardStatus;
    }

    public String getChainCode() {
        return this.ChainCode;
    }

    public List<CheckInFlow> getCheckInFlow() {
        return this.CheckInFlow;
    }

    public List<CheckOutFlow> getCheckOutFlow() {
        return this.CheckOutFlow;
    }

    public int getDaysToArrivalDate() {
        return this.DaysToArrivalDate;
    }

    public String getEndDate() {
        return this.EndDate;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    /**
     * The sum is turned into text for display. With 2 adults and 1 child this returns "3", and
     * with both counts at 0 it returns "0".
     */
    public String getGuestAmount() {
        return String.valueOf(this.NumberOfAdults + this.NumberOfChildren);
    }

    /**
     * Returns the first match in list order, or null when Guests is null or nothing matches. A
     * null userId never matches, because String.equals(null) is false. Each guest's UserId is
     * dereferenced, so it must be non-null for the guests checked before a match.
     */
    public GuestModel getGuestByUserId(String userId) {
        if (this.Guests == null) return null;
        for (GuestModel guest : this.Guests)
            if (guest.UserId.equals(userId)) return guest;

        return null;
    }

    /**
     * Looks the guest up from Guests through getGuestByUserId, scanning the list twice when a
     * guest is found. It is unrelated to the stored GuestId field that getGuestId() returns.
     * Returns null when no guest belongs to the user.
     */
    public String getGuestId(String userId) {
        return getGuestByUserId(userId) != null ? getGuestByUserId(userId).getId() : null;
    }

    public GuestRate getGuestRate() {
        return this.GuestRate;
    }

    /**
     * Uses the same double lookup as getGuestId(userId) and returns null when the user has no
     * guest. The status string is passed through unchanged; only isCheckedIn upper-cases it.
     */
    public String getGuestStatus(String userId) {
        return getGuestByUserId(userId) != null ? getGuestByUserId(userId).getStatus() : null;
    }

    public List<GuestModel> getGuests() {
        return this.Guests;
    }

    public String getHotelCity() {
        return this.HotelCity;
    }

    public String getHotelColor() {
        // Falls back to the fixed hex color whenever TextHelpers.isBlank reports the stored color
        // blank. The raw field is left unchanged, so equals and toString still see the stored
        // value.
        return TextHelpers.isBlank(this.HotelColor) ? "#61566E" : this.HotelColor;
    }

    public String getHotelId() {
        return this.HotelId;
    }

    public String getHotelImageUrl() {
        return this.HotelImageUrl;
    }

    public String getHotelName() {
        return this.HotelName;
    }

    public String getId() {
        return this.Id;
    }

    public List<String> getIncluded() {
        return this.Included;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public String getListItemHeader() {
        return this.ListItemHeader;
    }

    public int getListItemType() {
        return this.ListItemType;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public int getMaxNumberOfShares() {
        return this.MaxNumberOfShares;
    }

    public int getNumberOfAdults() {
        return this.NumberOfAdults;
    }

    public int getNumberOfChildren() {
        return this.NumberOfChildren;
    }

    public String getOTABookingNumber() {
        return this.OTABookingNumber;
    }

    public String getOwner() {
        return this.Owner;
    }

    public String getPMSBookingNumber() {
        return this.PMSBookingNumber;
    }

    /**
     * Returns the first guest whose Owner is exactly "Primary". The match is case-sensitive and
     * there is no trim, so "primary" does not match. Returns null if no guest matches. Guests must
     * be non-null, and each guest's Owner must be non-null up to the match.
     */
    public GuestModel getPrimaryGuest() {
        for (GuestModel guest : this.Guests) {
            if (guest.Owner.equals("Primary")) {
                return guest;
            }
        }
        return null;
    }

    public String getProductType() {
        return this.ProductType;
    }

    public String getProviderName() {
        return this.ProviderName;
    }

    public String getReservationNumber() {
        return this.ReservationNumber;
    }

    public HotelRoomModel getRoom() {
        return this.Room;
    }

    public String getRoomType() {
        return this.RoomType;
    }

    public String getSiteCode() {
        return this.SiteCode;
    }

    public String getStartDate() {
        return this.StartDate;
    }

    public String getStartTime() {
        // Only null is replaced with "00:00"; an empty string is returned as is. equals and
        // hashCode read the raw field, so a null StartTime and "00:00" compare as different even
        // though this getter returns the same text for both.
        return this.StartTime == null ? "00:00" : this.StartTime;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal reservations get equal hashes.
        // A field added to or removed from one method has to change in the other too.
        return Objects.hash(Id, HotelId, HotelImageUrl, HotelColor, StartDate, EndDate, Guests, Room, IsChatEnabled, ShareEnabled, GuestRate, ProductType, CardStatus, CheckInFlow, CheckOutFlow, PMSBookingNumber, StartTime, EndTime, ListItemHeader, ListItemType);
    }

    public boolean isCancelable() {
        return this.IsCancelable;
    }

    public boolean isChatEnabled() {
        return this.IsChatEnabled;
    }

    public boolean isCheckedIn() {
        Iterator<GuestModel> iterator = this.Guests.iterator();
        // Only the first guest's status is considered
        if (iterator.hasNext()) {
            // Upper-casing makes the comparison ignore case, so "Checkedin" and "CheckedIn" both
            // match. The first guest's status must be non-null. An empty list gives false.
            return iterator.next().getStatus().toUpperCase().equals("CHECKEDIN");
        }
        return false;
    }

    public boolean isFeatureChat() {
        return this.FeatureChat;
    }

    public boolean isShareEnabled() {
        return this.ShareEnabled;
    }

    /**
     * Returns null when EndDate is null or does not parse. On a parse failure it also prints the
     * stack trace and does not throw. A new SimpleDateFormat is built on each call, so no
     * formatter state is shared between calls. The result is local midnight of that day in the
     * default time zone.
     */
    public Date parseEndDate() {
        try {
            return this.EndDate == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(this.EndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works the same way as parseEndDate on StartDate. SimpleDateFormat.parse(String) does not
     * have to use the whole string, so text after the day, such as a time part, is ignored. A
     * string with no leading date fails and yields null.
     */
    public Date parseStartDate() {
        try {
            return this.StartDate == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(this.StartDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAGStartTime(String AGStartTime) {
        this.AGStartTime = AGStartTime;
    }

    public void setBookAStayHotel(BookingHotel BookAStayHotel) {
        this.BookAStayHotel = BookAStayHotel;
    }

    /**
     * Stores the same field as setCardStatus but also returns the value it stored, so a caller can
     * set the status and use it in one expression.
     */
    public String setBookingCardStatus(String status) {
        this.CardStatus = status;
        return status;
    }

    public void setCancelable(boolean isCancelable) {
        this.IsCancelable = isCancelable;
    }

    public void setCancellationReason(String cancellationReason) {
        this.CancellationReason = cancellationReason;
    }

    public void setCardStatus(String status) {
        this.CardStatus = status;
    }

    public void setChainCode(String chainCode) {
        this.ChainCode = chainCode;
    }

    public void setChatEnabled(boolean isChatEnabled) {
        this.IsChatEnabled = isChatEnabled;
    }

    public void setCheckInFlow(List<CheckInFlow> checkInFlow) {
        this.CheckInFlow = checkInFlow;
    }

    public void setCheckOutFlow(List<CheckOutFlow> checkOutFlow) {
        // No "this." is needed here, because the parameter starts with a lower-case letter and
        // does not hide the field.
        CheckOutFlow = checkOutFlow;
    }

    public void setDaysToArrivalDate(int arrivalDays) {
        this.DaysToArrivalDate = arrivalDays;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public void setFeatureChat(boolean featureChat) {
        this.FeatureChat = featureChat;
    }

    /**
     * Sets only the stored GuestId. It does not change the Guests list, so getGuestId(userId) can
     * still return a different Id.
     */
    public void setGuestId(String guestId) {
        this.GuestId = guestId;
    }

    public void setGuestRate(GuestRate GuestRate) {
        this.GuestRate = GuestRate;
    }

    public void setGuests(List<GuestModel> guests) {
        this.Guests = guests;
    }

    public void setHotelCity(String HotelCity) {
        this.HotelCity = HotelCity;
    }

    public void setHotelColor(String hotelColor) {
        this.HotelColor = hotelColor;
    }

    public void setHotelId(String hotelId) {
        this.HotelId = hotelId;
    }

    public void setHotelImageUrl(String hotelImageUrl) {
        this.HotelImageUrl = hotelImageUrl;
    }

    public void setHotelName(String hotelName) {
        this.HotelName = hotelName;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setIncluded(List<String> included) {
        this.Included = included;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public void setListItemHeader(String ListItemHeader) {
        this.ListItemHeader = ListItemHeader;
    }

    /**
     * Changing the type after construction changes equals and hashCode. An instance must not be
     * changed this way while it sits in a hash-based collection.
     */
    public void setListItemType(int ListItemType) {
        this.ListItemType = ListItemType;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public void setMaxNumberOfShares(int maxNumberOfShares) {
        this.MaxNumberOfShares = maxNumberOfShares;
    }

    public void setNumberOfAdults(int numberOfAdults) {
        this.NumberOfAdults = numberOfAdults;
    }

    public void setNumberOfChildren(int numberOfChildren) {
        this.NumberOfChildren = numberOfChildren;
    }

    public void setOTABookingNumber(String OTABookingNumber) {
        this.OTABookingNumber = OTABookingNumber;
    }

    public void setOwner(String Owner) {
        this.Owner = Owner;
    }

    public void setPMSBookingNumber(String PMSBookingNumber) {
        this.PMSBookingNumber = PMSBookingNumber;
    }

    public void setProductType(String productType) {
        this.ProductType = productType;
    }

    public void setProviderName(String providerName) {
        this.ProviderName = providerName;
    }

    public void setReservationNumber(String ReservationNumber) {
        this.ReservationNumber = ReservationNumber;
    }

    public void setRoom(HotelRoomModel room) {
        this.Room = room;
    }

    public void setRoomType(String RoomCode) {
        this.RoomType = RoomCode;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.ShareEnabled = shareEnabled;
    }

    public void setSiteCode(String siteCode) {
        this.SiteCode = siteCode;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    @Override
    public String toString() {
        // Prints the raw field values, not the getter defaults. A null StartTime prints as null
        // rather than "00:00", and HotelColor prints as stored, without the fallback color.
        return "ReservationModel{" +
                "Id='" + Id + '\'' +
                ", HotelId='" + HotelId + '\'' +
                ", HotelName='" + HotelName + '\'' +
                ", HotelImageUrl='" + HotelImageUrl + '\'' +
                ", HotelColor='" + HotelColor + '\'' +
                ", SiteCode='" + SiteCode + '\'' +
                ", ChainCode='" + ChainCode + '\'' +
                ", AGStartTime='" + AGStartTime + '\'' +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", Guests=" + Guests +
                ", Room=" + Room +
                ", DaysToArrivalDate=" + DaysToArrivalDate +
                ", MaxNumberOfShares=" + MaxNumberOfShares +
                ", GuestRate=" + GuestRate +
                ", ProductType='" + ProductType + '\'' +
                ", CardStatus='" + CardStatus + '\'' +
                ", IsChatEnabled=" + IsChatEnabled +
                ", IsCancelable=" + IsCancelable +
                ", NumberOfChildren=" + NumberOfChildren +
                ", NumberOfAdults=" + NumberOfAdults +
                ", CheckInFlow=" + CheckInFlow +
                ", CheckOutFlow=" + CheckOutFlow +
                ", PMSBookingNumber='" + PMSBookingNumber + '\'' +
                ", ReservationNumber='" + ReservationNumber + '\'' +
                ", OTABookingNumber='" + OTABookingNumber + '\'' +
                ", ProviderName='" + ProviderName + '\'' +
                ", Included=" + Included +
                ", BookAStayHotel=" + BookAStayHotel +
                ", FeatureChat=" + FeatureChat +
                ", Owner='" + Owner + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", RoomType='" + RoomType + '\'' +
                ", CancellationReason='" + CancellationReason + '\'' +
                ", ShareEnabled=" + ShareEnabled +
                ", HotelCity='" + HotelCity + '\'' +
                ", ListItemType=" + ListItemType +
                ", ListItemHeader='" + ListItemHeader + '\'' +
                '}';
    }

    /**
     * Returns the GuestId that was stored by a constructor or by setGuestId. It does not search
     * Guests.
     */
    public String getGuestId() {
        return this.GuestId;
    }

    // endregion Methods

    // region Constructors
    public ReservationModel() {
    }

    /**
     * Every other field is left at its default, including ListItemType at -1.
     */
    public ReservationModel(String hotelId) {
        this.HotelId = hotelId;
    }

    /**
     * Copies every field by plain assignment. Lists, room, rate and hotel objects are therefore
     * shared with the source, and changing one of those lists affects both instances. Because
     * every field that equals compares is copied, the copy equals its source.
     */
    public ReservationModel(ReservationModel reservation) {
        this.Id = reservation.Id;
        this.HotelId = reservation.HotelId;
        this.HotelName = reservation.HotelName;
        this.HotelImageUrl = reservation.HotelImageUrl;
        this.HotelColor = reservation.HotelColor;
        this.SiteCode = reservation.SiteCode;
        this.ChainCode = reservation.ChainCode;
        this.AGStartTime = reservation.AGStartTime;
        this.Latitude = reservation.Latitude;
        this.Longitude = reservation.Longitude;
        this.StartDate = reservation.StartDate;
        this.EndDate = reservation.EndDate;
        this.GuestId = reservation.GuestId;
        this.Guests = reservation.Guests;
        this.Room = reservation.Room;
        this.DaysToArrivalDate = reservation.DaysToArrivalDate;
        this.MaxNumberOfShares = reservation.MaxNumberOfShares;
        this.GuestRate = reservation.GuestRate;
        this.ProductType = reservation.ProductType;
        this.CardStatus = reservation.CardStatus;
        this.IsChatEnabled = reservation.IsChatEnabled;
        this.IsCancelable = reservation.IsCancelable;
        this.NumberOfChildren = reservation.NumberOfChildren;
        this.NumberOfAdults = reservation.NumberOfAdults;
        this.CheckInFlow = reservation.CheckInFlow;
        this.CheckOutFlow = reservation.CheckOutFlow;
        this.PMSBookingNumber = reservation.PMSBookingNumber;
        this.ReservationNumber = reservation.ReservationNumber;
        this.OTABookingNumber = reservation.OTABookingNumber;
        this.ProviderName = reservation.ProviderName;
        this.Included = reservation.Included;
        this.BookAStayHotel = reservation.BookAStayHotel;
        this.FeatureChat = reservation.FeatureChat;
        this.Owner = reservation.Owner;
        this.StartTime = reservation.StartTime;
        this.EndTime = reservation.EndTime;
        this.RoomType = reservation.RoomType;
        this.CancellationReason = reservation.CancellationReason;
        this.ShareEnabled = reservation.ShareEnabled;
        this.HotelCity = reservation.HotelCity;
        this.ListItemType = reservation.ListItemType;
        this.ListItemHeader = reservation.ListItemHeader;
    }

    /**
     * Builds a list row with only a type and a header. Every booking field stays null or zero.
     * equals tells such rows apart through these two fields.
     */
    public ReservationModel(int type, String header) {
        this.ListItemType = type;
        this.ListItemHeader = header;
    }

    /**
     * Sets only the Id and provider name, and ListItemType stays -1.
     */
    public ReservationModel(String id, String providerName) {
        this.Id = id;
        this.ProviderName = providerName;
    }

    /**
     * ListItemType keeps its default of -1, and HotelCity and ListItemHeader stay null. The
     * parameter order does not follow the field order, so check positions carefully when adding
     * arguments.
     */
    public ReservationModel(String id, String hotelId, String AGStartTime, String startDate, String endDate, String guestId, String PMSBookingNumber, String OTABookingNumber, String reservationNumber, String hotelName, List<GuestModel> guests, boolean isChatEnabled, List<CheckInFlow> checkInFlow, String hotelImageUrl, boolean featureChat, String owner, double latitude, double longitude, HotelRoomModel room, String hotelColor, String SiteCode, String ChainCode, String StartTime, String EndTime, int DaysToArrivalDate, List<String> Included, int MaxNumberOfShares, int NumberOfChildren, int NumberOfAdults, String RoomType, String CancellationReason, String ProviderName, boolean IsShared, String Header, String ProductType, String CardStatus, BookingHotel BookAStayHotel, GuestRate GuestRate, boolean isCancelable, List<CheckOutFlow> checkOutFlow) {
        this.Id = id;
        this.HotelId = hotelId;
        this.AGStartTime = AGStartTime;
        this.StartDate = startDate;
        this.EndDate = endDate;
        this.GuestId = guestId;
        this.PMSBookingNumber = PMSBookingNumber;
        this.OTABookingNumber = OTABookingNumber;
        this.ReservationNumber = reservationNumber;
        this.HotelName = hotelName;
        this.Guests = guests;
        this.IsChatEnabled = isChatEnabled;
        this.CheckInFlow = checkInFlow;
        this.HotelImageUrl = hotelImageUrl;
        this.FeatureChat = featureChat;
        this.Owner = owner;
        this.Longitude = longitude;
        this.Latitude = latitude;
        this.Room = room;
        this.HotelColor = hotelColor;
        this.SiteCode = SiteCode;
        this.ChainCode = ChainCode;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.DaysToArrivalDate = DaysToArrivalDate;
        this.Included = Included;
        this.MaxNumberOfShares = MaxNumberOfShares;
        this.NumberOfChildren = NumberOfChildren;
        this.NumberOfAdults = NumberOfAdults;
        this.RoomType = RoomType;
        this.CancellationReason = CancellationReason;
        this.ProviderName = ProviderName;
        // The parameter name differs from the field: IsShared is stored in ShareEnabled, which
        // isShareEnabled returns and equals compares.
        this.ShareEnabled = IsShared;
        this.ProductType = ProductType;
        this.CardStatus = CardStatus;
        this.BookAStayHotel = BookAStayHotel;
        this.GuestRate = GuestRate;
        this.IsCancelable = isCancelable;
        this.CheckOutFlow = checkOutFlow;
    }
    // endregion Constructors
}
