/*
 * Maps one row of the sites table and merges incoming JSON site commands into it. updateFromJson
 * first records the command's timestamp and decides whether the core fields may change. It then
 * sets the deletion state, ids and app type, and either replaces the dates, keys and cross-script
 * link (type "0") or clears them (isUpdate), then the logo and card name. It reports whether
 * anything differed, so that DatabaseHelper.syncSites can decide to save. Some branches start
 * image loading through TESALockLib and CardImageTask.
 */
package com.solravex.tesalocklibrary;

import android.content.Context;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = TesaSite.TABLE_NAME)
public class TesaSite {
    static final String TABLE_NAME = "sites";
    /**
     * Uses the same pattern as the date columns, in UTC. SimpleDateFormat is not thread-safe,
     * which is why updateFromJson parses inside synchronized blocks.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    @DatabaseField(generatedId = true) public Integer id;
    /**
     * Holds the command's site_id; it is unique, and syncSites and findSiteByRemoteId look rows up
     * by it.
     */
    @DatabaseField(columnName = "remote_id", unique = true, canBeNull = false) public String remoteId;
    @DatabaseField(columnName = "name", canBeNull = false) public String name;
    @DatabaseField(columnName = "type") public Integer type;
    @DatabaseField(columnName = "end_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm") public Date endDate;
    @DatabaseField(columnName = "user_name", canBeNull = true) public String userName;
    @DatabaseField(columnName = "start_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm") public Date startDate;
    @DatabaseField(columnName = "key", canBeNull = true) public String key;
    @DatabaseField(columnName = "ota_key", canBeNull = true) public String otaKey;
    @DatabaseField(columnName = "cross_scr", canBeNull = true, dataType = DataType.BYTE_ARRAY) public byte[] crossScr;
    @DatabaseField(columnName = "crossScriptLink", canBeNull = true) public String crossScriptLink;
    /**
     * Together with crossScriptLink, drives DatabaseHelper.queryUnloadedCrossScriptSite; reset to
     * false whenever the link is set or cleared.
     */
    @DatabaseField(columnName = "hasLoadedCrossScript", canBeNull = false, defaultValue = "false") public Boolean hasLoadedCrossScript;
    @DatabaseField(columnName = "header_logo", canBeNull = true) public String headerLogo;
    @DatabaseField(columnName = "card_info", canBeNull = true) public String cardInfo;
    @DatabaseField(columnName = "hidden", canBeNull = false, defaultValue = "false") public Boolean hidden;
    @DatabaseField(columnName = "has_loaded_header_logo", canBeNull = false, defaultValue = "false") public Boolean hasLoadedHeaderLogo;
    @DatabaseField(columnName = "deleted", canBeNull = false, defaultValue = "false") public Boolean deleted;
    /**
     * Compared in syncSites against incoming timestamps; 0 means none has been recorded yet.
     */
    @DatabaseField(columnName = "full_notification_timestamp", canBeNull = true, defaultValue = "0") public long fullNotificationTimestamp;
    @DatabaseField(columnName = "partial_notification_timestamp", canBeNull = true, defaultValue = "0") public long partialNotificationTimestamp;

    /**
     * Needed by ORMLite to build rows from queries.
     */
    @Deprecated public TesaSite() {}

    /**
     * Fields start null, so deleted becomes false and hidden and hasLoadedHeaderLogo get defaults.
     * A missing site_id or site_name throws JSONException.
     */
    public TesaSite(Context context, JSONObject json) throws JSONException {
        updateFromJson(context, json, false);
    }

