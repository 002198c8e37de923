/*
 * Returns a HotelApi proxy. get() takes a builder from builderProvider, lets ApiServiceFactory set
 * module.baseUrl and build Retrofit, then checks the result for null. It shares the module's URL
 * with the booking and guest factories.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.HotelApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HotelApiModule_ProvidesHotelApiFactory implements Provider {
  public final HotelApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public HotelApiModule_ProvidesHotelApiFactory(
      HotelApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, HotelApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
