/*
 * Builds and holds the app's Dagger dependency graph. The constructor takes one module object per
 * binding group, and initialize turns them into providers. Most providers are wrapped in
 * DoubleCheck, so the first get() creates the object and every later get() returns that same
 * object. Objects flow in two chains. The context leads to shared preferences, the database and
 * the stores over it. Interceptors, a logger and a cache lead to one OkHttp client, then to a
 * Retrofit.Builder, and each API interface provider is built from that builder. The inject methods
 * and the presenter-building methods read these providers to fill public fields on activities,
 * fragments, views and presenters. No inject call is valid until the constructor has returned,
 * because the providers are null before initialize assigns them.
 */
package ag.app.android.Injection;

import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.Database;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Database.MenuCardDb_Factory;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Database.PaymentDb_Factory;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote;
import ag.app.android.Control.KeyChain.DoorUnlockCounter;
import ag.app.android.Control.KeyChain.DoorUnlockCounter_Factory;
import ag.app.android.Control.KeyChain.SeosKeyIntegration;
import ag.app.android.Control.KeyChain.SeosKeyIntegration_Factory;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Logging.KibanaApiLogger;
import ag.app.android.Control.Logging.KibanaApiLogger_Factory;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Control.PhoneNumberController;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.Preferences_Factory;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Control.RateApp.RateAppController;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.FontProvider_Factory;
import ag.app.android.Injection.api.ApexxFintechApiModule;
import ag.app.android.Injection.api.ApexxFintechApiModule_ProvidesApexxFintechApiFactory;
import ag.app.android.Injection.api.BookAStayApiModule;
import ag.app.android.Injection.api.BookAStayApiModule_ProvidesBookAStayApiFactory;
import ag.app.android.Injection.api.HotelApiModule;
import ag.app.android.Injection.api.HotelApiModule_ProvidesBookingApiFactory;
import ag.app.android.Injection.api.HotelApiModule_ProvidesGuestApiFactory;
import ag.app.android.Injection.api.HotelApiModule_ProvidesHotelApiFactory;
import ag.app.android.Injection.api.KeychainApiModule;
import ag.app.android.Injection.api.KeychainApiModule_ProvidesKeychainApiFactory;
import ag.app.android.Injection.api.LoyaltyApiModule;
import ag.app.android.Injection.api.LoyaltyApiModule_LoyaltyApiFactory;
import ag.app.android.Injection.api.PaymentApiModule;
import ag.app.android.Injection.api.PaymentApiModule_ProvidesPaymentApiFactory;
import ag.app.android.Injection.api.PoSApiModule;
import ag.app.android.Injection.api.PoSApiModule_ProvidesPoSApiFactory;
import ag.app.android.Injection.api.RegistrationCardApiModule;
import ag.app.android.Injection.api.RegistrationCardApiModule_RegistrationCardApiFactory;
import ag.app.android.Injection.api.RequestApiModule;
import ag.app.android.Injection.api.RequestApiModule_ProvidesRequestApiFactory;
import ag.app.android.Injection.api.SecurityApiModule;
import ag.app.android.Injection.api.SecurityApiModule_ProvidesSecurityApiFactory;
import ag.app.android.Injection.api.ServiceApiModule;
import ag.app.android.Injection.api.ServiceApiModule_ProvidesServiceApiFactory;
import ag.app.android.Injection.api.SpreedlyApiModule;
import ag.app.android.Injection.api.SpreedlyApiModule_ProvidesSpreedlyApiFactory;
import ag.app.android.Injection.api.SupportApiModule;
import ag.app.android.Injection.api.SupportApiModule_ProvidesSupportApiFactory;
import ag.app.android.Injection.api.UserApiModule;
import ag.app.android.Injection.api.UserApiModuleV2;
import ag.app.android.Injection.api.UserApiModuleV2_ProvidesUserApiV2Factory;
import ag.app.android.Injection.api.UserApiModule_ProvidesUserApiFactory;
import ag.app.android.Injection.api.V2BookAStayApiModule;
import ag.app.android.Injection.api.V2BookAStayApiModule_ProvidesBookAStayApiFactory;
import ag.app.android.Injection.api.V2BroadcastApiModule;
import ag.app.android.Injection.api.V2BroadcastApiModule_ProvidesOneSignalApiFactory;
import ag.app.android.Injection.api.V2HotelApiModule;
import ag.app.android.Injection.api.V2HotelApiModule_ProvidesShareBookingApiFactory;
import ag.app.android.Injection.api.V2HotelApiModule_ProvidesV2GuestApiFactory;
import ag.app.android.Injection.api.V2PaymentApiModule;
import ag.app.android.Injection.api.V2PaymentApiModule_ProvidesPaymentApiFactory;
import ag.app.android.Injection.api.V3BookingApiModule;
import ag.app.android.Injection.api.V3BookingApiModule_ProvidesBookingApiFactory;
import ag.app.android.Injection.api.V3HotelApiModule;
import ag.app.android.Injection.api.V3HotelApiModule_ProvidesV3HotelApiFactory;
import ag.app.android.Injection.api.V3PaymentApiModule;
import ag.app.android.Injection.api.V3PaymentApiModule_ProvidesPaymentApiFactory;
import ag.app.android.Injection.api.V4PaymentApiModule;
import ag.app.android.Injection.api.V4PaymentApiModule_ProvidesPaymentApiFactory;
import ag.app.android.Injection.api.V5PaymentApiModule;
import ag.app.android.Injection.api.V5PaymentApiModule_ProvidesV5PaymentApiFactory;
import ag.app.android.Injection.api.V6PaymentApiModule;
import ag.app.android.Injection.api.V6PaymentApiModule_ProvidesV6PaymentApiFactory;
import ag.app.android.Injection.api.VerifyHotelApiModule;
import ag.app.android.Injection.api.VerifyHotelApiModule_ProvidesVerifyHotelApiFactory;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.ApexxFintechApi;
import ag.app.android.Integration.api.ApiLogger;
import ag.app.android.Integration.api.AuthInterceptor;
import ag.app.android.Integration.api.AuthInterceptor_Factory;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.CacheControlInterceptor;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.PoSApi;
import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Integration.api.RequestApi;
import ag.app.android.Integration.api.ServiceApi;
import ag.app.android.Integration.api.SupportApi;
import ag.app.android.Integration.api.UserApi;
import ag.app.android.Integration.api.V2BookAStayApi;
import ag.app.android.Integration.api.V2BroadcastApi;
import ag.app.android.Integration.api.V2GuestApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Integration.api.V2PaymentApi;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Integration.api.V3BookingApi;
import ag.app.android.Integration.api.V3HotelApi;
import ag.app.android.Integration.api.V3PaymentApi;
import ag.app.android.Integration.api.V4PaymentApi;
import ag.app.android.Integration.api.V5PaymentApi;
import ag.app.android.Integration.api.V6PaymentApi;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Integration.spreedly.SpreedlyApi;
import ag.app.android.Model.RegistrationCard.ImageVerificationFragment;
import ag.app.android.Model.RegistrationCard.ImageVerificationFragment_MembersInjector;
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment;
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment_MembersInjector;
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment;
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment_MembersInjector;
import ag.app.android.Model.RegistrationCard.VerificationFormPresenter_Factory;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.AGTextView;
import ag.app.android.View.Components.CommentItem;
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyPresenter;
import ag.app.android.View.Hotel.Passport.ScanPassportPresenter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsPresenter;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomPresenter;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.HotelInfoPresenter;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomTypesPresenter;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsPresenter;
import ag.app.android.View.Map.MapFragment;
import ag.app.android.View.Map.MapPresenter;
import ag.app.android.View.MenuCard.Payment.AddTip.AddTipFragment;
import ag.app.android.View.MenuCard.Payment.AddTip.AddTipPresenter;
import ag.app.android.View.MenuCard.SortAndFilter.SortAndFilterFragment;
import ag.app.android.View.MenuCard.SortAndFilter.SortAndFilterPresenter;
import ag.app.android.View.Profile.Information.UpdateUserPresenter;
import ag.app.android.View.Profile.Information.YourInformationActivity;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfilePresenter;
import ag.app.android.View.Requests.RequestListFragment.RequestListFragment;
import ag.app.android.View.Requests.RequestListFragment.RequestListPresenter;
import ag.app.android.View.Support.SupportRequestPresenter;
import ag.app.android.View.UserManagement.CountryCode.CountryCodePresenter;
import ag.app.android.View.UserManagement.SignUp.CreateUserPresenter;
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment;
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountPresenter;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaPresenter;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.SharedPreferences;

