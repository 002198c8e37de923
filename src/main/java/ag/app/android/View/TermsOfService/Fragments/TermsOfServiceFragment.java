/*
 * Shows the screen where a signed-in user accepts an updated privacy policy, terms and conditions,
 * or both, as chosen by the ActionCode argument. onCreateView inflates and checks the layout,
 * takes its dependencies from the application component, starts both document fetches, and builds
 * the title, the checkbox text and a description whose document names are clickable spans.
 * Accepting is only possible once the checkbox is ticked, and it asks the presenter to record the
 * versions; the presenter then calls back into finishFlow, showError or showFragment. Signing out
 * goes through SignOutCallback, which ends in closeSession on every outcome.
 */
package ag.app.android.View.TermsOfService.Fragments;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.TermsOfService.TermsOfServiceView;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.e.e;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Both span classes and SignOutCallback read its presenter, binding, preferences and logger fields
 * directly.
 */
public class TermsOfServiceFragment extends BaseFragment implements TermsOfServiceView {

    @SuppressWarnings("WeakerAccess")
    @Inject
    public TermsOfServicePresenter presenter;
    @SuppressWarnings("WeakerAccess")
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;
    @SuppressWarnings("WeakerAccess")
    @Inject
    public OneSignalManager oneSignalManager;
    @Inject
    public V2SecurityApi v2SecurityApi;
    @SuppressWarnings("WeakerAccess")
    @Inject
    public AGLogger logger;

    /**
     * Assigned in onCreateView and null before that runs.
     */
    public e binding;

    /**
     * Reads the int stored under "ActionCode" in the arguments; a missing bundle or a missing key
     * both give 0, which selects the two-document text.
     */
    public final int getActionCode() {
        return getArguments() != null ? getArguments().getInt("ActionCode") : 0;
    }

