/*
 * Sets the one FontProvider field of VerificationCompleteFragment, either through injectMembers,
 * which asks the provider anew each time, or through the static setter. The static setter is what
 * the fragment's onCreateView calls directly.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Fonts.FontProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCompleteFragment_MembersInjector implements MembersInjector<VerificationCompleteFragment> {
    private final Provider<FontProvider> fontProvider;

    public VerificationCompleteFragment_MembersInjector(Provider<FontProvider> fontProvider2) {
        this.fontProvider = fontProvider2;
    }

    public static MembersInjector<VerificationCompleteFragment> create(Provider<FontProvider> fontProvider2) {
        return new VerificationCompleteFragment_MembersInjector(fontProvider2);
    }

    /**
     * Takes a value from the provider on every call, so the provider's scope decides whether
     * instances are shared.
     */
    public void injectMembers(VerificationCompleteFragment verificationCompleteFragment) {
        injectFontProvider(verificationCompleteFragment, this.fontProvider.get());
    }

    public static void injectFontProvider(VerificationCompleteFragment verificationCompleteFragment, FontProvider fontProvider2) {
        verificationCompleteFragment.fontProvider = fontProvider2;
    }
}
