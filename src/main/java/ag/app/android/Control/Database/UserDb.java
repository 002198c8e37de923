/*
 * Reads and writes per-user values in the injected Database under keys made of a fixed prefix plus
 * the email or id, such as "DATE" + email. Getters catch any exception and return a fallback: null
 * for most types, "" for the passport string and an empty list for calendar settings. Writers do
 * not catch, so storage errors reach the caller. Only DATE, PASS and TICKETS keys are written
 * here.
 */
package ag.app.android.Control.Database;

import ag.app.android.Model.Support.Ticket;

import ag.app.android.Model.AppReview.AppReviewStatus;
import ag.app.android.Model.PassportInfo;
import ag.app.android.Model.Payment.SubClasses.BillingAddress;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.Model.User.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserDb {

    /**
     * Filled by injection; every method dereferences it, so it must be set before any call.
     */
    @Inject
    public Database db;

    public Date getDate(String email) {
        try {
            return (Date) db.getData("DATE" + email, Date.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getPassport(String email) {
        try {
            return (String) db.getData("PASSPORT" + email, String.class);
        } catch (Exception e) {
            // A failure gives an empty string rather than null, so callers cannot tell a failure
            // from an empty stored value.
            return "";
        }
    }

    public PassportInfo getPassportInfo(String email) {
        try {
            return (PassportInfo) db.getData("PASSPORTINFO" + email, PassportInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public User getTempUser(String email) {
        try {
            // Reads the "PASS" key that storeTempUser writes.
            return (User) db.getData("PASS" + email, User.class);
        } catch (Exception e) {
            return null;
        }
    }

    public BillingAddress getTempBillingAddress(String email) {
        try {
            return (BillingAddress) db.getData("ADDR" + email, BillingAddress.class);
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<Calendar> getCalendarSettings(String email) {
        try {
            // The cast is unchecked, so the element type of the list is not checked here.
            return (ArrayList<Calendar>) db.getData("CALENDAR_SETTINGS" + email, ArrayList.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public AppReviewStatus getAppReviewStatus() {
        try {
            // This key has no email suffix, so one status is shared by everyone using this store.
            return (AppReviewStatus) db.getData("APP_REVIEW_PROMPT", AppReviewStatus.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Inject
    public UserDb() {}

    public void storeDate(String email, Date dateModel) {
        db.putData("DATE" + email, dateModel);
    }

    public void storeTempUser(String email, User user) {
        db.putData("PASS" + email, user);
    }

    /**
     * Under the key the ticket list reads on start: "TICKETS" and the user or device id.
     */
    public void updateTicketList(String userId, List<Ticket> tickets) {
        db.putData("TICKETS" + userId, tickets);
    }
}
