/*
 * Sets the base URL on the given builder, builds Retrofit, and returns Retrofit's generated
 * implementation of the interface clazz.
 */
package ag.app.android.Injection.api;

import retrofit2.Retrofit;

public final class ApiServiceFactory {

    public static <T> T createApi(
            Retrofit.Builder builder,
            String baseUrl,
            Class<T> clazz)
    {
        Retrofit retrofit = builder
                .baseUrl(baseUrl)
                .build();

        return retrofit.create(clazz);
    }
}
