package ag.app.android.Model.Key.SeosMobileKey;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.KeychainApi;

import android.content.Context;

/**
 * Static setters for the injected fields of CallbackMobileKeys, which fills them by hand from the
 * application component.
 */
public final class CallbackMobileKeys_MembersInjector {

  public static void injectKeychainApi(CallbackMobileKeys instance, KeychainApi keychainApi) {
    instance.keychainApi = keychainApi;
  }

  public static void injectPreferences(CallbackMobileKeys instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectContext(CallbackMobileKeys instance, Context context) {
    instance.context = context;
  }

  public static void injectLogger(CallbackMobileKeys instance, AGLogger logger) {
    instance.logger = logger;
  }
}
