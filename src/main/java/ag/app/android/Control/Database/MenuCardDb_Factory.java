/*
 * Builds a new object on every get call, chosen by classId: 0 yields a MenuCardDb with its db
 * taken from the provider, and any other value yields a CacheControlInterceptor whose preferences
 * field is filled from that same provider.
 */
package ag.app.android.Control.Database;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.CacheControlInterceptor;

import javax.inject.Provider;

/**
 * Creates a {@link MenuCardDb} (class id 0) or a {@link CacheControlInterceptor} (any other class id)
 * with its dependency taken from the given provider.
 */
public final class MenuCardDb_Factory implements Provider {

    public final int classId;
    public final Provider<Database> dbProvider;

    public MenuCardDb_Factory(Provider dbProvider, int classId) {
        this.classId = classId;
        if (classId != 1) {
            this.dbProvider = dbProvider;
            return;
        }
        this.dbProvider = dbProvider;
    }

    @Override
    public Object get() {
        switch (classId) {
            case 0: {
                MenuCardDb instance = new MenuCardDb();
                instance.db = dbProvider.get();
                return instance;
            }
            default: {
                CacheControlInterceptor interceptor = new CacheControlInterceptor();
                // The provided value is cast to Preferences, so for nonzero ids the provider must
                // supply a Preferences or this cast throws.
                interceptor.preferences = (Preferences) (Object) dbProvider.get();
                return interceptor;
            }
        }
    }
}
