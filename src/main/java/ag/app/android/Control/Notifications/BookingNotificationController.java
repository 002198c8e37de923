/*
 * Reads and stores unread message counts in the hotel database, keyed by a fixed prefix plus a
 * booking id or the current user's id. The total count is also mirrored onto the launcher icon
 * badge through ShortcutBadger.
 */
package ag.app.android.Control.Notifications;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;

import android.content.Context;

import com.onesignal.shortcutbadger.ShortcutBadger;

import javax.inject.Inject;

public class BookingNotificationController {

    @Inject  public Preferences preferences;
    @Inject public HotelDb hotelDb;
    @Inject public Context context;

    @Inject
    public BookingNotificationController() { }

    public int getBookingMessageCount(String osBookingId){
        int bookingMessageCount = 0;
        // A missing or unreadable count is treated as 0
        try {
            // The catch also absorbs a null result, because unboxing it into the int throws.
            bookingMessageCount = (Integer) hotelDb.db.getData("BOOKING_MESSAGE_COUNT" + osBookingId, Integer.class);
        } catch (Exception e) {
        }
        return bookingMessageCount;
    }

    public int getTotalMessageCount(){
        // This needs a signed-in user, and the user id is read outside the try, so a failure there
        // is not caught.
        String userId = preferences.getCurrentUser().getUserId();
        int totalMessageCount = 0;
        // A missing or unreadable count is treated as 0
        try {
            totalMessageCount = (Integer) hotelDb.db.getData("TOTAL_MESSAGE_COUNT" + userId, Integer.class);
        } catch (Exception e) {
        }
        return totalMessageCount;
    }

    public void storeTotalMessageCount(int totalMessageCount){
        hotelDb.db.putData("TOTAL_MESSAGE_COUNT" + preferences.getCurrentUser().getUserId(), totalMessageCount);
        // The badge shows the value read back from the database rather than the argument, so it
        // matches the stored count.
        int badgeCount = getTotalMessageCount();
        ShortcutBadger.applyCount(context, badgeCount);
    }
}
