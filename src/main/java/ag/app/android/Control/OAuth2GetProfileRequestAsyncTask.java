/*
 * Fetches a user profile with an HTTP GET on a background thread and parses its first name, last
 * name and id into a LinkedInProfile. doInBackground reads only the first URL argument.
 * onPostExecute then treats the listener as the LinkedInSheetFragment that started the task. It
 * hands the profile, together with the token stored on that fragment, to the fragment's result
 * listener and then dismisses the sheet.
 */
package ag.app.android.Control;

import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuth2GetProfileRequestAsyncTask extends AsyncTask<String, Void, LinkedInProfile> {
    public final OAuth2ResultListener listener;

    public OAuth2GetProfileRequestAsyncTask(OAuth2ResultListener resultListener, Gson gson) {
        this.listener = resultListener;
    }

    @Override
    public LinkedInProfile doInBackground(String... strings) {
        // The result stays null only when no URL is passed. Once a URL is given, a profile is
        // returned even if the request or parsing fails, so onPostExecute forwards an empty or
        // partly filled profile.
        LinkedInProfile result = null;
        if (strings.length > 0) {
            result = new LinkedInProfile();
            String profileUrl = strings[0];
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(profileUrl);
            httpGet.setHeader("x-li-format", "json");
            try {
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpGet);
                // Any status other than 200 leaves the profile empty and logs nothing.
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String jsonUserData = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jsonObject = new JSONObject(jsonUserData);
                    // getString throws JSONException on a missing key, which is caught below;
                    // fields set before the failing key keep their values.
                    String firstName = jsonObject.getString("localizedFirstName");
                    result.setFirstName(firstName);
                    String lastName = jsonObject.getString("localizedLastName");
                    result.setLastName(lastName);
                    String id = jsonObject.getString("id");
                    result.setId(id);
                }
            } catch (IOException | JSONException e) {
                Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
            } finally {
                // Shutting down in finally releases the client's connections whether the request
                // succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(LinkedInProfile r) {
        if (r != null) {
            // The cast assumes the listener is this fragment type; anything else throws
            // ClassCastException outside the try.
            LinkedInSheetFragment fragment = (LinkedInSheetFragment) listener;
            Objects.requireNonNull(fragment);
            // Exceptions from the hand-off or from dismiss are printed and swallowed.
            try {
                fragment.linkedInResultListener.handleProfileResult(r, fragment.token);
                fragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
