/*
 * Fills seven fields of a ScanVerificationFragment through Dagger's MembersInjector contract. The
 * injector keeps one Provider per dependency from construction onward. Each injectMembers call
 * asks every provider for a value and passes it to a static setter that writes the fragment's
 * matching field. The static setters can also be called on their own, so a caller can set one
 * field without building the whole injector. No call order is required among the setters, because
 * each one writes a different field.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.View.Hotel.Passport.ScanPassportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanVerificationFragment_MembersInjector implements MembersInjector<ScanVerificationFragment> {
    /**
     * Providers are stored instead of instances, and get() runs on every injectMembers call, so
     * the provider's scope decides whether fragments share one object or each gets a new one.
     */
    private final Provider<ProminentDisclosureHelper> prominentDisclosureHelperProvider;
    private final Provider<BookingsDb> bookingsDbProvider;
    private final Provider<UserDb> userDbProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<ScanPassportPresenter> presenterProvider;
    private final Provider<FontProvider> fontProvider;
    private final Provider<AGLogger> loggerProvider;

    /**
     * Parameters map by position to the fields in declaration order; because each Provider has a
     * different type argument, passing two of them in the wrong order fails to compile.
     */
    public ScanVerificationFragment_MembersInjector(Provider<ProminentDisclosureHelper> provider, Provider<BookingsDb> provider2, Provider<UserDb> provider3, Provider<Preferences> provider4, Provider<ScanPassportPresenter> provider5, Provider<FontProvider> provider6, Provider<AGLogger> provider7) {
        this.prominentDisclosureHelperProvider = provider;
        this.bookingsDbProvider = provider2;
        this.userDbProvider = provider3;
        this.preferencesProvider = provider4;
        this.presenterProvider = provider5;
        this.fontProvider = provider6;
        this.loggerProvider = provider7;
    }

    /**
     * Static factory that forwards its arguments unchanged, in the constructor's order.
     */
    public static MembersInjector<ScanVerificationFragment> create(Provider<ProminentDisclosureHelper> prominentDisclosureHelperProvider2, Provider<BookingsDb> bookingsDbProvider2, Provider<UserDb> userDbProvider2, Provider<Preferences> preferencesProvider2, Provider<ScanPassportPresenter> presenterProvider2, Provider<FontProvider> fontProvider2, Provider<AGLogger> loggerProvider2) {
        return new ScanVerificationFragment_MembersInjector(prominentDisclosureHelperProvider2, bookingsDbProvider2, userDbProvider2, preferencesProvider2, presenterProvider2, fontProvider2, loggerProvider2);
    }

    /**
     * Setters run in field order; if one provider's get() throws, the fields written before it
     * stay set and the ones after it stay untouched.
     */
    public void injectMembers(ScanVerificationFragment scanVerificationFragment) {
        injectProminentDisclosureHelper(scanVerificationFragment, this.prominentDisclosureHelperProvider.get());
        injectBookingsDb(scanVerificationFragment, this.bookingsDbProvider.get());
        injectUserDb(scanVerificationFragment, this.userDbProvider.get());
        injectPreferences(scanVerificationFragment, this.preferencesProvider.get());
        injectPresenter(scanVerificationFragment, this.presenterProvider.get());
        injectFontProvider(scanVerificationFragment, this.fontProvider.get());
        injectLogger(scanVerificationFragment, this.loggerProvider.get());
    }

    /**
     * Writes the field directly, so the fragment's field must be visible to this package-level
     * class rather than private.
     */
    public static void injectProminentDisclosureHelper(ScanVerificationFragment scanVerificationFragment, ProminentDisclosureHelper prominentDisclosureHelper) {
        scanVerificationFragment.prominentDisclosureHelper = prominentDisclosureHelper;
    }

    public static void injectBookingsDb(ScanVerificationFragment scanVerificationFragment, BookingsDb bookingsDb) {
        scanVerificationFragment.bookingsDb = bookingsDb;
    }

    public static void injectUserDb(ScanVerificationFragment scanVerificationFragment, UserDb userDb) {
        scanVerificationFragment.userDb = userDb;
    }

    public static void injectPreferences(ScanVerificationFragment scanVerificationFragment, Preferences preferences) {
        scanVerificationFragment.preferences = preferences;
    }

    public static void injectPresenter(ScanVerificationFragment scanVerificationFragment, ScanPassportPresenter scanPassportPresenter) {
        scanVerificationFragment.presenter = scanPassportPresenter;
    }

    public static void injectFontProvider(ScanVerificationFragment scanVerificationFragment, FontProvider fontProvider2) {
        scanVerificationFragment.fontProvider = fontProvider2;
    }

    public static void injectLogger(ScanVerificationFragment scanVerificationFragment, AGLogger aGLogger) {
        scanVerificationFragment.logger = aGLogger;
    }
}
