/*
 * Maps the outcome of a Retrofit payment call onto four abstract handlers and broadcasts some
 * errors on the default EventBus. A 2xx response goes to onSuccess and a transport failure to
 * onError. Other codes are sorted by status: 520 and 521 decode typed error bodies and return
 * early. The rest end in onError with the status and error body text, after any logout or cooldown
 * event is posted.
 */
package ag.app.android.Integration.api;

import ag.app.android.Event.CooldownMessage;
import ag.app.android.Event.LogoutUserMessage;
import ag.app.android.Model.Response.HttpErrorResponse;
import ag.app.android.Model.Response.PaymentErrorResponse;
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
public abstract class PaymentCallback<T> implements Callback<T> {
    private final String TAG = "ApiCallback";
    private final int UpgradeRequired = 426;
    private final int Cooldown = 429;
    private final int ServerError = 520;
    private final int PaymentResponse = 521;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only the message survives, and it can be null when the throwable was created without
        // one.
        onError(new ApiError(t.getMessage()));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful means a code from 200 to 299; the body can still be null, as for a 204 or a
        // Call<Void>, and is passed on unchanged.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            // Plain ifs, not else-ifs: after the logout event is posted, a 403 or 426 carries on
            // and also reaches onError.
            if (response.raw().code() == HttpURLConnection.HTTP_FORBIDDEN) {
                LogoutUserMessage event = new LogoutUserMessage();
                event.reason = "Not Authorized";
                EventBus.getDefault().post(event);

            }
            if(response.raw().code() == UpgradeRequired) {
                LogoutUserMessage event = new LogoutUserMessage();
                event.reason = "Upgrade Required";
                EventBus.getDefault().post(event);
            }
            // An error body can be read only once, so the text read for a 429 is kept here and
            // reused for the ApiError at the end.
            String cooldownBody = null;
            if (response.raw().code() == Cooldown) {
                Gson gson = new Gson();
                try {
                    cooldownBody = response.errorBody().string();
                    // Gson yields null for an empty body, so no CooldownMessage is posted, yet
                    // onError still follows.
                    HttpErrorResponse message = gson.fromJson(cooldownBody, HttpErrorResponse.class);
                    if (message != null) {
                        CooldownMessage event = new CooldownMessage(message.getTimeOutSeconds());
                        EventBus.getDefault().post(event);
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
            if (response.raw().code() == ServerError) {
                ServerErrorResponse serverErrorMessage = null;

                Gson gson = new Gson();
                // If reading the body fails, nothing is posted and null is passed to
                // onCustomServerError.
                try {
                    serverErrorMessage = gson.fromJson(response.errorBody().string(), ServerErrorResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (serverErrorMessage != null) {
                    EventBus.getDefault().post(serverErrorMessage);
                }
                onCustomServerError(serverErrorMessage);

                return;
            }

            // Unlike 520, the decoded payment error is not posted on the EventBus; only
            // onPaymentError sees it, possibly as null.
            if (response.raw().code() == PaymentResponse) {

                PaymentErrorResponse paymentError = null;
                Gson gson = new Gson();

                try {
                    paymentError = gson.fromJson(response.errorBody().string(), PaymentErrorResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                onPaymentError(paymentError);
                return;
            }

            try {
                int statusCode = response.raw().code();
                // Example: a 429 with a readable body arrives with cooldownBody set, so onError
                // gets 429 and that same text; a 403 reads its body only now.
                onError(ApiError.error(statusCode, cooldownBody != null ? cooldownBody : response.errorBody().string()));
            } catch (IOException e) {
                Log.d(TAG, "", e);
            }
        }
    }

    public abstract void onSuccess(T response);
    public abstract void onCustomServerError(ServerErrorResponse response);
    public abstract void onPaymentError(PaymentErrorResponse paymentResponse);
    public abstract void onError(ApiError error);
}
