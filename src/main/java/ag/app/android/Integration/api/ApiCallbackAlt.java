package ag.app.android.Integration.api;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A plain success/error split: every non-2xx response, whatever its code, ends in onError with the
 * status and the error body.
 */
public abstract class ApiCallbackAlt<T> implements Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(ApiError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        String body = null;
        try {
            if (response.errorBody() != null) {
                body = response.errorBody().string();
            }
        } catch (IOException e) {
            body = e.getMessage();
        }
        onError(ApiError.error(response.code(), body));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(new ApiError(t.getMessage()));
    }
}
