package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V4PaymentApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V4PaymentApiModule_ProvidesPaymentApiFactory implements Provider {
  public final V4PaymentApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V4PaymentApiModule_ProvidesPaymentApiFactory(
      V4PaymentApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V4PaymentApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
