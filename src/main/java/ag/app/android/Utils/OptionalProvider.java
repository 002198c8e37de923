package ag.app.android.Utils;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A provider that is supplied later. Until then delegate is the empty placeholder
 * EmptyProvider.INSTANCE and handler is the code waiting for it
 * (nothing by default); whoever supplies the provider swaps both and calls the handler.
 */
public class OptionalProvider<T> {
    public Deferred.DeferredHandler<T> handler = provider -> {
    };
    @SuppressWarnings("unchecked")
    public volatile Provider<T> delegate = (Provider<T>) EmptyProvider.INSTANCE;
}
