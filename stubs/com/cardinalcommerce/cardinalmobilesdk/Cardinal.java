/* Stand-in for the Cardinal Mobile SDK's Cardinal (private vendor SDK, not served): 3-D Secure set-up and challenge.
   No issuer is contacted. Set-up with the server's JWT gives a consumer session id; continuing a challenge with the
   lookup's transaction id and payload completes it as authenticated and hands back a server JWT that carries the
   outcome, for the app to send to its backend. Missing input gives an ERROR outcome. Answers come on the main
   thread. */
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Cardinal {
    private static Cardinal instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private CardinalConfigurationParameters parameters;
    private String consumerSessionId;

    private Cardinal() {
    }

    public static synchronized Cardinal getInstance() {
        if (instance == null) instance = new Cardinal();
        return instance;
    }

    public void configure(Context context, CardinalConfigurationParameters parameters) {
        this.context = context == null ? null : context.getApplicationContext();
        this.parameters = parameters;
    }

    /** Starts a session for the server's JWT; a missing JWT or a call before configure fails set-up. */
    public void init(String serverJwt, CardinalInitService service) {
        if (parameters == null || serverJwt == null || serverJwt.split("\\.").length < 2) {
            ValidateResponse error = new ValidateResponse(CardinalActionCode.ERROR, 10226,
                    parameters == null ? "Cardinal was not configured" : "Invalid JWT", null, null);
            main.post(() -> service.onValidated(error, null));
            return;
        }
        consumerSessionId = UUID.randomUUID().toString();
        String session = consumerSessionId;
        main.post(() -> service.onSetupCompleted(session));
    }

    /** Completes the challenge of a lookup; the outcome goes to the receiver with a server JWT. */
    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidateReceiver receiver) {
        Context where = activity != null ? activity : context;
        if (consumerSessionId == null || transactionId == null || transactionId.isEmpty() || payload == null || payload.isEmpty()) {
            ValidateResponse error = new ValidateResponse(CardinalActionCode.ERROR, 10405,
                    consumerSessionId == null ? "No session: init was not completed" : "Invalid transaction id or payload", null, null);
            main.post(() -> receiver.onValidated(where, error, null));
            return;
        }
        ValidateResponse response = new ValidateResponse(CardinalActionCode.SUCCESS, 0, "Success", "CCA", transactionId);
        String serverJwt = serverJwt(response, transactionId);
        main.post(() -> receiver.onValidated(where, response, serverJwt));
    }

    /** An unsigned JWT whose claims hold the session and the outcome. */
    private String serverJwt(ValidateResponse response, String transactionId) {
        try {
            JSONObject payment = new JSONObject().put("Type", response.payment.type).put("ProcessorTransactionId", transactionId);
            JSONObject payload = new JSONObject().put("Validated", response.actionCode == CardinalActionCode.SUCCESS)
                    .put("ActionCode", response.actionCode.getString()).put("ErrorNumber", response.errorNumber)
                    .put("ErrorDescription", response.errorDescription).put("Payment", payment);
            JSONObject claims = new JSONObject().put("jti", UUID.randomUUID().toString())
                    .put("iat", System.currentTimeMillis() / 1000).put("ConsumerSessionId", consumerSessionId)
                    .put("Payload", payload);
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Ends the session. */
    public void cleanup() {
        consumerSessionId = null;
    }
}
