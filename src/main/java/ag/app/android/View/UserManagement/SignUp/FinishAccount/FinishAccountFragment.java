/*
 * Runs the last sign-up step: the user enters a phone number and password, a confirmation code is
 * sent, a code-entry fragment is stacked over the form, and once the code is confirmed the account
 * is created with profile data read from the fragment arguments. onCreateView must run first,
 * because it injects the dependencies, builds the binding that every later method reads, and
 * attaches this fragment as the view of both presenters. The presenters' results arrive through
 * the overridden view and listener methods. The latest terms and privacy versions are requested on
 * creation and sent along with the new account.
 */
package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Components.SignUpFieldsComponent;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsActivity;
import ag.app.android.View.TermsOfService.Fragments.FullTermsFragment;
import ag.app.android.View.UserManagement.ConfirmationCodeFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import ag.app.android.View.UserManagement.SignUp.CreateUserPresenter;
import ag.app.android.View.UserManagement.SignUp.CreateUserView;
import ag.app.android.View.UserManagement.SignUp.EnableNotificationsFragment;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class FinishAccountFragment extends BaseFragment
        implements FinishAccountView, SignUpFieldsComponent.TermsListener, ConfirmationCodeFragment.ConfirmationCodeListener, CreateUserView, PhoneNumberField.PhoneNumberFocusListener {

    /**
     * The four injected fields stay null until the component injection in onCreateView, so no
     * presenter or preference call is valid before the view is created.
     */
    @Inject
    public CreateUserPresenter createUserPresenter;
    @Inject
    public FinishAccountPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;
    /**
     * Built in onCreateView and read by almost every callback below; those callbacks assume the
     * view has already been created.
     */
    public HotelBenefitsBinding binding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finish_account_fragment_layout, container, false);
        // bind the layout's views; a missing one fails with its resource name
        int missingId = R.id.description_text;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
        if (descriptionText != null) {
            missingId = R.id.finish_account_header_text;
            TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.finish_account_header_text);
            if (headerText != null) {
                missingId = R.id.nav_bar;
                NavBar navBar = (NavBar) ViewBindings.findChildViewById(view, R.id.nav_bar);
                if (navBar != null) {
                    missingId = R.id.nestedScrollView;
                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView);
                    if (scrollView != null) {
                        missingId = R.id.sign_up_fields;
                        SignUpFieldsComponent signUpFields = (SignUpFieldsComponent) ViewBindings.findChildViewById(view, R.id.sign_up_fields);
                        if (signUpFields != null) {
                            missingId = R.id.terms_frame_layout;
                            FrameLayout termsFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.terms_frame_layout);
                            if (termsFrameLayout != null) {
                                binding = new HotelBenefitsBinding((ConstraintLayout) view, descriptionText, headerText, navBar, scrollView, signUpFields, termsFrameLayout);
                                View root = binding.getRoot();
                                ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);
                                presenter.attachView(this);
                                createUserPresenter.attachView(this);

                                fontProvider.setFont((TextView) binding.benefitsSubtitle, "Poppins-Bold");
                                fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Regular");

                                ((SignUpFieldsComponent) binding.benefitsImage).setOnButtonClickListener(v -> {
                                    Utils.hideKeyboard(getActivity());
                                    presenter.sendConfirmationCode(((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumber(), ((SignUpFieldsComponent) binding.benefitsImage).getPassword().trim());
                                    ((SignUpFieldsComponent) binding.benefitsImage).showLoading(true);
                                });

                                //attach listeners
                                ((SignUpFieldsComponent) binding.benefitsImage).setOnTermsListener(this);

                                ((SignUpFieldsComponent) binding.benefitsImage).binding.signUpButton.setEnabled(false);

                                ((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumberField().phoneNumberFocusListener = this;
                                ((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumberField().setFragmentManager(FinishAccountFragment.this.getChildFragmentManager());

                                //name
                                if (getFirstName() != null)
                                    ((TextView) binding.benefitsSubtitle).setText(String.format("%s\n%s", getString(R.string.signUp_welcome, getFirstName()), getString(R.string.finishAccount_title)));


                                ((NavBar) binding.benefitsLayout).setLeftActionIcon(NavBar.Icons.backArrow, v -> {
                                    // Pops the parent's back stack synchronously, leaving this
                                    // screen.
                                    getParentFragmentManager().popBackStackImmediate();
                                });

                                ((NestedScrollView) binding.benefitsTitle).setOnScrollChangeListener((View.OnScrollChangeListener) (view1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                                    // height is 90 pixels converted to dp and used as the scroll
                                    // distance over which the nav bar fades in.
                                    int height = Math.round(Utils.convertPixelsToDp(90, getContext()));
                                    // Skips events that carry no vertical movement.
                                    if (scrollY == oldScrollY)
                                        return;

                                    // alpha grows linearly with scroll and is capped at 255. For
                                    // example, with a height of 60, scrollY 30 gives 30*255/60 =
                                    // 127, so the bar is half opaque, and any scrollY of 60 or
                                    // more gives full white.
                                    int alpha = scrollY * 255;
                                    alpha = Math.min(alpha / height, 255);

                                    ((NavBar) binding.benefitsLayout).setBackgroundColor(Color.argb(alpha, 255, 255, 255));

                                    // Past 90% of the fade distance, the back icon turns dark
                                    // purple so that it stays visible on the nearly white bar.
                                    if (scrollY > height * 0.9)
                                    {
                                        ((NavBar) binding.benefitsLayout).setLeftIconColor(Utils.getColor(view1.getContext(), R.color.AG_DarkPurple));
                                    }
                                    else
                                    {
                                        // scrollY / height is integer division, and in this branch
                                        // scrollY is below height, so for non-negative scrolls the
                                        // quotient is 0 and the icon is white.
                                        if (scrollY / height < 0.5)
                                            ((NavBar) binding.benefitsLayout).setLeftIconColor(Utils.getColor(view1.getContext(), R.color.White));
                                        else
                                            ((NavBar) binding.benefitsLayout).setLeftIconColor(Utils.getColor(view1.getContext(), R.color.AG_DarkPurple));
                                    }
                                });

                                //Get latest version privacy - terms
                                presenter.userApi.getLatestTermsAndConditions().enqueue(new TermsCallback(presenter, false));
                                // Both document requests are asynchronous and take the presenter.
                                // Until they complete, the version reads in showConfirmPhoneNumber
                                // and codeConfirmed fall back to their defaults.
                                presenter.userApi.getLatestPrivacyPolicy().enqueue(new PrivacyPolicyCallback(presenter, false));
                                // Reached only when every required view was found; otherwise
                                // control falls through to the exception below.
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Converts the id of the first missing view into its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each of these getters reads one string from the fragment's arguments and returns null when
     * there are no arguments or the key is absent.
     */
    public final String getFirstName() {
        // A null first name leaves the subtitle with the text from the layout instead of the
        // welcome line.
        return getArguments() != null ? getArguments().getString("FirstNameKey") : null;
    }

    public final String getLastName() {
        return getArguments() != null ? getArguments().getString("LastNameKey") : null;
    }

    public final String getEmail() {
        return getArguments() != null ? getArguments().getString("EmailKey") : null;
    }

    public final String getLinkedInKey() {
        return getArguments() != null ? getArguments().getString("LinkedInKey") : null;
    }

    public final String getFacebookId() {
        return getArguments() != null ? getArguments().getString("FacebookKey") : null;
    }

    public final String getImageUrl() {
        return getArguments() != null ? getArguments().getString("ImageKey") : null;
    }

    // Listener methods
    @Override
    public void onTermsClicked() {
        // Terms and privacy open the same activity; only the TermsContextKey extra ("Terms" or
        // "Privacy") selects the document to show.
        Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
        intent.putExtra("TermsContextKey", "Terms");
        startActivity(intent);
        // The transition is overridden only when an activity is still attached.
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        // Same as onTermsClicked, except that it selects the privacy document.
        Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
        intent.putExtra("TermsContextKey", "Privacy");
        startActivity(intent);
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
    }

    @Override
    public void userLoggedIn(User user) {
        // Replaces the content of confirm_phone_container without a back-stack entry, so pressing
        // back does not return to the form after login.
        EnableNotificationsFragment fragment = new EnableNotificationsFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().
                replace(R.id.confirm_phone_container, fragment).
                commit();
        Utils.hideKeyboard(getActivity());
    }

    @Override
    public void showLoginScreen() {

    }

    @Override
    public void showConfirmPhoneNumber() {
        // Setting the listener on the code fragment routes its code-entry and resend actions back
        // to this fragment.
        ConfirmationCodeFragment fragment = new ConfirmationCodeFragment();
        fragment.listener = this;
        Bundle bundle = new Bundle();
        bundle.putString("Password", ((SignUpFieldsComponent) binding.benefitsImage).getPassword().trim());
        bundle.putString("Email", getEmail());
        bundle.putString("FirstName", getFirstName());
        bundle.putString("LastName", getLastName());
        bundle.putString("ImageUrl", getImageUrl());
        bundle.putString("FacebookId", getFacebookId());
        bundle.putString("LinkedInId", getLinkedInKey());
        // Prefix is the alpha-2 code of the country stored in preferences, not the country code
        // read from the sign-up field that codeConfirmed uses.
        bundle.putString("Prefix", preferences.getCurrentCountryCode().getAlpha2Code());
        // versions stay 0 while the documents are not loaded
        float privacyVersion = 0.0F;
        // Any exception while reading a version, such as a document that has not loaded yet, is
        // swallowed, so 0 is sent.
        try {
            privacyVersion = presenter.privacyPolicy.getVersion();
        } catch (Exception e) {
        }
        bundle.putFloat("PrivacyVersion", privacyVersion);
        float termsVersion = 0.0F;
        try {
            termsVersion = presenter.termsAndConditions.getVersion();
        } catch (Exception e) {
        }
        bundle.putFloat("TermsVersion", termsVersion);
        bundle.putString("PhoneNumber", ((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumber());
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The code fragment is added over the form inside terms_frame_layout with a back-stack
        // entry, so pressing back removes it and shows the form again.
        fragmentManager.beginTransaction()
                .add(R.id.terms_frame_layout, fragment)
                .addToBackStack(null)
                .commit();

        // Stops the spinner started by the sign-up button click.
        hideLoading();
    }

    @Override
    public void showFragment(String key, String title) {
        // The full terms fragment uses the same container and back-stack handling as the code
        // fragment, which is why confirmationFailed checks the type of whatever fragment it finds
        // there.
        Fragment fragment = new FullTermsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENTKEY", key);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.terms_frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showLoading() {
        ((SignUpFieldsComponent) binding.benefitsImage).showLoading(true);
    }

    @Override
    public void hideLoading() {
        ((SignUpFieldsComponent) binding.benefitsImage).showLoading(false);
    }

    @Override
    public void OnCodeInput(String phoneNumber, String code) {
        // The phoneNumber argument is ignored; the number sent is the E.164 form taken from the
        // phone field.
        String e164PhoneNumber = ((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumberField().getE164PhoneNumber();
        // The spinner is shown through the presenter's view, and only while that view is attached.
        if (presenter.isViewAttached())
            presenter.getView().showLoading();
        // The check runs asynchronously, and its outcome is handled by ConfirmationCheckCallback,
        // which holds the presenter.
        presenter.userApi.confirmPhoneNumber(e164PhoneNumber, code).enqueue(new ConfirmationCheckCallback(presenter));
    }

    @Override
    public void SendNewCode() {
        String phoneNumber = ((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumber();
        // Resends to the number as shown in the field. The outcome goes to
        // ConfirmationCodeSentCallback, which holds the presenter.
        presenter.userApi.sendConfirmationCode(phoneNumber).enqueue(new ConfirmationCodeSentCallback(presenter));
    }

    @Override
    public void codeConfirmed() {
        // Same version fallback as in showConfirmPhoneNumber: each version stays 0 if reading it
        // throws.
        hideLoading();
        // versions stay 0 while the documents are not loaded
        float privacyVersion = 0.0F;
        try {
            privacyVersion = presenter.privacyPolicy.getVersion();
        } catch (Exception e) {
        }
        float termsVersion = 0.0F;
        try {
            termsVersion = presenter.termsAndConditions.getVersion();
        } catch (Exception e) {
        }
        // Creates the account from the form's phone, trimmed password and country code, together
        // with the profile values from the arguments and the accepted document versions.
        createUserPresenter.createUser(((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumber(), ((SignUpFieldsComponent) binding.benefitsImage).getPassword().trim(),
                getFirstName(), getLastName(), getEmail(), ((SignUpFieldsComponent) binding.benefitsImage).getCountryCode(), privacyVersion, termsVersion,
                getImageUrl(), getLinkedInKey(), getFacebookId());
    }

    @Override
    public void confirmationFailed() {

        // getChildFragmentManager throws when the fragment is detached, so a late failure result
        // returns quietly.
        if (!isAdded())
            return;

        // The container may hold a FullTermsFragment instead of the code fragment. A failed cast
        // lands in the catch block and is logged, and the dialog is still shown.
        Fragment patientDetails = getChildFragmentManager().findFragmentById(R.id.terms_frame_layout);
        if (patientDetails != null) {
            try {
                final ConfirmationCodeFragment codeFragment = (ConfirmationCodeFragment) patientDetails;
                codeFragment.hideLoading();
                // The host activity is expected to implement BackButtonListener. If it does not,
                // the cast throws and is caught below.
                ConfirmationCodeFragment.BackButtonListener listener = (ConfirmationCodeFragment.BackButtonListener) getActivity();
                if (listener != null)
                    listener.setBackButtonEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ConfirmationDialog.Builder dialogBuilder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        dialogBuilder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        dialogBuilder.title = Utils.getString(getContext(), R.string.signUp_wrongCode);
        dialogBuilder.confirmationText = Utils.getString(getContext(), R.string.common_tryAgain);
        dialogBuilder.color = Utils.getColor(getContext(), R.color.AG_DarkPurple);
        dialogBuilder.confirmationDialogListener = new ConfirmationDialog.IConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                // Looked up again when the user taps, because the container's content may have
                // changed while the dialog was open.
                Fragment patientDetails = getChildFragmentManager().findFragmentById(R.id.terms_frame_layout);
                if (patientDetails != null) {
                    try {
                        final ConfirmationCodeFragment codeFragment = (ConfirmationCodeFragment) patientDetails;
                        // Returns focus to the first digit so the user can type the code again.
                        codeFragment.focusFirstNumber();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActionSkipped() {
            }
        };
        dialogBuilder.show();
    }

    @Override
    public void confirmationCodeSent() {
        // The second argument is a tag string handed to BaseFragment's showSnackbar,
        // "SuccessSnackBar" here and "ErrorSnackBar" below.
        showSnackbar(getString(R.string.signUp_codeSent), "SuccessSnackBar");
    }

    @Override
    public void confirmationNotSent() {
        showSnackbar(getString(R.string.signUp_codeNotSent), "ErrorSnackBar");
    }

    @Override
    public void focusNumberResult(String result) {
        // Only the "Unavailable" result is acted on; any other value is ignored.
        if (result.equals("Unavailable")) {
            if (!isAdded())
                return;
            // The context is captured now so the confirm action can still build the login intent
            // when the user taps later.
            final Context context = getContext();
            // The message is formatted with the entered phone number and a fixed provider name.
            String message = Utils.getString(getContext(), R.string.signUp_tempAccountAlreadyCreated, ((SignUpFieldsComponent) binding.benefitsImage).getPhoneNumber(), "Facebook");
            ConfirmationDialog.Builder dialogBuilder = new ConfirmationDialog.Builder(getContext(), fontProvider);
            dialogBuilder.title = Utils.getString(getContext(), R.string.common_error);
            dialogBuilder.image = Utils.getDrawable(context, R.drawable.ic_circle_with_exclamation_mark);
            dialogBuilder.infoText = message;
            dialogBuilder.confirmationText = Utils.getString(getContext(), R.string.signup_goToLogin);

            dialogBuilder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
                @Override
                public void onActionConfirmed() {
                    // Confirming opens the login screen; this fragment is not closed.
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            };

            // Stops the spinner, which was left running while the number was being checked.
            dialogBuilder.show();
            ((SignUpFieldsComponent) binding.benefitsImage).showLoading(false);
        }
    }
}
