/*
 * Builds the locker information screen. It inflates the layout and checks that each required child
 * view exists before wiring the views into bindings. It takes its dependencies from the
 * application's Dagger component and builds its presenter by hand. The presenter then carries the
 * booking found through the BOOKING_ID_KEY argument and the hotel registration card found through
 * HOTEL_ID_KEY. Both drive the profile form setup, the hotel-coloured styling and the reservation
 * summary texts. Continuing hands control to the hosting LockerActivityView and shows a loader for
 * two seconds; an error, or a matching activity result, resets the loader or refills the form.
 */
package ag.app.android.View.Locker.LockerInformationFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Locker.LockerReservationDetails;
import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.PassportScanClickListener;
import ag.app.android.View.Locker.ScreenClickListener;
import ag.app.android.View.Locker.LockerActivityView;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Snap.FragmentClickListener;
import ag.app.android.aeroguest.databinding.AgButtonBinding;
import ag.app.android.aeroguest.databinding.StarterSignupActivityBinding;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LockerInformationFragment extends BaseFragment {

    public static int $r8$clinit;

    @Inject
    public HotelDb hotelDb;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public UserDb userDb;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    @Inject
    public LockerInformationPresenter presenter;

    /**
     * binding covers the whole inflated layout; lockerBinding is the nested
     * locker_information_layout section, which is also passed into binding. Both are set only when
     * every view lookup in onCreateView succeeds.
     */
    public StarterSignupActivityBinding binding;
    public AgButtonBinding lockerBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locker_information_fragment, container, false);
        // missingId always holds the ID currently being looked up. The labelled block can then be
        // left with break on the first null lookup, and the code after the block can name that
        // resource in the exception.
        int missingId;
        missingView:
        {
            missingId = R.id.button_loader;
            ProgressBar buttonLoader = (ProgressBar) ViewBindings.findChildViewById(view, R.id.button_loader);
            if (buttonLoader == null) break missingView;
            missingId = R.id.check_box_layout;
            LinearLayout checkBoxLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.check_box_layout);
            if (checkBoxLayout == null) break missingView;
            missingId = R.id.continue_button_text;
            TextView continueButtonText = (TextView) ViewBindings.findChildViewById(view, R.id.continue_button_text);
            if (continueButtonText == null) break missingView;
            missingId = R.id.information_text;
            TextView informationText = (TextView) ViewBindings.findChildViewById(view, R.id.information_text);
            if (informationText == null) break missingView;
            missingId = R.id.locker_information_layout;
            View lockerInformationView = ViewBindings.findChildViewById(view, R.id.locker_information_layout);
            if (lockerInformationView == null) break missingView;
            // The nested section gets its own binding only after its root view is confirmed to be
            // non-null.
            AgButtonBinding lockerInformationLayout = AgButtonBinding.bindLocker(lockerInformationView);
            missingId = R.id.profile_information_form_fill;
            ProfileInformationForm profileInformationForm = (ProfileInformationForm) ViewBindings.findChildViewById(view, R.id.profile_information_form_fill);
            if (profileInformationForm == null) break missingView;
            missingId = R.id.promotional_offers_checkbox;
            CheckBox promotionalOffersCheckbox = (CheckBox) ViewBindings.findChildViewById(view, R.id.promotional_offers_checkbox);
            if (promotionalOffersCheckbox == null) break missingView;
            missingId = R.id.registration_card_field;
            TextView registrationCardField = (TextView) ViewBindings.findChildViewById(view, R.id.registration_card_field);
            if (registrationCardField == null) break missingView;
            missingId = R.id.scan_passport_btn;
            FloatingButtonComponent scanPassportButton = (FloatingButtonComponent) ViewBindings.findChildViewById(view, R.id.scan_passport_btn);
            if (scanPassportButton == null) break missingView;
            missingId = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
            if (scrollView == null) break missingView;
            missingId = R.id.sign_button;
            RelativeLayout signButton = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.sign_button);
            if (signButton == null) break missingView;
            missingId = R.id.sign_button_dim;
            View signButtonDim = ViewBindings.findChildViewById(view, R.id.sign_button_dim);
            if (signButtonDim == null) break missingView;
            missingId = R.id.terms_and_conditions_checkbox;
            CheckBox termsAndConditionsCheckbox = (CheckBox) ViewBindings.findChildViewById(view, R.id.terms_and_conditions_checkbox);
            if (termsAndConditionsCheckbox == null) break missingView;
            missingId = R.id.terms_and_conditions_text;
            TextView termsAndConditionsText = (TextView) ViewBindings.findChildViewById(view, R.id.terms_and_conditions_text);
            if (termsAndConditionsText == null) break missingView;
            missingId = R.id.terms_layout;
            ConstraintLayout termsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.terms_layout);
            if (termsLayout == null) break missingView;

            // Reached only when every lookup above returned a view, so each argument to the
            // binding is non-null.
            binding = new StarterSignupActivityBinding((ConstraintLayout) view, buttonLoader, checkBoxLayout,
                    continueButtonText, informationText, lockerInformationLayout, profileInformationForm,
                    promotionalOffersCheckbox, registrationCardField, scanPassportButton, scrollView, signButton,
                    signButtonDim, termsAndConditionsCheckbox, termsAndConditionsText, termsLayout);
            lockerBinding = lockerInformationLayout;

            // Dependencies are taken from the application component
            AeroGuestApplication app = (AeroGuestApplication) getActivity().getApplication();
            // Taking the dependencies here means the fields are filled before attachView and
            // before the font and database calls below use them.
            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) app.component;
            fontProvider = component.fontProvider.get();
            preferences = component.preferences();
            bookingsDb = component.bookingsDbProvider.get();
            hotelDb = component.hotelDbProvider.get();
            // The presenter is created with new and given its two API clients directly, so the
            // presenter field holds this instance rather than one supplied by injection.
            LockerInformationPresenter lockerPresenter = new LockerInformationPresenter();
            lockerPresenter.v2UserApi = component.providesUserApiV2Provider.get();
            component.preferences();
            lockerPresenter.registrationCardApi = component.registrationCardApiProvider.get();
            presenter = lockerPresenter;
            logger = component.providesLoggerProvider.get();
            userDb = component.userDbProvider.get();

            // The view is attached before the presenter's reservationModel and registrationCard
            // are filled in below.
            presenter.attachView(this);

            // Fonts are applied by family name through FontProvider; only the locker section's
            // main button text gets the bold face.
            fontProvider.setFont(((TextView) lockerBinding.buttonText), "Poppins-Bold");
            fontProvider.setFont(((TextView) binding.loginButton), "Poppins-Regular");
            fontProvider.setFont(((TextView) binding.signUpFieldsComponent), "Poppins-Regular");
            fontProvider.setFont(((TextView) lockerBinding.buttonBottomText), "Poppins-Regular");
            fontProvider.setFont(((TextView) lockerBinding.buttonFillLayout), "Poppins-Regular");
            fontProvider.setFont(((TextView) lockerBinding.loader), "Poppins-Regular");
            fontProvider.setFont(((TextView) binding.orSignUpText), "Poppins-Regular");
            // With no arguments bundle the lookup uses an empty booking ID. The resulting booking
            // may be null, and later code checks for that before it reads the hotel colour.
            presenter.reservationModel = bookingsDb.getBooking(getArguments() != null ? getArguments().getString("BOOKING_ID_KEY") : "");
            getLockerReservationDetails();
            // With no arguments the card is null, yet the lines below dereference it without a
            // check, so this screen needs HOTEL_ID_KEY to resolve to a stored card.
            presenter.registrationCard = getArguments() != null ? hotelDb.getHotelRegistrationCard(getArguments().getString("HOTEL_ID_KEY")) : null;

            final HotelRegistrationCard registrationCard = presenter.registrationCard;
            ((TextView) (binding.orSignUpText)).setText(registrationCard.getText());
            ProfileInformationForm profileForm = (ProfileInformationForm) binding.linkedInButton;
            // With no booking there is no hotel colour, and the form receives null.
            String hotelColor = presenter.reservationModel != null ? presenter.reservationModel.getHotelColor() : null;
            User currentUser = preferences.getCurrentUser();
            ArrayList<String> countriesExcludedFromPassportId = registrationCard.getCountriesExcludedFromPassportNumber();
            ArrayList<CountryCode> allCountries = preferences.getAllCountryCode();
            // Preselect the country matching the first one excluded from passport number, else the current one
            CountryCode selectedCountry = null;
            // Only element 0 of the excluded list is matched, and by substring. For example, with
            // an excluded list starting "GB", the first country whose alpha-2 code contains "GB"
            // is chosen. Countries without an alpha-2 code are skipped.
            if (!Utils.isCollectionEmpty(countriesExcludedFromPassportId) && !Utils.isCollectionEmpty(allCountries)) {
                for (CountryCode countryCode : allCountries) {
                    if (countryCode.getAlpha2Code() != null && countryCode.getAlpha2Code().contains(countriesExcludedFromPassportId.get(0))) {
                        selectedCountry = countryCode;
                        break;
                    }
                }
            }
            // Used when either list is empty or no country matched.
            if (selectedCountry == null) {
                selectedCountry = preferences.getCurrentCountryCode();
            }
            profileForm.setupView(hotelColor, currentUser, selectedCountry, registrationCard, getChildFragmentManager());
            ((TextView) (binding.loginButton)).setText(Utils.getString(getContext(), R.string.locker_enterInformation));

            // Everything in this block is best effort. Any exception, including one thrown by
            // setupReservationInformation, is swallowed, and the views reached so far keep their
            // state while setup continues below.
            try {
                ((TextView) (binding.signUpFieldsComponent)).setPaintFlags(((TextView) (binding.signUpFieldsComponent)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                if (presenter.reservationModel != null) {
                    // Color.parseColor throws on a malformed hotel colour. The inner catch then
                    // keeps the checkbox text already set and skips only the background colour.
                    try {
                        ((CheckBox) (binding.linkedInButtonLoader)).setText(Utils.getString(getContext(), R.string.locker_promotionalOffers, presenter.reservationModel.getHotelName()));
                        ((RelativeLayout) (binding.linkedInLogo)).setBackgroundColor(Color.parseColor(presenter.reservationModel.getHotelColor()));
                    } catch (Exception ignored) {
                    }
                }

                final CheckBox linkedInButtonLoader = (CheckBox) binding.linkedInButtonLoader;
                // Grey is the tint of the unchecked state; the listener below switches it.
                linkedInButtonLoader.setButtonTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.fat_grey)));
                linkedInButtonLoader.setMovementMethod(LinkMovementMethod.getInstance());

                // A checked box is tinted with the hotel colour. An unchecked box, or a missing
                // booking or colour, restores grey. A malformed colour makes parseColor throw
                // IllegalArgumentException, and that case also falls back to grey.
                linkedInButtonLoader.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    try {
                        if (isChecked && presenter.reservationModel != null && presenter.reservationModel.getHotelColor() != null)
                            linkedInButtonLoader.setButtonTintList(ColorStateList.valueOf(Color.parseColor(presenter.reservationModel.getHotelColor())));
                        else
                            linkedInButtonLoader.setButtonTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.fat_grey)));
                    } catch (IllegalArgumentException e) {
                        linkedInButtonLoader.setButtonTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.fat_grey)));
                    }
                });

                setupReservationInformation();
            }catch (Exception ignored) {}

            ((ProfileInformationForm) binding.linkedInButton).setNationalityPickerOnClickListener(new ClickActionListener(this));
            ((RelativeLayout) binding.linkedInLogo).setOnClickListener(new FragmentClickListener(this));
            ((ProfileInformationForm) binding.linkedInButton).setOnCountryClickableListener(new ScreenClickListener(this));

            // The click listener receives the base form of the registration card, which is what
            // passport scanning works from.
            BaseRegistrationCard card = presenter.registrationCard.parseToBase();
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
            // Because the optional-scanning flag is set to true just before the check, the scan
            // button's visibility here depends only on whether the device has an NFC adapter.
            card.setOptionalPassportScanning(true);
            if (nfcAdapter != null && card.isOptionalPassportScanning())
                ((FloatingButtonComponent) binding.facebookLogo).setVisibility(View.VISIBLE);
            if (presenter.reservationModel != null && presenter.reservationModel.getHotelColor() != null)
                ((FloatingButtonComponent) binding.facebookLogo).setColor(presenter.reservationModel.getHotelColor());
            ((FloatingButtonComponent) binding.facebookLogo).setClickListener(new PassportScanClickListener(this, card));
            return binding.getRoot();
        }
        // Reached only through a break above. The message names the resource of the last ID
        // attempted, which is the first one found missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Swaps the header text for the loader and asks the host activity to update the locker with
     * the entered information. A host that is not a LockerActivityView throws ClassCastException,
     * which is caught and printed, so the loader still shows. In every case the delayed
     * hideLoading restores the views 2000 ms later.
     */
    public final void continueFlow() {
        binding.headerText.setVisibility(View.INVISIBLE);
        binding.facebookButtonLoader.setVisibility(View.VISIBLE);
        try {
            ((LockerActivityView) getActivity()).updateLockerWithInformation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(() -> {
            hideLoading();
        }, 2000);
    }

    /**
     * Fills the three summary lines of the locker section from argument strings: number of
     * lockers, expiry date and price. Each line gets a bold tail and, when the booking has a hotel
     * colour that parses, that colour on the same range; otherwise the plain argument string is
     * shown. It then loads the locker image, if there is one, into the icon view.
     */
    public final void setupReservationInformation() {
        SpannableString spannable = new SpannableString(getArguments() != null ? getArguments().getString("AmountOfLockersKey") : null);
        // The span runs from two characters before the end of the label's length to the end of the
        // argument text. For example, a 10-character label starts the bold run at offset 8. A null
        // or too-short argument throws here.
        spannable.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)), getString(R.string.locker_amount).length() - 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour span reuses the bold range. If parsing fails, the catch shows the unstyled
        // argument text rather than the half-styled spannable.
        if (presenter.reservationModel != null && presenter.reservationModel.getHotelColor() != null) {
            try {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(presenter.reservationModel.getHotelColor())), getString(R.string.locker_amount).length() - 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) lockerBinding.buttonFillLayout).setText(spannable, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                ((TextView) lockerBinding.buttonFillLayout).setText(getArguments() != null ? getArguments().getString("AmountOfLockersKey") : null);
            }
        } else
            ((TextView) lockerBinding.buttonFillLayout).setText(getArguments() != null ? getArguments().getString("AmountOfLockersKey") : null);

        // For the date the bold run starts one character past the end of the locker_expires label,
        // skipping the label and one separating character. For example, a 7-character label starts
        // the run at offset 8, and a shorter date string makes setSpan throw.
        spannable = new SpannableString(getDate());
        spannable.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)), getString(R.string.locker_expires).length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (presenter.reservationModel != null && presenter.reservationModel.getHotelColor() != null) {
            try {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(presenter.reservationModel.getHotelColor())), getString(R.string.locker_expires).length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) lockerBinding.buttonBottomText).setText(spannable, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                ((TextView) lockerBinding.buttonBottomText).setText(getDate());
            }
        } else
            ((TextView) lockerBinding.buttonBottomText).setText(getDate());


        // The price uses the same offset rule as the date, measured against the common_price
        // label.
        spannable = new SpannableString(getArguments() != null ? getArguments().getString("PriceKey") : null);
        spannable.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)), getString(R.string.common_price).length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (presenter.reservationModel != null && presenter.reservationModel.getHotelColor() != null) {
            try {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(presenter.reservationModel.getHotelColor())), getString(R.string.common_price).length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) lockerBinding.loader).setText(spannable, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                ((TextView) lockerBinding.loader).setText(getArguments() != null ? getArguments().getString("PriceKey") : null);
            }
        } else
            ((TextView) lockerBinding.loader).setText(getArguments() != null ? getArguments().getString("PriceKey") : null);

        // getLockerReservationDetails queries the database on every call, so this branch looks the
        // details up twice.
        if (getLockerReservationDetails() != null) {
            String imageUrl = getLockerReservationDetails().getImageUrl();
            if (imageUrl != null) {
                // Glide loads the image asynchronously, tied to this fragment's lifecycle, and
                // cross-fades it into the icon once it is ready.
                Glide.with(this)
                    .asDrawable()
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) lockerBinding.buttonIcon);
            }
        }
    }

    /**
     * After the base class reports the error, the loader started by continueFlow is hidden again
     * so the user can retry.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
    }

    /**
     * Reverses the visibility swap made in continueFlow. Calling it more than once is harmless,
     * because it only sets fixed visibilities.
     */
    public final void hideLoading() {
        binding.headerText.setVisibility(View.VISIBLE);
        binding.facebookButtonLoader.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1512 with a result code above zero refills the form; any other result
        // leaves the fields unchanged.
        if (requestCode == 1512) {
            if (resultCode > 0) {
                // A temporary user saved under the current user's ID takes precedence. Otherwise
                // the stored current user is used, which must be non-null here because its ID is
                // read.
                User currentUser = userDb.getTempUser(preferences.getCurrentUser().getUserId());
                if (currentUser == null) {
                    currentUser = preferences.getCurrentUser();
                }
                ((ProfileInformationForm) binding.linkedInButton).preFillFields(currentUser, preferences.getCurrentCountryCode());
            }
        }
    }

    /**
     * Returns null when there are no arguments or DateKey is absent, and
     * setupReservationInformation relies on the value being non-null.
     */
    public String getDate() {
        String date = null;
        if (getArguments() != null)
            date = getArguments().getString("DateKey");
        return date;
    }

    /**
     * Each call queries the database again, using an empty ID when the arguments are missing; the
     * result may be null.
     */
    public LockerReservationDetails getLockerReservationDetails() {
        return bookingsDb.getLockerReservationDetails(getArguments() != null ? getArguments().getString("BOOKING_ID_KEY") : "");
    }

}
