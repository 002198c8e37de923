package ag.app.android.Control.Database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Stores a list under the type prefix followed by the key.
 */
public final class DbListWriter {

    /**
     * A null key is appended as the text "null". The list is passed to putData as given.
     */
    public static void put(@NonNull String type, @Nullable String key, @NonNull Database database, @Nullable List list) {
        database.putData(type + key, list);
    }
}