import ag.app.android.Utils.Jobs;
import com.google.android.gms.iid.zzae;
import com.google.gson.Gson;
import com.novoda.merlin.MerlinRequest;
import com.onesignal.OSPermissionStateChanges;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ag.app.android.Utils.IncompleteStateBox;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import ag.app.android.Utils.ZTauElement;

import retrofit2.Retrofit;

public final class DaggerIApplicationsComponent implements IApplicationsComponent {
  /**
   * Scoped provider of the one Context that the zzae factory yields from the context module. Many
   * bindings below depend on it, so it is assigned first in initialize.
   */
  public Provider<Context> providesContextProvider;

  public Provider<FontProvider> fontProvider;

  /**
   * Scoped SharedPreferences. preferences() wraps this same instance in a new Preferences object
   * on every call, so all those wrappers read and write one store.
   */
  public Provider<SharedPreferences> providesSharedPreferencesProvider;

  /**
   * This provider is not wrapped in DoubleCheck, so each get() goes back to Preferences_Factory
   * with no caching here. It feeds the interceptor, logger and key-integration factories, while
   * the inject methods use preferences() instead.
   */
  public Provider<Preferences> preferencesProvider;

  /**
   * Unscoped. Its only consumer in this component is the OkHttp client binding.
   */
  public Provider<AuthInterceptor> authInterceptorProvider;

  public Provider<AGLogger> providesLoggerProvider;

  /**
   * The ApiLogger comes from Preferences_Factory at index 2 over the logger provider, not from a
   * factory of its own name. It is unscoped.
   */
  public Provider<ApiLogger> apiLoggerProvider;

  /**
   * The CacheControlInterceptor comes from MenuCardDb_Factory at index 1 over the preferences
   * provider. It is unscoped.
   */
  public Provider<CacheControlInterceptor> cacheControlInterceptorProvider;

  public Provider<Cache> provideOkHttpCacheProvider;

  /**
   * One scoped client combining the auth and cache-control interceptors, the API logger and the
   * HTTP cache. Every API below reaches the network through it by way of the Retrofit builder.
   */
  public Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Scoped builder. Each API provider from VerifyHotelApi onward receives this same provider, so
   * they share one builder instance and its client.
   */
  public Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  public Provider<VerifyHotelApi> providesVerifyHotelApiProvider;

  public Provider<V2UserApi> providesUserApiV2Provider;

  /**
   * The scoped Database shared by the store classes: HotelDb, PaymentDb, BookingsDb, UserDb,
   * KeyDb, BookAStayDb and MenuCardDb are all built over this one provider.
   */
  public Provider<Database> providesSnappeDatabaseHandlerProvider;

  public Provider<HotelDb> hotelDbProvider;

  /**
   * Holds the unversioned PaymentApi. The suffixed fields of the same name hold other versions:
   * suffix 2 is V3PaymentApi, 3 is V2PaymentApi and 4 is V4PaymentApi. The suffix therefore does
   * not match the API version.
   */
  public Provider<PaymentApi> providesPaymentApiProvider;

  public Provider<V5PaymentApi> providesV5PaymentApiProvider;

  public Provider<PaymentDb> paymentDbProvider;

