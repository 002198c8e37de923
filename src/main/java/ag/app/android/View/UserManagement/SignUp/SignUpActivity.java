package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Facebook.FacebookProfile;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SignUpFieldsComponent;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsActivity;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Map.CommonClickListener;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.ConfirmationCodeFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaPresenter;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaView;
import ag.app.android.View.interact.InteractClickListener;
import ag.app.android.aeroguest.databinding.StarterSignupActivityBinding;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import androidx.viewbinding.ViewBindings;

/**
 * Sign-up with a phone number, or with Facebook or LinkedIn. The number is validated and checked,
 * an SMS code is sent and confirmed (SignUpPresenter), then the account is created and logged in
 * (CreateUserPresenter) and push can be turned on. A social account without a user finishes its
 * account in FinishAccountFragment; started with the profile as extras, that page opens at once.
 */
public class SignUpActivity extends BaseActivity implements PhoneNumberView, CreateUserView, SocialMediaView,
        ConfirmationCodeFragment.ConfirmationCodeListener, ConfirmationCodeFragment.BackButtonListener,
        LinkedInSheetFragment.HandleLinkedInResultListener, SignUpFieldsComponent.TermsListener,
        ag.app.android.View.Components.PhoneNumberField.PhoneNumberInteractionListener {

    public StarterSignupActivityBinding binding;
    public SignUpPresenter presenter;
    public CreateUserPresenter createUserPresenter;
    public SocialMediaPresenter socialMediaPresenter;
    public CallbackManager callbackManager;
    /**
     * Facebook's login button, created in code and only driven through performClick.
     */
    public LoginButton loginButton;
    /**
     * False while a code is being checked, so back cannot leave the code screen meanwhile.
     */
    public boolean backButtonEnabled = true;

    /**
     * The social profile read so far, as FinishAccountFragment's arguments.
     */
    public static Bundle getFinishAccountArguments(SocialMediaPresenter presenter) {
        Bundle arguments = new Bundle();
        arguments.putString("FirstNameKey", presenter.socialMediaFirstName);
        arguments.putString("LastNameKey", presenter.socialMediaLastName);
        arguments.putString("EmailKey", presenter.socialMediaEmail);
        arguments.putString("FacebookKey", presenter.facebookId);
        arguments.putString("LinkedInKey", presenter.linkedInId);
        arguments.putString("ImageKey", presenter.socialMediaImageUrl);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.starter_signup_activity, null, false);
        int[] ids = {R.id.facebook_button, R.id.facebook_button_loader, R.id.facebook_logo, R.id.header_text,
                R.id.linked_in_button, R.id.linked_in_button_loader, R.id.linked_in_logo, R.id.login_button,
                R.id.nav_bar, R.id.or_sign_up_text, R.id.scroll_view, R.id.sign_up_box, R.id.sign_up_fields,
                R.id.sign_up_framelayout, R.id.social_media_options_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        binding = new StarterSignupActivityBinding((ConstraintLayout) root, (CardView) views[0], (ProgressBar) views[1],
                (ImageView) views[2], (TextView) views[3], (CardView) views[4], (ProgressBar) views[5], (ImageView) views[6],
                (TextView) views[7], (NavBar) views[8], (TextView) views[9], (NestedScrollView) views[10],
                (LinearLayout) views[11], (SignUpFieldsComponent) views[12], (FrameLayout) views[13], (LinearLayout) views[14]);
        setContentView(root);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        presenter = new SignUpPresenter();
        presenter.context = component.providesContextProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.preferences = component.preferences();
        presenter.v2SecurityApi = component.providesSecurityApiProvider.get();
        presenter.v2UserApi = component.providesUserApiV2Provider.get();
        presenter.attachView(this);
        createUserPresenter = component.createUserPresenter();
        createUserPresenter.attachView(this);
        socialMediaPresenter = component.socialMediaPresenter();
        socialMediaPresenter.attachView(this);

        fontProvider.setFont(binding.headerText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.orSignUpText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.loginButton, "Poppins-Regular");

        ((NavBar) binding.navBar).setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());
        ((TextView) binding.loginButton).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        SignUpFieldsComponent signUpFields = (SignUpFieldsComponent) binding.signUpFieldsComponent;
        signUpFields.setOnTermsListener(this);
        signUpFields.getPhoneNumberField().phoneNumberInteractionListener = this;
        signUpFields.getPhoneNumberField().setFragmentManager(getSupportFragmentManager());
        // Validates the number; the sign-up goes on in interactionNumberResult.
        signUpFields.setOnButtonClickListener(new CommonClickListener(this));

        // The steps' frame covers the page only while it holds a step.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> ((View) binding.signUpFramelayout).setVisibility(
                getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout) != null ? View.VISIBLE : View.GONE));

        ((CardView) binding.facebookButton).setOnClickListener(new ClickActionListener(this));
        ((CardView) binding.linkedInButton).setOnClickListener(new InteractClickListener(this));

        callbackManager = new CallbackManagerImpl();
        loginButton = new LoginButton(this);
        loginButton.setPermissions(Arrays.asList("public_profile", "email"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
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
                agLogger.logE("Signup with Facebook failed: " + e.getMessage());
            }
        });

        // The versions of the policies the new account accepts.
        presenter.v2UserApi.getLatestPrivacyPolicy().enqueue(new PrivacyPolicyCallback(presenter));
        presenter.v2UserApi.getLatestTermsAndConditions().enqueue(new TermsAndConditionsCallback(presenter));

        if (savedInstanceState == null && getIntent().getExtras() != null) {
            showFinishAccount(getIntent().getExtras());
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        createUserPresenter.detachView();
        socialMediaPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!backButtonEnabled) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setBackButtonEnabled(boolean enable) {
        backButtonEnabled = enable;
    }

    // Phone number sign-up

    public SignUpFieldsComponent getSignUpFields() {
        return (SignUpFieldsComponent) binding.signUpFieldsComponent;
    }

    @Override
    public void interactionNumberResult(String result) {
        // An invalid number has already been reported by the field; a valid one comes as its availability.
        if ("Invalid".equals(result)) {
            return;
        }
        showLoading();
        presenter.logger.withMetricI(new DidTapRequestVerificationCodeMetric(presenter));
        presenter.v2UserApi.checkPhoneNumber(getPhoneNumber()).enqueue(new CheckPhoneNumberCallback(presenter));
    }

    @Override
    public String getPhoneNumber() {
        return getSignUpFields().getPhoneNumber();
    }

    /**
     * The number is free: an SMS code is sent and the code screen opens.
     */
    @Override
    public void showCreateUserActivity() {
        presenter.v2UserApi.sendConfirmationCode(getPhoneNumber()).enqueue(new SendConfirmationCodeCallback(presenter));
        ConfirmationCodeFragment fragment = new ConfirmationCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("PhoneNumber", getPhoneNumber());
        fragment.setArguments(arguments);
        fragment.listener = this;
        showOnTop(fragment);
        hideLoading();
    }

    @Override
    public void phoneNumberUnavailable() {
        if (isFinishing()) {
            return;
        }
        ConfirmationDialog.Builder dialogBuilder = new ConfirmationDialog.Builder(this, fontProvider);
        dialogBuilder.title = Utils.getString(this, R.string.common_error);
        dialogBuilder.image = Utils.getDrawable(this, R.drawable.ic_circle_with_exclamation_mark);
        dialogBuilder.infoText = Utils.getString(this, R.string.signUp_phoneNumberTaken, getPhoneNumber());
        dialogBuilder.confirmationText = Utils.getString(this, R.string.signup_goToLogin);
        dialogBuilder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                finish();
            }
        };
        dialogBuilder.show();
    }

    @Override
    public void confirmationCodeSent() {
        showSnackbar(Utils.getString(this, R.string.signUp_codeSent), "SuccessSnackBar");
    }

    @Override
    public void confirmationNotSent() {
        showSnackbar(Utils.getString(this, R.string.signUp_codeNotSent), "ErrorSnackBar");
    }

    @Override
    public void OnCodeInput(String phoneNumber, String confirmationCode) {
        setBackButtonEnabled(false);
        presenter.v2UserApi.confirmPhoneNumber(getPhoneNumber(), confirmationCode).enqueue(new ConfirmPhoneNumberCallback(presenter));
    }

    @Override
    public void SendNewCode() {
        presenter.v2UserApi.sendConfirmationCode(getPhoneNumber()).enqueue(new SendConfirmationCodeCallback(presenter));
    }

    @Override
    public void confirmationFailed() {
        setBackButtonEnabled(true);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout);
        if (fragment instanceof ConfirmationCodeFragment) {
            ((ConfirmationCodeFragment) fragment).hideLoading();
        }
        showError(Utils.getString(this, R.string.signUp_wrongCode));
    }

    /**
     * The number is confirmed: the account is created with the accepted policy versions (0 while
     * not loaded) and logged in.
     */
    @Override
    public void codeConfirmed() {
        float privacyVersion = presenter.privacyPolicy != null ? presenter.privacyPolicy.getVersion() : 0.0F;
        float termsVersion = presenter.termsAndConditions != null ? presenter.termsAndConditions.getVersion() : 0.0F;
        SignUpFieldsComponent signUpFields = getSignUpFields();
        createUserPresenter.createUser(getPhoneNumber(), signUpFields.getPassword().trim(), null, null, null,
                signUpFields.getCountryCode(), privacyVersion, termsVersion, null, null, null);
    }

    /**
     * The account exists and is logged in: last, push notifications can be turned on.
     */
    @Override
    public void userLoggedIn(User user) {
        setBackButtonEnabled(true);
        // The code screen is not returned to.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sign_up_framelayout, new EnableNotificationsFragment())
                .commitNowAllowingStateLoss();
        ((View) binding.signUpFramelayout).setVisibility(View.VISIBLE);
        Utils.hideKeyboard(this);
    }

    /**
     * The account was created but logging in kept failing: the user logs in by hand.
     */
    @Override
    public void showLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showLoading() {
        getSignUpFields().showLoading(true);
    }

    @Override
    public void hideLoading() {
        setBackButtonEnabled(true);
        getSignUpFields().showLoading(false);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout);
        if (fragment instanceof ConfirmationCodeFragment) {
            ((ConfirmationCodeFragment) fragment).hideLoading();
        }
    }

    @Override
    public void showError(String message) {
        hideLoading();
        super.showError(message);
    }

    @Override
    public void onTermsClicked() {
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        intent.putExtra("TermsContextKey", "Terms");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        intent.putExtra("TermsContextKey", "Privacy");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
    }

    // Social media sign-up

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
        binding.facebookButtonLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        ((ImageView) binding.facebookLogo).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLinkedInLoading(boolean show) {
        ((ProgressBar) binding.linkedInButtonLoader).setVisibility(show ? View.VISIBLE : View.GONE);
        ((ImageView) binding.linkedInLogo).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFinishAccount() {
        showFinishAccount(getFinishAccountArguments(socialMediaPresenter));
    }

    /**
     * The social account gets a phone number and password on FinishAccountFragment.
     */
    public void showFinishAccount(Bundle arguments) {
        FinishAccountFragment fragment = new FinishAccountFragment();
        fragment.setArguments(arguments);
        showOnTop(fragment);
    }

    @Override
    public void showTripsList() {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens a step over the sign-up page; back returns to the page.
     */
    private void showOnTop(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .replace(R.id.sign_up_framelayout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
