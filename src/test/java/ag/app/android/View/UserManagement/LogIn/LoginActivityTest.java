package ag.app.android.View.UserManagement.LogIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Preferences;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.SocialMedia.LinkAccountRequest;
import ag.app.android.R;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.SignUp.SignUpActivity;
import ag.app.android.View.UserManagement.SignUp.SignUpActivityTest;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;
import backend.Backend;

public class LoginActivityTest extends BackendTest {

    /** True when a view of the activity's window shows the text (snackbars included). */
    /** Types the number and password and taps log in. */
    public static LoginActivity typeAndLogIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PhoneNumberField) login.binding.phoneNumberInput).setCountryCode(COUNTRY_CODE);
        ((PhoneNumberField) login.binding.phoneNumberInput).setPhoneNumber(phone);
        ((PasswordField) login.binding.passwordField).setPassword(password);
        ((View) login.binding.login.binding.agButton).performClick();
        return login;
    }

    /** The class name of the screen the activity started next (not created). */
    public static String startedNext(Activity from) {
        android.content.Intent[] started = new android.content.Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    static Preferences preferences(Activity activity) {
        return ((AeroGuestApplication) activity.getApplication()).component.preferences();
    }

    @Test
    public void logsInWithPhoneAndPasswordAndOpensHome() {
        Activity home = signIn();
        assertEquals(NavigationDrawerActivity.class, home.getClass());
        Preferences preferences = preferences(home);
        assertFalse(preferences.getToken().isEmpty());
        assertEquals(COUNTRY_CODE + PHONE, preferences.getCurrentUser().getPhoneNumber());
        // The push player is registered for the logged-in user.
        String userId = preferences.getCurrentUser().getUserId();
        waitUntil(() -> Backend.records("players").stream().anyMatch(p -> p.contains("\"AgentId\":\"" + userId + "\"")));
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownNumberAreRefused() {
        LoginActivity empty = typeAndLogIn(PHONE, "");
        waitUntil(() -> shows(empty, R.string.login_missingInformation));

        LoginActivity wrong = typeAndLogIn(PHONE, "9999");
        waitUntil(() -> shows(wrong, R.string.login_wrongCredentials));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(preferences(wrong).getToken() == null || preferences(wrong).getToken().isEmpty());

        LoginActivity unknown = typeAndLogIn("20009999", PASSWORD);
        waitUntil(() -> shows(unknown, R.string.login_wrongCredentials));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    /** LinkedIn's page in the sheet (the stand-in's): the member signs in, LinkedIn sends the browser to the app's redirect. */
    public static void signInToLinkedIn(androidx.fragment.app.FragmentManager fragments, String email, String password) throws Exception {
        waitUntil(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof LinkedInSheetFragment && f.getView() != null));
        LinkedInSheetFragment sheet = (LinkedInSheetFragment) fragments.getFragments().stream().filter(f -> f instanceof LinkedInSheetFragment).findFirst().get();
        String page = shadowOf(sheet.webView).getLastLoadedUrl();
        okhttp3.Response answer = new okhttp3.OkHttpClient.Builder().followRedirects(false).build().newCall(new okhttp3.Request.Builder().url(page)
                .post(new okhttp3.FormBody.Builder().add("session_key", email).add("session_password", password).build()).build()).execute();
        assertEquals(302, answer.code());
        android.net.Uri redirect = android.net.Uri.parse(answer.header("Location"));
        assertTrue(shadowOf(sheet.webView).getWebViewClient().shouldOverrideUrlLoading(sheet.webView, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return redirect; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        }));
    }

    @Test
    public void aLinkedInAccountWithoutAUserGoesOnToFinishTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((View) login.binding.loginLinkedInButton).performClick();
        signInToLinkedIn(login.getSupportFragmentManager(), "lina.holm@example.com", "linked-1234");
        // the seed's LinkedIn member has no account here yet: sign-up finishes it and keeps her LinkedIn id
        SignUpActivity signUp = next(login, SignUpActivity.class);
        assertEquals("li-8Kq2Zt", signUp.getIntent().getStringExtra("LinkedInKey"));
        SignUpActivityTest.finishAccount(signUp, "20000088");
        waitUntil(() -> Backend.records("users").stream().anyMatch(u -> u.contains("\"LinkedInId\":\"li-8Kq2Zt\"") && u.contains("20000088")));
    }

    /** Taps a Facebook button: the SDK opens Facebook's login page, where this Facebook user signs in and it answers with a token. */
    public static void signInToFacebook(Activity screen, View button, String facebookId) {
        AccessToken.setCurrentAccessToken(null); // a phone that has not signed in to Facebook before (the SDK keeps it in a static)
        button.performClick();
        android.content.Intent page = shadowOf(screen).getNextStartedActivity();
        LoginClient.Request request = page.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), facebookId, request.getPermissions(),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK,
                new android.content.Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
    }

    /** Facebook's Graph API (no network here): /me answers with the token's user, other calls fail. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            AccessToken token = request.getAccessToken();
            JSONObject me = new JSONObject().put("id", token == null ? null : token.getUserId()).put("name", "Anna Demo");
            GraphResponse response = "me".equals(request.getGraphPath()) && token != null ? new GraphResponse(request, null, me.toString(), me)
                    : new GraphResponse(request, null, new FacebookRequestError(null, new java.io.IOException("no network")));
            if (request.getCallback() != null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
            }
            return null;
        }
    }

    @Test
    @Config(shadows = FacebookGraph.class, instrumentedPackages = "com.facebook")
    public void aFacebookAccountLinkedToAUserLogsInAndOpensHome() throws Exception {
        LinkAccountRequest link = new LinkAccountRequest(); // linked in the profile earlier
        link.setId(preferences(signIn()).getCurrentUser().getUserId());
        link.setFacebookId("fb-1001");
        assertTrue(((DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component)
                .providesUserApiV2Provider.get().linkAccountWithFacebook(link).execute().isSuccessful());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInToFacebook(login, (View) login.binding.loginFacebookButton, "fb-1001");
        assertEquals(NavigationDrawerActivity.class.getName(), startedNext(login));
    }

    @Test
    @Config(shadows = FacebookGraph.class, instrumentedPackages = "com.facebook")
    public void aFacebookLoginWhileOfflineShowsAnError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.stop(); // the phone goes offline
        signInToFacebook(login, (View) login.binding.loginFacebookButton, "fb-1001");
        waitUntil(() -> shows(login, R.string.common_generalErrorMessage));
    }

    @Test
    public void aFacebookLoginWhoseUserCannotBeLoadedShowsAnError() throws Exception {
        LinkAccountRequest link = new LinkAccountRequest();
        link.setId(preferences(signIn()).getCurrentUser().getUserId());
        link.setFacebookId("fb-1001");
        assertTrue(((DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component)
                .providesUserApiV2Provider.get().linkAccountWithFacebook(link).execute().isSuccessful());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int sessions = Backend.records("sessions").size();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.socialMediaPresenter.signUpThirdParty("Facebook", "fb-token", "fb-1001", "Anna", "Demo", null);
        // the login answers with a token (its answer waits on the main looper), then the phone goes offline
        for (int i = 0; i < 3000 && (Backend.records("sessions").size() == sessions || shadowOf(android.os.Looper.getMainLooper()).isIdle()); i++) Thread.sleep(10);
        Backend.stop();
        waitUntil(() -> shows(login, R.string.common_generalErrorMessage));
    }
}