  public Provider<Gson> provideGsonProvider;

  public Provider<BookingsDb> bookingsDbProvider;

  public Provider<UserDb> userDbProvider;

  /**
   * Holds the V2BroadcastApi, which the manager-building method further down reads.
   */
  public Provider<V2BroadcastApi> providesOneSignalApiProvider;

  public Provider<V2SecurityApi> providesSecurityApiProvider;

  public Provider<KeychainApi> providesKeychainApiProvider;

  public Provider<SupportApi> providesSupportApiProvider;

  public Provider<HotelApi> providesHotelApiProvider;

  /**
   * The unversioned BookingApi from the hotel module. providesBookingApiProvider2 holds the
   * V3BookingApi from its own module.
   */
  public Provider<BookingApi> providesBookingApiProvider;

  /**
   * Despite the field name, this holds the V2HotelApi.
   */
  public Provider<V2HotelApi> providesShareBookingApiProvider;

  public Provider<KeyDb> keyDbProvider;

  public Provider<V3PaymentApi> providesPaymentApiProvider2;

  public Provider<V2PaymentApi> providesPaymentApiProvider3;

  public Provider<SpreedlyApi> providesSpreedlyApiProvider;

  public Provider<ApexxFintechApi> providesApexxFintechApiProvider;

  public Provider<PoSApi> providesPoSApiProvider;

  /**
   * The unversioned BookAStayApi. providesBookAStayApiProvider2 holds the V2BookAStayApi, and some
   * presenters receive both.
   */
  public Provider<BookAStayApi> providesBookAStayApiProvider;

  public Provider<BookAStayDb> bookAStayDbProvider;

  public Provider<RegistrationCardApi> registrationCardApiProvider;

  public Provider<UserApi> providesUserApiProvider;

  public Provider<V2BookAStayApi> providesBookAStayApiProvider2;

  public Provider<MenuCardDb> menuCardDbProvider;

  public Provider<ServiceApi> providesServiceApiProvider;

  public Provider<GuestApi> providesGuestApiProvider;

  public Provider<V2GuestApi> providesV2GuestApiProvider;

  public Provider<LoyaltyApi> loyaltyApiProvider;

  public Provider<V3HotelApi> providesV3HotelApiProvider;

  /**
   * One counter per component. The key-integration factory receives this same provider, so it
   * shares that counter.
   */
  public Provider<DoorUnlockCounter> doorUnlockCounterProvider;

  public Provider<SeosKeyIntegration> seosKeyIntegrationProvider;

  public Provider<KibanaApiLogger> kibanaApiLoggerProvider;

  public Provider<V3BookingApi> providesBookingApiProvider2;

  public Provider<RequestApi> providesRequestApiProvider;

  public Provider<V6PaymentApi> providesV6PaymentApiProvider;

  public Provider<V4PaymentApi> providesPaymentApiProvider4;

  /**
   * Receives every module the graph needs and delegates all wiring to initialize. No null checks
   * are made here; each module is passed on as given.
   */
  public DaggerIApplicationsComponent(ContextModule contextModuleParam,
      NetModule netModuleParam, ServiceApiModule serviceApiModuleParam,
      PaymentApiModule paymentApiModuleParam, UserApiModuleV2 userApiModuleV2Param,
      V2BroadcastApiModule v2BroadcastApiModuleParam,
      SecurityApiModule securityApiModuleParam, KeychainApiModule keychainApiModuleParam,
      UserApiModule userApiModuleParam, SupportApiModule supportApiModuleParam,
      RequestApiModule requestApiModuleParam, HotelApiModule hotelApiModuleParam,
      V2HotelApiModule v2HotelApiModuleParam, V3HotelApiModule v3HotelApiModuleParam,
      BookAStayApiModule bookAStayApiModuleParam, V2BookAStayApiModule v2BookAStayApiModuleParam,
      ApexxFintechApiModule apexxFintechApiModuleParam,
      DatabaseModule databaseModuleParam, AGLoggerModule aGLoggerModuleParam,
      V3BookingApiModule v3BookingApiModuleParam,
      V2PaymentApiModule v2PaymentApiModuleParam, V3PaymentApiModule v3PaymentApiModuleParam,
      V4PaymentApiModule v4PaymentApiModuleParam, V5PaymentApiModule v5PaymentApiModuleParam,
      V6PaymentApiModule v6PaymentApiModuleParam, PoSApiModule poSApiModuleParam,
      SpreedlyApiModule spreedlyApiModuleParam,
      RegistrationCardApiModule registrationCardApiModuleParam,
      LoyaltyApiModule loyaltyApiModuleParam,
      VerifyHotelApiModule verifyHotelApiModuleParam) {
    initialize(contextModuleParam, netModuleParam, serviceApiModuleParam, paymentApiModuleParam, userApiModuleV2Param, v2BroadcastApiModuleParam, securityApiModuleParam, keychainApiModuleParam, userApiModuleParam, supportApiModuleParam, requestApiModuleParam, hotelApiModuleParam, v2HotelApiModuleParam, v3HotelApiModuleParam, bookAStayApiModuleParam, v2BookAStayApiModuleParam, apexxFintechApiModuleParam, databaseModuleParam, aGLoggerModuleParam, v3BookingApiModuleParam, v2PaymentApiModuleParam, v3PaymentApiModuleParam, v4PaymentApiModuleParam, v5PaymentApiModuleParam, v6PaymentApiModuleParam, poSApiModuleParam, spreedlyApiModuleParam, registrationCardApiModuleParam, loyaltyApiModuleParam, verifyHotelApiModuleParam);
  }

  /**
   * Assigns each provider in dependency order. Each factory receives the current value of the
   * fields it reads, so a line moved above the line that assigns its dependency would pass null,
   * and the failure would only appear on the first get(). For example, fontProvider at 337 reads
   * providesContextProvider, which is assigned just before it. The suppression covers the raw
   * Provider cast at 345.
   */
  @SuppressWarnings("unchecked")

