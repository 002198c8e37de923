/*
 * Lets the user link a Facebook or LinkedIn account, with one card per provider. Tapping a card
 * disables both cards, swaps an icon for a loader and starts that provider's flow. Facebook goes
 * through an off-screen LoginButton and a Graph "me" request before the profile is handed to the
 * presenter. LinkedIn opens a bottom sheet whose result comes back through handleProfileResult.
 * The presenter answers through view methods such as showSuccess and hideLoading, and
 * disableFacebook or disableLinkedIn also run at startup for any provider whose id is already
 * stored on the current user.
 */
package ag.app.android.View.Profile.SocialMedia;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Facebook.FacebookProfile;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.Model.User.SocialMedia.LinkAccountRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaPresenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ag.app.android.Utils.ScreenHelpers;
import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import ag.app.android.Utils.TextHelpers;

import com.cardinalcommerce.shared.cs.utils.l;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class SocialMediaLinkingFragment extends BaseFragment
        implements SocialMediaLinkingView, LinkedInSheetFragment.HandleLinkedInResultListener {

    public TripleViewBinding binding;
    public l sMOptionsBinding;

    @Inject
    public SocialMediaLinkingPresenter presenter;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public Preferences preferences;

    @Inject
    public AGLogger logger;

    /**
     * Receives login results forwarded from onActivityResult and passes them to the callback
     * registered on fbButton.
     */
    public CallbackManager callbackManager;
    public LoginButton fbButton;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.social_media_linking_layout, container, false);

        // Bind the layout, failing on the first missing view
        TripleViewBinding viewBinding = null;
        // missingParent follows the view being searched. It switches to the options layout for the
        // six lookups inside it and back to the content view for the title, so the error name is
        // resolved from the view that should contain the missing id.
        View missingParent = contentView;
        int missingId = R.id.description_text;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(contentView, R.id.description_text);
        if (descriptionText != null) {
            missingId = R.id.social_media_options_layout;
            View optionsLayout = ViewBindings.findChildViewById(contentView, R.id.social_media_options_layout);
            if (optionsLayout != null) {
                missingParent = optionsLayout;
                missingId = R.id.facebook_button;
                CardView facebookButton = (CardView) ViewBindings.findChildViewById(optionsLayout, R.id.facebook_button);
                if (facebookButton != null) {
                    missingId = R.id.facebook_button_loader;
                    ProgressBar facebookLoader = (ProgressBar) ViewBindings.findChildViewById(optionsLayout, R.id.facebook_button_loader);
                    if (facebookLoader != null) {
                        missingId = R.id.facebook_logo;
                        ImageView facebookLogo = (ImageView) ViewBindings.findChildViewById(optionsLayout, R.id.facebook_logo);
                        if (facebookLogo != null) {
                            missingId = R.id.linked_in_button;
                            CardView linkedInButton = (CardView) ViewBindings.findChildViewById(optionsLayout, R.id.linked_in_button);
                            if (linkedInButton != null) {
                                missingId = R.id.linked_in_button_loader;
                                ProgressBar linkedInLoader = (ProgressBar) ViewBindings.findChildViewById(optionsLayout, R.id.linked_in_button_loader);
                                if (linkedInLoader != null) {
                                    missingId = R.id.linked_in_logo;
                                    ImageView linkedInLogo = (ImageView) ViewBindings.findChildViewById(optionsLayout, R.id.linked_in_logo);
                                    if (linkedInLogo != null) {
                                        LinearLayout optionsRoot = (LinearLayout) optionsLayout;
                                        l options = new l(optionsRoot, facebookButton, facebookLoader, facebookLogo,
                                                linkedInButton, linkedInLoader, linkedInLogo, optionsRoot);
                                        missingParent = contentView;
                                        missingId = R.id.title_text;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(contentView, R.id.title_text);
                                        if (titleText != null) {
                                            viewBinding = new TripleViewBinding((LinearLayout) contentView, descriptionText, options, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            String resourceName = missingParent.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = viewBinding;
        LinearLayout root = binding.getRoot();
        // The options sub-binding is read back out of the outer binding and kept on its own. Every
        // card, loader and icon access below goes through it, so it must be set before any click
        // or presenter callback.
        sMOptionsBinding = (l) binding.solverVariablePool;

        // Inject dependencies
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        // The presenter is assembled by hand from the component's providers instead of being
        // injected. handleProfileResult uses its user API and preferences directly, so these
        // fields must be filled before any LinkedIn result arrives.
        SocialMediaLinkingPresenter presenter = new SocialMediaLinkingPresenter();
        presenter.v2UserApi = component.providesUserApiV2Provider.get();
        presenter.preferences = component.preferences();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.context = component.providesContextProvider.get();
        this.presenter = presenter;
        fontProvider = component.fontProvider.get();
        logger = component.providesLoggerProvider.get();
        preferences = component.preferences();

        this.presenter.attachView(this);

        fontProvider.setFont((TextView) binding.mIndexedVariables, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.arrayRowPool, "Poppins-Regular");

        // setFacebookLoginCallback
        callbackManager = new CallbackManagerImpl();
        // This login button is created in code and is not placed in the layout. It is only driven
        // through performClick, so the card can start the SDK login. It starts the login from this
        // fragment, so Facebook's answer comes back to onActivityResult below.
        fbButton = new LoginButton(getContext());
        fbButton.setFragment(this);

        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A fresh login token goes through the same profile request as an unexpired cached
                // token. This path does not hide the loader; that happens when the request fails
                // or when showSuccess runs.
                getFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancelling only restores the icons; the cards come back through the 2000 ms
                // timer started in onViewClicked.
                hideLoading();
            }

            @Override
            public void onError(FacebookException e) {
                hideLoading();
                logger.logE("Signup with Facebook failed: " + e.getMessage());
            }
        };

        // Permissions are set and the callback is registered before any performClick, so a login
        // started from a card asks for these permissions and reports to this callback.
        fbButton.setPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        fbButton.registerCallback(callbackManager, callback);

        // Social Media Link Buttons
        ((CardView) sMOptionsBinding.c).setOnClickListener(view ->
                onViewClicked(view));

        ((CardView) sMOptionsBinding.f).setOnClickListener(view ->
                onViewClicked(view));

        User currentUser = preferences.getCurrentUser();

        // Disable by Default depending on Linking Status
        if (!TextHelpers.isBlank(currentUser.getFacebookId())) {
            disableFacebook();
        }

        if (!TextHelpers.isBlank(currentUser.getLinkedInId())) {
            disableLinkedIn();
        }

        return root;
    }

    /**
     * Both cards are disabled at once so a double tap cannot start two flows. After 2000 ms each
     * card is enabled again unless its account is linked by then.
     */
    public void onViewClicked(View view) {

        // Disable Temporarily
        ((CardView) sMOptionsBinding.c).setEnabled(false);
        ((CardView) sMOptionsBinding.f).setEnabled(false);

        // A view with any other id gets only the shared disable and the 2000 ms re-enable.
        switch (view.getId()) {
            case R.id.facebook_button:

                ((ProgressBar) sMOptionsBinding.d).setVisibility(View.VISIBLE);
                ((ImageView) sMOptionsBinding.e).setVisibility(View.GONE);

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // A cached token that is present and not expired skips the login screen and goes
                // straight to the profile request. Otherwise the hidden button starts the SDK
                // login, whose result arrives through onActivityResult.
                if (accessToken == null || accessToken.isExpired()) {
                    fbButton.performClick();
                }
                else {
                    getFacebookProfile(accessToken);
                }

                break;
            case R.id.linked_in_button:
                ((ProgressBar) sMOptionsBinding.g).setVisibility(View.VISIBLE);
                ((ImageView) sMOptionsBinding.h).setVisibility(View.GONE);

                LinkedInSheetFragment linkedInSheetFragment = new LinkedInSheetFragment();
                linkedInSheetFragment.linkedInResultListener = this;
                // The sheet reports back through linkedInResultListener, which is why this
                // fragment implements HandleLinkedInResultListener.
                ScreenHelpers.showBottomSheetFragment(linkedInSheetFragment, getChildFragmentManager());

                // The loader is cleared after 3000 ms whether the sheet is still open or has
                // already returned a result.
                new Handler().postDelayed(this::hideLoading, 3000);

                break;
        }

        // For example, a tap at t=0 disables both cards. At t=2000 ms the current user is read
        // again: the first card is enabled only while getFacebookId is blank, and the second only
        // while getLinkedInId is blank. A link that completes after this point relies on
        // showSuccess to disable its card.
        new Handler().postDelayed(() -> {
            User user = preferences.getCurrentUser();
            ((CardView) sMOptionsBinding.c).setEnabled(TextHelpers.isBlank(user.getFacebookId()));
            ((CardView) sMOptionsBinding.f).setEnabled(TextHelpers.isBlank(user.getLinkedInId()));
        }, 2000);
    }

    public void getFacebookProfile(AccessToken accessToken) {
        // The callback turns the returned JSON into a FacebookProfile and stamps it with the token
        // string and the token's last refresh time in milliseconds. It then hands the profile to
        // linkWithFacebook.
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                (object, response) -> {
                    // A missing object or any error in the response ends the flow with the icons
                    // restored and nothing sent to the presenter.
                    if (object == null || response.getError() != null) {
                        hideLoading();
                        return;
                    }
                    FacebookProfile facebookProfile = User.convertToFacebookProfile(object);
                    facebookProfile.setAccessToken(accessToken.getToken());
                    facebookProfile.setLastLoggedInDate(accessToken.getLastRefresh().getTime());

                    presenter.linkWithFacebook(facebookProfile);
                });

        Bundle parameters = new Bundle();
        // Only these four fields are requested, so the JSON given to convertToFacebookProfile is
        // limited to them.
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    // LinkedIn
    @Override
    public void handleProfileResult(LinkedInProfile profile, String accessToken) {
        // Links directly through the user API. The request carries the current user's id and the
        // LinkedIn profile id, and the response goes to LinkedInLinkCallback.
        SocialMediaLinkingPresenter presenter = this.presenter;
        LinkAccountRequest request = new LinkAccountRequest();
        // The user id comes from the presenter's preferences, so a current user must be stored by
        // the time the sheet returns.
        request.setId(presenter.preferences.getCurrentUser().getUserId());
        request.setLinkedInId(profile.getId());
        presenter.v2UserApi.linkAccountWithLinkedIn(request)
                .enqueue(new LinkedInLinkCallback(presenter, profile));
    }

    /**
     * Swaps the icon for a white-tinted checkmark and disables the card. The 2000 ms timer in
     * onViewClicked keeps this card disabled once a Facebook id is stored.
     */
    public void disableFacebook() {
        ((ImageView) sMOptionsBinding.e).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_checkmark));
        ((ImageView) sMOptionsBinding.e).setImageTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.AG_White)));
        ((CardView) sMOptionsBinding.c).setEnabled(false);
    }

    /**
     * Does the same as disableFacebook with the other icon and card; the timer keeps this card
     * disabled once getLinkedInId is not blank.
     */
    public void disableLinkedIn() {
        ((ImageView) sMOptionsBinding.h).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_checkmark));
        ((ImageView) sMOptionsBinding.h).setImageTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.AG_White)));
        ((CardView) sMOptionsBinding.f).setEnabled(false);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results whose request code equals the SDK's callback offset are forwarded to the
        // callback manager; all others are left to super.
        if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
            ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Restores both icons and hides both loaders together, whichever flow is running, so ending
     * one provider's flow also resets the other's loader.
     */
    @Override
    public void hideLoading() {
        ((ImageView) sMOptionsBinding.e).setVisibility(View.VISIBLE);
        ((ImageView) sMOptionsBinding.h).setVisibility(View.VISIBLE);
        ((ProgressBar) sMOptionsBinding.d).setVisibility(View.GONE);
        ((ProgressBar) sMOptionsBinding.g).setVisibility(View.GONE);
    }

    @Override
    public void showSuccess(String message, String thirdPartyType) {
        hideLoading();
        // The loader is hidden and the snackbar shown before the type is parsed. Both still happen
        // when valueOf then throws IllegalArgumentException for a name that is not a
        // ThirdPartyType constant, or when the ordinal matches neither case, such as 0.
        showSnackbar(message, "SuccessSnackBar");

        // Ordinal 1 is Facebook, ordinal 2 is LinkedIn
        switch (SocialMediaPresenter.ThirdPartyType.valueOf(thirdPartyType).ordinal()) {
            case 1:
                disableFacebook();
                break;
            case 2:
                disableLinkedIn();
                break;
        }
    }
}
