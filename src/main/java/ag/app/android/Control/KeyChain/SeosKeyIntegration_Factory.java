/*
 * Builds a SeosKeyIntegration with its empty constructor, then fills the logger and unlock-counter
 * fields from their providers. It also calls the context and preferences providers on each get.
 * Every call returns a new object, because this factory keeps no cache.
 */
package ag.app.android.Control.KeyChain;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;

import android.content.Context;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get returns Object and callers must cast it.
 */
public final class SeosKeyIntegration_Factory implements Provider {
    public final Provider<AGLogger> loggerProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Preferences> preferencesProvider;

    public final Provider<DoorUnlockCounter> doorUnlockCounterProvider;

    @Override
    public Object get(){
            SeosKeyIntegration instance = new SeosKeyIntegration();
            instance.logger=loggerProvider.get();
            Context context=contextProvider.get();
            Preferences preferences=preferencesProvider.get();
            instance.doorUnlockCounter=doorUnlockCounterProvider.get();

            return instance;
        }

    public SeosKeyIntegration_Factory(
            Provider<AGLogger> loggerProvider,
            Provider<Context> contextProvider,
            Provider<Preferences> preferencesProvider,
            Provider<DoorUnlockCounter> doorUnlockCounterProvider) {
            this.loggerProvider = loggerProvider ;
            this.contextProvider= contextProvider;
            this.preferencesProvider= preferencesProvider;
            this.doorUnlockCounterProvider=doorUnlockCounterProvider;

    }


}
