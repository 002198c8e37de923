/*
 * get() produces a KeychainApi client. It draws a builder from builderProvider, applies
 * module.baseUrl via ApiServiceFactory.createApi and returns the generated proxy. A null value is
 * rejected with a NullPointerException carrying the fixed message shown.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.KeychainApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class KeychainApiModule_ProvidesKeychainApiFactory implements Provider {
  public final KeychainApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public KeychainApiModule_ProvidesKeychainApiFactory(
      KeychainApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, KeychainApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
