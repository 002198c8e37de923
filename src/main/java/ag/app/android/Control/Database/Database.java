package ag.app.android.Control.Database;

import android.content.Context;
import android.util.Log;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

/**
 * All Data from the services are provided with in the App for later usage.
 *
 */
public class Database<T> {
    /**
     * Stays null if opening fails in the constructor.
     */
    public DB snappyDB;

    /**
     * Opens the app's SnappyDB database
     * @param context invoke the context for the class
     */
    public Database(Context context) {
        super();
        // A failed open is only logged, and the object is still constructed.
        try {
            this.snappyDB = DBFactory.open(context, "AeroGuest.Database");
        } catch (SnappydbException e) {
            Log.d("Database", "DatabaseHandler: " + e.getMessage());
        }
    }

    /**
     * Stores a value in the database
     * @param key to identify database item
     * @param value object to be stored in database
     */
    public void putData(String key, T value) {
        // A failed write is logged and dropped, and the caller is not told.
        try {
            this.snappyDB.put(key, value);
        } catch (SnappydbException e) {
            Log.d("Database", "DatabaseHandler: " + e.getMessage());

        }
    }

    /**
     * A SnappydbException is logged and becomes null. Other exceptions reach the caller.
     */
    public T getData(String key, Class<T> type) {
        try {
            return this.snappyDB.getObject(key, type);
        } catch (SnappydbException e) {
            Log.d("Database", "DatabaseHandler: " + e.getMessage());
            return null;
        }
    }

    public void clearData(String key) {
        try {
            this.snappyDB.del(key);
        } catch (SnappydbException e) {
            Log.d("Database", "DatabaseHandler: " + e.getMessage());

        }
    }
}
