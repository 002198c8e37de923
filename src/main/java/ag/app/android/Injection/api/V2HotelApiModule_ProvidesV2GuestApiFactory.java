package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V2GuestApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V2HotelApiModule_ProvidesV2GuestApiFactory implements Provider {
  public final V2HotelApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V2HotelApiModule_ProvidesV2GuestApiFactory(
      V2HotelApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V2GuestApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
