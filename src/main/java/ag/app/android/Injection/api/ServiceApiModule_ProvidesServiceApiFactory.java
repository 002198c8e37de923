/*
 * get() builds a ServiceApi proxy by passing a provided builder and module.baseUrl to
 * ApiServiceFactory.createApi. It returns the result or throws NullPointerException with the
 * stated message if that result is null.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.ServiceApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceApiModule_ProvidesServiceApiFactory implements Provider {
  public final ServiceApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public ServiceApiModule_ProvidesServiceApiFactory(
      ServiceApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, ServiceApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
