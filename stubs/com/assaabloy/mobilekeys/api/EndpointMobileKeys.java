/* Part of the stand-in for the ASSA ABLOY Mobile Keys SDK (not served): the endpoint and its keys.
 * The endpoint is set up and its keys are fetched from the credential server (TSM) at the URL in
 * the system property "mobilekeys.tsm.url":
 *   POST {url}/endpoints  body {"invitationCode": code}  -> 200 {"endpointId": id}, 4xx: code not valid
 *   GET  {url}/endpoints/{endpointId}/keys               -> 200 [{"id", "label", "cardNumber"}]
 * Without that property, or when the server does not answer, a transaction fails with
 * SERVER_UNREACHABLE. Transactions run one at a time on a background thread. */
package com.assaabloy.mobilekeys.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EndpointMobileKeys implements MobileKeys {
    private final ExecutorService transactions = Executors.newSingleThreadExecutor();
    private final List<MobileKey> keys = new ArrayList<>();
    private volatile boolean started;
    private volatile String endpointId;

    boolean isStarted() {
        return started;
    }

    /** The active keys, the ones a reader is offered. */
    public synchronized List<MobileKey> activeKeys() {
        List<MobileKey> active = new ArrayList<>();
        for (MobileKey key : keys) {
            if (key.active) {
                active.add(key);
            }
        }
        return active;
    }

    @Override
    public void applicationStartup(MobileKeysCallback callback) {
        transactions.execute(() -> {
            started = true;
            callback.handleMobileKeysTransactionCompleted();
        });
    }

    @Override
    public void endpointSetup(MobileKeysCallback callback, String invitationCode) {
        transactions.execute(() -> {
            if (invitationCode == null || invitationCode.isEmpty()) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                        MobileKeysException.ErrorCode.INVALID_INVITATION_CODE, 0, "No invitation code"));
                return;
            }
            try {
                JSONObject body = new JSONObject().put("invitationCode", invitationCode);
                Response response = call("POST", "/endpoints", body.toString());
                if (response.status / 100 != 2) {
                    callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                            MobileKeysException.ErrorCode.INVALID_INVITATION_CODE, response.status,
                            "Invitation code rejected"));
                    return;
                }
                endpointId = new JSONObject(response.body).getString("endpointId");
                synchronized (this) {
                    keys.clear();
                }
                callback.handleMobileKeysTransactionCompleted();
            } catch (IOException e) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                        MobileKeysException.ErrorCode.SERVER_UNREACHABLE, 0, e.getMessage()));
            } catch (JSONException e) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                        MobileKeysException.ErrorCode.DEVICE_SETUP_FAILED, 0, e.getMessage()));
            }
        });
    }

    @Override
    public void endpointUpdate(MobileKeysCallback callback) {
        transactions.execute(() -> {
            String id = endpointId;
            if (id == null) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                        MobileKeysException.ErrorCode.ENDPOINT_NOT_SETUP, 0, "Endpoint is not set up"));
                return;
            }
            try {
                Response response = call("GET", "/endpoints/" + URLEncoder.encode(id, "UTF-8") + "/keys", null);
                if (response.status / 100 != 2) {
                    callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                            MobileKeysException.ErrorCode.ENDPOINT_NOT_SETUP, response.status, "Endpoint unknown to the server"));
                    return;
                }
                JSONArray issued = new JSONArray(response.body);
                synchronized (this) {
                    List<MobileKey> updated = new ArrayList<>();
                    for (int i = 0; i < issued.length(); i++) {
                        JSONObject json = issued.getJSONObject(i);
                        MobileKey key = new MobileKey(json.getString("id"), json.optString("label", null),
                                json.optString("cardNumber", null));
                        for (MobileKey old : keys) {
                            if (old.getIdentifier().equals(key.getIdentifier())) {
                                key.active = old.active;
                            }
                        }
                        updated.add(key);
                    }
                    keys.clear();
                    keys.addAll(updated);
                }
                callback.handleMobileKeysTransactionCompleted();
            } catch (IOException e) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                        MobileKeysException.ErrorCode.SERVER_UNREACHABLE, 0, e.getMessage()));
            } catch (JSONException e) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                        MobileKeysException.ErrorCode.INTERNAL_ERROR, 0, e.getMessage()));
            }
        });
    }

    @Override
    public boolean isEndpointSetupComplete() throws MobileKeysException {
        requireStarted();
        return endpointId != null;
    }

    @Override
    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        requireStarted();
        if (endpointId == null) {
            throw new MobileKeysException(MobileKeysException.ErrorCode.ENDPOINT_NOT_SETUP, 0, "Endpoint is not set up");
        }
        return new ArrayList<>(keys);
    }

    @Override
    public synchronized void activateKey(MobileKey key) throws MobileKeysException {
        find(key).active = true;
    }

    @Override
    public synchronized void deactivateKey(MobileKey key) throws MobileKeysException {
        find(key).active = false;
    }

    private MobileKey find(MobileKey key) throws MobileKeysException {
        requireStarted();
        for (MobileKey held : keys) {
            if (held.getIdentifier().equals(key.getIdentifier())) {
                return held;
            }
        }
        throw new MobileKeysException(MobileKeysException.ErrorCode.INTERNAL_ERROR, 0, "Key not held by this endpoint");
    }

    private void requireStarted() throws MobileKeysException {
        if (!started) {
            throw new MobileKeysException(MobileKeysException.ErrorCode.INTERNAL_ERROR, 0, "applicationStartup has not run");
        }
    }

    private static final class Response {
        final int status;
        final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Response call(String method, String path, String body) throws IOException {
        String base = System.getProperty("mobilekeys.tsm.url");
        if (base == null || base.isEmpty()) {
            throw new IOException("No credential server configured (mobilekeys.tsm.url)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                }
            }
            return new Response(status, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