  private void initialize(final ContextModule contextModuleParam,
      final NetModule netModuleParam, final ServiceApiModule serviceApiModuleParam,
      final PaymentApiModule paymentApiModuleParam, final UserApiModuleV2 userApiModuleV2Param,
      final V2BroadcastApiModule v2BroadcastApiModuleParam,
      final SecurityApiModule securityApiModuleParam,
      final KeychainApiModule keychainApiModuleParam, final UserApiModule userApiModuleParam,
      final SupportApiModule supportApiModuleParam, final RequestApiModule requestApiModuleParam,
      final HotelApiModule hotelApiModuleParam, final V2HotelApiModule v2HotelApiModuleParam,
      final V3HotelApiModule v3HotelApiModuleParam,
      final BookAStayApiModule bookAStayApiModuleParam,
      final V2BookAStayApiModule v2BookAStayApiModuleParam,
      final ApexxFintechApiModule apexxFintechApiModuleParam,
      final DatabaseModule databaseModuleParam, final AGLoggerModule aGLoggerModuleParam,
      final V3BookingApiModule v3BookingApiModuleParam,
      final V2PaymentApiModule v2PaymentApiModuleParam,
      final V3PaymentApiModule v3PaymentApiModuleParam,
      final V4PaymentApiModule v4PaymentApiModuleParam,
      final V5PaymentApiModule v5PaymentApiModuleParam,
      final V6PaymentApiModule v6PaymentApiModuleParam, final PoSApiModule poSApiModuleParam,
      final SpreedlyApiModule spreedlyApiModuleParam,
      final RegistrationCardApiModule registrationCardApiModuleParam,
      final LoyaltyApiModule loyaltyApiModuleParam,
      final VerifyHotelApiModule verifyHotelApiModuleParam) {

    // Factory classes shared by several bindings take a trailing index that selects the binding.
    this.providesContextProvider = DoubleCheck.provider(new zzae<>(contextModuleParam));
    // Index 0 selects FontProvider over the context. The same factory at index 1 and index 2 over
    // the database yields hotelDbProvider and userDbProvider further down.
    this.fontProvider = DoubleCheck.provider(new FontProvider_Factory(providesContextProvider, 0));
    // IncompleteStateBox takes the context module itself rather than the context provider.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(new IncompleteStateBox(contextModuleParam));
    // Index 0 of Preferences_Factory over SharedPreferences. This provider is left unwrapped, so
    // its factory is consulted on every get().
    this.preferencesProvider = new Preferences_Factory(providesSharedPreferencesProvider, 0);
    this.authInterceptorProvider = new AuthInterceptor_Factory(preferencesProvider, providesContextProvider, 0);
    // Jobs builds the logger from the logger module and the context. Because the provider is
    // scoped, every fragment and presenter below that takes a logger gets the same object.
    this.providesLoggerProvider = DoubleCheck.provider(new Jobs(aGLoggerModuleParam, providesContextProvider));
    // Preferences_Factory at index 2 with the logger provider yields the ApiLogger. The factory
    // class is shared, and the index selects which binding it yields.
    this.apiLoggerProvider = new Preferences_Factory(providesLoggerProvider, 2);
    // MenuCardDb_Factory at index 1 with the preferences provider yields the cache-control
    // interceptor. At index 0 with the database, at 375, it yields MenuCardDb.
    this.cacheControlInterceptorProvider = new MenuCardDb_Factory(preferencesProvider, 1);
    // OSPermissionStateChanges with the net module and context yields the HTTP Cache here. At 355
    // the same class with the database and Gson providers yields BookingsDb.
    this.provideOkHttpCacheProvider = DoubleCheck.provider(new OSPermissionStateChanges(netModuleParam, providesContextProvider));
    // All four inputs are assigned on the lines above. The raw cast lets the factory pass through
    // DoubleCheck.provider, and the result is stored as Provider<OkHttpClient>.
    this.provideOkHttpClientProvider = DoubleCheck.provider((Provider) new FloorTextBinding(netModuleParam, authInterceptorProvider, apiLoggerProvider, cacheControlInterceptorProvider, provideOkHttpCacheProvider));
    // The builder depends on the client, so every API binding from the next line on must stay
    // below this one.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(new NetModule_ProvideRetrofitBuilderFactory(netModuleParam, provideOkHttpClientProvider));
    this.providesVerifyHotelApiProvider = DoubleCheck.provider(new VerifyHotelApiModule_ProvidesVerifyHotelApiFactory(verifyHotelApiModuleParam, provideRetrofitBuilderProvider));
    this.providesUserApiV2Provider = DoubleCheck.provider(new UserApiModuleV2_ProvidesUserApiV2Factory(userApiModuleV2Param, provideRetrofitBuilderProvider));
    // ZTauElement builds the shared Database from the database module and context. The store
    // providers that follow all read this field, so it must come before them.
    this.providesSnappeDatabaseHandlerProvider = DoubleCheck.provider(new ZTauElement(databaseModuleParam, providesContextProvider));
    this.hotelDbProvider = DoubleCheck.provider(new FontProvider_Factory(providesSnappeDatabaseHandlerProvider, 1));
    this.providesPaymentApiProvider = DoubleCheck.provider(new PaymentApiModule_ProvidesPaymentApiFactory(paymentApiModuleParam, provideRetrofitBuilderProvider));
    this.providesV5PaymentApiProvider = DoubleCheck.provider(new V5PaymentApiModule_ProvidesV5PaymentApiFactory(v5PaymentApiModuleParam, provideRetrofitBuilderProvider));
    // PaymentDb_Factory at index 0 yields PaymentDb. At index 1, at 371, it yields BookAStayDb.
    this.paymentDbProvider = DoubleCheck.provider(new PaymentDb_Factory(providesSnappeDatabaseHandlerProvider, 0));
    // MerlinRequest with the net module yields the scoped Gson. It must precede 355 and 383, which
    // both read it.
    this.provideGsonProvider = DoubleCheck.provider(new MerlinRequest(netModuleParam));
    this.bookingsDbProvider = DoubleCheck.provider(new OSPermissionStateChanges(providesSnappeDatabaseHandlerProvider, provideGsonProvider));
    this.userDbProvider = DoubleCheck.provider(new FontProvider_Factory(providesSnappeDatabaseHandlerProvider, 2));
    this.providesOneSignalApiProvider = DoubleCheck.provider(new V2BroadcastApiModule_ProvidesOneSignalApiFactory(v2BroadcastApiModuleParam, provideRetrofitBuilderProvider));
    this.providesSecurityApiProvider = DoubleCheck.provider(new SecurityApiModule_ProvidesSecurityApiFactory(securityApiModuleParam, provideRetrofitBuilderProvider));
    this.providesKeychainApiProvider = DoubleCheck.provider(new KeychainApiModule_ProvidesKeychainApiFactory(keychainApiModuleParam, provideRetrofitBuilderProvider));
    this.providesSupportApiProvider = DoubleCheck.provider(new SupportApiModule_ProvidesSupportApiFactory(supportApiModuleParam, provideRetrofitBuilderProvider));
    this.providesHotelApiProvider = DoubleCheck.provider(new HotelApiModule_ProvidesHotelApiFactory(hotelApiModuleParam, provideRetrofitBuilderProvider));
    this.providesBookingApiProvider = DoubleCheck.provider(new HotelApiModule_ProvidesBookingApiFactory(hotelApiModuleParam, provideRetrofitBuilderProvider));
    this.providesShareBookingApiProvider = DoubleCheck.provider(new V2HotelApiModule_ProvidesShareBookingApiFactory(v2HotelApiModuleParam, provideRetrofitBuilderProvider));
    // This is the third binding from Preferences_Factory: index 1 over the database yields KeyDb.
    this.keyDbProvider = DoubleCheck.provider(new Preferences_Factory(providesSnappeDatabaseHandlerProvider, 1));
    this.providesPaymentApiProvider2 = DoubleCheck.provider(new V3PaymentApiModule_ProvidesPaymentApiFactory(v3PaymentApiModuleParam, provideRetrofitBuilderProvider));
    this.providesPaymentApiProvider3 = DoubleCheck.provider(new V2PaymentApiModule_ProvidesPaymentApiFactory(v2PaymentApiModuleParam, provideRetrofitBuilderProvider));
    this.providesSpreedlyApiProvider = DoubleCheck.provider(new SpreedlyApiModule_ProvidesSpreedlyApiFactory(spreedlyApiModuleParam, provideRetrofitBuilderProvider));
    this.providesApexxFintechApiProvider = DoubleCheck.provider(new ApexxFintechApiModule_ProvidesApexxFintechApiFactory(apexxFintechApiModuleParam, provideRetrofitBuilderProvider));
    this.providesPoSApiProvider = DoubleCheck.provider(new PoSApiModule_ProvidesPoSApiFactory(poSApiModuleParam, provideRetrofitBuilderProvider));
    this.providesBookAStayApiProvider = DoubleCheck.provider(new BookAStayApiModule_ProvidesBookAStayApiFactory(bookAStayApiModuleParam, provideRetrofitBuilderProvider));
    this.bookAStayDbProvider = DoubleCheck.provider(new PaymentDb_Factory(providesSnappeDatabaseHandlerProvider, 1));
    this.registrationCardApiProvider = DoubleCheck.provider(new RegistrationCardApiModule_RegistrationCardApiFactory(registrationCardApiModuleParam, provideRetrofitBuilderProvider));
    this.providesUserApiProvider = DoubleCheck.provider(new UserApiModule_ProvidesUserApiFactory(userApiModuleParam, provideRetrofitBuilderProvider));
    this.providesBookAStayApiProvider2 = DoubleCheck.provider(new V2BookAStayApiModule_ProvidesBookAStayApiFactory(v2BookAStayApiModuleParam, provideRetrofitBuilderProvider));
    this.menuCardDbProvider = DoubleCheck.provider(new MenuCardDb_Factory(providesSnappeDatabaseHandlerProvider, 0));
    this.providesServiceApiProvider = DoubleCheck.provider(new ServiceApiModule_ProvidesServiceApiFactory(serviceApiModuleParam, provideRetrofitBuilderProvider));
    this.providesGuestApiProvider = DoubleCheck.provider(new HotelApiModule_ProvidesGuestApiFactory(hotelApiModuleParam, provideRetrofitBuilderProvider));
    this.providesV2GuestApiProvider = DoubleCheck.provider(new V2HotelApiModule_ProvidesV2GuestApiFactory(v2HotelApiModuleParam, provideRetrofitBuilderProvider));
    this.loyaltyApiProvider = DoubleCheck.provider(new LoyaltyApiModule_LoyaltyApiFactory(loyaltyApiModuleParam, provideRetrofitBuilderProvider));
    this.providesV3HotelApiProvider = DoubleCheck.provider(new V3HotelApiModule_ProvidesV3HotelApiFactory(v3HotelApiModuleParam, provideRetrofitBuilderProvider));
    // A single shared factory instance with no inputs. Wrapping it in DoubleCheck makes one
    // DoorUnlockCounter per component.
    this.doorUnlockCounterProvider = DoubleCheck.provider(DoorUnlockCounter_Factory.InstanceHolder.INSTANCE);
    // Needs the logger, context, preferences and counter, all assigned above, so this line must
    // stay below 381.
    this.seosKeyIntegrationProvider = DoubleCheck.provider(new SeosKeyIntegration_Factory(providesLoggerProvider, providesContextProvider, preferencesProvider, doorUnlockCounterProvider));
    // Takes preferences, context and Gson through the factory at index 0, so it depends on 354.
    this.kibanaApiLoggerProvider = DoubleCheck.provider(new KibanaApiLogger_Factory(preferencesProvider, providesContextProvider, provideGsonProvider, 0));
    this.providesBookingApiProvider2 = DoubleCheck.provider(new V3BookingApiModule_ProvidesBookingApiFactory(v3BookingApiModuleParam, provideRetrofitBuilderProvider));
    this.providesRequestApiProvider = DoubleCheck.provider(new RequestApiModule_ProvidesRequestApiFactory(requestApiModuleParam, provideRetrofitBuilderProvider));
    this.providesV6PaymentApiProvider = DoubleCheck.provider(new V6PaymentApiModule_ProvidesV6PaymentApiFactory(v6PaymentApiModuleParam, provideRetrofitBuilderProvider));
    this.providesPaymentApiProvider4 = DoubleCheck.provider(new V4PaymentApiModule_ProvidesPaymentApiFactory(v4PaymentApiModuleParam, provideRetrofitBuilderProvider));
  }

