/*
 * Produces a SpreedlyApi proxy, imported from the integration spreedly package. get() sets
 * module.baseUrl on a builder from builderProvider through ApiServiceFactory, builds Retrofit, and
 * throws NullPointerException on a null result.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.spreedly.SpreedlyApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SpreedlyApiModule_ProvidesSpreedlyApiFactory
    implements Provider {
  public final SpreedlyApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public SpreedlyApiModule_ProvidesSpreedlyApiFactory(
      SpreedlyApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, SpreedlyApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
