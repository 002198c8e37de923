/*
 * Caches booking-related data in the SnappyDB store wrapped by Database: upselling models,
 * available rooms, floor and feature lists, reservations, future trips, locker details and grab
 * options. Each key is a fixed prefix followed directly by a booking id, hotel id or reservation
 * number, so a store and its getter only meet when both pass the same id. Getters catch any
 * Exception; most then return null, while getAvailableRoomModel and getActiveBookingList fall back
 * to an empty object. clearAllBookingDbs removes the active, archive and booking list entries for
 * one id.
 */
package ag.app.android.Control.Database;

import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerReservationDetails;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database Handling class for data related to bookings
 *
 */
@Singleton
public class BookingsDb {

    /**
     * Prefixes are joined to ids with no separator; for example BOOKING plus booking id "123"
     * gives the key "BOOKING123".
     */
    private static final String AVAILABLE_ROOM_MODEL = "AVAILABLE_ROOM_MODEL";
    private static final String BOOKING = "BOOKING";
    private static final String BOOKING_HOTEL = "BOOKINGHOTEL";
    private static final String BOOKING_LIST = "BOOKINGSLIST";
    private static final String ACTIVE_BOOKING_LIST = "ACTIVEBOOKINGSLIST";
    private static final String ARCHIVE_LIST = "ARCHIVELIST";
    private static final String FEATURE_MODEL = "FEATURE_MODEL";
    private static final String FLOOR_MODEL = "FLOOR_MODEL";
    private static final String FUTURE_TRIP = "FUTURE_TRIP";
    private static final String GRAB_OPTIONS = "GRABOPTIONS";
    private static final String LAST_FUTURE_TRIP_UPDATE = "LAST_FUTURE_TRIP_UPDATE";
    private static final String LOCKER_RESERVATION_DETAILS = "LOCKERRESERVATIONDETAILS";
    private static final String ROOM_UPSELLING_LIST_MODEL = "ROOMUPSELLINGLISTMODEL";
    private static final String ROOM_UPSELLING_MODEL = "ROOMUPSELLINGMODEL";
    private static final String ROOM_UPSELLING_UPGRADE = "ROOMUPSELLINGUPGRADE";

    @Inject
    public Database db;

    /**
     * Call to inject dependencies using dagger2 and constructor injection
     */
    @Inject
    public BookingsDb() {
    }

    /**
     * Takes the model before the id, the reverse of storeUpsellingUpgrade and storeBooking; the
     * entry is read back by getUpsellingListModel with the same booking id.
     */
    public void storeUpsellingListModel(RoomUpsellingRoomModel roomModel, String bookingId) {
        this.db.putData(ROOM_UPSELLING_LIST_MODEL + bookingId, roomModel);
    }

