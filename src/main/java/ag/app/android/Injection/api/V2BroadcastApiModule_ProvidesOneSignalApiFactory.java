package ag.app.android.Injection.api;

import ag.app.android.Integration.api.V2BroadcastApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class V2BroadcastApiModule_ProvidesOneSignalApiFactory implements Provider {
  public final V2BroadcastApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public V2BroadcastApiModule_ProvidesOneSignalApiFactory(
      V2BroadcastApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ApiServiceFactory.createApi(builderProvider.get(), module.baseUrl, V2BroadcastApi.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