  /**
   * For a plain BaseActivity only the base fields are filled. Subclass overloads such as the one
   * below call the same helper first.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(YourInformationActivity instance) {
    // The base-class fields are filled first, then the activity's own fields. The presenter comes
    // from updateUserPresenter.
    injectBaseActivity(instance);
    instance.presenter = updateUserPresenter();
    instance.fontProvider = fontProvider.get();
    instance.preferences = preferences();
  }

  @Override
  public void inject(ProfileFragment instance) {
    // A new presenter is made on each inject call. Its dependencies come from the scoped
    // providers, except preferences and the manager, which are made fresh.
    ProfilePresenter presenter = new ProfilePresenter();
    presenter.preferences = preferences();
    presenter.v2UserApi = providesUserApiV2Provider.get();
    presenter.oneSignalManager = oneSignalManager();
    presenter.logger = providesLoggerProvider.get();
    instance.presenter = presenter;
    instance.fontProvider = fontProvider.get();
    instance.logger = providesLoggerProvider.get();
    // preferences() is called twice in this method, so the presenter and the fragment hold
    // different Preferences wrappers over the same SharedPreferences.
    instance.preferences = preferences();
    // Constructed directly rather than through a provider, so each injected ProfileFragment gets
    // its own instance.
    instance.remoteConfig = new FirebaseRemote();
  }

  @Override
  public void inject(RequestListFragment instance) {
    // The presenter receives the unversioned BookingApi (from providesBookingApiProvider), not the
    // V3 one.
    RequestListPresenter presenter = new RequestListPresenter();
    presenter.preferences = preferences();
    presenter.oneSignalManager = oneSignalManager();
    presenter.requestApi = providesRequestApiProvider.get();
    presenter.bookingApi = providesBookingApiProvider.get();
    presenter.context = providesContextProvider.get();
    instance.fontProvider = fontProvider.get();
    instance.presenter = presenter;
    instance.bookingsDb = bookingsDbProvider.get();
  }

  @Override
  public void inject(FinishAccountFragment instance) {
    // This fragment receives two presenters: this one, built inline, and a second one from
    // createUserPresenter.
    FinishAccountPresenter presenter = new FinishAccountPresenter();
    presenter.logger = providesLoggerProvider.get();
    presenter.securityApi = providesSecurityApiProvider.get();
    presenter.userApi = providesUserApiV2Provider.get();
    presenter.context = providesContextProvider.get();
    instance.createUserPresenter = createUserPresenter();
    instance.presenter = presenter;
    instance.fontProvider = fontProvider.get();
    instance.preferences = preferences();
  }

  @Override
  public void inject(BookAStayRoomFragment instance) {
    // The presenter mixes the V3BookingApi, the unversioned PaymentApi and the unversioned
    // BookAStayApi.
    BookAStayRoomPresenter presenter = new BookAStayRoomPresenter();
    presenter.bookingApi = providesBookingApiProvider2.get();
    presenter.paymentApi = providesPaymentApiProvider.get();
    presenter.bookAStayApi = providesBookAStayApiProvider.get();
    instance.preferences = preferences();
    instance.context = providesContextProvider.get();
    instance.fontProvider = fontProvider.get();
    instance.presenter = presenter;
    instance.bookAStayDb = bookAStayDbProvider.get();
    instance.hotelDb = hotelDbProvider.get();
  }

  @Override
  public void inject(BookAStayHotelFragment instance) {
    // The presenter comes from hotelInfoPresenter. The fragment also receives seven shared stores
    // and services, each the scoped instance other screens get.
    instance.presenter = hotelInfoPresenter();
    instance.fontProvider = fontProvider.get();
    instance.preferences = preferences();
    instance.bookAStayDb = bookAStayDbProvider.get();
    instance.hotelDb = hotelDbProvider.get();
    instance.bookingsDb = bookingsDbProvider.get();
    instance.paymentDb = paymentDbProvider.get();
    instance.logger = providesLoggerProvider.get();
    instance.userDb = userDbProvider.get();
  }

  @Override
  public void inject(SortAndFilterFragment instance) {
    instance.fontProvider = fontProvider.get();
    // The presenter is built with no dependencies from this component.
    instance.presenter = new SortAndFilterPresenter();
    instance.logger = providesLoggerProvider.get();
    instance.menuCardDb = menuCardDbProvider.get();
  }

  @Override
  public void inject(AddTipFragment instance) {
    // The presenter gets PaymentDb and the payment API, while the fragment itself gets MenuCardDb.
    // Both are the scoped instances.
    AddTipPresenter presenter = new AddTipPresenter();
    presenter.preferences = preferences();
    presenter.context = providesContextProvider.get();
    presenter.paymentApi = providesPaymentApiProvider.get();
    presenter.paymentDb = paymentDbProvider.get();
    presenter.logger = providesLoggerProvider.get();
    instance.presenter = presenter;
    instance.fontProvider = fontProvider.get();
    instance.menuCardDb = menuCardDbProvider.get();
  }

  @Override
  public void inject(MapFragment instance) {
    // The presenter gets both BookAStay API versions. The fragment gets a new
    // ProminentDisclosureHelper from prominentDisclosureHelper().
    MapPresenter presenter = new MapPresenter();
    presenter.context = providesContextProvider.get();
    presenter.bookAStayApi = providesBookAStayApiProvider.get();
    presenter.v2BookAStayApi = providesBookAStayApiProvider2.get();
    presenter.preferences = preferences();
    instance.bookAStayDb = bookAStayDbProvider.get();
    instance.fontProvider = fontProvider.get();
    instance.logger = providesLoggerProvider.get();
    instance.mapPresenter = presenter;
    instance.preferences = preferences();
    instance.prominentDisclosureHelper = prominentDisclosureHelper();
  }

  @Override
  public void inject(ImageVerificationFragment instance) {
    // Fields are set through the MembersInjector static methods instead of direct writes.
    ImageVerificationFragment_MembersInjector.injectHotelDb(instance, hotelDbProvider.get());
    ImageVerificationFragment_MembersInjector.injectBookingsDb(instance, bookingsDbProvider.get());
    ImageVerificationFragment_MembersInjector.injectFontProvider(instance, fontProvider.get());
    ImageVerificationFragment_MembersInjector.injectProminentDisclosureHelper(instance, prominentDisclosureHelper());
    ImageVerificationFragment_MembersInjector.injectPreferences(instance, preferences());
    // The presenter factory is created on the spot around the verify-hotel API provider and is not
    // kept in a field, so nothing is cached here between calls.
    ImageVerificationFragment_MembersInjector.injectPresenter(instance, new VerificationFormPresenter_Factory(providesVerifyHotelApiProvider).get());
  }

  @Override
  public void inject(ScanVerificationFragment instance) {
    // The presenter is built inline with the V2UserApi, the verify-hotel API and the context, then
    // handed over through the MembersInjector.
    ScanPassportPresenter presenter = new ScanPassportPresenter();
    presenter.userApi = providesUserApiV2Provider.get();
    presenter.verifyHotelApi = providesVerifyHotelApiProvider.get();
    presenter.context = providesContextProvider.get();
    ScanVerificationFragment_MembersInjector.injectProminentDisclosureHelper(instance, prominentDisclosureHelper());
    ScanVerificationFragment_MembersInjector.injectBookingsDb(instance, bookingsDbProvider.get());
    ScanVerificationFragment_MembersInjector.injectUserDb(instance, userDbProvider.get());
    ScanVerificationFragment_MembersInjector.injectPreferences(instance, preferences());
    ScanVerificationFragment_MembersInjector.injectPresenter(instance, presenter);
    ScanVerificationFragment_MembersInjector.injectFontProvider(instance, fontProvider.get());
    ScanVerificationFragment_MembersInjector.injectLogger(instance, providesLoggerProvider.get());
  }

  @Override
  public void inject(SpecificVerificationFormFragment instance) {
    // Only the hotel and bookings stores are set for this fragment, and they are the same scoped
    // instances other screens receive.
    SpecificVerificationFormFragment_MembersInjector.injectHotelDb(instance, hotelDbProvider.get());
    SpecificVerificationFormFragment_MembersInjector.injectBookingsDb(instance, bookingsDbProvider.get());
  }

  /**
   * Nothing of the item is injected.
   */
  @Override
  public void inject(CommentItem instance) {
  }

