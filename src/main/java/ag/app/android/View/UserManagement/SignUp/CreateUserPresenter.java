/*
 * Creates a new account, logs it in to get a session token, and then announces the session to the
 * rest of the app. createUser posts a NewUser. On success it stores a User holding the returned id
 * and the phone number, clears two stored endpoint ids, and schedules login three seconds later on
 * a Handler. login sends the credentials with the device id as payload. On success it saves the
 * token, sets up push notifications, posts a StartWebSocketMessage on the EventBus and tells the
 * view; plain failures retry. The two fields isCreatingUser and loginAttempts carry state between
 * these calls.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.StartWebSocketMessage;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.IdContainer;
import ag.app.android.Model.Login.LoginCredential;
import ag.app.android.Model.Login.LoginRequest;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.NewUser;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.Handler;

import ag.app.android.Utils.ScreenHelpers;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CreateUserPresenter extends BasePresenter<CreateUserView>{

	@Inject
	public AGLogger logger;
	@Inject
	public Context context;
	@Inject
	public Preferences preferences;
	@Inject
	public OneSignalManager oneSignalManager;
	@Inject
	public V2UserApi v2UserApi;
	@Inject
	public V2SecurityApi v2SecurityApi;

	/**
	 * Counts every call to login and is only ever incremented. onError compares it with 4 to
	 * decide when to stop retrying.
	 */
	public int loginAttempts = 0;
	/**
	 * Blocks a second createUser while one is in progress. It is cleared only by the creation
	 * failure paths and by a server-reported login error.
	 */
	public boolean isCreatingUser = false;

	@Inject
	public CreateUserPresenter()
	{
	}

	public void createUser(String phoneNumber, String pin, String firstName, String lastName, String email,
			String countryCode, float privacyVersion, float termsVersion, String imageUrl,
			String linkedInId, String facebookId)
	{
		// A repeated call while the flag is set returns without sending another request.
		if(isCreatingUser) return;
		else isCreatingUser = true;

		NewUser newUser = new NewUser(firstName, lastName, email, pin, phoneNumber, countryCode, privacyVersion, termsVersion,
			imageUrl, linkedInId, facebookId);
		v2UserApi.createUser(newUser).enqueue(new ApiCallback()
		{
			@Override public void onSuccess(Object response)
			{
				IdContainer idContainer = (IdContainer) response;
				User user = new User();
				user.setUserId(idContainer.getId());
				user.setPhoneNumber(phoneNumber);
				preferences.setCurrentUser(user);
				preferences.setEndpointId(null);
				preferences.setDormaKabaEndpointId(null);
				//Obtain a token by logging in after a 3 second wait.
				Handler handler = new Handler();
				// Handler() binds to the Looper of the current thread, so this callback must run
				// on a thread that has one. The device id is read again when the delayed login
				// fires.
				handler.postDelayed(() -> login(user, phoneNumber, pin, preferences.getDevId()), 3000);
			}

			@Override public void onCustomServerError(ServerErrorResponse response)
			{
				// The flag is cleared before the view check, so a later createUser can proceed
				// even after the screen has gone.
				isCreatingUser = false;
				if (!isViewAttached()) {
					return;
				}
				getView().showError(response.getDescription());
			}

			@Override public void onError(ApiError error)
			{
				isCreatingUser = false;
				if (!isViewAttached()) {
					return;
				}
				if (!ScreenHelpers.isConnected(context)) {
					getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
				} else {
					getView().showError(Utils.getString(context, R.string.signUp_createUserFailed));
				}
			}
		});
	}

	public void login(User user, String phoneNumber, String pin, String payload)
	{
		loginAttempts++;
		// A one-entry metric with count 1 is logged on every attempt, retries included.
		logger.withMetricI(new HashMap<String, Integer>()
		{
			{
				put("DidTapConfirmVerificationCodeCreateUser", 1);
			}
		});
		v2SecurityApi.loginSession(new LoginRequest(phoneNumber, pin, null, null, payload)).enqueue(new ApiCallback()
		{
			@Override public void onSuccess(Object response)
			{
				LoginCredential cred = (LoginCredential) response;
				// Utils.getToken derives the token from the sessions in the returned credential.
				// The same token is saved and placed in the message.
				String token = Utils.getToken(cred.getSessions());
				preferences.setToken(token);
				logger.kibanaApiLogger.postLog(null, "User Created", "Information");
				StartWebSocketMessage message = new StartWebSocketMessage();
				message.UserId = user.getUserId();
				message.Token = token;
				message.PhoneNumber = cred.getIdentifier();
				message.DevId = preferences.getDevId();
				message.hardReset = true;
				// Push setup and the EventBus post happen before the view check, so the session
				// starts even if the screen has detached.
				oneSignalManager.setupPlayer(preferences.getCurrentUser());
				EventBus.getDefault().post(message);
				if (!isViewAttached()) {
					return;
				}
				getView().userLoggedIn(user);
			}

			@Override public void onCustomServerError(ServerErrorResponse response)
			{
				// A server-reported error ends the retries, reports the error and shows the login screen.
				isCreatingUser = false;
				if (!isViewAttached()) {
					return;
				}
				getView().hideLoading();
				getView().showLoginScreen();
				getView().showError(response.getDescription());
			}

			@Override public void onError(ApiError error)
			{
				//Give up after the fourth failed attempt, otherwise retry after a short delay.
				if(loginAttempts == 4)
				{
					if (isViewAttached()) {
						getView().showLoginScreen();
					}
					return;
				}
				// Trace, starting from 0: the first login makes the count 1. Failures at counts 1,
				// 2 and 3 each schedule another call 1.5 seconds later. A failure at count 4 shows
				// the login screen instead, so at most four requests are sent.
				Handler handler = new Handler();
				handler.postDelayed(() -> login(user, phoneNumber, pin, preferences.getDevId()), 1500);
			}
		});
	}
}
