package com.telmerex.mobile.sdk.net;

import static com.telmerex.mobile.sdk.common.ErrorInfo.Category.BACKEND_ERROR;
import static com.telmerex.mobile.sdk.common.ErrorInfo.Category.BACKEND_HTTP_ERROR;
import static com.telmerex.mobile.sdk.model.ErrorCode.HTTP_SSL_PINNING;

import android.os.AsyncTask;

import com.telmerex.mobile.sdk.a.ac;
import com.telmerex.mobile.sdk.a.ad;
import com.telmerex.mobile.sdk.a.b;
import com.telmerex.mobile.sdk.a.y;
import com.telmerex.mobile.sdk.callback.ResponseCallback;
import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.common.OperationStatus;
import com.telmerex.mobile.sdk.error.ServiceException;
import com.telmerex.mobile.sdk.model.ErrorCode;

import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An async task using {@link ApiClient} to make a backend HTTP(S) request that returns the
 * response body parsed as a JSON object, or an error if the response is invalid.
 *
 * Requires the name of the backend API method to call as the first parameter, the body of the
 * POST request as a JSON object as its second parameter and returns the response body as a JSON
 * object, or an error if the response was invalid.
 */
public class RequestTask extends AsyncTask {
    /**
     * The content type of every request body; the body is the JSON string of the wrapper object.
     */
    public static final y JSON_MEDIA_TYPE =
            y.a("application/json; charset=utf-8");
    public ResponseCallback callback;

    public ApiClient client;

    public RequestTask(ApiClient client, ResponseCallback callback) {
        this.callback = callback;
        this.client = client;
    }


    /**
     * Creates a POST HTTP(S) request to the TELMEREX backend API for the given URL. A JSON string
     * representation of the given payload object, of media type "application/json", is set as
     * the request body.
     *
     * The payload object itself is wrapped in a new object under the key "{method}Request",
     * where {method} is the name of the API method that the request intends to call.
     */
    public final ac buildRequest(String url, String name, JSONObject payload)
                     throws JSONException {
        // For example, "synchronize" gives the key "synchronizeRequest", and the body becomes
        // {"synchronizeRequest": payload}.
        String wrapperKey = name + "Request";
        if (wrapperKey == null || wrapperKey.length() == 0)
            throw new JSONException("Name must not be empty or null");

        JSONObject wrappedPayloadObject = new JSONObject();
        try {
            wrappedPayloadObject.put(wrapperKey, payload);
        } catch (JSONException e) {
            throw e;
        }

        // The request body is based on the given payload object.
        ad requestBody = ad.a(JSON_MEDIA_TYPE,
                wrappedPayloadObject.toString());

        ac.a_2 requestBuilder =
                new ac.a_2();
        requestBuilder.a(url);
        // method of the request is POST (and content type set, but that's done above)
        requestBuilder.a("POST", requestBody);

        return requestBuilder.a();
    }

