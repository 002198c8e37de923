/*
 * Shows a signature pad for a booking or a loyalty reward and works with a SignaturePresenter.
 * onCreateView binds the layout, builds and fills the presenter from the application's Dagger
 * component, and loads booking, reward and user from local stores. It then picks colors and texts,
 * with a found booking taking precedence over a reward. The navbar button stays disabled until the
 * pad reports a signature. The SignatureView and Loading methods set colors, texts, the loading
 * state and the error and success outcomes, and the presenter stays attached from onCreateView
 * until onDestroy.
 */
package ag.app.android.View.Signature;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ForwardingRunnable;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Hotel.RegistrationCard.SignaturePresenter;
import ag.app.android.View.Hotel.RegistrationCard.SignatureView;
import ag.app.android.View.Locker.ScreenClickListener;
import ag.app.android.View.Map.ForwardingClickListener;
import ag.app.android.View.Profile.Information.UpdateUserPresenter;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Both roles act on views held in binding, so they rely on onCreateView having completed.
 */
public class SignatureFragment extends BaseFragment implements SignatureView, Loading {
    /**
     * Built in onCreateView; every method that touches a view goes through it.
     */
    public SnapActivityBinding binding;
    /**
     * Marked for injection, but onCreateView replaces it with a presenter it builds and fills by
     * hand.
     */
    @Inject
    public SignaturePresenter presenter;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public Preferences preferences;
    @Inject
    public UserDb userDb;
    @Inject
    public AGLogger logger;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public HotelDb hoteldb;
    @Inject
    public UpdateUserPresenter updateUserPresenter;

