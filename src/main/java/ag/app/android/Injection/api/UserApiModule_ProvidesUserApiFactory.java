/*
 * Returns a UserApi proxy each time get() is called. It is built by ApiServiceFactory.createApi
 * from a provided builder and module.baseUrl, and Objects.requireNonNull rejects null with a
 * NullPointerException.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.UserApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiModule_ProvidesUserApiFactory implements Provider {
  public final UserApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public UserApiModule_ProvidesUserApiFactory(
      UserApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, UserApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
