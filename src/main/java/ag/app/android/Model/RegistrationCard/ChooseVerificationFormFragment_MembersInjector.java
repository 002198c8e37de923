/*
 * Sets ChooseVerificationFormFragment's three @Inject fields: HotelDb, Preferences and
 * FontProvider. There are two ways to use it. An instance from create holds three Providers, and
 * injectMembers takes one value from each. The static inject methods can also be called directly,
 * as the fragment's onCreateView does with values from the application component. Since the
 * assignments happen from outside the fragment, those fields must stay visible to this package.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChooseVerificationFormFragment_MembersInjector implements MembersInjector<ChooseVerificationFormFragment> {
  /**
   * get is called on every injectMembers, so whether a fragment receives a shared object depends
   * on how the provider is scoped.
   */
  private final Provider<HotelDb> hotelDbProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FontProvider> fontProvider;

  public ChooseVerificationFormFragment_MembersInjector(Provider<HotelDb> hotelDbProvider,
      Provider<Preferences> preferencesProvider, Provider<FontProvider> fontProvider) {
    this.hotelDbProvider = hotelDbProvider;
    this.preferencesProvider = preferencesProvider;
    this.fontProvider = fontProvider;
  }

  public static MembersInjector<ChooseVerificationFormFragment> create(
      Provider<HotelDb> hotelDbProvider, Provider<Preferences> preferencesProvider,
      Provider<FontProvider> fontProvider) {
    return new ChooseVerificationFormFragment_MembersInjector(hotelDbProvider, preferencesProvider, fontProvider);
  }

  /**
   * The three assignments do not depend on each other. They must all finish before the fragment
   * reads its fields.
   */
  @Override
  public void injectMembers(ChooseVerificationFormFragment instance) {
    injectHotelDb(instance, hotelDbProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFontProvider(instance, fontProvider.get());
  }

  /**
   * The annotation names the exact field this method assigns, so it must be updated if that field
   * is renamed or moved.
   */
  @InjectedFieldSignature("ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment.hotelDb")
  public static void injectHotelDb(ChooseVerificationFormFragment instance, HotelDb hotelDb) {
    instance.hotelDb = hotelDb;
  }

  @InjectedFieldSignature("ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment.preferences")
  public static void injectPreferences(ChooseVerificationFormFragment instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment.fontProvider")
  public static void injectFontProvider(ChooseVerificationFormFragment instance,
      FontProvider fontProvider) {
    instance.fontProvider = fontProvider;
  }
}
