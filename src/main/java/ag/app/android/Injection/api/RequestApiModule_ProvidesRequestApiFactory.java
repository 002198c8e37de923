/*
 * Returns a RequestApi proxy built by ApiServiceFactory.createApi from a builder out of
 * builderProvider and module.baseUrl. A new Retrofit instance is made on each get(), and a null
 * result raises NullPointerException.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.RequestApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RequestApiModule_ProvidesRequestApiFactory implements Provider {
  public final RequestApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public RequestApiModule_ProvidesRequestApiFactory(
      RequestApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, RequestApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
