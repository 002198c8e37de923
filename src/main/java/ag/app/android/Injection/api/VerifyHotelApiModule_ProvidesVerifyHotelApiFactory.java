package ag.app.android.Injection.api;

import ag.app.android.Integration.api.VerifyHotelApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VerifyHotelApiModule_ProvidesVerifyHotelApiFactory implements Provider {
  public final VerifyHotelApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public VerifyHotelApiModule_ProvidesVerifyHotelApiFactory(
      VerifyHotelApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, VerifyHotelApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
