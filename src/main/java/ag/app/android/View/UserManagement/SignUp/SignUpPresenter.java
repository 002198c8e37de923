/*
 * Holds the injected services and the fetched legal texts that the sign-up callbacks read through
 * their presenter reference. It declares no methods of its own here.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class SignUpPresenter extends BasePresenter<PhoneNumberView>
{
	@Inject
	public Context context;
	@Inject
	public AGLogger logger;
	@Inject
	public Preferences preferences;
	@Inject
	public V2SecurityApi v2SecurityApi;
	@Inject
	public V2UserApi v2UserApi;

	/**
	 * Set by PrivacyPolicyCallback on success; null until then.
	 */
	public TermsOfServiceContent privacyPolicy;
	/**
	 * Set by TermsAndConditionsCallback on success; null until then.
	 */
	public TermsOfServiceContent termsAndConditions;

	@Inject
	public SignUpPresenter()
	{
	}
}
