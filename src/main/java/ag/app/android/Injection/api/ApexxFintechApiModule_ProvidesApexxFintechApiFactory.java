/*
 * get() takes a builder from builderProvider and passes it, with module.baseUrl, to
 * ApiServiceFactory.createApi, which returns an ApexxFintechApi proxy. A null result becomes a
 * NullPointerException carrying the given message, and a new Retrofit instance is built on every
 * call.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.ApexxFintechApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApexxFintechApiModule_ProvidesApexxFintechApiFactory implements Provider {
  public final ApexxFintechApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public ApexxFintechApiModule_ProvidesApexxFintechApiFactory(
      ApexxFintechApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, ApexxFintechApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
