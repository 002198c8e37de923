package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V3PaymentApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V3PaymentApiModule_ProvidesPaymentApiFactory implements Provider {
  public final V3PaymentApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V3PaymentApiModule_ProvidesPaymentApiFactory(
      V3PaymentApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V3PaymentApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
