/*
 * Builds the V2SecurityApi proxy on each get() call. The builder comes from builderProvider, the
 * URL comes from module.baseUrl, and ApiServiceFactory.createApi does the build.
 * Objects.requireNonNull rejects a null result with NullPointerException.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V2SecurityApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SecurityApiModule_ProvidesSecurityApiFactory implements Provider {
  public final SecurityApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public SecurityApiModule_ProvidesSecurityApiFactory(
      SecurityApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V2SecurityApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
