/*
 * Supplies a RegistrationCardApi proxy. get() obtains a builder from builderProvider, has
 * ApiServiceFactory set module.baseUrl and build Retrofit, and returns the generated
 * implementation. Objects.requireNonNull converts a null result into a NullPointerException with
 * the fixed message.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.RegistrationCardApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegistrationCardApiModule_RegistrationCardApiFactory
    implements Provider {
  public final RegistrationCardApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public RegistrationCardApiModule_RegistrationCardApiFactory(
      RegistrationCardApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, RegistrationCardApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
