package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;
import ag.app.android.R;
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
	 * Does nothing without an attached view, so a network failure that arrives late is dropped.
	 */
	public void showError() {
		if (isViewAttached()) {
			getView().showError(context.getString(R.string.common_networkNotReachable));
		}
	}

}
