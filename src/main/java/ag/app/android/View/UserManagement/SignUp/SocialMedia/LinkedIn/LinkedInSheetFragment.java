package ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn;

import ag.app.android.Control.OAuth2PostRequestAsyncTask;
import ag.app.android.Control.OAuth2ResultListener;
import ag.app.android.Control.OAuth2StringAppender;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SortFilterSheetOnShowListener;
import ag.app.android.View.Map.CommonClickListener;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import androidx.viewbinding.ViewBindings;

/**
 * Full-height sheet with LinkedIn's sign-in page. When LinkedIn redirects back with a code, the
 * code is traded for an access token and the member's profile (OAuth2 tasks), which go to
 * linkedInResultListener; the sheet then closes.
 */
public class LinkedInSheetFragment extends BaseSheetFragment implements OAuth2ResultListener {

    /**
     * Receives the signed-in LinkedIn member and the access token of the sign-in.
     */
    public interface HandleLinkedInResultListener {
        void handleProfileResult(LinkedInProfile profile, String accessToken);
    }

    /**
     * Paths under LinkedIn's sign-in address, the linkedIn_url setting.
     */
    public static final String AUTHORIZATION_URL = "oauth/v2/authorization";
    public static final String ACCESS_TOKEN_URL = "oauth/v2/accessToken";

    public HandleLinkedInResultListener linkedInResultListener;
    /**
     * Set by the token request, read by the profile request.
     */
    public String token;
    public final Gson gson = new Gson();
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    public NavBar navBar;
    public WebView webView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Opens expanded at the screen's height and closes when swiped away.
        dialog.setOnShowListener(new SortFilterSheetOnShowListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.linked_in_sheet_fragment, container, false);
        int missingId = R.id.nav_bar;
        navBar = (NavBar) ViewBindings.findChildViewById(root, R.id.nav_bar);
        if (navBar != null) {
            missingId = R.id.linked_in_web_view;
            webView = (WebView) ViewBindings.findChildViewById(root, R.id.linked_in_web_view);
        }
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        navBar.setActivityTitleHeaderNoAnimations("LinkedIn");
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, new CommonClickListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl());
            }
        });
        webView.loadUrl(getAuthorizationUrl());
        return root;
    }

    public final String getAuthorizationUrl() {
        return Uri.parse(Utils.getString(getContext(), R.string.linkedIn_url) + AUTHORIZATION_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", Utils.getString(getContext(), R.string.linkedIn_clientId))
                .appendQueryParameter("redirect_uri", Utils.getString(getContext(), R.string.linkedIn_redirectUri))
                .appendQueryParameter("scope", "r_liteprofile r_emailaddress")
                .build().toString();
    }

    /**
     * Only LinkedIn's redirect back to the app is handled here; every other page loads in the view.
     * A redirect without a code (the member cancelled) closes the sheet.
     */
    public final boolean handleRedirect(Uri uri) {
        if (!uri.toString().startsWith(Utils.getString(getContext(), R.string.linkedIn_redirectUri))) {
            return false;
        }
        String code = uri.getQueryParameter("code");
        if (code == null) {
            dismiss();
            return true;
        }
        StringBuilder accessTokenUrl = new StringBuilder(Utils.getString(getContext(), R.string.linkedIn_url) + ACCESS_TOKEN_URL);
        OAuth2StringAppender.appendAll(accessTokenUrl, "?grant_type=authorization_code&code=", Uri.encode(code),
                "&redirect_uri=", Uri.encode(Utils.getString(getContext(), R.string.linkedIn_redirectUri)));
        OAuth2StringAppender.appendAll(accessTokenUrl, "&client_id=", Utils.getString(getContext(), R.string.linkedIn_clientId),
                "&client_secret=", Utils.getString(getContext(), R.string.linkedIn_clientSecret));
        new OAuth2PostRequestAsyncTask(this).execute(accessTokenUrl.toString());
        return true;
    }
}
