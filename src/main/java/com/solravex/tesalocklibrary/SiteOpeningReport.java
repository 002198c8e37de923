/*
 * Stores one LockOpenResponse per row, mapped by ORMLite to the table that DatabaseHelper creates.
 * Each row holds the site id, the time the row object was built and the response's raw bytes.
 */
package com.solravex.tesalocklibrary;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@DatabaseTable(tableName = SiteOpeningReport.TABLE_NAME)
public class SiteOpeningReport {
    static final String TABLE_NAME = "DatabaseSiteOpeningReports";
    /**
     * Formats in UTC with a literal 'Z'. SimpleDateFormat is not thread-safe, so shared use needs
     * locking.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    @DatabaseField(generatedId = true) public Integer id;
    @DatabaseField(columnName = "site_id", canBeNull = false) public String siteId;
    /**
     * Stored as epoch milliseconds.
     */
    @DatabaseField(columnName = "Timestamp", canBeNull = false, dataType = DataType.DATE_LONG) public Date timestamp;

    @DatabaseField(columnName = "OpenResponseData", dataType = DataType.BYTE_ARRAY) public byte[] responseData;

    /**
     * Needed by ORMLite, which builds rows through a no-argument constructor.
     */
    @Deprecated public SiteOpeningReport() {
    }

    public SiteOpeningReport(String siteId, LockOpenResponse response) {
        this.siteId = siteId;
        this.timestamp = new Date();
        this.responseData = response.data;
    }
}
