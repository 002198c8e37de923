package ag.app.android.Utils;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set filled from providers. Until actualSet exists the providers wait in providers; callers
 * lock on the LazySet while they add to either.
 */
public class LazySet<T> {
    public volatile Set<Provider<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile Set<T> actualSet;
}
