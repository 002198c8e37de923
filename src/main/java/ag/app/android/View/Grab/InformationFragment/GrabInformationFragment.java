/*
 * Collects the guest's first and last name, phone number and, when no email was on file at
 * creation, an email address, then sends the edited user to GrabInformationPresenter. onCreateView
 * binds the layout by hand, wires dependencies from the application's Dagger component, attaches
 * itself to the presenter and pre-fills the fields from the user in Preferences. A user who
 * already has emails sees them listed with the primary first and the email editor hidden;
 * otherwise the editor is shown and required on save. Presenter callbacks arrive through the
 * GrabInformationView methods, and an updated profile is passed on to listener.
 */
package ag.app.android.View.Grab.InformationFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.aeroguest.databinding.ChooseRoomSheetBinding;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class GrabInformationFragment extends BaseFragment implements GrabInformationView {

    /**
     * Filled in onCreateView; its fields are cast at each use, with crsDoneButton as the save
     * button and crsRoomFilterList as the email list.
     */
    public ChooseRoomSheetBinding binding;
    @Inject public Preferences preferences;
    @Inject public GrabInformationPresenter presenter;
    /**
     * Receives the updated user in onProfileUpdated, so the host must set it before an update can
     * succeed.
     */
    public InformationUpdatedListener listener;
    @Inject public FontProvider fontProvider;
    @Inject public AGLogger logger;

    /**
     * Callback for whoever needs the user once the profile update has been reported.
     */
    public interface InformationUpdatedListener
    {
       void onInformationAdded(User user);
    }


    public GrabInformationFragment()
    {
        //Empty Constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.grab_information_fragment_layout, container, false);

        //Bind the layout's views, failing on the first missing one
        ChooseRoomSheetBinding inflatedBinding = null;
        // missingId is set before each of the eleven lookups, so the exception names the id whose
        // lookup failed.
        int missingId = R.id.add_information_button;
        AgButton addInformationButton = (AgButton) ViewBindings.findChildViewById(layoutView, R.id.add_information_button);
        if(addInformationButton != null) {
            missingId = R.id.email_field;
            MaterialEditText emailField = (MaterialEditText) ViewBindings.findChildViewById(layoutView, R.id.email_field);
            if(emailField != null) {
                missingId = R.id.emails_recyclerview;
                RecyclerView emailsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(layoutView, R.id.emails_recyclerview);
                if(emailsRecyclerView != null) {
                    missingId = R.id.first_name_field;
                    MaterialEditText firstNameField = (MaterialEditText) ViewBindings.findChildViewById(layoutView, R.id.first_name_field);
                    if(firstNameField != null) {
                        missingId = R.id.header_text;
                        TextView headerText = (TextView) ViewBindings.findChildViewById(layoutView, R.id.header_text);
                        if(headerText != null) {
                            missingId = R.id.information_title;
                            TextView informationTitle = (TextView) ViewBindings.findChildViewById(layoutView, R.id.information_title);
                            if(informationTitle != null) {
                                missingId = R.id.last_name_field;
                                MaterialEditText lastNameField = (MaterialEditText) ViewBindings.findChildViewById(layoutView, R.id.last_name_field);
                                if(lastNameField != null) {
                                    missingId = R.id.name_information_layout;
                                    LinearLayout nameInformationLayout = (LinearLayout) ViewBindings.findChildViewById(layoutView, R.id.name_information_layout);
                                    if(nameInformationLayout != null) {
                                        missingId = R.id.phone_number_label;
                                        TextView phoneNumberLabel = (TextView) ViewBindings.findChildViewById(layoutView, R.id.phone_number_label);
                                        if(phoneNumberLabel != null) {
                                            missingId = R.id.phone_number_text_view;
                                            TextView phoneNumberTextView = (TextView) ViewBindings.findChildViewById(layoutView, R.id.phone_number_text_view);
                                            if(phoneNumberTextView != null) {
                                                missingId = R.id.text_layout;
                                                LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(layoutView, R.id.text_layout);
                                                if(textLayout != null) {
                                                    // The root is passed both as the binding root and as
                                                    // its last view argument.
                                                    ConstraintLayout rootLayout = (ConstraintLayout) layoutView;
                                                    inflatedBinding = new ChooseRoomSheetBinding(rootLayout, addInformationButton, emailField,
                                                            emailsRecyclerView, firstNameField, headerText, informationTitle, lastNameField,
                                                            nameInformationLayout, phoneNumberLabel, phoneNumberTextView, textLayout, rootLayout);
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
        // inflatedBinding stays null unless every lookup succeeded.
        if(inflatedBinding == null)
            throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
        binding = inflatedBinding;

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component; //Inject dependencies

        //Dagger required for Presenter
        this.fontProvider = component.fontProvider.get();
        this.preferences = component.preferences();
        // The presenter is built and its userApi and context are set here rather than injected, so
        // it is fully wired before attachView below.
        GrabInformationPresenter grabInformationPresenter = new GrabInformationPresenter();
        grabInformationPresenter.userApi = component.providesUserApiV2Provider.get();
        grabInformationPresenter.context = component.providesContextProvider.get();
        this.presenter = grabInformationPresenter;
        this.logger = component.providesLoggerProvider.get();

        // Attach this view to the presenter
        presenter.attachView(this);

        //Set fonts on views
        fontProvider.setFont((TextView) binding.crsChildrenDoubleStep,"Poppins-Medium");
        fontProvider.setFont((TextView) binding.crsDivider2,"Poppins-Bold");
        fontProvider.setFont((TextView) binding.crsExpandButton,"Poppins-Regular");
        fontProvider.setFont((TextView) binding.crsScrollView,"Poppins-Regular");

        // Read once: this snapshot decides the prefill and, inside the click handler, whether an
        // email is required, even if Preferences changes later.
        User currentUser = preferences.getCurrentUser(); //Get current user
        // Parsed from the "HotelColorKey" argument with Color.parseColor, which takes forms such
        // as "#RRGGBB", or taken from the AG_DarkPurple resource when the argument is absent.
        int hotelColor;

        //Get hotel color or fall back to the brand color
        if(getHotelColor() != null)
            hotelColor = Color.parseColor(getHotelColor());
        else
            hotelColor = Utils.getColor(getContext(), R.color.AG_DarkPurple);

        ((AgButton) binding.crsDoneButton).setOnClickListener(view -> {

            //Log that user information is being saved
            logger.withMetricI(new HashMap<String,Integer>(){{put("GrabDidEnterAndSaveUserInformation",1);}});

            // The stored user is re-read at click time and the edits are applied to that object;
            // with no stored user the tap ends after the metric is logged.
            User user = preferences.getCurrentUser();
            if(user == null)
                return;
            // An email has to be typed only when the user had none when the screen was built.
            boolean emailRequired = currentUser == null || Utils.isCollectionEmpty(currentUser.getEmails());
            // crsRoomSingleStep holds the first name, crsDrag the last name, crsAdultsSingleStep
            // the email and crsScrollView the phone number.
            MaterialEditText firstNameText = (MaterialEditText) binding.crsRoomSingleStep;
            MaterialEditText lastNameText = (MaterialEditText) binding.crsDrag;
            MaterialEditText emailText = (MaterialEditText) binding.crsAdultsSingleStep;
            TextView phoneNumberText = (TextView) binding.crsScrollView;
            // Saving requires the name and phone fields to be non-empty and, when an email is
            // required, the email text to be non-empty and pass isEmailValid.
            if(!(firstNameText.getText().toString().isEmpty() || lastNameText.getText().toString().isEmpty() || (emailRequired && emailText.getText().toString().isEmpty()) || phoneNumberText.getText().toString().isEmpty()) && (!emailRequired || isEmailValid(emailText.getText().toString())))
            {
                    user.setFirstName(firstNameText.getText().toString());
                    user.setLastName(lastNameText.getText().toString());
                    user.setPhoneNumber(phoneNumberText.getText().toString());

                    // When emails already existed, the hidden editor's text is ignored.
                    if(emailRequired)
                        user.setEmail(emailText.getText().toString());

                    // Sends the edited user to the presenter for updating.
                    presenter.updateUser(user);
            }
            else if(emailRequired && (TextUtils.isEmpty(emailText.getText().toString()) || !isEmailValid(emailText.getText().toString())))
            {
                // Reached when an email is required and is empty or fails isEmailValid; e.g. with
                // every field filled but "abc" typed as the email, this error shows, while an
                // empty first name with a valid email falls through to the generic message.
                showError(getString(R.string.profile_emailEmptySave));
            }
            else
            {
                // Any other failure, such as a blank name or phone, gets the generic fill-all
                // message.
                showError(getString(R.string.common_fillAllInput));
            }
        });

        ((ConstraintLayout) binding.sheetMainLayout).setOnClickListener(view -> {
            // Tapping the sheet background hides the soft keyboard; getSystemService can return
            // null, which the next line checks.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

            if(!(inputMethodManager == null))
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        });

        // Only setBackgroundColor is guarded; a failure there is printed and building the screen
        // continues.
        try{
            ((AgButton) binding.crsDoneButton).setBackgroundColor(hotelColor);
        }catch (Exception e){ e.printStackTrace(); }

        // With no current user no fields are pre-filled and the email editor's visibility is left
        // as inflated.
        if(!(currentUser == null))
        {

            if(!(currentUser.getFirstName() == null))
                ((MaterialEditText) binding.crsRoomSingleStep).setText(currentUser.getFirstName());

            if(!(currentUser.getLastName() == null))
                ((MaterialEditText) binding.crsDrag).setText(currentUser.getLastName());

            ((TextView) binding.crsScrollView).setText(currentUser.getPhoneNumber());

            //If the user already has email addresses
            if(!(Utils.isCollectionEmpty(currentUser.getEmails())))
            {
                //Sort primary email first
                Collections.sort(currentUser.getEmails(), (email, t1) -> {
                    boolean one = email.getPrimary();
                    boolean two = t1.getPrimary();
                    // Boolean.compare(two, one) reverses the usual false-before-true order: a
                    // primary and a non-primary email give -1, so the primary comes first. The
                    // sort works in place on the list getEmails returns.
                    return Boolean.compare(two, one);
                });
                //Hide editor for normal use case
                ((MaterialEditText) binding.crsAdultsSingleStep).setVisibility(View.GONE);

                ((RecyclerView)binding.crsRoomFilterList).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));

                // The adapter is handed getEmails() after the sort; the listed emails are display
                // only, and the save handler leaves them unchanged.
                EmailAdapter emailAdapter = new EmailAdapter(currentUser.getEmails(), getContext(),fontProvider);
                ((RecyclerView)binding.crsRoomFilterList).setAdapter(emailAdapter);
            }
            else {
                ((MaterialEditText) binding.crsAdultsSingleStep).setVisibility(View.VISIBLE);
                ((MaterialEditText) binding.crsAdultsSingleStep).setEditTextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

        }

        return binding.getRoot();
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.crsDoneButton).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.crsDoneButton).hideLoading();
    }

    @Override
    public void showError(String message) {
        // Clears the button's loading state before the base class shows the message.
        hideLoading();
        super.showError(message);
    }

    @Override
    public void onProfileUpdated(User userProfile) {
        // listener is used without a null check.
        listener.onInformationAdded(userProfile);
    }

    @Override
    public void showEmailAdded(String email) {
        // The added address is formatted into the success text.
        showSnackbar(getString(R.string.profile_addEmailSuccess,email),"SuccessSnackBar");
    }

    public final String getHotelColor()
    {
        // Bundle.getString gives null when the key is missing, so a null result means no arguments
        // or no "HotelColorKey"; onCreateView calls this twice.
        String hotelColor = null;
        if(!(getArguments() == null))
            hotelColor = getArguments().getString("HotelColorKey");

        return hotelColor;
    }

    /**
     * The trimmed text must look like an e-mail address.
     */
    public boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Metric logged when the user saves the information entered for the booking.
     */
    public static class UpdateUserMetric extends HashMap<String, Integer> {
        /**
         * Holds the same single entry, with count 1, that the save click logs; the fragment
         * argument is not read.
         */
        public UpdateUserMetric(GrabInformationFragment fragment) {
            put("GrabDidEnterAndSaveUserInformation", 1);
        }
    }
}
