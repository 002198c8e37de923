/*
 * Shows the signed-in user's contact details: the stored phone number, a disabled password field,
 * the email addresses sorted with the primary one first, and an account email built from the
 * username. onCreateView finds every child view, builds the bindings and wires a presenter from
 * the application component. onViewCreated sets fonts, and onResume fills the fields from
 * Preferences and sets click listeners. Tapping the password row or an email opens
 * ChangePasswordFragment or EmailFragment inside contact_info_frame_layout. The delete button
 * opens a confirmation dialog whose listener calls the delete API, and the presenter's callback
 * answers through showError or logOut.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.Email;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Profile.Email.EmailFragment;
import ag.app.android.View.Profile.Information.AgEmail.AgEmailActivity;
import ag.app.android.View.Profile.Information.ChangePasswordFragment.ChangePasswordFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import ag.app.android.aeroguest.databinding.ChooseRoomItemBinding;
import ag.app.android.aeroguest.databinding.PhoneInputBinding;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import ag.app.android.Utils.TextHelpers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ContactInformationFragment extends BaseFragment implements ContactInformationView, EmailFragment.EmailChangeSuccessListener {

    public static int $r8$clinit;
    @Inject
    public ContactInformationPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;
    @Inject
    public UserDb userDb;
    public NavBar.listener listener;
    public ChooseRoomItemBinding binding;
    /**
     * The nested phone-input binding is kept separately so onResume can reach the prefix, arrow
     * and number views directly.
     */
    public PhoneInputBinding phoneInputBinding;

    /**
     * Runs on every resume, so the listeners are set again each time and the fields show whatever
     * user Preferences holds at that moment.
     */
    @Override
    public void onResume() {
        // Only Resources.NotFoundException is caught, and when it is, the rest of this block is
        // skipped while setupEmails and the click listeners below still run.
        try {
            ((NestedScrollView) binding.roomFeatureOneImage).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                AgTextButton deleteAccountButton = (AgTextButton) binding.bookAStayImageGuideline;
                boolean isVisible = deleteAccountButton.isTextVisible();
                // The threshold is the scroll offset at which the button's bottom meets the bottom
                // of the viewport. With getBottom() 1800 and a measured height of 1200 it is 600,
                // so scrollY 600 turns the right icon on and any smaller scrollY turns it off. The
                // isVisible checks stop repeated calls on each scroll event.
                if (scrollY == deleteAccountButton.getBottom() - v.getMeasuredHeight() && !isVisible) {
                    deleteAccountButton.setMRightIconVisibility(true);
                } else if (scrollY < deleteAccountButton.getBottom() - v.getMeasuredHeight() && isVisible) {
                    deleteAccountButton.setMRightIconVisibility(false);
                }
            });
            CountryCode countryCode = preferences.getCurrentCountryCode();
            // The prefix and number are filled only when a country code with at least one calling
            // code is stored, and the number is read without that first calling code so the prefix
            // isn't shown twice.
            if (countryCode != null && countryCode.getCallingCodes() != null && !countryCode.getCallingCodes().isEmpty()) {
                phoneInputBinding.countryCodePrefix.setText(countryCode.getFirstCallingCodeWithPrefix());
                String phone = preferences.getCurrentUser().getPhoneNumberNoCountryCode(countryCode.getFirstCallingCodeWithPrefix());
                // A blank number leaves the input's current text in place.
                if (!TextHelpers.isBlank(phone)) {
                    phoneInputBinding.inputPhoneNumber.setText(phone);
                }
            }
            // The phone row is faded and made neither focusable nor clickable, so it can only be
            // read on this screen.
            phoneInputBinding.countryCodePrefix.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded));
            phoneInputBinding.countryCodeDownwardsArrow.setImageTintList(ColorStateList.valueOf((Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded))));
            phoneInputBinding.inputPhoneNumber.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded));
            phoneInputBinding.inputPhoneNumber.setFocusable(false);
            phoneInputBinding.inputPhoneNumber.setClickable(false);
            ((PasswordField) binding.roomFeatureTwoImage).setPassword("1234567");
            ((PasswordField) binding.roomFeatureTwoImage).disable();
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
        setupEmails();

        // Opens ChangePasswordFragment in contact_info_frame_layout with slide animations for
        // enter, exit and pop. addToBackStack lets Back return here, and commitAllowingStateLoss
        // does not throw if the state has already been saved.
        binding.chooseRoomPrice.setOnClickListener(v -> getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .replace(R.id.contact_info_frame_layout, new ChangePasswordFragment(), null)
                .addToBackStack(null)
                .commitAllowingStateLoss());

        // A null email opens the email screen for adding a new address; see showEmail.
        binding.chooseRoomItemHeader.setOnClickListener(v -> showEmail(null));
        ((AgTextButton) binding.bookAStayImageGuideline).setOnClickListener(v ->
                new ConfirmationDialog(getContext(), new DeleteAccountConfirmationListener(this)).show());
        super.onResume();
        ((PasswordField) binding.roomFeatureTwoImage).clearFocus();
    }

    /**
     * Finds each required child in a fixed order and stops at the first one that is missing.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_information_fragment_layout, container, false);
        // id of the view reported as missing if a lookup fails
        int missingId = R.id.AG_email;
        MaterialAGTextView agEmail = (MaterialAGTextView) ViewBindings.findChildViewById(view, R.id.AG_email);
        if (agEmail != null) {
            missingId = R.id.AG_email_title;
            TextView agEmailTitle = (TextView) ViewBindings.findChildViewById(view, R.id.AG_email_title);
            if (agEmailTitle != null) {
                missingId = R.id.add_email_text;
                TextView addEmailText = (TextView) ViewBindings.findChildViewById(view, R.id.add_email_text);
                if (addEmailText != null) {
                    missingId = R.id.blocking_view;
                    View blockingView = ViewBindings.findChildViewById(view, R.id.blocking_view);
                    if (blockingView != null) {
                        missingId = R.id.change_password_text;
                        TextView changePasswordText = (TextView) ViewBindings.findChildViewById(view, R.id.change_password_text);
                        if (changePasswordText != null) {
                            missingId = R.id.contact_info_frame_layout;
                            FrameLayout contactInfoFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.contact_info_frame_layout);
                            if (contactInfoFrameLayout != null) {
                                missingId = R.id.contact_information_description;
                                TextView contactInformationDescription = (TextView) ViewBindings.findChildViewById(view, R.id.contact_information_description);
                                if (contactInformationDescription != null) {
                                    missingId = R.id.contact_information_title;
                                    TextView contactInformationTitle = (TextView) ViewBindings.findChildViewById(view, R.id.contact_information_title);
                                    if (contactInformationTitle != null) {
                                        missingId = R.id.delete_account_button;
                                        AgTextButton deleteAccountButton = (AgTextButton) ViewBindings.findChildViewById(view, R.id.delete_account_button);
                                        if (deleteAccountButton != null) {
                                            missingId = R.id.email_addresses_title;
                                            TextView emailAddressesTitle = (TextView) ViewBindings.findChildViewById(view, R.id.email_addresses_title);
                                            if (emailAddressesTitle != null) {
                                                missingId = R.id.emails_layout;
                                                LinearLayout emailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.emails_layout);
                                                if (emailsLayout != null) {
                                                    missingId = R.id.nestedScrollView;
                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView);
                                                    if (nestedScrollView != null) {
                                                        missingId = R.id.password_field;
                                                        PasswordField passwordField = (PasswordField) ViewBindings.findChildViewById(view, R.id.password_field);
                                                        if (passwordField != null) {
                                                            missingId = R.id.phone_and_password_title;
                                                            TextView phoneAndPasswordTitle = (TextView) ViewBindings.findChildViewById(view, R.id.phone_and_password_title);
                                                            if (phoneAndPasswordTitle != null) {
                                                                missingId = R.id.phone_input;
                                                                View phoneInputView = ViewBindings.findChildViewById(view, R.id.phone_input);
                                                                if (phoneInputView != null) {
                                                                    // The phone_input child is a nested layout, so it
                                                                    // gets its own PhoneInputBinding, and that binding
                                                                    // is stored in phoneInputBinding as well as in the
                                                                    // main binding.
                                                                    PhoneInputBinding phoneInput = PhoneInputBinding.bind(phoneInputView);
                                                                    missingId = R.id.phone_number_label;
                                                                    TextView phoneNumberLabel = (TextView) ViewBindings.findChildViewById(view, R.id.phone_number_label);
                                                                    if (phoneNumberLabel != null) {
                                                                        // The layout's root must be a ConstraintLayout for
                                                                        // this cast to succeed.
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        binding = new ChooseRoomItemBinding(root, agEmail, agEmailTitle, addEmailText,
                                                                                blockingView, changePasswordText, contactInfoFrameLayout,
                                                                                contactInformationDescription, contactInformationTitle,
                                                                                deleteAccountButton, emailAddressesTitle, emailsLayout,
                                                                                nestedScrollView, passwordField, phoneAndPasswordTitle,
                                                                                phoneInput, phoneNumberLabel);
                                                                        phoneInputBinding = phoneInput;
                                                                        // Dependencies come straight from the application
                                                                        // component. The presenter is constructed here and
                                                                        // all four of its fields are set before attachView,
                                                                        // so the delete flow can use userApi, logger,
                                                                        // preferences and context.
                                                                        final DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
                                                                        fontProvider = component.fontProvider.get();
                                                                        ContactInformationPresenter contactInformationPresenter = new ContactInformationPresenter();
                                                                        contactInformationPresenter.userApi = component.providesUserApiV2Provider.get();
                                                                        contactInformationPresenter.logger = component.providesLoggerProvider.get();
                                                                        contactInformationPresenter.preferences = component.preferences();
                                                                        contactInformationPresenter.context = component.providesContextProvider.get();
                                                                        presenter = contactInformationPresenter;
                                                                        preferences = component.preferences();
                                                                        userDb = component.userDbProvider.get();
                                                                        // The presenter is attached here and detached in
                                                                        // onDestroy, so its callbacks can reach this
                                                                        // fragment for the time in between.
                                                                        presenter.attachView(this);
                                                                        return root;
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message gives the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Needs binding and fontProvider, and both are set in onCreateView, which runs before this
     * method.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fontProvider.setFont(binding.chooseRoomItemHeader, "Poppins-Bold");
        fontProvider.setFont(binding.chooseRoomPrice, "Poppins-Bold");
        fontProvider.setFont(binding.roomItemFirstFeature, "Poppins-Bold");
        fontProvider.setFont(binding.chooseRoomCurrency, "Poppins-Bold");
        fontProvider.setFont(binding.plusText, "Poppins-Regular");
        fontProvider.setFont(binding.roomItemStatus, "Poppins-Regular");
        fontProvider.setFont(binding.roomItemRoomNumber, "Poppins-Bold");
        fontProvider.setFont(binding.roomItemSecondFeature, "Poppins-Bold");
    }

    /**
     * After detaching, delete callbacks still in flight see isViewAttached() as false: a success
     * only clears the stored sign-in, and errors do nothing.
     */
    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Rebuilds the email list from the stored user on every call, which onResume makes each time
     * the screen is resumed.
     */
    public final void setupEmails() {
        final User user = preferences.getCurrentUser();
        ((LinearLayout) binding.chooseRoomItemImage).removeAllViews();
        final List<Email> emails = user.getEmails();
        // When isCollectionEmpty reports no emails, the header asks the user to add one and the
        // list gets a single add-email row.
        if (Utils.isCollectionEmpty(emails)) {
            binding.chooseRoomItemHeader.setText(Utils.getString(getContext(), R.string.profile_addEmail));
            UnderlinedItem item = new UnderlinedItem((getContext()));
            final String value = Utils.getString(getContext(), R.string.profile_addEmail);
            item.setLabel(value);
            item.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack_faded));
            item.setOnClickListener(v -> showEmail(null));
            ((LinearLayout) binding.chooseRoomItemImage).addView(item);
        } else {
            binding.chooseRoomItemHeader.setText(Utils.getString(getContext(), R.string.profile_addAnotherEmail));
            // Sorts the list in place by emailRank, and Collections.sort is stable, so emails of
            // equal rank keep their stored order.
            Collections.sort(emails, (email1, email2) -> Integer.compare(emailRank(email1), emailRank(email2)));
            for (Email email : emails) {
                MaterialAGTextView currency = new MaterialAGTextView(getContext());
                currency.setText(email.getEmail());
                // A primary, approved email gets the primary hint and any unapproved email gets
                // the unconfirmed hint; an approved email that isn't primary keeps no hint.
                if (email.getPrimary() && email.getApproved()) {
                    currency.setHint(String.format("%s (%s)", getString(R.string.common_emailAddress), getString(R.string.common_primary)));
                } else if (!email.getApproved()) {
                    currency.setHint(String.format("%s (%s)", getString(R.string.common_emailAddress), getString(R.string.profile_emailUnconfirmed)));
                }
                currency.setArrowVisible();
                currency.setFonts();
                currency.setMargins(16, 16, 8, 0);
                currency.setPadding(0, 8, 0, Utils.convertDpToPixel(8, getContext()));
                // Each row opens the email screen for its own email, because the loop variable is
                // a new effectively-final value on each pass.
                currency.setOnClickListener(v -> showEmail(email));
                ((LinearLayout) binding.chooseRoomItemImage).addView(currency);
            }
        }
        String aguser = user.getUsername();
        // With a username, the row shows that username plus a fixed domain suffix and opens
        // AgEmailActivity with the AboutPage action name as its extra. Without one, both this row
        // and chooseRoomCurrency are hidden.
        if (aguser != null) {
            ((MaterialAGTextView) binding.rootView).setText(String.format("%s%s", aguser, "@mail.example"));
            ((MaterialAGTextView) binding.rootView).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
            ((MaterialAGTextView) binding.rootView).setHintTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
            ((MaterialAGTextView) binding.rootView).setHint(getString(R.string.common_emailAddress));
            ((MaterialAGTextView) binding.rootView).setOnClickListener(v -> startActivity(new Intent(getContext(), AgEmailActivity.class).putExtra("AgEmailActionKey", AgEmailActivity.AgEmailActions.AboutPage.name())));
        } else {
            binding.chooseRoomCurrency.setVisibility(View.GONE);
            ((MaterialAGTextView) binding.rootView).setVisibility(View.GONE);
        }
    }

    /**
     * Gives 0 for an email that is primary and approved, 1 for one that is approved but not
     * primary, and 2 for any unapproved email. For example, a primary but unapproved email ranks 2
     * and so sorts after an approved secondary email at rank 1.
     */
    private static int emailRank(Email email) {
        return email.getPrimary() && email.getApproved() ? 0 : email.getApproved() ? 1 : 2;
    }

    public final void showEmail(@Nullable final Email email) {
        // If the host activity is not a NavBar.listener, the cast throws, and the exception is
        // caught so the email screen still opens.
        try {
            ((NavBar.listener) requireActivity()).showText(false, false);
            ((NavBar.listener) requireActivity()).setNavbarTitleBody(Utils.getString(getContext(), R.string.common_emailAddress));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EmailFragment emailFragment;
        // An existing email is passed by id in the arguments and is also stored in userDb under
        // EMAIL plus that same id. A null email passes a null EmailIdKey.
        if (email != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EmailIdKey", email.getId());
            emailFragment = new EmailFragment();
            emailFragment.setArguments(bundle);
            userDb.db.putData("EMAIL" + email.getId(), email);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("EmailIdKey", null);
            emailFragment = new EmailFragment();
            emailFragment.setArguments(bundle);
        }
        // Setting this fragment as listener lets EmailFragment report a successful change back
        // here.
        emailFragment.listener = this;
        // Uses the same slide animations, back stack entry and state-loss commit as the
        // change-password screen.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.replace(R.id.contact_info_frame_layout, emailFragment, null)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Also ends the loading state that the delete listener started on the delete button, so the
     * user can try again.
     */
    @Override
    public void showError(final String msg) {
        Utils.showErrorSnackbar(getContext(), msg);
        ((AgTextButton) binding.bookAStayImageGuideline).hideLoading();
    }

    /**
     * Finishes the host activity and starts LoginActivity in a new, cleared task, so Back cannot
     * return to the profile. If the fragment is no longer attached, requireActivity throws, and
     * that exception is caught and printed.
     */
    @Override
    public void logOut() {
        try {
            requireActivity().finish();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