  @Override
  public void inject(AGTextView instance) {
    // Only the scoped FontProvider is set.
    instance.fontProvider = fontProvider.get();
  }

  /**
   * Nothing of the component is injected.
   */
  @Override
  public void inject(FloatingButtonComponent instance) {
  }

  @Override
  public void inject(CreditCardAuthorizationInformationItem instance) {
    // Only the scoped FontProvider is set.
    instance.fontProvider = fontProvider.get();
  }

  /**
   * Builds a new presenter on each call. Its phone-number controller is also made fresh, so no two
   * presenters share one.
   */
  public final CountryCodePresenter countryCodePresenter() {
    CountryCodePresenter instance = new CountryCodePresenter();
    instance.preferences = preferences();
    instance.v2UserApi = providesUserApiV2Provider.get();
    instance.context = providesContextProvider.get();
    instance.logger = providesLoggerProvider.get();
    provideGsonProvider.get();
    instance.phoneNumberController = phoneNumberController();
    return instance;
  }

  /**
   * A new controller on each call, holding the scoped logger, both V2 APIs and context plus a new
   * Preferences wrapper.
   */
  public final PhoneNumberController phoneNumberController() {
    PhoneNumberController instance = new PhoneNumberController();
    instance.logger = providesLoggerProvider.get();
    instance.v2UserApi = providesUserApiV2Provider.get();
    instance.v2SecurityApi = providesSecurityApiProvider.get();
    instance.context = providesContextProvider.get();
    instance.preferences = preferences();
    return instance;
  }

