/*
 * Performs one synchronous HTTP request with HTTP Basic authentication and turns whatever comes
 * back into a JSONObject. performRequest builds the URL from baseUrl and path, sets the timeouts
 * and headers, writes a JSON body for POST, reads the success or error body and parses it. Every
 * result carries a "responseCode" key. It holds the HTTP status, or 666 when a URL, I/O or JSON
 * failure stops the request, so callers can always read that key.
 */
package com.solravex.tesalocklibrary;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class WebServiceTask extends AsyncTask {
    /**
     * Selects the request method and whether a JSON body is written.
     */
    public enum HttpMethod {
        POST,
        GET
    }
    public final String baseUrl;
    public final String path;
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    public final int timeout;

    public final String credentials;
    public final HttpMethod method;

    public WebServiceTask(String baseUrl, String path, int timeout, String username, String password) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.timeout = timeout;
        // "username:password" is encoded without line wrapping, because a newline would break the
        // Authorization header.
        this.credentials = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        // The five-argument constructor always sends POST.
        this.method = HttpMethod.POST;
    }

    public WebServiceTask(String baseUrl, String path, int timeout, String username, String password, HttpMethod method) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.timeout = timeout;
        this.credentials = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        this.method = method;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return performRequest((JSONObject[]) objects);
    }

    public JSONObject performRequest(JSONObject... jsonObjects) {
        // No separator is inserted, so baseUrl must end with "/" for the path to join correctly.
        String completePath = this.baseUrl + this.path;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(completePath);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            if (this.method == HttpMethod.POST) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
            } else {
                urlConnection.setRequestMethod("GET");
            }
            urlConnection.setRequestProperty("Accept", "application/json");
            if(credentials!=null){
                urlConnection.setRequestProperty("Authorization", "Basic "+credentials);
            }

            byte[] postData = null;
            // Content-Type is set for GET as well, and a second time for POST.
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("charset", "utf-8");

            if (method == HttpMethod.POST) {
                String postDataString = null;
                // One object is sent as is and several become a JSON array; with none the body
                // stays null and nothing is written.
                if (jsonObjects.length == 1) {
                    postDataString = jsonObjects[0].toString();

                } else if (jsonObjects.length > 1) {
                    JSONArray jsonArray = new JSONArray();
                    for (JSONObject obj : jsonObjects) {
                        jsonArray.put(obj);
                    }

                    postDataString = jsonArray.toString();
                }
                if (postDataString != null) {
                    postData = postDataString.getBytes(StandardCharsets.UTF_8);
                    int postDataLength = postData.length;
                    // Content-Length counts UTF-8 bytes rather than characters, so non-ASCII text
                    // is sized correctly.
                    urlConnection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                    urlConnection.setUseCaches(false);
                    urlConnection.setDoOutput(true);
                    try (DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream())) {
                        wr.write(postData);
                        wr.flush();
                        wr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sends the request if it has not gone yet, then blocks until the status line arrives
            // or the read timeout expires.
            int responseCode = urlConnection.getResponseCode();
            InputStream inputStream;
            // try to get response body
            if (urlConnection.getErrorStream() == null) {
                inputStream = urlConnection.getInputStream();
            } else {
                inputStream = urlConnection.getErrorStream();
            }
            BufferedInputStream bis = new BufferedInputStream(inputStream);

            StringBuffer response = new StringBuffer();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(bis, "utf-8"))) {
                String responseLine = null;
                // readLine strips line breaks, so a multi-line reply is joined without separators,
                // which does not change the JSON.
                while ((responseLine = br.readLine()) != null) {
                    response.append(responseLine);
                }
            }
            String responseString = response.toString();
            String logMessage = path + "[" + responseCode + "]=>" + responseString;
            // The exchange is logged through SessionInitializer only once a session token and key
            // both exist.
            if (SessionInitializer.sessionToken != null && SessionInitializer.sessionKey != null) {

                SessionInitializer.log(null, "WebService", logMessage);
            }
            JSONObject result = null;
            // Example: "[{...}]" becomes {"": [{...}], "responseCode": 200}, while a blank reply
            // or a bare string or number becomes {"responseCode": ...} alone.
            Object object = responseString.trim().isEmpty() ? null : new JSONTokener(responseString).nextValue();
            if (object instanceof JSONObject) {
                result = new JSONObject(responseString);
            } else if (object instanceof JSONArray) {
                result = new JSONObject().put("", new JSONArray(responseString));
            }
            if (result == null) {
                result = new JSONObject();
            }
            result.put("responseCode", responseCode);
            return result;
        } catch (MalformedURLException e) {
            Log.e("WebServiceTask", "Uri malformed: " + completePath);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("WebServiceTask", "IOException: " + completePath);
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("WebServiceTask", "JSONException: " + completePath);
            e.printStackTrace();
        } finally {
            // Releases the connection after a return and after every caught exception.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        try {
            // Reached only after a caught exception; this fixed code fails both the 200 check in
            // isSuccessful and the 201 check in OpeningsUploadTask.
            JSONObject obj = new JSONObject().put("responseCode", 666);
            Log.e("WebServiceTask", obj.toString());
            return obj;
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }
    }
}
