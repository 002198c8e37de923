/*
 * Retrofit callback that retries any failed call, whether it failed in transport or with a non-2xx
 * status. Each retry re-enqueues this same callback one second later, and after three retries the
 * error goes to onError. Successful bodies go to onSuccess. A 403 or 426 also posts a logout
 * message on every attempt before the retry.
 */
package ag.app.android.Integration.api;

import ag.app.android.Event.LogoutUserMessage;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallbackWithRetry<T> implements Callback<T> {
    public final String TAG = getClass().getSimpleName();

    /**
     * This counter carries over between attempts because the same instance is re-enqueued. Nothing
     * resets it, so reusing the instance for another call starts with those attempts already
     * spent.
     */
    public int retryCount = 0;

    public abstract void onSuccess(T t);

    public abstract void onError(ApiError error);

    public final void handleErrorRetry(Call<T> call, ApiError apiError) {
        Log.e(TAG, String.valueOf(apiError.getLocalizedMessage()));
        // retry up to three times, one second apart
        if (retryCount++ < 3) {
            // Handler() binds to the Looper of the calling thread, so this must run on a thread
            // that has one.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // A Retrofit Call can be executed only once, so a clone is enqueued instead.
                call.clone().enqueue(ApiCallbackWithRetry.this);
            }, 1000);
        } else {
            onError(apiError);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleErrorRetry(call, new ApiError(t.getMessage()));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            onSuccess(body);
        } else {
            //Response not successful
            if (response.raw().code() == HttpURLConnection.HTTP_FORBIDDEN) {
                //http/1.1:code 403, logout user
                LogoutUserMessage message = new LogoutUserMessage();
                message.reason = "Not Authorized";
                EventBus.getDefault().post(message);
            }
            if (response.raw().code() == 426) {
                //http/1.1:code 426, logout user
                LogoutUserMessage message = new LogoutUserMessage();
                message.reason = "Upgrade Required";
                EventBus.getDefault().post(message);
            }
            try {
                ApiError error = ApiError.error(response.raw().code(), response.errorBody().string());
                handleErrorRetry(call, error);
            } catch (IOException e) {
                Log.d(TAG, "", e);
            }
        }
    }
}
