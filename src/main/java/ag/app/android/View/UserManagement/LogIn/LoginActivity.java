package ag.app.android.View.UserManagement.LogIn;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Facebook.FacebookProfile;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityCallback;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.SignUp.CreateUserPresenter;
import ag.app.android.View.UserManagement.SignUp.CreateUserView;
import ag.app.android.View.UserManagement.SignUp.SignUpActivity;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaPresenter;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaView;
import ag.app.android.View.interact.InteractClickListener;
import ag.app.android.aeroguest.databinding.LoginActivityBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import okhttp3.ResponseBody;

import androidx.viewbinding.ViewBindings;

/**
 * Login with phone number and password, or with Facebook or LinkedIn. A session token is stored,
 * the user is loaded and the home screen opens. A social account without a user here goes on to
 * sign-up to finish the account. Also starts the password reset.
 */
public class LoginActivity extends BaseActivity implements CreateUserView, SocialMediaView,
        LinkedInSheetFragment.HandleLinkedInResultListener, PhoneNumberField.PhoneNumberInteractionListener {

    /**
     * Read (and never written) by the delayed actions that reset the LinkedIn loader.
     */
    public static int $r8$clinit;

    /**
     * Request code of the password reset screen.
     */
    public static final int CHANGE_PASSWORD_REQUEST = 1337;

    public LoginActivityBinding binding;
    public CreateUserPresenter createUserPresenter;
    public SocialMediaPresenter socialMediaPresenter;
    public CallbackManager callbackManager;
    /**
     * Facebook's login button, created in code and only driven through performClick.
     */
    public LoginButton facebookLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.login_activity, null, false);
        int[] ids = {R.id.facebook_button_loader, R.id.facebook_logo, R.id.forgot_password, R.id.header_text,
                R.id.linked_in_button_loader, R.id.linked_in_logo, R.id.login_button, R.id.login_facebook_button,
                R.id.password_layout, R.id.login_linked_in_button, R.id.nav_bar, R.id.nestedScrollView,
                R.id.no_account_text, R.id.or_login_text, R.id.password_field, R.id.phone_number_input,
                R.id.phone_number_label, R.id.phone_number_layout, R.id.social_media_options_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        binding = new LoginActivityBinding((ConstraintLayout) root, (ProgressBar) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (ProgressBar) views[4], (ImageView) views[5], (AgButton) views[6],
                (CardView) views[7], (FrameLayout) views[8], (CardView) views[9], (NavBar) views[10],
                (NestedScrollView) views[11], (TextView) views[12], (TextView) views[13], (PasswordField) views[14],
                (PhoneNumberField) views[15], (TextView) views[16], (LinearLayout) views[17], (LinearLayout) views[18]);
        setContentView(root);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        createUserPresenter = component.createUserPresenter();
        createUserPresenter.attachView(this);
        socialMediaPresenter = component.socialMediaPresenter();
        socialMediaPresenter.attachView(this);

        fontProvider.setFont(binding.headerText, "Poppins-Bold");
        fontProvider.setFont(binding.orLoginText, "Poppins-Regular");
        fontProvider.setFont(binding.phoneNumberLabel, "Poppins-Regular");
        fontProvider.setFont(binding.forgotPassword, "Poppins-Regular");
        fontProvider.setFont(binding.noAccountText, "Poppins-Regular");

        NavBar navBar = (NavBar) binding.navBar;
        navBar.hideTitle();
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());
        // The title moves into the nav bar once the header scrolls away.
        ((NestedScrollView) binding.nestedScrollView).setOnScrollChangeListener(new BaseActivityCallback(this));

        PhoneNumberField phoneNumberField = (PhoneNumberField) binding.phoneNumberInput;
        phoneNumberField.phoneNumberInteractionListener = this;
        phoneNumberField.setFragmentManager(getSupportFragmentManager());

        binding.login.setOnClickListener(v -> onLoginClicked());
        binding.forgotPassword.setOnClickListener(v -> onForgotPasswordClicked());
        binding.noAccountText.setOnClickListener(v -> {
            startActivity(new Intent(this, SignUpActivity.class));
            finish();
        });

        ((CardView) binding.loginFacebookButton).setOnClickListener(new ClickActionListener(this));
        ((CardView) binding.loginLinkedInButton).setOnClickListener(new InteractClickListener(this));

        callbackManager = new CallbackManagerImpl();
        facebookLoginButton = new LoginButton(this);
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email"));
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                showFacebookLoading(false);
            }

            @Override
            public void onError(FacebookException e) {
                showFacebookLoading(false);
                agLogger.logE("Login with Facebook failed: " + e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        createUserPresenter.detachView();
        socialMediaPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_PASSWORD_REQUEST) {
            if (resultCode == RESULT_OK) {
                showSuccess(Utils.getString(this, R.string.profile_passwordChanged));
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both fields must be filled. The number is validated first; the login follows in
     * interactionNumberResult.
     */
    public void onLoginClicked() {
        Utils.hideKeyboard(this);
        PhoneNumberField phoneNumberField = (PhoneNumberField) binding.phoneNumberInput;
        if (TextHelpers.isBlank(phoneNumberField.getPhoneNumber()) || TextHelpers.isBlank(((PasswordField) binding.passwordField).getPassword())) {
            showError(Utils.getString(this, R.string.login_missingInformation));
            return;
        }
        binding.login.showLoading();
        phoneNumberField.validatePhoneNumber();
    }

    @Override
    public void interactionNumberResult(String result) {
        // An invalid number has already been reported by the field.
        if (!"Valid".equals(result)) {
            hideLoading();
            return;
        }
        String phoneNumber = ((PhoneNumberField) binding.phoneNumberInput).getE164PhoneNumber();
        // The presenter hands the stored user (with its id) to push registration when the login
        // succeeds, so the user is looked up and stored first. An unknown number ends here.
        v2UserApi.getUser(phoneNumber).enqueue(new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                preferences.setCurrentUser(user);
                createUserPresenter.loginAttempts = 0;
                createUserPresenter.login(user, phoneNumber, ((PasswordField) binding.passwordField).getPassword().trim(), preferences.getDevId());
            }

            @Override
            public void onError(ApiError error) {
                showLoginScreen();
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                showError(serverError.getDescription());
            }
        });
    }

    /**
     * The session is open: the whole user is loaded before home opens.
     */
    @Override
    public void userLoggedIn(User user) {
        v2UserApi.getUser(user.getPhoneNumber()).enqueue(new ApiCallback<User>() {
            @Override
            public void onSuccess(User response) {
                preferences.setCurrentUser(response);
                showTripsList();
            }

            @Override
            public void onError(ApiError error) {
                showError(Utils.getString(LoginActivity.this, R.string.common_generalErrorMessage));
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                showError(serverError.getDescription());
            }
        });
    }

    /**
     * Every login attempt failed.
     */
    @Override
    public void showLoginScreen() {
        showError(Utils.getString(this, R.string.login_wrongCredentials));
    }

    @Override
    public void hideLoading() {
        binding.login.hideLoading();
    }

    @Override
    public void showError(String message) {
        hideLoading();
        super.showError(message);
    }

    /**
     * A reset code goes by SMS to the typed number; the code and the new password are entered on
     * ChangePasswordActivity.
     */
    public void onForgotPasswordClicked() {
        PhoneNumberField phoneNumberField = (PhoneNumberField) binding.phoneNumberInput;
        if (TextHelpers.isBlank(phoneNumberField.getPhoneNumber())) {
            showError(Utils.getString(this, R.string.login_enterPhoneNumber));
            return;
        }
        String phoneNumber = phoneNumberField.getFullPhoneNumber();
        v2SecurityApi.generatePasswordResetCode(phoneNumber).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                intent.putExtra("PhoneNumber", phoneNumber);
                intent.putExtra("Prefix", phoneNumberField.getCountryCode());
                intent.putExtra("ChangePasswordContext", "ForgotPassword");
                startActivityForResult(intent, CHANGE_PASSWORD_REQUEST);
            }

            @Override
            public void onError(ApiError error) {
                showError(Utils.getString(LoginActivity.this, R.string.common_generalErrorMessage));
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                showError(serverError.getDescription());
            }
        });
    }

    /**
     * Reads the Facebook profile and logs in with it.
     */
    public void getFacebookProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            FacebookProfile profile = User.convertToFacebookProfile(object);
            socialMediaPresenter.signUpThirdParty(SocialMediaPresenter.ThirdPartyType.Facebook.name(), accessToken.getToken(),
                    profile.getId(), profile.getFirstName(), profile.getLastName(), profile.getEmail());
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void handleProfileResult(LinkedInProfile profile, String accessToken) {
        socialMediaPresenter.signUpThirdParty(SocialMediaPresenter.ThirdPartyType.LinkedIn.name(), accessToken,
                profile.getId(), profile.getFirstName(), profile.getLastName(), null);
    }

    public void showFacebookLoading(boolean show) {
        ((ProgressBar) binding.facebookButtonLoader).setVisibility(show ? View.VISIBLE : View.GONE);
        ((ImageView) binding.facebookLogo).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLinkedInLoading(boolean show) {
        ((ProgressBar) binding.linkedInButtonLoader).setVisibility(show ? View.VISIBLE : View.GONE);
        ((ImageView) binding.linkedInLogo).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The social account has no user yet: sign-up finishes it with the profile read so far.
     */
    @Override
    public void showFinishAccount() {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtras(SignUpActivity.getFinishAccountArguments(socialMediaPresenter));
        startActivity(intent);
        finish();
    }

    @Override
    public void showTripsList() {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
