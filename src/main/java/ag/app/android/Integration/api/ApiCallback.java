/*
 * Base Retrofit callback that routes each response to one subclass hook. Successful (2xx) bodies
 * go to onSuccess, status 520 goes to onCustomServerError, and every other failure goes to
 * onError, including transport errors. Some statuses also broadcast events on the default EventBus
 * first. A 403 or 426 posts a logout message, a 429 posts a cooldown message with the server's
 * timeout, and a 520 posts the parsed server error.
 */
package ag.app.android.Integration.api;

import ag.app.android.Event.CooldownMessage;
import ag.app.android.Event.LogoutUserMessage;
import ag.app.android.Model.Response.HttpErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Keep
public abstract class ApiCallback<T> implements Callback<T> {
    /**
     * These fields are final with literal initialisers, so they are compile-time constants. That
     * is what allows ServerError to be used as a switch case label below.
     */
    private final int UpgradeRequired = 426;
    private final int Cooldown = 429;
    private final int ServerError = 520;

    private final String TAG = ApiCallback.class.getSimpleName();

    public abstract void onSuccess(T t);

    public abstract void onError(ApiError error);

    public abstract void onCustomServerError(ServerErrorResponse serverErrorResponse);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport and conversion failures have no status, so the resulting error keeps code -1.
        onError(new ApiError(t.getMessage()));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {

            T body = response.body();
            // Retrofit passes a null body here for 204 and 205 responses and for Void calls.
            onSuccess(body);
        } else {
            //Response not successful
            if (response.raw().code() == HttpURLConnection.HTTP_FORBIDDEN) {
                //http/1.1:code 403, logout user
                LogoutUserMessage message = new LogoutUserMessage();
                message.reason = "Not Authorized";
                EventBus.getDefault().post(message);
            }
            if (response.raw().code() == UpgradeRequired) {
                //http/1.1:code 426, logout user
                LogoutUserMessage message = new LogoutUserMessage();
                message.reason = "Upgrade Required";
                EventBus.getDefault().post(message);
            }
            // An error body can be read only once. The 429 branch therefore stores its text here
            // for the default branch to reuse. If that read fails, this stays null and the default
            // branch reads the body itself.
            String errorBodyText = null;
            if (response.raw().code() == Cooldown) {
                Gson gson = new Gson();
                HttpErrorResponse errorResponse;
                try {
                    errorBodyText = response.errorBody().string();
                    errorResponse = gson.fromJson(errorBodyText, HttpErrorResponse.class);
                    if (errorResponse != null) {
                        CooldownMessage cooldownMessage = new CooldownMessage(errorResponse.getTimeOutSeconds());
                        EventBus.getDefault().post(cooldownMessage);
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            int errorCode = response.raw().code();
            switch (errorCode) {
                case ServerError:
                    Gson gson = new Gson();
                    ServerErrorResponse errorResponse = null;
                    try {
                        errorResponse = gson.fromJson(response.errorBody().string(), ServerErrorResponse.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (errorResponse != null) {
                        EventBus.getDefault().post(errorResponse);
                    }
                    // This runs even when parsing failed, so the hook may receive null; only a
                    // non-null result is broadcast above.
                    onCustomServerError(errorResponse);
                    break;
                default:
                    try {
                        // Statuses 403, 426 and 429 also reach this point after posting their
                        // events. For example, a 429 ends in onError(429, cached body text).
                        onError(ApiError.error(errorCode, errorBodyText != null ? errorBodyText : response.errorBody().string()));
                    } catch (IOException e) {
                        Log.d(TAG, "", e);
                    }
            }
        }
    }
}
