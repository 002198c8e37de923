/*
 * Lists the ID types a hotel accepts for check-in as tappable rows. A tap opens either the
 * driver's licence image screen or the passport scan screen in the parent fragment's registration
 * card frame. onCreateView fixes the call order: it injects the dependencies by hand, then reads
 * the arguments, which loads the hotel's registration card from HotelDb, then sets the font, then
 * builds the rows from that card. getArgs needs hotelDb already injected, and setupView needs the
 * card that getArgs loaded.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.UnderlinedMenuItem;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.aeroguest.databinding.VerifyIdentityFragmentLayoutBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collections;

import javax.inject.Inject;

public class ChooseVerificationFormFragment extends BaseFragment {
    @Inject
    public HotelDb hotelDb;
    @Inject
    public Preferences preferences;
    @Inject
    public FontProvider fontProvider;
    private VerifyIdentityFragmentLayoutBinding binding;
    public String hotelId;
    public String bookingId;
    public HotelRegistrationCard hotelRegistrationCard;

    /**
     * Argument key for the hotel id. The booking id uses the literal "ReservationModelKey" in both
     * newInstance and getArgs, so the two must change together.
     */
    private static final String HotelId = "HotelId";

    private void  getArgs() {

        // Without arguments, hotelId, bookingId and hotelRegistrationCard stay null, and setupView
        // adds no rows.
        if (getArguments() != null) {
            hotelId = getArguments().getString(HotelId);
            bookingId = getArguments().getString("ReservationModelKey");
            hotelRegistrationCard = getRegistrationCard(hotelId);
        }
    }

    private HotelRegistrationCard getRegistrationCard(String hotelId) {
        return hotelDb.getHotelRegistrationCard(hotelId);
    }

    public ChooseVerificationFormFragment() {
        // Required empty public constructor
    }

    public static ChooseVerificationFormFragment newInstance(String hotelId, String bookingId) {
        ChooseVerificationFormFragment fragment = new ChooseVerificationFormFragment();
        Bundle args = new Bundle();
        args.putString(HotelId, hotelId);
        args.putString("ReservationModelKey", bookingId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps the parent fragment's registration_card_frame, not a frame of this fragment, for the
     * driver's licence screen. addToBackStack lets Back return to this chooser.
     * commitAllowingStateLoss still commits after the state is saved, but then the change can be
     * lost if the activity is restored.
     */
    private void setDLClicked(){

        ImageVerificationFragment fragment = ImageVerificationFragment.newInstance(hotelId, bookingId);
        FragmentManager fm = getParentFragment().getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.registration_card_frame,fragment, null);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void setPPClicked(){

        // Passes the card's mandatory verification type on to the scan screen, so
        // hotelRegistrationCard and its IdVerification must be non-null here.
        ScanVerificationFragment fragment =
                ScanVerificationFragment.newInstance(hotelId, bookingId, hotelRegistrationCard.getIdVerification().getMandatoryVerificationType(), ScanVerificationFragment.ScanContext.Verification, false);
        FragmentManager fm = getParentFragment().getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.registration_card_frame,fragment, null);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    // Click entry of the shared click dispatchers: the item's tag names the ID type it offers
    public static void handleClick(ChooseVerificationFormFragment fragment, View view) {
        // Rows are tagged with the raw allowed-id string, which matches the enum constant name
        // exactly. Any other tag is ignored.
        if (IdVerification.IdVerificationType.Passport.name().equals(view.getTag())) {
            fragment.setPPClicked();
        } else if (IdVerification.IdVerificationType.DriversLicense.name().equals(view.getTag())) {
            fragment.setDLClicked();
        }
    }

    private void setupFont() {
        fontProvider.setFont(binding.verifyHeaderText,
                "Poppins-Medium");
    }

    private void setupView() {

        ((CheckInActivity)getActivity()).setNavBarText(Utils.getString(getContext(), R.string.bookings_checkInCaps), Utils.getString(getContext(), R.string.checkIn_IdVerification_verifyIdentity));
        ((CheckInActivity)getActivity()).setNavbarTransparent(false);
        if (hotelRegistrationCard != null) {
            // Sorts the allowed ids in place by enum declaration order, so rows follow the enum
            // and not the order the server sent. valueOf requires every entry to be an exact
            // constant name.
            Collections.sort(
                    hotelRegistrationCard.getIdVerification().getAllowedIds(),
                    (String lhs, String rhs) -> Integer.compare(IdVerification.IdVerificationType.valueOf(lhs).ordinal(),
                            IdVerification.IdVerificationType.valueOf(rhs).ordinal()));
            for (String type : hotelRegistrationCard.getIdVerification().getAllowedIds()) {
                // DriversLicenseBack and Other entries produce no row.
                if (IdVerification.IdVerificationType.valueOf(type) == IdVerification.IdVerificationType.DriversLicenseBack) {

                } else if (IdVerification.IdVerificationType.valueOf(type) == IdVerification.IdVerificationType.Other) {

                } else {
                    // Each remaining id gets one row tagged with its own string, so handleClick
                    // can map the row back to its type.
                    UnderlinedMenuItem itemView = new UnderlinedMenuItem(getContext());
                    itemView.setTag(type);
                    try {
                        switch (IdVerification.IdVerificationType.valueOf(type)) {

                            case DriversLicense:
                                itemView.setHeaderText(Utils.getString(getContext(), R.string.common_driversLicense).toUpperCase());
                                itemView.setDescriptionText(Utils.getString(getContext(), R.string.checkIn_Idverification_dlDescription));
                                // These listeners call the same methods as handleClick, so both
                                // entry points open the same screens.
                                itemView.setOnClickListener(v -> setDLClicked());
                                break;
                            case Passport:
                                itemView.setHeaderText(Utils.getString(getContext(), R.string.common_passport).toUpperCase());
                                itemView.setDescriptionText(Utils.getString(getContext(), R.string.checkIn_IdVerification_passportDescription));
                                itemView.setOnClickListener(v -> setPPClicked());
                                break;
                            case Other:
                                itemView.setHeaderText(Utils.getString(getContext(), R.string.common_identityCard).toUpperCase());
                                itemView.setDescriptionText(Utils.getString(getContext(), R.string.checkIn_IdVerification_icDescription));
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    binding.verifyOptionsLayout.addView(itemView);
                }
                // Runs once per allowed id, skipped ones included, always with the same text. With
                // an empty list the header keeps its layout text.
                binding.verifyHeaderText.setText(Utils.getString(getContext(), R.string.checkIn_IdVerification_header));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so only codes from RESULT_FIRST_USER
        // (1) upward pass. On a match, data must carry extras, and popping the parent's child back
        // stack leaves the screen on top.
        if(requestCode == 1512 && resultCode >0)
        {
            Bundle resultBundle = data.getExtras();
            String scanResult = resultBundle.getString("image");
            getParentFragment().getChildFragmentManager().popBackStack();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VerifyIdentityFragmentLayoutBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Casting to the concrete Dagger component exposes its provider fields. The fields are
        // then set through the injector's static methods instead of injectMembers; Preferences
        // comes from component.preferences(), and the other two come from providers.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        ChooseVerificationFormFragment_MembersInjector.injectHotelDb(this, component.hotelDbProvider.get());
        ChooseVerificationFormFragment_MembersInjector.injectPreferences(this, component.preferences());
        ChooseVerificationFormFragment_MembersInjector.injectFontProvider(this, component.fontProvider.get());
        // Must follow injection, because getArgs queries hotelDb.
        getArgs();
        setupFont();
        setupView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
