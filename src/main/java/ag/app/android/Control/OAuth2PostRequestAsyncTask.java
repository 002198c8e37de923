/*
 * Exchanges a request URL for an OAuth2 access token with an HTTP POST on a background thread. The
 * expires_in seconds are turned into an absolute expiry time in epoch milliseconds. On the main
 * thread the token is stored on the LinkedInSheetFragment listener, and
 * OAuth2GetProfileRequestAsyncTask is started to fetch the profile, which later reads that stored
 * token. When no result comes back, a snackbar reports either an unreachable network or a general
 * error, depending on current connectivity.
 */
package ag.app.android.Control;

import ag.app.android.Model.User.LinkedIn.OAuth2Result;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;

import android.os.AsyncTask;
import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuth2PostRequestAsyncTask extends AsyncTask<String, Object, OAuth2Result> {
    public final OAuth2ResultListener listener;

    public OAuth2PostRequestAsyncTask(OAuth2ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public OAuth2Result doInBackground(String... strings) {
        OAuth2Result result = null;
        if (strings.length > 0) {


            // Only the first argument is used, and the POST carries no body, so every parameter
            // must already be in this URL.
            String requestUrl = strings[0];
            int expires = 0;
            String token = null;
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();


            HttpPost httpPost = new HttpPost(requestUrl);


            try {
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(defaultHttpClient, httpPost);
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String response = EntityUtils.toString(httpResponse.getEntity());

                    JSONObject jsonObject = new JSONObject(response);
                    // Both fields are optional in the response; if either is missing, the checks
                    // below leave the result null.
                    if (jsonObject.has("expires_in")) {
                        expires = jsonObject.getInt("expires_in");
                    }
                    if (jsonObject.has("access_token")) {
                        token = jsonObject.getString("access_token");
                    }
                    // A missing token or a non-positive lifetime yields null, which onPostExecute
                    // handles the same way as a network failure.
                    if (expires > 0 && token != null) {
                        Log.i("Authorize", "Access token received. It will expires in " + expires + " secs");
                        Calendar calendar = Calendar.getInstance();
                        // For example, an expires_in of 3600 adds one hour to the current time,
                        // and the result stores that moment in milliseconds.
                        calendar.add(Calendar.SECOND, expires);
                        long expiresTimeMillis = calendar.getTimeInMillis();
                        result = new OAuth2Result(token, expiresTimeMillis);
                    }
                }
            } catch (IOException e) {
                Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
            } catch (JSONException e) {
                Log.e("Authorize", "Error Parsing Http response " + e.getLocalizedMessage());
            } finally {
                // Runs on success, HTTP error and exception alike, so connections are always
                // released.
                defaultHttpClient.getConnectionManager().shutdown();
            }

        }
        return result;
    }

    @Override
    public void onPostExecute(OAuth2Result r) {
        // With a null listener nothing is done, including error reporting.
        if (this.listener != null) {
            LinkedInSheetFragment sheet = (LinkedInSheetFragment) listener;
            if (r != null) {
                String token = r.getToken();
                if (token != null) {
                    // The token must be stored before the profile task starts, because that task's
                    // onPostExecute passes fragment.token on with the profile.
                    sheet.token = token;
                    String api = Utils.getString(sheet.getContext(), R.string.linkedIn_apiUrl);
                    // Three URLs are passed, but the profile task requests only the first.
                    new OAuth2GetProfileRequestAsyncTask(sheet, sheet.gson).execute(api + "v2/me?oauth2_access_token=" + token, api + "v2/me?projection=(id,firstName,lastName,profilePicture(displayImage~:playableStreams))&oauth2_access_token=" + token, api + "v2/emailAddress?q=members&projection=(elements*(handle~))&oauth2_access_token=" + token);
                }
            } else {
                // A null result gets a connectivity check to pick the message; a general error is
                // shown only when the device is connected.
                if (!ScreenHelpers.isConnected(sheet.getContext()))
                    sheet.showSnackbar(Utils.getString(sheet.getContext(), R.string.common_networkNotReachable), "ErrorSnackBar");
                else {
                    Utils.showErrorSnackbar(sheet.getContext(), Utils.getString(sheet.getContext(), R.string.common_generalErrorMessage));
                }
            }


        }
        super.onPostExecute(r);


    }
}
