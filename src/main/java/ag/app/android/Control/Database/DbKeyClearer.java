package ag.app.android.Control.Database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Removes the database entry stored under the type prefix followed by the key.
 */
public final class DbKeyClearer {

    /**
     * A null key is appended as the text "null", e.g. "BOOKING" + null gives "BOOKINGnull".
     */
    public static void clear(@NonNull String type, @Nullable String key,
                      @NonNull Database database) {
        database.clearData(type + key);
    }
}