    /**
     * Configures an HTTP POST request to the TELMEREX backend API for the given name/action
     * and posts a JSON-formatted message with the response from the server.
     *
     * We receive JSON from the server and convert it into a JSON object, which is then passed
     * on to the callback in {@link #onPostExecute(Object)}.
     */
    @Override
    public Object doInBackground(Object[] params) {
        Result result;
        try {
            // execute(name, message) supplies both values; any other count is returned as an error
            // result rather than thrown.
            if (params.length != 2) {
                result = new Result<>(new RuntimeException("Invalid parameters"));
            } else {
                // Wrong parameter types throw ClassCastException, which the catch below returns as
                // an error result.
                String name = (String) params[0];
                JSONObject payload = (JSONObject) params[1];
                String url = buildUrl(name);
                ac request = buildRequest(url, name, payload);
                // The header is added up front, so the first request is already authenticated.
                if (client.hasCredentials) {
                    ac.a_2 authenticatedRequestBuilder =
                            new ac.a_2(request);
                    authenticatedRequestBuilder.a("Authorization", client.basicAuthHeader);
                    request = authenticatedRequestBuilder.a();
                }

                // A blocking call, allowed here because doInBackground runs off the main thread.
                b response = client.httpClient.a(request).a();
                JSONObject resultObject;
                try {
                    resultObject = parseResponse(response, name);
                } finally {
                    response.g.close();
                }
                result = new Result<>(resultObject);
            }
        } catch (Exception e) {
            // SSL exceptions need special treatment. We need to throw a ServiceException
            // with SSL pinning error code
            if (client.pinCertificates && e.getCause() instanceof CertificateException) {
                result = new Result<>(new ServiceException(new ErrorInfo(BACKEND_ERROR, new OperationStatus(HTTP_SSL_PINNING.getCode(), e.getLocalizedMessage()))));
            } else {
                result = new Result<>(e);
            }
        }
        // Every Exception ends up in the returned Result, so onPostExecute calls the callback
        // exactly once.
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        Result resultObject = (Result) result;
        callback.onResponse(resultObject);
    }

    /**
     * For example, baseUrl "X" or "X/" with "synchronize" both give "X/Synchronize".
     */
    public String buildUrl(String urlSuffix) {
        String baseUrl = client.baseUrl;

        if (!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";

        // capitalise the first letter; Locale.ENGLISH keeps this independent of the device locale
        if (urlSuffix != null && urlSuffix.length() != 0)
            urlSuffix = urlSuffix.substring(0, 1).toUpperCase(Locale.ENGLISH)
                    + urlSuffix.substring(1);

        return baseUrl + urlSuffix;
    }

    /**
     * Parses an HTTP(S) response from the TELMEREX backend API and returns the result as a JSON object,
     * or throws an error if the given response indicates an error or is malformed/invalid.
     *
     * @throws ServiceException A ServiceException of category BACKEND_HTTP_ERROR carrying the
     *                          HTTP status code if the response indicates an HTTP(S) error,
     *                          otherwise of category BACKEND_ERROR with an error code from
     *                          {@link ErrorCode}.
     */
    public JSONObject parseResponse(b response, String methodName)
            throws ServiceException {
        // Any status outside 200..299, such as 404, becomes BACKEND_HTTP_ERROR with the status as
        // its code; the body is not read.
        if (response.c < 200 || response.c >= 300) {
            String message = String.format("HTTP status code %s (%s) received",
                    response.c, response.d);
            throw new ServiceException(new ErrorInfo(BACKEND_HTTP_ERROR, new OperationStatus(response.c, message)));
        }

        if (response.g.b() == 0) {
            throw new ServiceException(new ErrorInfo(BACKEND_ERROR, new OperationStatus(ErrorCode.INVALID_RESPONSE.getCode(),"Empty response received")));
        }

        try {
            // parse result to string
            Scanner scanner = new Scanner(response.g.d()).useDelimiter("\\A");
            String jsonStr = scanner.hasNext() ? scanner.next() : "";

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                // An unparseable body becomes an empty object, so it fails at the lookup below
                // with the same error as a missing wrapper.
                jsonObject = new JSONObject();
            }
            // For example, "synchronize" expects "synchronizeResponse"; only the inner object is
            // returned.
            final String respObjectName = methodName + "Response";
            // json object of "respObjectName"
            if (respObjectName == null || respObjectName.length() == 0)
                throw new JSONException("Name must not be empty or null");

            JSONObject result;
            try {
                result = jsonObject.getJSONObject(respObjectName);
            } catch (JSONException e) {
                throw e;
            }
            return result;
        } catch (JSONException e) {
            // All parse and unwrap failures share this one message, and the JSONException detail
            // is dropped.
            throw new ServiceException(new ErrorInfo(BACKEND_ERROR, new OperationStatus(ErrorCode.INVALID_RESPONSE.getCode(),"Problem parsing/unwrapping response")));
        }
    }

}
