/*
 * Dagger members injector that fills the fragment's six injected fields. It holds one Provider per
 * dependency, and injectMembers calls get() on each in turn and assigns the result through the
 * matching static method. The static inject methods can also set a single field directly, which
 * works because the fragment's injected fields are public.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageVerificationFragment_MembersInjector implements MembersInjector<ImageVerificationFragment> {
  private final Provider<HotelDb> hotelDbProvider;

  private final Provider<BookingsDb> bookingsDbProvider;

  private final Provider<FontProvider> fontProvider;

  private final Provider<ProminentDisclosureHelper> prominentDisclosureHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<VerificationFormPresenter> presenterProvider;

  /**
   * The providers are only stored here and are not called until injectMembers runs.
   */
  public ImageVerificationFragment_MembersInjector(Provider<HotelDb> hotelDbProvider,
      Provider<BookingsDb> bookingsDbProvider, Provider<FontProvider> fontProvider,
      Provider<ProminentDisclosureHelper> prominentDisclosureHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VerificationFormPresenter> presenterProvider) {
    this.hotelDbProvider = hotelDbProvider;
    this.bookingsDbProvider = bookingsDbProvider;
    this.fontProvider = fontProvider;
    this.prominentDisclosureHelperProvider = prominentDisclosureHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * This static factory only forwards the six providers to the constructor, in the same order.
   */
  public static MembersInjector<ImageVerificationFragment> create(
      Provider<HotelDb> hotelDbProvider, Provider<BookingsDb> bookingsDbProvider,
      Provider<FontProvider> fontProvider,
      Provider<ProminentDisclosureHelper> prominentDisclosureHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VerificationFormPresenter> presenterProvider) {
    return new ImageVerificationFragment_MembersInjector(hotelDbProvider, bookingsDbProvider, fontProvider, prominentDisclosureHelperProvider, preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ImageVerificationFragment instance) {
    injectHotelDb(instance, hotelDbProvider.get());
    injectBookingsDb(instance, bookingsDbProvider.get());
    injectFontProvider(instance, fontProvider.get());
    injectProminentDisclosureHelper(instance, prominentDisclosureHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectHotelDb(ImageVerificationFragment instance, HotelDb hotelDb) {
    instance.hotelDb = hotelDb;
  }

  public static void injectBookingsDb(ImageVerificationFragment instance, BookingsDb bookingsDb) {
    instance.bookingsDb = bookingsDb;
  }

  public static void injectFontProvider(ImageVerificationFragment instance,
      FontProvider fontProvider) {
    instance.fontProvider = fontProvider;
  }

  public static void injectProminentDisclosureHelper(ImageVerificationFragment instance,
      ProminentDisclosureHelper prominentDisclosureHelper) {
    instance.prominentDisclosureHelper = prominentDisclosureHelper;
  }

  public static void injectPreferences(ImageVerificationFragment instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPresenter(ImageVerificationFragment instance,
      VerificationFormPresenter presenter) {
    instance.presenter = presenter;
  }
}
