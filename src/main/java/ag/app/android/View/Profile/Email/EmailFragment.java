/*
 * Shows one stored email for viewing, editing or deleting, or an empty form for adding one,
 * depending on whether the fragment arguments name a stored email. onCreateView binds the layout,
 * builds an EmailPresenter from the application component and attaches itself. onViewCreated then
 * loads the current user and the email into the presenter and wires the controls, so the click
 * listeners can read presenter.user and presenter.email. Delete results come back through
 * emailDeleted, showError and showSuccess, which clear loading on the bound buttons. On destroy
 * the presenter is detached and, if it recorded a change, the listener's email list is refreshed.
 */
package ag.app.android.View.Profile.Email;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Email;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Locker.ScreenClickListener;
import ag.app.android.View.Map.EmailSaveClickListener;
import ag.app.android.View.Map.ForwardingClickListener;
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class EmailFragment extends BaseFragment implements EmailView {

    /**
     * onCreateView assigns all four of these from the application component, so they are set once
     * the view exists whether or not field injection ran.
     */
    @Inject
    public Preferences preferences;

    @Inject
    public EmailPresenter presenter;

    @Inject
    public UserDb userDb;

    @Inject
    public FontProvider fontProvider;

    /**
     * Built only in onCreateView, after every required child view is found; onViewCreated, the
     * loading methods and the listeners dereference it, so they must not run before onCreateView
     * returns.
     */
    public SnapActivityBinding binding;

    /**
     * May be null; when set, emailDeleted and onDestroy cast it to ContactInformationFragment, so
     * any other implementation fails with ClassCastException.
     */
    public EmailChangeSuccessListener listener;

    /**
     * Called by EmailPresenterDeleteCallback after a successful delete: the listener shows the
     * formatted success message, rebuilds its email list and pops its child back stack. With no
     * listener nothing on screen changes here.
     */
    @Override
    public void emailDeleted(String addressEmail) {
        if (listener != null) {
            ContactInformationFragment fragment = (ContactInformationFragment) listener;
            fragment.showSuccess(Utils.getString(fragment.getContext(), R.string.profile_email_deleted, addressEmail));
            fragment.setupEmails();
            fragment.getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Looks up the email under the database key "EMAIL" plus the "EmailIdKey" argument, so id 42
     * gives "EMAIL42". Returns null when there are no arguments or the lookup throws; a missing
     * argument makes the key "EMAILnull".
     */
    public final Email getEmail() {
        Email email = null;
        if (getArguments() != null) {
            String emailId = getArguments().getString("EmailIdKey");
            try {
                email = (Email) userDb.db.getData("EMAIL" + emailId, Email.class);
            } catch (Exception e) {
                // a failed lookup leaves the email unset
            }
        }
        return email;
    }

    /**
     * Clears loading only on the AgButton in binding.progressBar, the control wired to
     * EmailSaveClickListener; showError and showSuccess also clear the two AgTextButtons.
     */
    @Override
    public void hideLoading() {
        ((AgButton) binding.progressBar).hideLoading();
    }

    /**
     * Each required child is looked up in turn, and missingId is advanced before each lookup so a
     * failure names the first missing view. For example, if contact_information_title is absent,
     * missingId already holds that id when its lookup returns null, and the exception reports its
     * resource name.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_add_fragment, container, false);
        // id of the first required child view that could not be found
        int missingId = R.id.blocking_view;
        View blockingView = ViewBindings.findChildViewById(view, R.id.blocking_view);
        if (blockingView != null) {
            missingId = R.id.contact_information_description;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.contact_information_description);
            if (descriptionText != null) {
                missingId = R.id.contact_information_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.contact_information_title);
                if (titleText != null) {
                    missingId = R.id.delete_email_address;
                    AgTextButton deleteButton = (AgTextButton) ViewBindings.findChildViewById(view, R.id.delete_email_address);
                    if (deleteButton != null) {
                        missingId = R.id.delete_email_layout;
                        LinearLayout deleteLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.delete_email_layout);
                        if (deleteLayout != null) {
                            missingId = R.id.email_add_primary_switch;
                            SwitchCompat primarySwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.email_add_primary_switch);
                            if (primarySwitch != null) {
                                missingId = R.id.email_address_field;
                                MaterialEditText emailField = (MaterialEditText) ViewBindings.findChildViewById(view, R.id.email_address_field);
                                if (emailField != null) {
                                    missingId = R.id.primary_email_description_text;
                                    TextView primaryDescriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.primary_email_description_text);
                                    if (primaryDescriptionText != null) {
                                        missingId = R.id.resend_confirmation_button;
                                        AgTextButton resendButton = (AgTextButton) ViewBindings.findChildViewById(view, R.id.resend_confirmation_button);
                                        if (resendButton != null) {
                                            missingId = R.id.resend_confirmation_layout;
                                            LinearLayout resendLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.resend_confirmation_layout);
                                            if (resendLayout != null) {
                                                missingId = R.id.save_button;
                                                AgButton saveButton = (AgButton) ViewBindings.findChildViewById(view, R.id.save_button);
                                                if (saveButton != null) {
                                                    binding = new SnapActivityBinding((ConstraintLayout) view, blockingView,
                                                            descriptionText, titleText, deleteButton, deleteLayout, primarySwitch,
                                                            emailField, primaryDescriptionText, resendButton, resendLayout, saveButton);
                                                    // Needs an attached activity whose application is an
                                                    // AeroGuestApplication holding a
                                                    // DaggerIApplicationsComponent; otherwise
                                                    // getActivity or the casts fail.
                                                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
                                                    fontProvider = component.fontProvider.get();
                                                    // A fresh presenter replaces any injected one; its
                                                    // user and email stay null until onViewCreated sets
                                                    // them.
                                                    EmailPresenter emailPresenter = new EmailPresenter();
                                                    emailPresenter.preferences = component.preferences();
                                                    emailPresenter.v2UserApi = component.providesUserApiV2Provider.get();
                                                    emailPresenter.context = component.providesContextProvider.get();
                                                    presenter = emailPresenter;
                                                    userDb = component.userDbProvider.get();
                                                    preferences = component.preferences();
                                                    // Attaching here makes the presenter's
                                                    // isViewAttached checks pass until onDestroy
                                                    // detaches.
                                                    presenter.attachView(this);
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
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Detaching first makes later callbacks skip the view. changesHasOccurred is set by
     * EmailPresenterDeleteCallback after a successful delete, and then the listener rebuilds its
     * email list.
     */
    @Override
    public void onDestroy() {
        presenter.detachView();
        Utils.hideKeyboard(getActivity());
        if (listener != null && presenter.changesHasOccurred) {
            ((ContactInformationFragment) listener).setupEmails();
        }
        super.onDestroy();
    }

    /**
     * The two presenter assignments must happen before any click, because the delete listener
     * reads presenter.user and presenter.email.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Email email = getEmail();
        presenter.user = presenter.preferences.getCurrentUser();
        presenter.email = email;

        fontProvider.setFont((TextView) binding.snapNumberDescriptionText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.grabBookingText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.snapNumberText, "Poppins-Regular");

        ((AgTextButton) binding.closeButtonImage).setOnClickListener(new ScreenClickListener(this));
        ((AgTextButton) binding.welcomeText).setOnClickListener(new ForwardingClickListener(this));
        ((AgButton) binding.progressBar).setOnClickListener(new EmailSaveClickListener(this));

        ((MaterialEditText) binding.welcomeDescriptionText).setEditTextType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // getEmail runs again here and repeats the database lookup. A found email means edit mode
        // and null means add mode, while the fields below use presenter.email from the first
        // lookup.
        if (getEmail() != null) {
            ((View) binding.imageLayout).setVisibility(View.VISIBLE);
            if (presenter.email != null) {
                // For an unconfirmed email the hint is the address label followed directly by the
                // unconfirmed label in parentheses, with no space between.
                if (!presenter.email.getApproved()) {
                    ((MaterialEditText) binding.welcomeDescriptionText).setHint(String.format("%s(%s)", getString(R.string.common_emailAddress), getString(R.string.profile_emailUnconfirmed)));
                }
                // A null address leaves the field empty instead of setting null text.
                if (presenter.email.getEmail() != null) {
                    ((MaterialEditText) binding.welcomeDescriptionText).setText(presenter.email.getEmail());
                }
                ((SwitchCompat) binding.hotelImage).setChecked(presenter.email.getPrimary());
                // The LinearLayout in binding.navbar is shown only for unconfirmed emails.
                if (!presenter.email.getApproved()) {
                    ((LinearLayout) binding.navbar).setVisibility(View.VISIBLE);
                }
            }
        } else {
            ((View) binding.imageLayout).setVisibility(View.GONE);
            ((LinearLayout) binding.snapDescriptionLayout).setVisibility(View.GONE);

            // In add mode, a user with no emails gets the switch forced on and locked.
            // EmailPresenterAddCallback makes the first email primary anyway.
            User user = preferences.getCurrentUser();
            // With a null user, or a user who already has emails, the switch keeps its default and
            // stays changeable.
            if (user != null && Utils.isCollectionEmpty(user.getEmails())) {
                ((SwitchCompat) binding.hotelImage).setChecked(true);
                ((SwitchCompat) binding.hotelImage).setFocusable(false);
                ((SwitchCompat) binding.hotelImage).setClickable(false);
            }
        }
    }

    /**
     * Clears loading on all three bound controls, since the AgTextButtons in closeButtonImage and
     * welcomeText and the AgButton in progressBar may each have started it.
     */
    @Override
    public void showError(String value) {
        super.showError(value);
        ((AgTextButton) binding.closeButtonImage).hideLoading();
        ((AgTextButton) binding.welcomeText).hideLoading();
        hideLoading();
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.progressBar).showLoading();
    }

    /**
     * Mirrors showError, so a finished request leaves none of the three controls loading.
     */
    @Override
    public void showSuccess(String value) {
        super.showSuccess(value);
        ((AgTextButton) binding.closeButtonImage).hideLoading();
        ((AgTextButton) binding.welcomeText).hideLoading();
        hideLoading();
    }

    /**
     * Has no members; code using the listener casts it to ContactInformationFragment instead.
     */
    public interface EmailChangeSuccessListener {

    }
}
