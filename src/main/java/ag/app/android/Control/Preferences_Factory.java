/*
 * Builds one of three objects, chosen by classId, on each get() call, filling its dependency from
 * one injected provider.
 */
package ag.app.android.Control;

import ag.app.android.Control.Database.Database;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiLogger;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class Preferences_Factory implements Provider {
  // selects what get() builds: 0 Preferences, 1 KeyDb, anything else ApiLogger
  public final int classId;
  /**
   * For classId 1 and for any other non-zero value, this provider's result is cast to Database or
   * AGLogger, so it must supply that type or get() throws a ClassCastException.
   */
  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public Preferences_Factory(Provider sharedPreferencesProvider, int classId) {
    this.classId = classId;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0: {
        // A new instance is built on every call; nothing is cached.
        Preferences preferences = new Preferences();
        preferences.sharedPreferences = sharedPreferencesProvider.get();
        return preferences;
      }
      case 1: {
        KeyDb db = new KeyDb();
        db.db = (Database) sharedPreferencesProvider.get();
        return db;
      }
      default: {
        ApiLogger logger = new ApiLogger();
        logger.logger = (AGLogger) sharedPreferencesProvider.get();
        return logger;
      }
    }
  }
}
