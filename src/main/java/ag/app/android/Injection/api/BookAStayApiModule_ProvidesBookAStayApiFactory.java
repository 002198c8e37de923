/*
 * Produces a BookAStayApi client on each get(). It applies module.baseUrl to a builder from
 * builderProvider through ApiServiceFactory and returns the generated proxy.
 * Objects.requireNonNull turns a null result into a NullPointerException.
 */
package ag.app.android.Injection.api;

import ag.app.android.Integration.api.BookAStayApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BookAStayApiModule_ProvidesBookAStayApiFactory implements Provider {
  public final BookAStayApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public BookAStayApiModule_ProvidesBookAStayApiFactory(
      BookAStayApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, BookAStayApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
