package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

/**
 * Holds both fetched policy documents so the callbacks in this package can read and write them
 * directly.
 */
public class FinishAccountPresenter extends BasePresenter<FinishAccountView> {

	@Inject
	public AGLogger logger;
	@Inject
	public V2SecurityApi securityApi;
	@Inject
	public V2UserApi userApi;
	@Inject
	public Context context;

	public TermsOfServiceContent termsAndConditions;
	public TermsOfServiceContent privacyPolicy;

	@Inject
	public FinishAccountPresenter() {

	}

	/**
	 * Starts the sign-up chain for the E.164 number: validate it, check that it is free, then send
	 * the SMS code. A blank number sends nothing. The password is used later, when the account is
	 * created.
	 */
	public void sendConfirmationCode(String phoneNumber, String password) {
		if (!TextHelpers.isBlank(phoneNumber)) {
			securityApi.isValidPhoneNumber(phoneNumber).enqueue(new FinishAccountPresenterCallback(this));
		}
	}

	/**
	 * Does nothing without an attached view, so a network failure that arrives late is dropped.
	 */
	public void showError() {
		if (isViewAttached()) {
			getView().showError(context.getString(R.string.common_networkNotReachable));
		}
	}

}
