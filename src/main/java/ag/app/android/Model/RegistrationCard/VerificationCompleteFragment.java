/*
 * Shows a completion screen with one button and a Lottie view after an identification step, then
 * hands control back on close. newInstance stores a "came from scan" flag and a button color in
 * the arguments. onCreateView binds the views by hand, takes the font provider from the
 * application's component, and then styles and wires the button. Closing restores a parent
 * RegistrationCardFragment's form and clears that parent's child back stack. Separately, closing
 * finishes the host activity when it is an InteractPassportActivity.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.View.interact.InteractPassportActivity;
import ag.app.android.aeroguest.databinding.VerificationCompleteLayoutBinding;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import javax.inject.Inject;

public class VerificationCompleteFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, setupView and closeFragment; they are static but not
     * final, so reassigning one would break every lookup.
     */
    public static String FromScanKey = "FromScan";
    public static String HotelColorKey = "HotelColor";
    /**
     * Assigned only in onCreateView; setFonts and setupView read it and so must run after binding
     * is set.
     */
    public VerificationCompleteLayoutBinding binding;
    /**
     * Marked for injection, but onCreateView assigns it itself through the injector's static
     * setter.
     */
    @Inject
    public FontProvider fontProvider;

    /**
     * The parent work happens only when the parent is a RegistrationCardFragment; it reaches into
     * that parent's binding, databases, preferences and presenter fields directly.
     */
    private void closeFragment() {
        Activity activity = getActivity();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RegistrationCardFragment) {
            RegistrationCardFragment registrationCardFragment = (RegistrationCardFragment) parentFragment;
            // Reads false when there are no arguments; it is true only when newInstance was given
            // true.
            boolean z = getArguments() != null && getArguments().getBoolean(FromScanKey);
            // Shows the parent's confirm button, then clears every profile field's error before
            // the form is shown again.
            registrationCardFragment.binding.confirmButton.setVisibility(View.VISIBLE);
            if (registrationCardFragment.getActivity() instanceof CheckInActivity) {
                CheckInActivity checkInActivity = (CheckInActivity) registrationCardFragment.getActivity();
                checkInActivity.setNavBarText(Utils.getString(registrationCardFragment.getContext(), R.string.bookings_checkIn),
                        Utils.getString(registrationCardFragment.getContext(), R.string.registrationCard_termsTitle));
                checkInActivity.showNavBar();
                checkInActivity.setNavbarTransparent(false);
            }
            // The cast assumes the parent binding's paymentContentDivider view is a
            // ProfileInformationForm.
            ProfileInformationForm profileInformationForm = (ProfileInformationForm) registrationCardFragment.binding.paymentContentDivider;
            profileInformationForm.binding.firstNameField.removeError();
            profileInformationForm.binding.lastNameField.removeError();
            profileInformationForm.binding.dateOfBirthField.getMaterialEditText().removeError();
            profileInformationForm.binding.expiryDateField.getMaterialEditText().removeError();
            profileInformationForm.binding.streetField.removeError();
            profileInformationForm.binding.cityField.removeError();
            profileInformationForm.binding.zipCodeField.removeError();
            profileInformationForm.binding.passportNumber.removeError();
            profileInformationForm.binding.countryField.removeError();
            profileInformationForm.binding.nationalityField.removeError();
            profileInformationForm.binding.emailField.removeError();
            // Reloads the card for the reservation's hotel and the temporary user for the current
            // user id; the card also becomes the presenter's registrationCard.
            HotelRegistrationCard hotelRegistrationCard = registrationCardFragment.hotelDb.getHotelRegistrationCard(registrationCardFragment.reservationModel.getHotelId());
            User tempUser = registrationCardFragment.userDb.getTempUser(registrationCardFragment.preferences.getCurrentUser().getUserId());
            registrationCardFragment.presenter.registrationCard = hotelRegistrationCard;
            // SignatureContext.valueOf throws IllegalArgumentException for a name that no constant
            // has; the catch below then skips the view rebuild, but the back stack is still
            // popped.
            String regCardContext = registrationCardFragment.getRegCardContext();
            try {
                // Branches by the declaration order of the SignatureContext constants
                switch (SignatureFragment.SignatureContext.valueOf(regCardContext).ordinal()) {
                    case 0:
                        registrationCardFragment.getLockerRegistrationCard();
                        break;
                    // Booking context: when tempUser is null, setupView and setupCheckmark fall
                    // back to the current user, but preFillFields still receives the null
                    // tempUser.
                    case 1:
                        registrationCardFragment.setupBookingView(hotelRegistrationCard);
                        registrationCardFragment.setupAdditionalGuestSelector(hotelRegistrationCard);
                        profileInformationForm.setupView(registrationCardFragment.reservationModel.getHotelColor(),
                                tempUser != null ? tempUser : registrationCardFragment.preferences.getCurrentUser(),
                                registrationCardFragment.preferences.getCurrentCountryCode(), hotelRegistrationCard,
                                registrationCardFragment.getChildFragmentManager());
                        profileInformationForm.preFillFields(tempUser, registrationCardFragment.preferences.getCurrentCountryCode());
                        // Only after a scan: show the upload-success snackbar, mark the form with
                        // a checkmark, and hide the credit-card item.
                        if (z) {
                            registrationCardFragment.showSnackbar(Utils.getString(registrationCardFragment.getContext(),
                                    R.string.checkIn_IdVerification_uploadSuccessful), R.color.AG_SnackGreen,
                                    R.drawable.ic_upload_success, false);
                            profileInformationForm.setupCheckmark(tempUser == null ? registrationCardFragment.preferences.getCurrentUser() : tempUser,
                                    registrationCardFragment.reservationModel.getHotelColor());
                            ((FloatingButtonComponent) registrationCardFragment.binding.creditCardOnFileItem).setVisibility(View.GONE);
                        }
                        break;
                    // Program context rebuilds the program view; any other ordinal matches no case
                    // and leaves the view unchanged.
                    case 2:
                        registrationCardFragment.setupProgramView(registrationCardFragment.getProgramRegistrationCard());
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Entry 0 is the bottom of the parent's child back stack, so popping it inclusively
            // removes every entry, including this fragment.
            parentFragment.getChildFragmentManager().popBackStack(
                    parentFragment.getChildFragmentManager().getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // This check does not depend on the parent check, so it also runs when there is no
        // RegistrationCardFragment parent.
        if (activity instanceof InteractPassportActivity) {
            activity.finish();
        }
    }

    /**
     * z becomes FromScan and i the button color; for example, newInstance(true, color) makes a
     * later close in booking context show the success snackbar.
     */
    public static VerificationCompleteFragment newInstance(boolean z, int i) {
        VerificationCompleteFragment verificationCompleteFragment = new VerificationCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FromScanKey, z);
        bundle.putInt(HotelColorKey, i);
        verificationCompleteFragment.setArguments(bundle);
        return verificationCompleteFragment;
    }

    // Click entry of the shared click dispatchers: the only button closes the screen
    public void handleClick(View view) {
        closeFragment();
    }

    /**
     * Needs both binding and fontProvider, which onCreateView sets before calling this.
     */
    private void setFonts() {
        this.fontProvider.setFont((View) this.binding.completeText, "Poppins-Bold");
    }

    /**
     * getArguments() must be non-null, as it is when the fragment comes from newInstance; a
     * missing color key gives getInt's default of 0.
     */
    private void setupView() {
        this.binding.button.setColor(getArguments().getInt(HotelColorKey));
        this.binding.button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VerificationCompleteFragment.this.closeFragment();
            }
        });
        this.binding.lottieDoneView.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View inflate = layoutInflater.inflate(R.layout.verification_complete_layout, viewGroup, false);
        // i always holds the id being looked up, so the exception names the first missing view; if
        // complete_text is absent, i is R.id.complete_text.
        int i = R.id.button;
        AgButton agButton = (AgButton) ViewBindings.findChildViewById(inflate, R.id.button);
        if (agButton != null) {
            i = R.id.complete_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.complete_text);
            if (textView != null) {
                i = R.id.completed_layout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.completed_layout);
                if (linearLayout != null) {
                    i = R.id.lottie_done_view;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.lottie_done_view);
                    if (lottieAnimationView != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        this.binding = new VerificationCompleteLayoutBinding(root, agButton, textView, linearLayout, lottieAnimationView);
                        // Reads fontProvider from the DaggerIApplicationsComponent held by the
                        // application, which needs the fragment attached to an activity.
                        VerificationCompleteFragment_MembersInjector.injectFontProvider(this,
                                ((DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component).fontProvider.get());
                        // Styling and wiring come after binding and fontProvider are both
                        // assigned, since both methods dereference them.
                        setFonts();
                        setupView();
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
