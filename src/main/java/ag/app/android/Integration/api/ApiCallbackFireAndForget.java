package ag.app.android.Integration.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For calls whose result nobody waits for: the outcome is only logged.
 */
public class ApiCallbackFireAndForget<T> implements Callback<T> {
    private static final String TAG = "ApiCallbackFireAndForget";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            Log.d(TAG, "Call answered " + response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d(TAG, "Call failed", t);
    }
}