    // Builds the exception thrown when the layout lacks a view the binding needs
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        View root = inflater.inflate(R.layout.terms_of_service_fragment, container, false);
        // Each required child is looked up, and a missing one fails fast with a named
        // NullPointerException before any binding exists.
        AgButton acceptButton = (AgButton) ViewBindings.findChildViewById(root, R.id.accept_terms_of_service_button);
        if (acceptButton == null) {
            throw missingView(root, R.id.accept_terms_of_service_button);
        }
        CheckBox acceptCheckbox = (CheckBox) ViewBindings.findChildViewById(root, R.id.accept_terms_of_service_checkbox);
        if (acceptCheckbox == null) {
            throw missingView(root, R.id.accept_terms_of_service_checkbox);
        }
        LinearLayout acceptanceInformationLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.acceptance_information_layout);
        if (acceptanceInformationLayout == null) {
            throw missingView(root, R.id.acceptance_information_layout);
        }
        TextView checkboxText = (TextView) ViewBindings.findChildViewById(root, R.id.checkbox_text);
        if (checkboxText == null) {
            throw missingView(root, R.id.checkbox_text);
        }
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar == null) {
            throw missingView(root, R.id.progress_bar);
        }
        AgTextButton signOutButton = (AgTextButton) ViewBindings.findChildViewById(root, R.id.sign_out_button);
        if (signOutButton == null) {
            throw missingView(root, R.id.sign_out_button);
        }
        TextView termsUpdateInformation = (TextView) ViewBindings.findChildViewById(root, R.id.terms_update_information);
        if (termsUpdateInformation == null) {
            throw missingView(root, R.id.terms_update_information);
        }
        TextView termsUpdateTitle = (TextView) ViewBindings.findChildViewById(root, R.id.terms_update_title);
        if (termsUpdateTitle == null) {
            throw missingView(root, R.id.terms_update_title);
        }
        LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.top_layout);
        if (topLayout == null) {
            throw missingView(root, R.id.top_layout);
        }
        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        binding = new e((ConstraintLayout) root, acceptButton, acceptCheckbox, acceptanceInformationLayout, checkboxText,
                progressBar, signOutButton, termsUpdateInformation, termsUpdateTitle, topLayout);

        // Dependencies are pulled from the application's component by hand, which needs
        // getActivity() to be non-null at this point.
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent)((AeroGuestApplication)getActivity().getApplication()).component;
        fontProvider = daggerIApplicationsComponent.fontProvider.get();
        preferences = daggerIApplicationsComponent.preferences();
        oneSignalManager = daggerIApplicationsComponent.oneSignalManager();
        // The presenter is built with new and has its three fields set directly, so it uses the
        // same logger and context providers as the fragment.
        TermsOfServicePresenter termsOfServicePresenter = new TermsOfServicePresenter();
        termsOfServicePresenter.v2UserApi = daggerIApplicationsComponent.providesUserApiV2Provider.get();
        termsOfServicePresenter.logger = daggerIApplicationsComponent.providesLoggerProvider.get();
        termsOfServicePresenter.context = daggerIApplicationsComponent.providesContextProvider.get();
        presenter = termsOfServicePresenter;
        KeyDb keyDb = daggerIApplicationsComponent.keyDbProvider.get();
        v2SecurityApi = daggerIApplicationsComponent.providesSecurityApiProvider.get();
        logger = daggerIApplicationsComponent.providesLoggerProvider.get();
        // Attaching before the fetches below lets their callbacks reach this view; callbacks that
        // arrive while the view is detached are dropped by the presenter's isViewAttached checks.
        presenter.attachView(this);
        ((AgButton) binding.b).setEnabled(false);
        fontProvider.setFont((TextView) binding.i, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.h, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.e, "Poppins-Regular");

        ((AgButton) binding.b).setOnClickListener(view -> presenter.updatePrivacyPolicy(preferences.getCurrentUser().getUserId(), true));

        ((AgTextButton) binding.g).setOnClickListener(view -> {
            ((ProgressBar) binding.f).setVisibility(View.VISIBLE);
            // Uses the current user's phone number and device id; SignOutCallback closes the
            // session on success and on both error paths, so the ProgressBar shown above is not
            // hidden again here.
            v2SecurityApi.logoutUser(preferences.getCurrentUser().getPhoneNumber(), preferences.getDevId()).enqueue(new SignOutCallback(this));
        });
        // Both documents are prefetched with the show flag false, so their text and version are
        // cached in the presenter for the spans and the update requests, while nothing is
        // displayed or reported if a fetch fails.
        presenter.fetchPrivacyPolicy(false);
        presenter.fetchTermsAndConditions(false);

        // Action code 101: terms and conditions only, 102: privacy policy only, otherwise both
        ((TextView) binding.i).setText(getActionCode() == 102 ?
                getString(R.string.appPolicies_titleSingle, getString(R.string.appPolicies_privacyPolicy))
                : getActionCode() == 101 ?
                getString(R.string.appPolicies_titleSingle, getString(R.string.appPolicies_termsAndConditions))
                : getString(R.string.appPolicies_titleDouble, getString(R.string.appPolicies_privacyPolicy),
                getString(R.string.appPolicies_termsAndConditions)));

        ((AgButton) binding.b).setButtonText(Utils.getString(getContext(), R.string.appPolicies_acceptance));

        ((TextView) binding.e).setText(getActionCode() == 102 ?
                getString(R.string.terms_iAgreeCheckboxSingular, getString(R.string.appPolicies_privacyPolicy))
                : getActionCode() == 101 ?
                getString(R.string.terms_iAgreeCheckboxSingular, getString(R.string.appPolicies_termsAndConditions))
                : getString(R.string.terms_iAgreeCheckboxMultiple, getString(R.string.appPolicies_privacyPolicy),
                getString(R.string.appPolicies_termsAndConditions)));

        ((CheckBox) binding.c).setOnCheckedChangeListener((buttonView, isChecked) -> ((AgButton) binding.b).setEnabled(isChecked));

        // These exact strings are both inserted into the description and searched for in it, so
        // the span offsets depend on the two staying identical.
        String privacyPolicyString = Utils.getString(getContext(), R.string.appPolicies_privacyPolicy);
        String termsAndConditionsString = Utils.getString(getContext(), R.string.appPolicies_termsAndConditions);

        TermsAndConditionsSpan termsAndConditionsSpan = new TermsAndConditionsSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);

        // A failure while building the spans is printed, and the description then keeps the
        // layout's own text; the movement method set below is still applied, and it is what routes
        // taps to the ClickableSpans.
        try {
            // The same three-way choice used for the title picks which description format is
            // filled.
            SpannableString spannableString = getActionCode() == 102 ?
                    new SpannableString(Utils.getString(getContext(), R.string.appPolicies_descriptionSingle, privacyPolicyString))
                    : getActionCode() == 101 ?
                    new SpannableString(Utils.getString(getContext(), R.string.appPolicies_descriptionSingle, termsAndConditionsString))
                    : new SpannableString(Utils.getString(getContext(), R.string.appPolicies_descriptionDouble, privacyPolicyString, termsAndConditionsString));

            // Offsets come from indexOf on a freshly formatted copy of the same text, so a span
            // covers the first occurrence of the name; if the name is absent, indexOf gives -1 and
            // setSpan throws into the catch.
            if (getActionCode() == 102) {
                String description = Utils.getString(getContext(), R.string.appPolicies_descriptionSingle, privacyPolicyString);
                spannableString.setSpan(privacyPolicySpan, description.indexOf(privacyPolicyString), description.indexOf(privacyPolicyString) + privacyPolicyString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (getActionCode() == 101) {
                String description = Utils.getString(getContext(), R.string.appPolicies_descriptionSingle, termsAndConditionsString);
                spannableString.setSpan(termsAndConditionsSpan, description.indexOf(termsAndConditionsString),
                        description.indexOf(termsAndConditionsString) + termsAndConditionsString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Two spans are set on one string, each on the first occurrence of its own name.
                String description = Utils.getString(getContext(), R.string.appPolicies_descriptionDouble, privacyPolicyString, termsAndConditionsString);
                spannableString.setSpan(privacyPolicySpan, description.indexOf(privacyPolicyString), description.indexOf(privacyPolicyString) + privacyPolicyString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(termsAndConditionsSpan, description.indexOf(termsAndConditionsString),
                        description.indexOf(termsAndConditionsString) + termsAndConditionsString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) binding.h).setText(spannableString);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        ((TextView) binding.h).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) binding.h).setLinkTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        ((TextView) binding.h).setHighlightColor(Utils.getColor(getContext(), R.color.transparent));

        return binding.getRoot();
    }

    /**
     * Lets the base fragment report the message, then hides the ProgressBar that a span or the
     * sign-out button may have shown.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        ((ProgressBar) binding.f).setVisibility(View.GONE);
    }

    /**
     * Called by the presenter after the last update request succeeds; it finishes the host
     * activity and is skipped when the fragment is detached.
     */
    @Override
    public void finishFlow() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Ends the session: finishAffinity closes this activity and those below it in the task that
     * share its affinity, then LoginActivity is started. It does nothing once the fragment is
     * detached.
     */
    public final void closeSession() {
        if (getActivity() == null)
            return;
        (getActivity()).finishAffinity();
        // finishAffinity only schedules the activities to finish, so the fragment's context can
        // still start LoginActivity.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // If LoginActivity is already in the task, CLEAR_TOP closes the activities above it rather
        // than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows the document by delegating to the host activity, which must implement
     * TermsOfServiceView, with the ProgressBar shown and hidden around that call. A host of
     * another type or a missing activity throws, and the exception is only logged.
     */
    @Override
    public void showFragment(String html, String type) {
        try {
            ((ProgressBar) binding.f).setVisibility(View.VISIBLE);
            ((TermsOfServiceView) getActivity()).showFragment(html, type);
            ((ProgressBar) binding.f).setVisibility(View.GONE);
        } catch (Exception exc) {
            Log.d("TermsOfService: ", "Failed starting terms fragment");
        }
    }
}
