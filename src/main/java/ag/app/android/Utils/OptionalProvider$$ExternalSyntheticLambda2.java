package ag.app.android.Utils;

import com.google.firebase.inject.Provider;

/**
 * The empty placeholder an OptionalProvider holds until its provider is supplied; it provides
 * null.
 */
public final class OptionalProvider$$ExternalSyntheticLambda2 implements Provider<Object> {
    public static final OptionalProvider$$ExternalSyntheticLambda2 INSTANCE = new OptionalProvider$$ExternalSyntheticLambda2();

    private OptionalProvider$$ExternalSyntheticLambda2() {
    }

    @Override
    public Object get() {
        return null;
    }
}
