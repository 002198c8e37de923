/*
 * Caches hotel-related data in the SnappyDB store wrapped by Database: reward programs, custom
 * terms, message counts, registration cards, key sites, rooms and per-user reward lists. Most keys
 * are a fixed prefix joined to a hotel, room or user id; the message count key comes from
 * KeyConcat.concat, and hotels are read under the bare hotel id. The two reward list savers report
 * to a retrofit Callback right after writing, and the delete methods remove those same user-keyed
 * lists.
 */
package ag.app.android.Control.Database;

import ag.app.android.KeyConcat;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.RegistrationCard.AdditionalGuest;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Database Handling class for data related to hotel
 *
 */
@Singleton
public class HotelDb {

    private static final String ADDITIONAL_GUEST = "ADDITIONAL_GUEST";
    private static final String BOOKING_MESSAGE_COUNT = "BOOKING_MESSAGE_COUNT";
    private static final String REGISTRATION_CARD = "REGISTRATION_CARD";
    private static final String CUSTOM_TERMS = "CUSTOM_TERMS";
    private static final String PROGRAM_REGISTRATION_CARD = "PROGRAM_REGISTRATION_CARD";
    private static final String REWARD = "REWARD";
    private static final String SITE = "SITE";
    private static final String ROOM = "ROOM";
    private static final String REWARDS = "REWARDS";
    private static final String ARCHIVED_REWARDS = "ARCHIVED_REWARDS";

    @Inject
    public Database db;

    /**
     * Call to inject dependencies using dagger2 and constructor injection
     */
    @Inject
    public HotelDb() {
    }

    public void storeRewardProgram(String hotelId, Reward reward) {
        this.db.putData(REWARD + hotelId, reward);
    }

    @Nullable
    public Reward getRewardProgram(String hotelId) {
        try {
            return (Reward) this.db.getData(REWARD + hotelId, Reward.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void storeCustomTerms(String hotelId, String customTerms) {
        this.db.putData(CUSTOM_TERMS + hotelId, customTerms);
    }

    @Nullable
    public String getCustomTerms(String hotelId) {
        try {
            // requireNonNull turns a null read into an exception, and the catch then returns null,
            // so a missing entry and a failed read look the same to the caller.
            return (String) Objects.requireNonNull(this.db.getData(CUSTOM_TERMS + hotelId, String
                    .class));
        } catch (Exception e) {
            return null;
        }
    }

    public void storeRequestCount(String hotelId, int requestCount) {
        // The key is built by KeyConcat.concat rather than +, so any lookup of this count has to
        // build it the same way; the int is stored boxed as an Integer.
        this.db.putData(KeyConcat.concat(BOOKING_MESSAGE_COUNT, hotelId), requestCount);
    }

    @Nullable
    public Hotel getHotel(String hotelId) {
        try {
            // The key is the hotel id alone, with no prefix.
            return (Hotel) this.db.getData(hotelId, Hotel.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public HashMap<Object, AdditionalGuest> getAdditionalGuests(String hotelId) {
        try {
            // Read as a raw HashMap, so neither keys nor values are checked here; the unchecked
            // cast defers any type mismatch to where entries are read.
            return (HashMap<Object, AdditionalGuest>) this.db.getData(ADDITIONAL_GUEST + hotelId, HashMap.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public ProgramRegistrationCard getProgramRegistrationCard(String hotelId) {
        try {
            return (ProgramRegistrationCard) this.db.getData(PROGRAM_REGISTRATION_CARD + hotelId, ProgramRegistrationCard.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public Site getHotelKeySite(String hotelId) {
        try {
            return (Site) this.db.getData(SITE + hotelId, Site.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public HotelRegistrationCard getHotelRegistrationCard(String hotelId) {
        try {
            return (HotelRegistrationCard) this.db.getData(REGISTRATION_CARD + hotelId,
                    HotelRegistrationCard.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public Room getRoom(String roomId) {
        try {
            return (Room) this.db.getData(ROOM + roomId, Room.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the user's loyalty list as last fetched. The write is synchronous, so the callback is
     * told once it is done.
     */
    public void saveRewardsList(String userId, List<Reward> rewards, Callback<Void> callback) {
        this.db.putData(REWARDS + userId, rewards);
        // The Call argument is null, so callbacks must not use it; Database.putData logs and
        // swallows storage exceptions, so onResponse with a successful response is the only
        // outcome.
        callback.onResponse(null, Response.success(null));
    }

    public void saveArchivedRewardsList(String userId, List<Reward> rewards, Callback<Void> callback) {
        this.db.putData(ARCHIVED_REWARDS + userId, rewards);
        // Same contract as saveRewardsList, under the ARCHIVED_REWARDS key for the user.
        callback.onResponse(null, Response.success(null));
    }

    public void deleteCredits(String userId) {
        // Removes the list written by saveRewardsList for this user id.
        this.db.clearData(REWARDS + userId);
    }

    public void deleteArchivedCredits(String userId) {
        this.db.clearData(ARCHIVED_REWARDS + userId);
    }
}