    @Nullable
    public RoomUpsellingRoomModel getUpsellingListModel(String bookingId) {
        try {
            return (RoomUpsellingRoomModel) this.db.getData(ROOM_UPSELLING_LIST_MODEL + bookingId,
                    RoomUpsellingRoomModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void storeUpsellingUpgrade(String bookingId, UpgradeRoomOptions upsellingUpgradeList) {
        this.db.putData(ROOM_UPSELLING_UPGRADE + bookingId, upsellingUpgradeList);
    }

    @Nullable
    public UpgradeRoomOptions getUpsellingUpgrade(String bookingId) {
        try {
            return (UpgradeRoomOptions) this.db.getData(ROOM_UPSELLING_UPGRADE + bookingId,
                    UpgradeRoomOptions.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the ROOMUPSELLINGMODEL entry for the booking, returning null when the read yields
     * nothing or throws.
     */
    @Nullable
    public RoomUpsellingModel getUpsellingModel(String bookingId) {
        try {
            return (RoomUpsellingModel) this.db.getData(ROOM_UPSELLING_MODEL + bookingId, RoomUpsellingModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void storeAvailableRoomModel(AvailableRoomModel availableRoomModel, String bookingId) {
        this.db.putData(AVAILABLE_ROOM_MODEL + bookingId, availableRoomModel);
    }

    @Nullable
    public AvailableRoomModel getAvailableRoomModel(String bookingId) {
        try {
            return (AvailableRoomModel) this.db.getData(AVAILABLE_ROOM_MODEL + bookingId,
                    AvailableRoomModel.class);
        } catch (Exception e) {
            // Database.getData already gives null on a storage error, so callers still see null
            // then; this empty model appears only when an exception escapes that call.
            return new AvailableRoomModel();
        }
    }

    public void storeFloorModelList(List<Filters> floorItems, String bookingId) {
        // DbListWriter stores under FLOOR_MODEL followed by the booking id, the same key form that
        // putData uses elsewhere in this class.
        DbListWriter.put(FLOOR_MODEL, bookingId, this.db, floorItems);
    }

    public void storeFeatureModelList(Set<FeatureModel> featureItems, String bookingId) {
        // The Set is stored directly, without DbListWriter, under FEATURE_MODEL plus the booking
        // id.
        this.db.putData(FEATURE_MODEL + bookingId, featureItems);
    }

    public void storeBooking(String bookingId, ReservationModel bookingModel) {
        this.db.putData(BOOKING + bookingId, bookingModel);
    }

    @Nullable
    public ReservationModel getBooking(String bookingId) {
        try {
            return (ReservationModel) this.db.getData(BOOKING + bookingId, ReservationModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void storeBookingHotel(String bookingId, BookingHotel bookingHotelModel) {
        this.db.putData(BOOKING_HOTEL + bookingId, bookingHotelModel);
    }

    /**
     * Unlike the booking entries, future trips are keyed by hotel id and read back through
     * getFutureTrip with the same id.
     */
    public void storeFutureTrip(FutureTrip futureTrip, String hotelId) {
        this.db.putData(FUTURE_TRIP + hotelId, futureTrip);
    }

    public void storeLockerReservationDetails(String hotelId,
                                              LockerReservationDetails lockerReservationDetails) {
        this.db.putData(LOCKER_RESERVATION_DETAILS + hotelId, lockerReservationDetails);
    }

    /**
     * Never returns null: requireNonNull turns a missing entry into an exception, which the catch
     * maps to an empty list. The entry is read as a raw ArrayList, so the element type is not
     * checked here.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ReservationModel> getActiveBookingList(String bookingId) {
        try {
            return (ArrayList<ReservationModel>) Objects.requireNonNull(this.db.getData(ACTIVE_BOOKING_LIST + bookingId,
                    ArrayList.class));
        } catch (Exception e) {
            return new ArrayList<ReservationModel>();
        }
    }

    @Nullable
    public GrabBookingResponseModel getGrabOptions(String reservationNo) {
        try {
            return (GrabBookingResponseModel) this.db.getData(GRAB_OPTIONS + reservationNo, GrabBookingResponseModel
                    .class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public FutureTrip getFutureTrip(String hotelId) {
        try {
            return (FutureTrip) this.db.getData(FUTURE_TRIP + hotelId, FutureTrip.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A single Long under one key with no id appended; null when it was never stored or cannot be
     * read.
     */
    @Nullable
    public Long getLastFutureTripUpdate() {
        try {
            return (Long) this.db.getData(LAST_FUTURE_TRIP_UPDATE, Long.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public LockerReservationDetails getLockerReservationDetails(String hotelId) {
        try {
            return (LockerReservationDetails) this.db.getData(LOCKER_RESERVATION_DETAILS + hotelId, LockerReservationDetails.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the three list entries keyed by prefix plus this id, which must match the id used
     * when they were stored; a null id is concatenated as the text "null", so it deletes keys such
     * as "ACTIVEBOOKINGSLISTnull".
     */
    public void clearAllBookingDbs(@Nullable String hotelId) {
        DbKeyClearer.clear(ACTIVE_BOOKING_LIST, hotelId, db);
        DbKeyClearer.clear(ARCHIVE_LIST, hotelId, db);
        DbKeyClearer.clear(BOOKING_LIST, hotelId, db);
    }
}
