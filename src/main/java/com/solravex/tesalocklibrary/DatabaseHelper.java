/*
 * Keeps the local SQLite store of sites and opening reports through ORMLite and applies incoming
 * site commands to it. syncSites reads a JSON command and finds the row by remote_id, including
 * deleted rows. It lets TesaSite.updateFromJson merge the fields and saves the row when something
 * changed. Static helpers open their own DatabaseHelper and close it before returning, while
 * instance methods leave closing to the caller. DAOs are built lazily per helper and dropped by
 * close.
 */
package com.solravex.tesalocklibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Filled lazily by getSiteDao and reset to null by close, so read it through the getter.
     */
    public Dao<TesaSite, Integer> siteDao = null;
    public Dao<SiteOpeningReport, Integer> reportDao = null;

    private static final String DATABASE_NAME = "lockDB.db";
    /**
     * onUpgrade has one step per version up to this number, so raising it needs a matching step
     * there.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Returns a list with the saved site's card, or an empty list when the command is ignored,
     * fails the timestamp check or throws; exceptions are printed, not rethrown. Example: a stored
     * partialNotificationTimestamp of 100 and a type "1" command with timestamp 90 fails 90 > 100,
     * so nothing is saved.
     */
    public static ArrayList<SiteCard> syncSites(Context context, JSONObject siteObj) {
        DatabaseHelper helper = new DatabaseHelper(context);
        ArrayList<SiteCard> cards = new ArrayList<>();

        try {
            // Deleted rows are included so that a command for a deleted site reuses that row
            // rather than clashing with the unique remote_id.
            TesaSite existingSite = helper.findSiteByRemoteId(siteObj.getString("site_id"), false);

            // check to see if this is just an update
            boolean isUpdate = false;
            try {
                isUpdate = siteObj.has("type") && !siteObj.isNull("type") && siteObj.getString("type").equals("1");
            }
            catch (Exception ignored) {}

            boolean isPartialUpdate = false;
            try {
                // Type "0" is the same value that TesaSite treats as a full update.
                isPartialUpdate = siteObj.has("type") && !siteObj.isNull("type") && siteObj.getString("type").equals("0");
            }
            catch (Exception ignored) {}

            // without a readable app_id the command is treated as a logout
            boolean logout = true;
            try {
                logout = siteObj.getString("app_id").equals("-1");
            }
            catch (Exception ignored) {}

            TesaSite site = null;
            boolean changed = false;

            // When the site is unknown, a type "1" command leaves site null, so nothing is saved.
            if (existingSite == null) {
                // site not already in list
                if (!isUpdate) {
                    if (logout) {
                        // this is a logout from a site that is not in this username's set of sites; ignore
                        return cards;
                    } else {
                        // this is a first access; create the entry
                        site = new TesaSite(context, siteObj);
                        changed = true;
                    }
                }
            }
            else {
                site = existingSite;
                long lastRecordedTimestamp;
                // Stays false if reading type or timestamp throws, which leaves the stored row
                // untouched.
                boolean afterLastRecordedTimestamp = false;
                try {
                    // a type "0" command is compared with the last full notification timestamp,
                    // any other with the last partial notification timestamp;
                    // if no timestamp has been recorded yet, the command is accepted
                    if (siteObj.has("type") && siteObj.getString("type").equals("0")) {
                        lastRecordedTimestamp = existingSite.fullNotificationTimestamp;
                    } else {
                        lastRecordedTimestamp = existingSite.partialNotificationTimestamp;
                    }
                    // A missing timestamp counts as 0 and is accepted only while the stored value
                    // is still 0; a stored 500 accepts 501 but not 500.
                    long timestamp = siteObj.has("timestamp") ? siteObj.getLong("timestamp") : 0L;
                    afterLastRecordedTimestamp = lastRecordedTimestamp == 0L || timestamp > lastRecordedTimestamp;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (afterLastRecordedTimestamp) {
                    // we ONLY want to accept updated records if the site wasn't deleted before
                    // or if this is a type "0" update that isn't a logout
                    if (!existingSite.deleted
                            || isPartialUpdate && !logout
                    ) {
                        // Mutates existingSite in place, and the returned flag decides whether the
                        // row is written.
                        changed = existingSite.updateFromJson(context, siteObj, isUpdate);
                    }
                }
            }

            // A type "0" command for a non-deleted site is saved and returned even if nothing
            // changed or the timestamp check failed. Other commands are saved only when changed,
            // which a new site always is.
            if (site != null && (isPartialUpdate && !site.deleted || changed)) {
                if (isPartialUpdate) {
                    // if we're getting a partial update, make sure hidden is set back to false
                    site.hidden = false;
                }
                helper.getSiteDao().createOrUpdate(site);
                cards.add(new SiteCard(site));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        helper.close();
        return cards;
    }

    /**
     * Uses a short-lived helper and returns null when no site matches or the query fails.
     */
    public static TesaSite findUnloadedCrossScriptSite(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        TesaSite site = null;
        try {
            site = helper.queryUnloadedCrossScriptSite();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            helper.close();
        }

        return site;
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public final Dao<TesaSite, Integer> getSiteDao() throws SQLException {
        if (siteDao == null) {
            siteDao = DaoManager.createDao(getConnectionSource(), TesaSite.class);
        }
        return siteDao;
    }

    /**
     * Dropping the cached DAOs makes a later getter call on this object build new ones.
     */
    @Override public void close() {
        siteDao = null;
        reportDao = null;
        super.close();
    }

    public final Dao<SiteOpeningReport, Integer> getReportDao() throws SQLException {
        if (reportDao == null) {
            reportDao = DaoManager.createDao(getConnectionSource(), SiteOpeningReport.class);
        }
        return reportDao;
    }

    /**
     * No ordering is set, so when several rows match, SQLite picks which one comes back; returns
     * null when none match.
     */
    public final TesaSite queryUnloadedCrossScriptSite() throws SQLException {
        List<TesaSite> sites = getSiteDao().queryBuilder()
                .limit(1L)
                .where()
                .eq("hasLoadedCrossScript", false)
                .and()
                .isNotNull("crossScriptLink")
                .query();
        if (sites.size() > 0) {
            return sites.get(0);
        }
        return null;
    }

    // Creates the database the first time we try to open it.
    @Override public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // If the first table fails, the error is printed, the second table is not attempted and
        // onCreate returns normally.
        try {
            TableUtils.createTable(connectionSource, TesaSite.class);
            TableUtils.createTable(connectionSource, SiteOpeningReport.class);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Called when the database needs to be upgraded.
    @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Steps are cumulative and run in order, so a version 3 database gets the 4, 5 and 6 steps
        // in one call. Each step must leave columns matching TesaSite's field mappings.
        if (oldVersion < newVersion) {
            if (oldVersion < 2) {
                // adding the ota_key column
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN ota_key TEXT DEFAULT NULL");
            }
            if (oldVersion < 3) {
                // adding the cross_scr column
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN cross_scr BLOB DEFAULT NULL");
            }
            if (oldVersion < 4) {
                // adding the crossScriptLink column
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN crossScriptLink TEXT DEFAULT NULL");
                // adding the hasLoadedCrossScript column
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN " + "hasLoadedCrossScript" + " INTEGER DEFAULT 0");
            }
            if (oldVersion < 5) {
                // adding the DatabaseSiteOpeningReports table
                try {
                    // Unlike the ALTER steps, a failure here is caught, so the version 6 step
                    // still runs.
                    TableUtils.createTable(connectionSource, SiteOpeningReport.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // A default of 0 gives existing rows deleted false and no recorded timestamps, so
            // syncSites accepts their next command.
            if (oldVersion < 6) {
                // add deleted, full_notification_timestamp, and partial_notification_timestamp columns
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN deleted INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN full_notification_timestamp INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE " + TesaSite.TABLE_NAME + " ADD COLUMN partial_notification_timestamp INTEGER DEFAULT 0");
            }
        }
    }

    /**
     * Preferences are touched only after both tables clear, and a SQLException skips them; apply
     * writes asynchronously.
     */
    public void clearAllData(Context context) {
        try {
            TableUtils.clearTable(getSiteDao().getConnectionSource(), TesaSite.class);
            TableUtils.clearTable(getReportDao().getConnectionSource(), SiteOpeningReport.class);

            SharedPreferences settings = context.getSharedPreferences("2GABVxgMbq8UQvvS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove("S4ZcuyI3w7wnub14t");
            editor.apply();

            settings = context.getSharedPreferences("8%6JOtEYkWkTbe&!4", Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.remove("lb69N9Wn3$wzy%*FX");
            editor.apply();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when the query fails, and the helper is closed either way.
     */
    public static ArrayList<SiteOpeningReport> getAllOpeningReports(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        ArrayList<SiteOpeningReport> list = new ArrayList<>();
        try {
            list.addAll(helper.getReportDao().queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        helper.close();
        return list;
    }

    /**
     * Each report is deleted by id in its own statement; a failure stops the loop and keeps
     * earlier deletions.
     */
    public static void deleteOpeningReports(Context context, ArrayList<SiteOpeningReport> rowIds) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            for (SiteOpeningReport r : rowIds) {
                helper.getReportDao().delete(r);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        helper.close();
    }

    /**
     * Filters deleted rows in SQL and hidden ones in Java; the caller must close this helper.
     */
    public ArrayList<SiteCard> getVisibleSiteCards() throws SQLException {
        ArrayList<SiteCard> cards = new ArrayList<>();
        List<TesaSite> all = getSiteDao().queryBuilder().where().eq("deleted", false).query();
        for (TesaSite s : all) {
            if (!s.hidden) {
                cards.add(new SiteCard(s));
            }
        }
        return cards;
    }

    /**
     * Excludes deleted rows, and the argument is matched against remote_id.
     */
    public TesaSite findSite(String username) throws SQLException{
        return findSiteByRemoteId(username, true);
    }

    /**
     * remote_id is unique, so at most one row matches; returns null when none does.
     */
    public TesaSite findSiteByRemoteId(String username, boolean excludeDeleted) throws SQLException {
        QueryBuilder<TesaSite, Integer> qb = getSiteDao().queryBuilder();
        qb.limit(1L);
        Where<TesaSite, Integer> query = qb.where().eq("remote_id", username);
        if (excludeDeleted) {
            query.and().eq("deleted", false);
        }
        List<TesaSite> sites = query.query();
        if (sites.size() > 0) {
            return sites.get(0);
        }
        return null;
    }

    /**
     * Looks up the card's cardId against the generated id and returns null if the row is gone. key
     * and crossScr may be null after a type "1" command cleared them.
     */
    public LockCredentials getSiteKeys(SiteCard site) throws SQLException {
        QueryBuilder<TesaSite, Integer> qb = getSiteDao().queryBuilder();
        qb.limit(1L);
        List<TesaSite> sites = qb.where().eq("id", site.cardId).query();
        if (sites.size() > 0) {
            return new LockCredentials(sites.get(0).remoteId, sites.get(0).key, sites.get(0).crossScr);
        }
        return null;
    }

    /**
     * Errors are printed and not reported to the caller.
     */
    public void saveSite(TesaSite site) {
        try {
            getSiteDao().createOrUpdate(site);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
