package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V5PaymentApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V5PaymentApiModule_ProvidesV5PaymentApiFactory implements Provider {
  public final V5PaymentApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V5PaymentApiModule_ProvidesV5PaymentApiFactory(
      V5PaymentApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V5PaymentApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