    /**
     * booking and reward are looked up once in onCreateView from the argument ids; either may be
     * null when its store holds nothing for that id.
     */
    public ReservationModel booking;
    public Reward reward;
    /**
     * The temporary user for the current user id, or the current user itself when no temporary one
     * is stored.
     */
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.signature_fragment, container, false);
        // i always holds the id of the view being looked up, so the exception at the end names the
        // first one missing.
        int i = R.id.bs_clear_button;
        // Each lookup runs only if the previous one found its view, so the first missing view ends
        // the chain.
        TextView clearButton = (TextView) ViewBindings.findChildViewById(root, R.id.bs_clear_button);
        if (clearButton != null) {
            i = R.id.clear_button_layout;
            RelativeLayout clearButtonLayout =
                    (RelativeLayout) ViewBindings.findChildViewById(root, R.id.clear_button_layout);
            if (clearButtonLayout != null) {
                i = R.id.default_signature_switch;
                CheckBox defaultSignatureSwitch = (CheckBox) ViewBindings.findChildViewById(root, R.id.default_signature_switch);
                if (defaultSignatureSwitch != null) {
                    i = R.id.divider;
                    View divider = ViewBindings.findChildViewById(root, R.id.divider);
                    if (divider != null) {
                        i = R.id.drawing_instructions_text;
                        TextView drawingInstructionsText = (TextView) ViewBindings.findChildViewById(root, R.id.drawing_instructions_text);
                        if (drawingInstructionsText != null) {
                            i = R.id.progress_bar;
                            ProgressBar progressBar =
                                    (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
                            if (progressBar != null) {
                                i = R.id.registration_bottom_bar;
                                ConstraintLayout registrationBottomBar =
                                        (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.registration_bottom_bar);
                                if (registrationBottomBar != null) {
                                    i = R.id.sign_registration_card_button;
                                    AgButton signButton =
                                            (AgButton) ViewBindings.findChildViewById(root, R.id.sign_registration_card_button);
                                    if (signButton != null) {
                                        i = R.id.signature_pad;
                                        SignaturePad signaturePad =
                                                (SignaturePad) ViewBindings.findChildViewById(root, R.id.signature_pad);
                                        if (signaturePad != null) {
                                            i = R.id.terms_and_conditions_text;
                                            TextView termsText =
                                                    (TextView) ViewBindings.findChildViewById(root, R.id.terms_and_conditions_text);
                                            if (termsText != null) {
                                                i = R.id.touch_image;
                                                ImageView touchImage = (ImageView) ViewBindings.findChildViewById(root, R.id.touch_image);
                                                if (touchImage != null) {
                                                    // Reached only when all eleven child views exist;
                                                    // they go into the binding in constructor order.
                                                    this.binding = new SnapActivityBinding((ConstraintLayout) root,
                                                            clearButton,
                                                            clearButtonLayout,
                                                            defaultSignatureSwitch,
                                                            divider,
                                                            drawingInstructionsText,
                                                            progressBar,
                                                            registrationBottomBar,
                                                            signButton,
                                                            signaturePad,
                                                            termsText,
                                                            touchImage);
                                                    // Needs the hosting activity's application to be
                                                    // AeroGuestApplication with its component built;
                                                    // otherwise the cast fails or requireNonNull throws.
                                                    DaggerIApplicationsComponent component =
                                                            (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                                                                    .getApplication()).component;
                                                    Objects.requireNonNull(component);
                                                    // The presenter is created directly, so each of its
                                                    // fields is filled here from a component provider
                                                    // before it is attached.
                                                    this.presenter = new SignaturePresenter();
                                                    SignaturePresenter presenter = this.presenter;
                                                    presenter.registrationCardApi =
                                                            component.registrationCardApiProvider.get();
                                                    presenter.v2UserApi =
                                                            component.providesUserApiV2Provider.get();
                                                    presenter.loyaltyApi = component.loyaltyApiProvider.get();
                                                    presenter.verifyHotelApi =
                                                            component.providesVerifyHotelApiProvider.get();
                                                    presenter.preferences = component.preferences();
                                                    presenter.context = component.providesContextProvider.get();
                                                    presenter.logger = component.providesLoggerProvider.get();
                                                    component.userDbProvider.get();
                                                    presenter.bookingsDb = component.bookingsDbProvider.get();
                                                    presenter.gson = component.provideGsonProvider.get();
                                                    // The fragment's own fields are filled from the same
                                                    // providers.
                                                    this.bookingsDb = component.bookingsDbProvider.get();
                                                    this.preferences = component.preferences();
                                                    this.userDb = component.userDbProvider.get();
                                                    this.logger = component.providesLoggerProvider.get();
                                                    this.fontProvider = component.fontProvider.get();
                                                    this.hoteldb = component.hotelDbProvider.get();
                                                    this.updateUserPresenter =
                                                            component.updateUserPresenter();
                                                    // Attached before the branches below, because they
                                                    // reach the view only through isViewAttached.
                                                    this.presenter.attachView(this);
                                                    // Without arguments getRewardId gives an empty id
                                                    // and getBookingId gives null, and both lookups
                                                    // still run with those values.
                                                    this.reward = this.hoteldb.getRewardProgram(getRewardId());
                                                    this.booking =
                                                            this.bookingsDb.getBooking(getBookingId());
                                                    // Requires a current user in preferences; its id
                                                    // selects a temporary user, which is used when
                                                    // present.
                                                    user = this.userDb.getTempUser(this.preferences.getCurrentUser().getUserId());
                                                    if (this.user == null) {
                                                        // Falls back to the current user, so user is
                                                        // non-null whenever preferences returned one.
                                                        this.user = this.preferences.getCurrentUser();
                                                    }
                                                    ((AgButton) this.binding.navbar).setOnClickListener(new ScreenClickListener(this));
                                                    ((RelativeLayout) this.binding.hotelImage).setOnClickListener(new ForwardingClickListener(this));
                                                    // A found booking decides colors and texts; the
                                                    // reward is used only when no booking was found, and
                                                    // with neither found the layout's own texts and
                                                    // colors stay.
                                                    ReservationModel reservationModel =
                                                            this.booking;
                                                    if (reservationModel != null) {
                                                        SignaturePresenter attachedPresenter = this.presenter;
                                                        Objects.requireNonNull(attachedPresenter);
                                                        // Setup calls reach this fragment through the
                                                        // presenter's getView, so they run only while it
                                                        // reports a view attached.
                                                        if (reservationModel != null && attachedPresenter.isViewAttached()) {
                                                            // A blank hotel color keeps the default colors; a
                                                            // non-blank one that fails to parse is ignored in
                                                            // setupColors.
                                                            if (!TextHelpers.isBlank(reservationModel.getHotelColor())) {
                                                                attachedPresenter.getView().setupColors(
                                                                        reservationModel.getHotelColor());
                                                            }
                                                            // The product type is compared upper-cased, so
                                                            // "locker" or "Locker" both choose the locker texts;
                                                            // a null or any other type chooses the booking
                                                            // texts.
                                                            if (reservationModel.getProductType() != null && reservationModel.getProductType()
                                                                    .toUpperCase()
                                                                    .equals("LOCKER")) {
                                                                attachedPresenter.getView().setupLockerSignature();
                                                            } else {
                                                                attachedPresenter.getView().setupBookingSignature();
                                                            }
                                                        }
                                                    } else {
                                                        // Reward flow: the program color is used if it is
                                                        // not blank, and the booking texts are always used.
                                                        Reward reward = this.reward;
                                                        if (reward != null) {
                                                            SignaturePresenter attachedPresenter = this.presenter;
                                                            Objects.requireNonNull(attachedPresenter);
                                                            if (reward != null && attachedPresenter.isViewAttached()) {
                                                                if (!TextHelpers.isBlank(
                                                                        reward.getProgramRewardColor())) {
                                                                    attachedPresenter.getView().setupColors(
                                                                            reward.getProgramRewardColor());
                                                                }
                                                                attachedPresenter.getView().setupBookingSignature();
                                                            }
                                                        }
                                                    }
                                                    ((AgButton) this.binding.navbar).setEnabled(false);
                                                    ((SignaturePad) this.binding.snapDescriptionLayout).setOnSignedListener(
                                                            new SignaturePad.OnSignedListener() {
                                                                // Starting a stroke changes nothing; only a
                                                                // completed or cleared signature moves the button
                                                                // state.
                                                                @Override
                                                                public void onStartSigning() {
                                                                }

                                                                // Clearing the pad disables the navbar button again,
                                                                // so the button is enabled only while the pad holds
                                                                // a signature.
                                                                @Override
                                                                public void onClear() {
                                                                    ((AgButton) SignatureFragment.this.binding.navbar).setEnabled(
                                                                            false);
                                                                }

                                                                // onCreateView leaves the button disabled, so a
                                                                // finished signature is what turns it on.
                                                                @Override
                                                                public void onSigned() {
                                                                    ((AgButton) SignatureFragment.this.binding.navbar).setEnabled(
                                                                            true);
                                                                    // The tap metric is logged on each onSigned call, so
                                                                    // signing again after a clear logs it again.
                                                                    logger.withMetricI(new SignRegistrationCardMetric(SignatureFragment.this));
                                                                }
                                                            });
                                                    // Fonts are set by name on three text fields from
                                                    // the binding.
                                                    this.fontProvider.setFont((TextView) this.binding.snapNumberText,
                                                            "Poppins-Regular");
                                                    this.fontProvider.setFont((TextView) this.binding.snapNumberDescriptionText,
                                                            "Poppins-Medium");
                                                    this.fontProvider.setFont((TextView) this.binding.grabBookingText,
                                                            "Poppins-Regular");
                                                    // Returns the same root that was inflated, now held
                                                    // by the binding.
                                                    return this.binding.getRoot();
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
        // Reached when any lookup returns null; e.g. if the divider is missing, i is R.id.divider
        // and the message ends with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                root.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy, so presenter callbacks that arrive later see no view.
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onError(String error) {
        // After the error is shown, hideLoading restores the controls that showLoading disabled.
        showSnackbar(error, "ErrorSnackBar");
        hideLoading();
    }

    @Override
    public void onSuccess() {
        // A fragment no longer attached to an activity has nothing to run on, so the success is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // runOnUiThread lets this callback come from a background thread; the runnable is given
        // this fragment.
        getActivity().runOnUiThread(new ForwardingRunnable(this));
    }

    /**
     * Undoes showLoading for the same two views.
     */
    @Override
    public void hideLoading() {
        ((AgButton) this.binding.navbar).hideLoading();
        ((RelativeLayout) this.binding.hotelImage).setEnabled(true);
    }

    /**
     * Booking texts: the registration-card signing statement and the save-my-information label on
     * the CheckBox in welcomeDescriptionText.
     */
    @Override
    public void setupBookingSignature() {
        ((TextView) this.binding.snapNumberText).setText(
                Utils.getString(getContext(), R.string.registrationCard_bySigning));
        ((CheckBox) this.binding.welcomeDescriptionText).setText(Utils.getString(getContext(),
                R.string.checkIn_saveMyInformation));
    }

    /**
     * Locker variant of the same two texts, chosen for bookings whose product type is LOCKER.
     */
    @Override
    public void setupLockerSignature() {
        ((TextView) this.binding.snapNumberText).setText(
                Utils.getString(getContext(), R.string.locker_bySigning));
        ((CheckBox) this.binding.welcomeDescriptionText).setText(
                Utils.getString(getContext(), R.string.locker_saveSignature));
    }

    /**
     * Puts the navbar button into its loading state and disables the view in hotelImage until
     * hideLoading runs.
     */
    @Override
    public void showLoading() {
        ((AgButton) this.binding.navbar).showLoading();
        ((RelativeLayout) this.binding.hotelImage).setEnabled(false);
    }

    /**
     * Null when the fragment has no arguments or no ReservationModelKey entry.
     */
    public final String getBookingId() {
        if (getArguments() != null) {
            return getArguments().getString("ReservationModelKey");
        }
        return null;
    }

    /**
     * Unlike the other getters, returns an empty string rather than null when there are no
     * arguments; a missing key inside the arguments still gives null.
     */
    public final String getRewardId() {
        if (getArguments() != null) {
            return getArguments().getString("REWARD_KEY");
        }
        return "";
    }

    @Override
    public void setupColors(String hexCode) {
        // The first parseColor call runs before any tint is set, so an invalid code such as "12ab"
        // changes nothing, while a code such as "#FF5722" tints all three views.
        try {
            ((RelativeLayout) this.binding.hotelImage).setBackgroundTintList(
                    ColorStateList.valueOf(Color.parseColor(hexCode)));
            ((CheckBox) this.binding.welcomeDescriptionText).setButtonTintList(
                    ColorStateList.valueOf(Color.parseColor(hexCode)));
            ((AgButton) this.binding.navbar).setColor(hexCode);
        } catch (Exception ignored) {
            // an unparsable color keeps the default colors
        }
    }

    /**
     * The raw string stored under SIGNATURE_CONTEXT_KEY, or null when there are no arguments or no
     * such entry.
     */
    public String getSignatureContext() {
        if (getArguments() != null) {
            return getArguments().getString("SIGNATURE_CONTEXT_KEY");
        }
        return null;
    }

    /**
     * The three signature flows by name; getSignatureContext returns a plain string, not one of
     * these values.
     */
    public enum SignatureContext {
        Locker,
        Booking,
        LoyaltyProgram
    }
}
