/*
 * get() builds a V2UserApi proxy from a UserApiModuleV2. It uses a builder from builderProvider
 * and module.baseUrl through ApiServiceFactory.createApi, and raises NullPointerException if the
 * created value is null.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V2UserApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiModuleV2_ProvidesUserApiV2Factory implements Provider {
  public final UserApiModuleV2 module;

  public final Provider<Retrofit.Builder> builderProvider;

  public UserApiModuleV2_ProvidesUserApiV2Factory(
      UserApiModuleV2 module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V2UserApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