    /**
     * Returns true when a stored value differs, and also whenever a timestamp was read. A missing
     * site_id or site_name throws JSONException while allowChange holds.
     */
    public boolean updateFromJson(Context context, JSONObject json, boolean isUpdate) throws JSONException {
        boolean changed = false;

        // a partial update only records its timestamp; a full update or a deletion records both
        // timestamps and is skipped when its timestamp lies between the last full and the last
        // partial update
        boolean allowChange = true;
        boolean fullUpdate = json.has("type") && json.getString("type").equals("0");
        {
            long recordedTimestamp;
            try {
                // Without a timestamp, getLong throws, both recorded timestamps stay as they are
                // and allowChange stays true.
                recordedTimestamp = json.getLong("timestamp");
                if (!fullUpdate && !isUpdate) {
                    partialNotificationTimestamp = recordedTimestamp;
                } else {
                    // Example: full 100, partial 200 and incoming 150 give 200 > 150 and 100 <
                    // 150, so allowChange is false; an incoming 250 is allowed. Both timestamps
                    // are set to the incoming value either way.
                    allowChange = !(partialNotificationTimestamp > recordedTimestamp && fullNotificationTimestamp < recordedTimestamp);
                    fullNotificationTimestamp = partialNotificationTimestamp = recordedTimestamp;
                }
                changed = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (allowChange) {

            if (deleted == null) {
                // deleted should only be null if this is a new site
                deleted = false;
                changed = true;
            }

            if (deleted != isUpdate) {
                changed = true;
            }
            // Type "1" commands mark the site deleted, and any other allowed command clears the
            // mark.
            deleted = isUpdate;

            if (!json.getString("site_id").equals(remoteId)) {
                changed = true;
            }
            remoteId = json.getString("site_id");
            if (!json.getString("site_name").equals(name)) {
                changed = true;
            }
            name = json.getString("site_name");

            try {
                Integer old = type;
                // An app_id of -1 or null keeps the previous type; only a present, non-null value
                // other than -1 replaces it.
                if (json.has("app_id") && !json.isNull("app_id") && json.getInt("app_id") != -1) {
                    type = json.has("app_id") ? json.getInt("app_id") : null;
                }
                changed |= !((old == null && type == null) || (old != null && type != null && old.equals(type)));
            } catch (NumberFormatException e) {
                changed |= type != null;
                type = null;
            }
        }

        // Not gated by allowChange: a type "0" command replaces these fields from the JSON even
        // when its timestamp falls in the rejected window.
        if (fullUpdate && !isUpdate) {

            // this is a full update (could be for a new or existing site), so all we can go
            // on is the given data
            if (json.has("username")) {
                if (!json.isNull("username")) {
                    changed |= !json.getString("username").equals(userName);
                    userName = json.getString("username");
                } else {
                    changed |= userName != null;
                    userName = null;
                }
            }
            // isNull is also true for a missing key, so an absent start_date clears startDate,
            // while an unparseable one keeps the old value.
            if (!json.isNull("start_date")) {
                Date start = null;
                synchronized (dateFormat) {
                    try {
                        start = dateFormat.parse(json.getString("start_date"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (start != null) {
                    changed |= startDate == null || startDate.getTime() != start.getTime();
                    startDate = start;
                }
            } else {
                changed |= startDate != null;
                startDate = null;
            }
            if (!json.isNull("end_date")) {
                Date end = null;
                synchronized (dateFormat) {
                    try {
                        end = dateFormat.parse(json.getString("end_date"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (end != null) {
                    changed |= endDate == null || endDate.getTime() != end.getTime();
                    endDate = end;
                }
            } else {
                changed |= endDate != null;
                endDate = null;
            }
            // As with the dates, a missing tesa_key or ota_key clears the stored key.
            if (!json.isNull("tesa_key")) {
                String k = json.getString("tesa_key");
                changed |= !k.equals(key);
                key = k;
            } else {
                changed |= key != null;
                key = null;
            }
            if (!json.isNull("ota_key")) {
                String k = json.getString("ota_key");
                changed |= (otaKey == null || !otaKey.equals(k));
                otaKey = k;
            } else {
                changed |= otaKey != null;
                otaKey = null;
            }
            // Setting the link resets the load state, drops the old script bytes and calls
            // fetchCardImage every time, while changed counts only a different link.
            if (json.has("user_plan_id") && !json.isNull("user_plan_id")) {
                String s = json.getString("user_plan_id");
                changed |= (crossScriptLink == null || !crossScriptLink.equals(s));
                crossScriptLink = s;
                hasLoadedCrossScript = false;
                crossScr = null;
                TESALockLib.fetchCardImage(context, this);
            } else {
                changed |= crossScr != null;
                crossScr = null;
                crossScriptLink = null;
                hasLoadedCrossScript = false;
            }
        }
        else if (isUpdate) {
            // Clears dates, keys and cross-script data for a type "1" command, also outside
            // allowChange; these clears do not set changed themselves.
            startDate = endDate = null;
            key = null;
            otaKey = null;
            crossScr = null;
            crossScriptLink = null;
            hasLoadedCrossScript = false;
        }

        if (allowChange) {
            if (json.has("site_logo") && !json.isNull("site_logo")) {
                String sl = json.getString("site_logo");
                // hasLoadedHeaderLogo becomes true only when the stored logo equals the incoming
                // one. A different logo sets it false, stores the new value, calls syncAll and
                // starts a CardImageTask. sl is never null here, since isNull was checked.
                if ((hasLoadedHeaderLogo = (headerLogo == null && sl == null) || (headerLogo != null && sl != null && headerLogo.equals(sl)))) {
                } else {
                    // this site has a new logo! load it!
                    headerLogo = sl;
                    TESALockLib.syncAll(context);
                    new CardImageTask(this, this, context).execute();
                    changed = true;
                }
            } else {
                // A missing or null site_logo clears headerLogo but leaves hasLoadedHeaderLogo as
                // it was.
                changed |= headerLogo != null;
                headerLogo = null;
            }

            // A missing card_name clears cardInfo, the same as a null one.
            if (!json.isNull("card_name")) {
                String cn = json.getString("card_name");
                changed |= cardInfo == null || !cardInfo.equals(cn);
                cardInfo = cn;
            } else {
                changed |= cardInfo != null;
                cardInfo = null;
            }
        }

        // Gives new rows a non-null value for the NOT NULL columns. This is not counted as a
        // change.
        if (hidden == null) {
            hidden = false;
        }
        if (hasLoadedHeaderLogo == null) {
            hasLoadedHeaderLogo = false;
        }

        return changed;
    }
}
