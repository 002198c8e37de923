/*
 * Builds a LoyaltyApi proxy each time get() runs, pointed at module.baseUrl. The builder comes
 * from builderProvider, and ApiServiceFactory performs the build. Objects.requireNonNull throws
 * NullPointerException rather than returning null.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.LoyaltyApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoyaltyApiModule_LoyaltyApiFactory implements Provider {
  public final LoyaltyApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public LoyaltyApiModule_LoyaltyApiFactory(
      LoyaltyApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, LoyaltyApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