  /**
   * This method overrides the component interface. Two calls return two distinct Preferences
   * objects, but both hold the one scoped SharedPreferences, so a value written through one is
   * visible through the other.
   */
  @Override
  public final Preferences preferences() {
    Preferences instance = new Preferences();
    instance.sharedPreferences = providesSharedPreferencesProvider.get();
    return instance;
  }

  /**
   * A new helper on each call with the scoped context and FontProvider. MapFragment and both
   * verification fragments each get their own.
   */
  public final ProminentDisclosureHelper prominentDisclosureHelper() {
    ProminentDisclosureHelper instance = new ProminentDisclosureHelper();
    instance.context = providesContextProvider.get();
    instance.fontProvider = fontProvider.get();
    return instance;
  }

  /**
   * A new presenter on each call. It receives its own manager from the manager-building method
   * below.
   */
  public final CreateUserPresenter createUserPresenter() {
    CreateUserPresenter instance = new CreateUserPresenter();
    instance.v2UserApi = providesUserApiV2Provider.get();
    instance.preferences = preferences();
    instance.v2SecurityApi = providesSecurityApiProvider.get();
    instance.logger = providesLoggerProvider.get();
    instance.context = providesContextProvider.get();
    instance.oneSignalManager = oneSignalManager();
    return instance;
  }

