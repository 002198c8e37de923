package ag.app.android.Utils;

import com.google.firebase.inject.Provider;

/**
 * The empty placeholder an OptionalProvider holds until its provider is supplied; it provides
 * null.
 */
public final class EmptyProvider implements Provider<Object> {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public Object get() {
        return null;
    }
}
