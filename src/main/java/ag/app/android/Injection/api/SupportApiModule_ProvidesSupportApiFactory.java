/*
 * Returns a SupportApi proxy. A builder from builderProvider and module.baseUrl go to
 * ApiServiceFactory.createApi, which builds a new Retrofit on every call. A null result triggers
 * NullPointerException with the given message.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.SupportApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SupportApiModule_ProvidesSupportApiFactory implements Provider {
  public final SupportApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public SupportApiModule_ProvidesSupportApiFactory(
      SupportApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, SupportApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
