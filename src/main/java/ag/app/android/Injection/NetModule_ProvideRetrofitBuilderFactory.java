/*
 * Supplies a Retrofit.Builder that already has a Gson converter and the OkHttpClient taken from
 * okHttpClientProvider. No base URL is set.
 */
package ag.app.android.Injection;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideRetrofitBuilderFactory implements Provider {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitBuilderFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    OkHttpClient client = okHttpClientProvider.get();
    // Each get() call makes a new builder, so one caller setting a base URL never changes another
    // caller's builder.
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
    builder.client(client);
    return builder;
  }
}
