/*
 * Hosts the profile-details screen. One container shows the personal, contact or address fragment,
 * chosen from the ContextKey extra on first creation. Those fragments get this activity as their
 * listener. Saving goes through the injected UpdateUserPresenter, whose callbacks come back here
 * to show snackbars, stop the section's loading state and close the screen. Back navigation first
 * unwinds nested screens, then offers to save unsaved edits. A password change starts by
 * requesting a reset code for the stored phone number and then opens a separate activity, whose OK
 * result shows a success message.
 */
package ag.app.android.View.Profile.Information;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog.Builder;
import ag.app.android.Control.Dialog.ConfirmationDialog.IConfirmationDialogListener;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Profile.Information.AddressInformationFragment.AddressInformationFragment;
import ag.app.android.View.Profile.Information.ChangePasswordFragment.ChangePasswordFragment;
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment;
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment;
import ag.app.android.View.UserManagement.LogIn.ChangePasswordActivity;
import ag.app.android.aeroguest.databinding.YourDetailsActivityBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class YourInformationActivity extends BaseActivity implements YourDetailsView, NavBar.listener {

	@Inject
	public UpdateUserPresenter presenter;
	@Inject
	public FontProvider fontProvider;
	@Inject
	public Preferences preferences;

	private YourDetailsActivityBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = YourDetailsActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AeroGuestApplication app = (AeroGuestApplication) getApplication();
		// Injection must happen before the presenter is used on the next line; until then the
		// injected fields are null.
		app.component.inject(this);
		presenter.attachView(this);
		String contextKey = null;
		if (getIntent() != null) {
			contextKey = getIntent().getStringExtra("ContextKey");
		}
		// Open the section requested by the caller
		if (presenter.isViewAttached() && contextKey != null && savedInstanceState == null) {
			// valueOf throws for a key that is not one of the three enum names.
			switch (UpdateUserPresenter.ContextKeys.valueOf(contextKey)) {
				case Information:
					presenter.getView().showPersonalInformationFragment();
					break;
				case Contact:
					presenter.getView().showContactFragment();
					break;
				case Address:
					presenter.getView().showAddressFragment();
					break;
			}
		} else if (savedInstanceState != null) {
			// Restored sections keep their state; only the listener and title are set again.
			for (Fragment restored : getSupportFragmentManager().getFragments()) {
				// The listener is a plain field set in code. A fragment recreated by the system
				// comes back without it, so it must be wired again here.
				if (restored instanceof PersonalInformationFragment) {
					((PersonalInformationFragment) restored).listener = this;
					setNavbarTitleBody(Utils.getString(this, R.string.profile_personalInformation));
				} else if (restored instanceof ContactInformationFragment) {
					((ContactInformationFragment) restored).listener = this;
					setNavbarTitleBody(Utils.getString(this, R.string.profile_travelIdentity_contactInformation));
				} else if (restored instanceof AddressInformationFragment) {
					((AddressInformationFragment) restored).listener = this;
					setNavbarTitleBody(Utils.getString(this, R.string.profile_addressInformation));
				}
			}
		}
		// The header title is set on every creation, restored or not. The back arrow runs the
		// onBackPressed logic below.
		binding.navBar.hideTitle();
		binding.navBar.setActivityTitleHeaderNoAnimations(Utils.getString(this, R.string.profileDetails_title));
		binding.navBar.setLeftActionIcon(this, NavBar.Icons.backArrow, v -> onBackPressed());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching makes isViewAttached false, so presenter callbacks that arrive after the
		// activity is gone skip the view.
		presenter.detachView();
	}

	@Override
	public void callOnBackPressed() {
		// This runs after a successful update. The OK result is set first so the calling screen
		// receives it.
		setResult(RESULT_OK);
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		// The exit slide animation applies to every finish that goes through this override; direct
		// calls to super.finish skip it.
		overridePendingTransition(0, R.anim.slide_out_right);
	}

	private void hideLoading() {
		try {
			// With no fragment, or one that is not a UserUpdatedListener, this throws; the
			// exception is printed and ignored.
			UserUpdatedListener userUpdatedListener = (UserUpdatedListener) getSupportFragmentManager().findFragmentById(R.id.information_framelayout);
			userUpdatedListener.stopLoading();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveUser(User user) {
		presenter.updateUser(user);
	}

	@Override
	public void sendConfirmationCode() {
		final UpdateUserPresenter updateUserPresenter = presenter;
		// The reset code is requested for the stored current user's phone number, using the
		// presenter's injected security API and its view checks.
		updateUserPresenter.v2SecurityApi.generatePasswordResetCode(updateUserPresenter.preferences.getCurrentUser().getPhoneNumber())
				.enqueue(new ApiCallback() {
					@Override
					public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
						Log.e(updateUserPresenter.TAG, "onError: ", serverErrorResponse);
						if (updateUserPresenter.isViewAttached()) {
							updateUserPresenter.getView().showError(serverErrorResponse.getDescription());
						}
					}

					@Override
					public void onError(ApiError apiError) {
						if (updateUserPresenter.isViewAttached()) {
							updateUserPresenter.getView().showError(updateUserPresenter.context.getString(R.string.rateHotelDialog_error));
						}
					}

					@Override
					public void onSuccess(Object response) {
						ResponseBody responseBody = (ResponseBody) response;
						if (updateUserPresenter.isViewAttached()) {
							// Success moves on to the code-entry step, which opens the password
							// change screen.
							updateUserPresenter.getView().showEnterConfirmationCode();
						}
					}
				});
	}

	@Override
	public void showError(String error) {
		showSnackbar(error, "ErrorSnackBar");
		// Either message also ends the section's loading state.
		hideLoading();
	}

	@Override
	public void showSuccess(String success) {
		showSnackbar(success, "SuccessSnackBar");
		hideLoading();
	}

	@Override
	public void showPersonalInformationFragment() {
		setNavbarTitleBody(Utils.getString(YourInformationActivity.this, R.string.profile_personalInformation));
		PersonalInformationFragment personalInformationFragment = new PersonalInformationFragment();
		personalInformationFragment.listener = YourInformationActivity.this;
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.information_framelayout, personalInformationFragment);
		// Replacing drops whatever section was shown. commitAllowingStateLoss lets the swap run
		// even after state is saved, at the cost of losing it on restore.
		transaction.commitAllowingStateLoss();

	}

	@Override
	public void showInvalidDateDialog() {
		// No dialog is built once the activity is finishing.
		if (this.isFinishing()) {
			return;
		}
		Builder builder = new Builder(this, fontProvider);
		builder.image = Utils.getDrawable(this, R.drawable.ic_circle_with_exclamation_mark);
		builder.title = Utils.getString(this, R.string.profile_date_invalid);
		builder.confirmationText = Utils.getString(this, R.string.common_tryAgain);
		// Both callbacks are empty, so the dialog changes nothing and the form stays as it was.
		builder.confirmationDialogListener = new IConfirmationDialogListener() {
			@Override
			public void onActionConfirmed() {

			}

			@Override
			public void onActionSkipped() {

			}
		};
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1337 is the request code used when the password change screen is opened. Only an OK
		// result shows the success message.
		if (requestCode == 1337 && resultCode == RESULT_OK) {
			showSuccess(Utils.getString(this, R.string.profile_passwordChanged));
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Nested screens inside the section close first. Then a section with unsaved edits
			// asks before leaving, and with no fragment the activity closes. A
			// fragment that is not a UserUpdatedListener throws on the cast and falls back to the
			// dispatcher.
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.information_framelayout);
			if (f != null && f.getChildFragmentManager().getBackStackEntryCount() > 0) {
				f.getChildFragmentManager().popBackStack();
			} else {

				final UserUpdatedListener userUpdatedListener = (UserUpdatedListener) f;
				if (userUpdatedListener != null && userUpdatedListener.hasChanges()) {
					showSaveChangesDialog(userUpdatedListener);
				} else {
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			getOnBackPressedDispatcher().onBackPressed();
		}

	}

	private void showSaveChangesDialog(final UserUpdatedListener userUpdatedListener) {
		if (this.isFinishing()) {
			return;
		}
		Builder builder = new Builder(this, fontProvider);
		builder.image = Utils.getDrawable(this, R.drawable.ic_circle_with_exclamation_mark);
		builder.title = Utils.getString(this, R.string.profile_saveChanges_confirmation);
		builder.confirmationText = Utils.getString(this, R.string.common_saveChanges);
		builder.skipText = Utils.getString(this, R.string.common_discard);
		builder.showSkipTextButton = true;
		builder.confirmationDialogListener = new IConfirmationDialogListener() {
			@Override
			public void onActionConfirmed() {
				// Saving reuses the normal update path, so the screen closes only when that update
				// succeeds.
				presenter.updateUser(userUpdatedListener.getUser());
			}

			@Override
			public void onActionSkipped() {
				// Discarding calls the base finish directly, which closes without the slide-out
				// animation set in the overridden finish.
				YourInformationActivity.super.finish();
			}
		};
		builder.show();
	}

	@Override
	public void showAddressFragment() {
		setNavbarTitleBody(Utils.getString(YourInformationActivity.this, R.string.profile_addressInformation));
		AddressInformationFragment addressInformationFragment = new AddressInformationFragment();
		addressInformationFragment.listener = YourInformationActivity.this;
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.information_framelayout, addressInformationFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void showContactFragment() {
		setNavbarTitleBody(Utils.getString(YourInformationActivity.this, R.string.profile_travelIdentity_contactInformation));
		ContactInformationFragment contactInformationFragment = new ContactInformationFragment();
		contactInformationFragment.listener = YourInformationActivity.this;
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.information_framelayout, contactInformationFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void showEnterConfirmationCode() {

		try {
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.information_framelayout);
			// A section that implements Loading has its loading state stopped before the new
			// screen opens.
			if (f instanceof Loading) {
				((Loading) f).hideLoading();
			}


			// The prefix comes from the current country code's first calling code. It and the
			// stored phone number are passed to the password screen with the ChangePassword
			// context.
			final String prefix = preferences.getCurrentCountryCode().getFirstCallingCodeWithPrefix();
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			intent.putExtra("PhoneNumber", preferences.getCurrentUser().getPhoneNumber());
			intent.putExtra("Prefix", prefix);
			intent.putExtra("ChangePasswordContext", "ChangePassword");
			// The result returns through onActivityResult under the same code.
			startActivityForResult(intent, 1337);

			hideLoading();
		} catch (Exception e) {
			// If anything fails before the start call, the user stays on this screen and the
			// exception is only printed.
			e.printStackTrace();
		}
	}

	@Override
	public void showChangePassword() {
		ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
		FragmentManager childFragmentManager = getSupportFragmentManager();
		// Despite the variable name, this is the activity's own fragment manager, so the
		// transaction lands on the activity back stack, not on a section's child stack.
		androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
		transaction.setCustomAnimations(
				R.anim.slide_in_right,
				R.anim.slide_out_right,
				R.anim.slide_in_right,
				R.anim.slide_out_right
		);
		// Adding instead of replacing keeps the current section underneath. The same slide-in and
		// slide-out animations run when the entry is popped.
		transaction.add(R.id.information_framelayout, changePasswordFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void showText(boolean showingTitle, boolean showingBody) {
		// The shadow follows the title, while title and body are shown or hidden independently.
		binding.navBar.showShadow(showingTitle);
		if (showingTitle) {
			binding.navBar.showTitle();
		} else {
			binding.navBar.hideTitle();
		}
		if (showingBody) {
			binding.navBar.showBody();
		} else {
			binding.navBar.hideBody();
		}
	}

	@Override
	public void setNavbarTitleBody(String inTitle) {
		binding.navBar.setActivityTitleBodyNoAnimations(inTitle);
	}

	@Override
	public void setNavbarTitleHeader(String inTitle) {
		binding.navBar.setActivityTitleHeaderNoAnimations(inTitle);
	}
}
