/*
 * Lets the user choose the part of an address that comes before a fixed domain, shows their
 * current address, and asks for confirmation before saving. onCreateView binds the layout and
 * calls initViews, which takes the font provider, preferences and presenter from the application
 * component. onResume then reads the current user from preferences and wires the views, so it
 * depends on that earlier setup. While the user types, an input filter drops listed characters and
 * a single TextWatcher keeps emailSuffix at the end and enables the button only for a long enough
 * prefix. Confirming the dialog hands this fragment to AGEmailConfirmationListener, which reads
 * its binding, emailSuffix and presenter.
 */
package ag.app.android.View.Profile.Information.AgEmail.Configure;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Components.MaterialEditText;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.e.e;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Implements AGEmailConfigurationView so the presenter attached in initViews can call showSuccess
 * and showError on this fragment.
 */
public class AGEmailConfigurationFragment extends BaseFragment implements AGEmailConfigurationView {

    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGEmailConfigurationPresenter presenter;
    @Inject
    public Preferences preferences;
    // Layout binding: b description, c email field, d warning layout, e warning text,
    // f forward email, g forward switch, h save button, i switch text, j title
    public e binding;
    /**
     * Fixed domain kept at the end of the edited text. Its length, 13, splits the prefix from the
     * suffix here and in AGEmailConfirmationListener.
     */
    public String emailSuffix = "@mail.example";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ag_email_configuration, container, false);
        // Bind the child views; on failure report the id of the first missing one
        int missingId = R.id.description_text;
        // missingId is set before each lookup, so when a view is absent the nesting falls through
        // to the throw with that view's id.
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
        if (descriptionText != null) {
            missingId = R.id.email_field;
            MaterialEditText emailField = (MaterialEditText) ViewBindings.findChildViewById(view, R.id.email_field);
            if (emailField != null) {
                missingId = R.id.email_warning;
                LinearLayout emailWarning = (LinearLayout) ViewBindings.findChildViewById(view, R.id.email_warning);
                if (emailWarning != null) {
                    missingId = R.id.email_warning_text;
                    TextView emailWarningText = (TextView) ViewBindings.findChildViewById(view, R.id.email_warning_text);
                    if (emailWarningText != null) {
                        missingId = R.id.forward_email;
                        MaterialAGTextView forwardEmail = (MaterialAGTextView) ViewBindings.findChildViewById(view,
                                R.id.forward_email);
                        if (forwardEmail != null) {
                            missingId = R.id.forward_switch;
                            SwitchCompat forwardSwitch = (SwitchCompat) ViewBindings.findChildViewById(view,
                                    R.id.forward_switch);
                            if (forwardSwitch != null) {
                                missingId = R.id.save_button;
                                AgButton saveButton = (AgButton) ViewBindings.findChildViewById(view, R.id.save_button);
                                if (saveButton != null) {
                                    missingId = R.id.switch_text;
                                    TextView switchText = (TextView) ViewBindings.findChildViewById(view, R.id.switch_text);
                                    if (switchText != null) {
                                        missingId = R.id.title_text;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.title_text);
                                        if (titleText != null) {
                                            // binding must be assigned before initViews runs,
                                            // because initViews applies fonts to the bound views.
                                            binding = new e((ConstraintLayout) view, descriptionText, emailField,
                                                    emailWarning, emailWarningText, forwardEmail, forwardSwitch,
                                                    saveButton, switchText, titleText);
                                            initViews();
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the message names the id resource held
        // in missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        // preferences is set in initViews, which onCreateView runs before the fragment resumes.
        User currentUser = preferences.getCurrentUser();
        ((MaterialAGTextView) binding.f).setText(currentUser.getCurrentEmail() != null? currentUser.getCurrentEmail(): currentUser.getUsername());
        ((MaterialAGTextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        ((MaterialAGTextView) binding.f).setHintTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        ((MaterialAGTextView) binding.f).setHint(getString(R.string.profile_primaryEmail));
        ((MaterialAGTextView) binding.f).setOnClickListener(view -> {
            ((MaterialAGTextView) binding.f).setEnabled(true);
            // The click enables the view and toggles the soft keyboard on the application window
            // with SHOW_IMPLICIT.
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInputFromWindow(
                    view.getApplicationWindowToken(),
                    InputMethodManager.SHOW_IMPLICIT, 0);
        });

        // Every resume resets the field to the stored username plus the suffix and greys only the
        // suffix. For example, username "alice" gives an 18-character text with the span over 5 to
        // 18 and the cursor at 5.
        SpannableString spannableString = new SpannableString(currentUser.getUsername() + emailSuffix);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AG_MineShaftBlack_faded)), (spannableString.length()- emailSuffix.length()), (spannableString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((MaterialEditText) binding.c).setText(spannableString);
        // Puts the cursor at the end of the username, before the suffix.
        Selection.setSelection(((MaterialEditText) binding.c).getTextAsEditable(),
                ((MaterialEditText) binding.c).getText().length() - emailSuffix.length());

        ((MaterialEditText) binding.c).setFilters(new InputFilter[]{filter});

        ((MaterialEditText) binding.c).setOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().endsWith(emailSuffix)) {
                    if (s.toString().substring(0, s.toString().length() - emailSuffix.length()).length() < 5) {
                        ((TextView) binding.e).setText(getString(R.string.agEmail_lengthWarning));
                        ((LinearLayout) binding.d).setVisibility(View.VISIBLE);
                        ((AgButton) binding.h).setEnabled(false);
                    } else {
                        ((LinearLayout) binding.d).setVisibility(View.GONE);
                        ((AgButton) binding.h).setEnabled(true);
                    }

                } else {
                    ((AgButton) binding.h).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String typedEmail = s.toString();
                if (typedEmail.length() > 0 && !typedEmail.endsWith(emailSuffix)) {
                    if (!typedEmail.equals(typedEmail + emailSuffix)) {
                        // Partly typed or mangled copies of the domain are removed before the suffix is appended again
                        String regex = "(@m.ail\\.example)|(@ma.il\\.example)|(@mai.l\\.example)|(@mail.\\.example)|(@mail\\..example)|(@mail\\.e.xample)|(@mail\\.ex.ample)|(@mail\\.exa.mple)|(@mail\\.exam.ple)|(@mail\\.examp.le)|(@mail\\.exampl.e)|(@mail\\.example.)|(@m?a?i?l?.e?x?a?m?p?l?e?)|(mail.example)";
                        // replaceAll removes every match in the text, not only one at the end, so
                        // a match inside the typed part is removed as well.
                        String prefix = typedEmail.replaceAll(regex, "");
                        // Rebuilt in the same way as the initial text in onResume, with the suffix
                        // greyed again.
                        SpannableString spannableString = new SpannableString(prefix + emailSuffix);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AG_MineShaftBlack_faded)), (spannableString.length()- emailSuffix.length()), (spannableString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((MaterialEditText) binding.c).setText(spannableString);
                        ((MaterialEditText) binding.c).setSelection(spannableString.length() - emailSuffix.length());
                    } else {
                        ((MaterialEditText) binding.c).setSelection(typedEmail.length() - emailSuffix.length());
                    }
                }
            }
        });

        ((AgButton) binding.h).setOnClickListener(v -> {
            // Each click builds a new dialog on the child fragment manager. Confirming runs
            // AGEmailConfirmationListener with this fragment, and dismissing the dialog enables
            // the button.
            ConfirmationDialog dialog = ConfirmationDialog.newInstance(getChildFragmentManager());
            dialog.setMessage(getString(R.string.aGEmail_configurationSuccess));
            dialog.setConfirm(getString(R.string.aGEmail_addAddress));
            dialog.setDecline(getString(R.string.cancel));
            dialog.setStyle(ConfirmationDialog.DialogStyle.DEFAULT);
            dialog.setListener(new AGEmailConfirmationListener(this));
            dialog.setDismissListener(dismissedDialog -> ((AgButton) binding.h).setEnabled(true));
            dialog.show();
        });
        ((AgButton) binding.h).setEnabled(true);

        // The base onResume is called only after the text, filter and listeners above have been
        // applied.
        super.onResume();
    }


    @Override
    public void showSuccess(final String message) {
        super.showSuccess(message);
    }

    /**
     * Builds the dependencies by hand from the application component, replacing the injected
     * fields, and creates a presenter whose API, context and preferences come from that component.
     * attachView lets the listener's callbacks reach this fragment. It must run after binding is
     * set.
     */
    private void initViews() {

        // Supply the dependencies from the application component
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                .getApplication()).component;
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();
        AGEmailConfigurationPresenter presenter = new AGEmailConfigurationPresenter();
        presenter.preferences = component.preferences();
        presenter.v2UserApi = component.providesUserApiV2Provider.get();
        presenter.context = component.providesContextProvider.get();
        this.presenter = presenter;

        presenter.attachView(this);

        // binding.j gets the bold face, and the other five views get the regular one.
        fontProvider.setFont((View) (TextView) binding.j, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.b, "Poppins-Regular");
        fontProvider.setFont((MaterialEditText) binding.c, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.i, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.e, "Poppins-Regular");
        fontProvider.setFont((MaterialAGTextView) binding.f, "Poppins-Regular");
    }

    /**
     * Drops an edit when the whole inserted text is a substring of the listed characters, so
     * typing a single space, "@" or similar symbol adds nothing. Returning null keeps the edit.
     * The source is compared as a whole and start and end are ignored, so longer inserted text
     * passes unless it is itself a run of that list.
     */
    public final InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && " ~#^|$@%&*!".contains("" + source)){
                return "";
            }
            return null;
        }
    };
}
