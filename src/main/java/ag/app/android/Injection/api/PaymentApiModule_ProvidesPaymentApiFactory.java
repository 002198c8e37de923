/*
 * Yields a PaymentApi proxy. Each get() builds a fresh Retrofit from a provided builder plus
 * module.baseUrl through ApiServiceFactory.createApi. The null check raises NullPointerException
 * with the given message.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.PaymentApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PaymentApiModule_ProvidesPaymentApiFactory implements Provider {
  public final PaymentApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public PaymentApiModule_ProvidesPaymentApiFactory(
      PaymentApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, PaymentApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
