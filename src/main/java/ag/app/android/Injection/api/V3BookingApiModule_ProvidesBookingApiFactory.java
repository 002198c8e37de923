package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V3BookingApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V3BookingApiModule_ProvidesBookingApiFactory implements Provider {
  public final V3BookingApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V3BookingApiModule_ProvidesBookingApiFactory(
      V3BookingApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V3BookingApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
