/*
 * get() returns a PoSApi proxy. It uses a builder from builderProvider and this module's baseUrl,
 * built through ApiServiceFactory.createApi. A null result throws NullPointerException, and
 * nothing is cached between calls.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.PoSApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PoSApiModule_ProvidesPoSApiFactory implements Provider {
  public final PoSApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public PoSApiModule_ProvidesPoSApiFactory(
      PoSApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, PoSApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
