package com.telmerex.mobile.sdk.net;

import com.telmerex.mobile.sdk.a.ac;
import com.telmerex.mobile.sdk.a.b;
import com.telmerex.mobile.sdk.a.d;
import com.telmerex.mobile.sdk.a.f;
import com.telmerex.mobile.sdk.a.z;
import com.telmerex.mobile.sdk.callback.ResponseCallback;
import com.telmerex.mobile.sdk.error.ServiceException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * Manages HTTP(S) requests to the TELMEREX backend API. Handles authentication.
 */
public class ApiClient {

    /**
     * RequestTask.buildUrl appends the capitalised method name, adding a slash if needed.
     */
    public String baseUrl;
    /**
     * Set only when both user and password are non-empty; otherwise it stays null and
     * hasCredentials stays false.
     */
    public String basicAuthHeader;

    public boolean pinCertificates;
    public boolean hasCredentials = false;
    public z httpClient;
    public Certificate[] certificates;

    /**
     * @param baseUrl Base URL for HTTP(s) requests to the TELMEREX backend.
     * @param user username for HTTP basic authentication (use empty string if not needed)
     * @param password password for HTTP basic authentication (use empty string if not needed)
     */
    public ApiClient(String baseUrl, String user, String password, boolean pinCertificates,
                     Certificate[] certificates)
            throws ServiceException {
        this.baseUrl = baseUrl;
        this.pinCertificates = pinCertificates;
        // Defensive copies
        this.certificates = certificates != null ? certificates.clone() : new Certificate[0];

        if (!"".equals(user) && !"".equals(password)) {
            hasCredentials = true;
            // The bytes are taken as ISO-8859-1, so characters outside that charset are replaced
            // by '?' before encoding.
            String credentials = user + ":" + password;
            basicAuthHeader = "Basic "
                    + com.telmerex.mobile.sdk.k.f.a(credentials.getBytes(Charset.forName("ISO-8859-1"))).b();
        }

        // All RequestTasks are based on the following instance.
        z.a_2 clientBuilder = new z.a_2();
        TrustManagerFactory tmf;
        try {
            final SslConfig sslContext;
            if (this.pinCertificates) {
                // In pinning mode only the certificates added below become trust anchors; system
                // CAs are not consulted.
                KeyStore ks = KeyStore.getInstance(
                        "BKS");
                // initialize key store
                ks.load(null);

                // add the pinned certificates
                if (this.certificates != null) {
                    for (Certificate cert : this.certificates) {
                        try {
                            // The subject DN is the alias, so a later certificate with the same
                            // subject overwrites an earlier one. A certificate that is not X509
                            // fails the cast and is skipped.
                            ks.setCertificateEntry(
                                    ((X509Certificate) cert).getSubjectDN().getName(),
                                    cert);
                        } catch (Exception e) {
                            // certificates that cannot be added are skipped
                        }
                    }
                }

                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);

                sslContext = new SslConfig(null, tmf.getTrustManagers(), null);
            } else {
                // Allow SDK to behave like a regular HTTP client and use the system default TrustManager
                sslContext = new SslConfig();
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                tmf.init((KeyStore) null);
            }
            // Assumes the first trust manager is X509. A failed cast or an empty array ends up in
            // the catch below as a ServiceException.
            X509TrustManager trustManager =
                    (X509TrustManager) tmf.getTrustManagers()[0];

            Objects.requireNonNull(trustManager, "trustManager == null");
            clientBuilder.l = sslContext;
            clientBuilder.m = com.telmerex.mobile.sdk.i.e.a.a(trustManager);
        } catch (Exception e) {
            throw BackendErrors.toServiceException(e);
        }

        // set all timeouts to 60 seconds
        clientBuilder.w = z.a_2.a("timeout", 60,
                TimeUnit.SECONDS);
        clientBuilder.x = z.a_2.a("timeout", 60,
                TimeUnit.SECONDS);
        clientBuilder.y = z.a_2.a("timeout", 60,
                TimeUnit.SECONDS);

        // Set an authenticator for HTTP basic authentication if necessary, removing the need to
        // manipulate RequestBuilder instances of all RequestTasks.
        if (hasCredentials) {
            if (hasCredentials) {
                // RequestTask already sets this header on every request when credentials exist, so
                // a challenge to such a request matches below and no second attempt is made.
                clientBuilder.q_3 = new f() {
                    @Override
                    public ac a(d route, b response) throws IOException {
                        if (ApiClient.this.basicAuthHeader.equals(
                                response.a_4.c.a("Authorization")))
                            return null; // If we already failed with these credentials, don't retry.
                        ac request = response.a_4;
                        ac.a_2 requestBuilder =
                                new ac.a_2(request);
                        // request new, additional authentication
                        requestBuilder
                                .a("Authorization", ApiClient.this.basicAuthHeader);
                        return requestBuilder.a();
                    }
                };
            }
        }

        httpClient = new z(clientBuilder);
    }


    /*
     * The HTTP POST returns a JSON-formatted string that starts with the name of the method,
     * appended by "Response". This "{MethodName}Response" is removed from the returned JSON string.
     */
    public void sendRequest(final String name, JSONObject message, final ResponseCallback callback) {
        // android does not allow network calls in the ui thread, so we kick off calls with a
        // task
        new RequestTask(this, new ResponseCallback() {

            // This runs on the main thread because AsyncTask delivers onPostExecute there. Each
            // call starts a new RequestTask, since a task can be executed only once.
            @Override
            public void onResponse(Result<JSONObject> result) {
                // pass result back to the caller's callback
                callback.onResponse(result);
            }
        }).execute(name, message);
    }

}
