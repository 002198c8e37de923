package ag.app.android.View.UserManagement.LogIn;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Map.CommonClickListener;
import ag.app.android.View.UserManagement.ConfirmationCodeFragment;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;

/**
 * Sets a new password. A reset code has already been sent by SMS to the "PhoneNumber" extra: the
 * code is typed first, then the new password twice. Ends with RESULT_OK once the password is
 * changed.
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView, ConfirmationCodeFragment.ConfirmationCodeListener {

    /**
     * buttonFillLayout is the NavBar, buttonIcon the code container, loader the new password,
     * buttonTopLayout its repetition, dim the save button and agButton the password form.
     */
    public AgButtonBinding binding;
    public ChangePasswordPresenter presenter;
    public AGLogger logger;
    public String requestedPhoneNumber;
    /**
     * The reset code that was accepted; null until then.
     */
    public String confirmationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.change_password_activity, null, false);
        int[] ids = {R.id.nav_bar, R.id.code_container, R.id.confirm_password_field, R.id.description_text,
                R.id.done_button, R.id.header_text, R.id.new_password_field, R.id.password_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        binding = new AgButtonBinding((ConstraintLayout) root, (NavBar) views[0], (FrameLayout) views[1], (PasswordField) views[2],
                (TextView) views[3], (AgButton) views[4], (TextView) views[5], (PasswordField) views[6], (ConstraintLayout) views[7]);
        setContentView(root);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        logger = component.providesLoggerProvider.get();
        presenter = new ChangePasswordPresenter();
        presenter.v2SecurityApi = component.providesSecurityApiProvider.get();
        presenter.context = component.providesContextProvider.get();
        presenter.attachView(this);

        requestedPhoneNumber = getIntent().getStringExtra("PhoneNumber");

        ((NavBar) binding.buttonFillLayout).setLeftActionIcon(NavBar.Icons.backArrow, new CommonClickListener(this));
        ((AgButton) binding.dim).setOnClickListener(new ClickActionListener(this));
        fontProvider.setFont((TextView) binding.buttonText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.buttonBottomText, "Poppins-Regular");

        // The password form shows once the code is accepted.
        ((View) binding.agButton).setVisibility(View.GONE);
        if (savedInstanceState == null) {
            ConfirmationCodeFragment fragment = new ConfirmationCodeFragment();
            Bundle arguments = new Bundle();
            arguments.putString("PhoneNumber", requestedPhoneNumber);
            fragment.setArguments(arguments);
            fragment.listener = this;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.code_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void OnCodeInput(String phoneNumber, String confirmationCode) {
        presenter.validateConfirmationCode(requestedPhoneNumber, confirmationCode);
    }

    @Override
    public void SendNewCode() {
        presenter.sendNewCode(requestedPhoneNumber);
    }

    @Override
    public void codeValidated(String confirmationCode) {
        this.confirmationCode = confirmationCode;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.code_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        ((View) binding.buttonIcon).setVisibility(View.GONE);
        ((View) binding.agButton).setVisibility(View.VISIBLE);
        ((PasswordField) binding.loader).setFocus();
    }

    @Override
    public void codeRejected() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.code_container);
        if (fragment instanceof ConfirmationCodeFragment) {
            ((ConfirmationCodeFragment) fragment).hideLoading();
        }
        showError(Utils.getString(this, R.string.signUp_wrongCode));
    }

    @Override
    public void passwordChanged() {
        hideLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.dim).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.dim).hideLoading();
    }

    /**
     * Also stops the save button's spinner.
     */
    @Override
    public void showError(String message) {
        hideLoading();
        super.showError(message);
    }
}
