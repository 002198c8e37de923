/*
 * Provider that builds a new object on each get() call, chosen by classId. The two provider fields
 * are positional. For classId 0 they supply the Preferences and Context injected into a fresh
 * AuthInterceptor. In the default branch the first supplies a Context and the second a
 * CreationContextFactory.
 */
package ag.app.android.Integration.api;

import ag.app.android.Control.Preferences;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContextFactory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry;

import javax.inject.Provider;

// Shared factory: classId 0 builds an AuthInterceptor, any other value a MetadataBackendRegistry
public final class AuthInterceptor_Factory implements Provider {
    public final int classId;

    public final Provider preferencesProvider;

    public final Provider contextProvider;

    public AuthInterceptor_Factory(Provider preferencesProvider, Provider contextProvider, int classId) {
        this.classId = classId;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        switch (classId) {
            case 0: {
                AuthInterceptor instance = new AuthInterceptor();
                instance.preferences = (Preferences) preferencesProvider.get();
                instance.context = (Context) contextProvider.get();
                return instance;
            }
            default: {
                // In this branch preferencesProvider must supply a Context; any other type fails
                // with a ClassCastException at this cast.
                Context context = (Context) preferencesProvider.get();
                Object creationContextFactory = contextProvider.get();
                return new MetadataBackendRegistry(context, (CreationContextFactory) creationContextFactory);
            }
        }
    }
}
