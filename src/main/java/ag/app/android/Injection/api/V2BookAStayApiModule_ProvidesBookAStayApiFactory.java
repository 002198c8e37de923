package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V2BookAStayApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V2BookAStayApiModule_ProvidesBookAStayApiFactory implements Provider {
  public final V2BookAStayApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V2BookAStayApiModule_ProvidesBookAStayApiFactory(
      V2BookAStayApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V2BookAStayApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
