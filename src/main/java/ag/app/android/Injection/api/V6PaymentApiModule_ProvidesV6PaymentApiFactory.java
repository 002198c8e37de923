package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V6PaymentApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V6PaymentApiModule_ProvidesV6PaymentApiFactory implements Provider {
  public final V6PaymentApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V6PaymentApiModule_ProvidesV6PaymentApiFactory(
      V6PaymentApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V6PaymentApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
