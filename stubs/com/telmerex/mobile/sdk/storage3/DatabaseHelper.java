/* Stand-in for the TELMEREX mobile SDK's record DatabaseHelper (not served): opens the record
 * database; the record store makes its tables itself. One helper is shared per access mode. */
package com.telmerex.mobile.sdk.storage3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instanceOne;
    public static DatabaseHelper instanceTwo;
    public static DatabaseHelper instanceThree;
    public static DatabaseHelper readOnlyInstance;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