  /**
   * A new controller on each call, with a new Preferences wrapper and the scoped HotelDb and
   * context.
   */
  public final BookingNotificationController bookingNotificationController() {
    BookingNotificationController instance = new BookingNotificationController();
    instance.preferences = preferences();
    instance.hotelDb = hotelDbProvider.get();
    instance.context = providesContextProvider.get();
    return instance;
  }

  /**
   * A new presenter on each call, with the scoped SupportApi and UserDb.
   */
  public final SupportRequestPresenter supportRequestPresenter() {
    SupportRequestPresenter instance = new SupportRequestPresenter();
    instance.supportApi = providesSupportApiProvider.get();
    instance.preferences = preferences();
    instance.userDb = userDbProvider.get();
    return instance;
  }

  /**
   * A new manager on each call, holding the scoped V2BroadcastApi and a new Preferences wrapper.
   * ProfilePresenter, RequestListPresenter, CreateUserPresenter and each base activity therefore
   * get separate managers.
   */
  public final OneSignalManager oneSignalManager() {
    OneSignalManager instance = new OneSignalManager();
    instance.v2BroadcastApi = providesOneSignalApiProvider.get();
    instance.preferences = preferences();
    return instance;
  }

  /**
   * A new presenter on each call, holding only the V2UserApi and the context.
   */
  public final TermsAndConditionsPresenter termsAndConditionsPresenter() {
    TermsAndConditionsPresenter instance = new TermsAndConditionsPresenter();
    instance.v2UserApi = providesUserApiV2Provider.get();
    instance.context = providesContextProvider.get();
    return instance;
  }

  /**
   * Fills the fields shared by all activities and returns the same instance it was given. Both
   * callers ignore the return value.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    instance.preferences = preferences();
    instance.oneSignalManager = oneSignalManager();
    instance.fontProvider = fontProvider.get();
    instance.v2SecurityApi = providesSecurityApiProvider.get();
    instance.v2UserApi = providesUserApiV2Provider.get();
    instance.agLogger = providesLoggerProvider.get();
    userDbProvider.get();
    return instance;
  }

  /**
   * A new presenter with the unversioned HotelApi, the context and the scoped BookingsDb.
   */
  public final ChooseRoomOptionsPresenter chooseRoomOptionsPresenter() {
    ChooseRoomOptionsPresenter instance = new ChooseRoomOptionsPresenter();
    instance.hotelApi = providesHotelApiProvider.get();
    instance.context = providesContextProvider.get();
    instance.bookingsDb = bookingsDbProvider.get();
    return instance;
  }

  /**
   * The presenter receives both the V2 and the unversioned BookAStay APIs.
   */
  public final RoomTypesPresenter roomTypesPresenter() {
    RoomTypesPresenter instance = new RoomTypesPresenter();
    instance.v2BookAStayApi = providesBookAStayApiProvider2.get();
    instance.bookAStayApi = providesBookAStayApiProvider.get();
    bookAStayDbProvider.get();
    providesLoggerProvider.get();
    preferences();
    return instance;
  }

  /**
   * A new controller with the scoped UserDb and logger.
   */
  public final RateAppController rateAppController() {
    RateAppController instance = new RateAppController();
    instance.userDb = userDbProvider.get();
    instance.logger = providesLoggerProvider.get();
    return instance;
  }

  /**
   * A new presenter with the security and V2 user APIs, the logger, a Preferences wrapper and the
   * context.
   */
  public final SocialMediaPresenter socialMediaPresenter() {
    SocialMediaPresenter instance = new SocialMediaPresenter();
    instance.v2SecurityApi = providesSecurityApiProvider.get();
    instance.userApi = providesUserApiV2Provider.get();
    instance.logger = providesLoggerProvider.get();
    instance.preferences = preferences();
    instance.context = providesContextProvider.get();
    return instance;
  }

  /**
   * The field named bookAStayApi receives the V2BookAStayApi. bookingApi receives the
   * V3BookingApi, and paymentApi receives the unversioned PaymentApi.
   */
  public final HotelInfoPresenter hotelInfoPresenter() {
    HotelInfoPresenter instance = new HotelInfoPresenter();
    instance.bookAStayApi = providesBookAStayApiProvider2.get();
    instance.preferences = preferences();
    instance.bookAStayDb = bookAStayDbProvider.get();
    instance.bookingApi = providesBookingApiProvider2.get();
    instance.context = providesContextProvider.get();
    instance.paymentApi = providesPaymentApiProvider.get();
    hotelDbProvider.get();
    instance.logger = providesLoggerProvider.get();
    return instance;
  }

  /**
   * A new presenter holding the scoped KeychainApi and logger.
   */
  public final HotekKeyPresenter hotekKeyPresenter() {
    HotekKeyPresenter instance = new HotekKeyPresenter();
    instance.keychainApi = providesKeychainApiProvider.get();
    preferences();
    instance.logger = providesLoggerProvider.get();
    providesContextProvider.get();
    keyDbProvider.get();
    return instance;
  }

  /**
   * A new presenter with a Preferences wrapper, the V2 user and security APIs and the context. It
   * is used by YourInformationActivity's inject method.
   */
  public final UpdateUserPresenter updateUserPresenter() {
    UpdateUserPresenter instance = new UpdateUserPresenter();
    instance.preferences = preferences();
    instance.v2UserApi = providesUserApiV2Provider.get();
    instance.context = providesContextProvider.get();
    instance.v2SecurityApi = providesSecurityApiProvider.get();
    return instance;
  }
}
