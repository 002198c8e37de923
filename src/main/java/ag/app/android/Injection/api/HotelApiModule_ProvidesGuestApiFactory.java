/*
 * Creates the GuestApi proxy using the HotelApiModule's base URL. ApiServiceFactory applies that
 * URL to the supplied builder and builds Retrofit on every get() call. A null result throws
 * NullPointerException with the stated message.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.GuestApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HotelApiModule_ProvidesGuestApiFactory implements Provider {
  public final HotelApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public HotelApiModule_ProvidesGuestApiFactory(
      HotelApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, GuestApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
