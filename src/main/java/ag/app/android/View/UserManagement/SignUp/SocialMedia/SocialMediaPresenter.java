/*
 * Signs a user up or in through a third-party account. signUpThirdParty records the profile data,
 * sends a login built from stored preference ids, and routes the reply. A reply without a token
 * sends the view to finish the account. A reply with a token has it stored, then fetches the user,
 * saves them as current and opens the trips list. Failures at either step are logged with a step
 * prefix; server errors show the server's description and network errors a generic message.
 */
package ag.app.android.View.UserManagement.SignUp.SocialMedia;

import app.util.math.LogMessage;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Login.ThirdPartyLoginRequest;
import ag.app.android.Model.Login.ThirdPartyLoginResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;
import ag.app.android.View.Grab.DetermineBookingFragment.LogServerError;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class SocialMediaPresenter extends BasePresenter<SocialMediaView> {

	@Inject
	public V2SecurityApi v2SecurityApi;
	@Inject
	public V2UserApi userApi;
	@Inject
	public AGLogger logger;
	@Inject
	public Preferences preferences;
	@Inject
	public Context context;

	/**
	 * Kept across calls: a later sign-up from the other source does not clear this or linkedInId.
	 */
	public String facebookId;
	public String linkedInId;
	public String socialMediaFirstName;
	public String socialMediaLastName;
	public String socialMediaEmail;
	public String socialMediaImageUrl;

	@Inject
	public SocialMediaPresenter() {

	}

	/**
	 * The three profile fields are overwritten on every call, whatever the source or outcome, so
	 * they hold the last attempt's values.
	 */
	public void signUpThirdParty(String thirdPartySource,
						  String token,
						  String identifier,
						  String firstName,
						  String lastName,
						  String email) {
		socialMediaFirstName = firstName;
		socialMediaLastName = lastName;
		socialMediaEmail = email;
		// Sources are matched by exact, case-sensitive enum name, so only "Facebook" and
		// "LinkedIn" store an id. Apple or any other string stores none, and a null source throws
		// a NullPointerException here.
		if (thirdPartySource.equals(ThirdPartyType.Facebook.name())) {
			facebookId = identifier;
		} else if (thirdPartySource.equals(ThirdPartyType.LinkedIn.name())) {
			linkedInId = identifier;
		}

		ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(preferences.getDormaKabaEndpointId(), preferences.getEndpointId(),
				thirdPartySource, preferences.getDevId(), token, identifier);

		// Failures are logged and shown on the view.
		v2SecurityApi.loginThirdPartySession(request).enqueue(new ApiCallback<ThirdPartyLoginResponse>() {
			@Override
			public void onCustomServerError(ServerErrorResponse serverError) {
				LogServerError.log(serverError, LogMessage.create("Failed to sign up with third party: "), logger);
				if (isViewAttached()) {
					getView().showError(serverError.getDescription());
				}
			}

			@Override
			public void onError(ApiError apiError) {
				ApiErrorLogger.log(apiError, LogMessage.create("Failed to sign up with third party: "), logger);
				if (isViewAttached()) {
					getView().showError(Utils.getString(context, R.string.common_generalErrorMessage));
				}
			}

			@Override
			public void onSuccess(ThirdPartyLoginResponse response) {
				// If the view has detached when login succeeds, the reply is dropped: no token is
				// saved and no user is fetched.
				if (isViewAttached()) {
					if (response.getToken() == null) {
						getView().showFinishAccount();
					} else {
						// Saved before the user fetch is enqueued, so it stays stored even if that
						// fetch fails.
						preferences.setToken(response.getToken());
						userApi.getUser(response.getIdentifier()).enqueue(new ApiCallback<User>() {
							@Override
							public void onCustomServerError(ServerErrorResponse serverError) {
								LogServerError.log(serverError, LogMessage.create("Failed to get user: "), logger);
								if (isViewAttached()) {
									getView().showError(serverError.getDescription());
								}
							}

							@Override
							public void onError(ApiError apiError) {
								ApiErrorLogger.log(apiError, LogMessage.create("Failed to get user: "), logger);
								if (isViewAttached()) {
									getView().showError(Utils.getString(context, R.string.common_generalErrorMessage));
								}
							}

							@Override
							public void onSuccess(User response) {
								// Stored even when the view has detached, unlike the navigation
								// below.
								preferences.setCurrentUser(response);
								if (isViewAttached()) {
									getView().showTripsList();
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Values are compared by name() against the source string passed to signUpThirdParty.
	 */
	public enum ThirdPartyType {
		Apple, Facebook, LinkedIn
	}
}
