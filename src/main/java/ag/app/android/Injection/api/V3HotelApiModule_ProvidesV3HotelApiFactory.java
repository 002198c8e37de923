package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V3HotelApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V3HotelApiModule_ProvidesV3HotelApiFactory implements Provider {
  public final V3HotelApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V3HotelApiModule_ProvidesV3HotelApiFactory(
      V3HotelApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V3HotelApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
