/*
 * Creates one of three objects, chosen by the id given at construction: 0 yields a FontProvider
 * with its context, 1 a HotelDb, and any other value a UserDb. The last two take their db from the
 * same provider. Each get call builds a new instance.
 */
package ag.app.android.Fonts;

import ag.app.android.Control.Database.Database;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.UserDb;

import android.content.Context;

import javax.inject.Provider;

public final class FontProvider_Factory implements Provider {

    public final Provider<Context> contextProvider;
    public final int classId;

    public FontProvider_Factory(Provider contextProvider, int i) {
        this.classId = i;
        if (i != 1) {
            if (i != 2) {
                this.contextProvider = contextProvider;
                return;
            }
            this.contextProvider = contextProvider;
            return;
        }
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        switch (classId) {
            case 0: {
                FontProvider instance = new FontProvider();
                instance.context = contextProvider.get();
                return instance;
            }
            case 1: {
                HotelDb instance = new HotelDb();
                // The raw provider is cast through Object, so for ids other than 0 it must yield a
                // Database or this line throws ClassCastException.
                instance.db = (Database) (Object) contextProvider.get();
                return instance;
            }
            default: {
                UserDb instance = new UserDb();
                instance.db = (Database) (Object) contextProvider.get();
                return instance;
            }
        }
    }
}
