/*
 * Creates the BookingApi proxy from a HotelApiModule. get() fetches a builder, sets module.baseUrl
 * through ApiServiceFactory.createApi and builds Retrofit. Any null result throws
 * NullPointerException, so callers never receive null from this provider.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.BookingApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HotelApiModule_ProvidesBookingApiFactory implements Provider {
  public final HotelApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public HotelApiModule_ProvidesBookingApiFactory(
      HotelApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, BookingApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
