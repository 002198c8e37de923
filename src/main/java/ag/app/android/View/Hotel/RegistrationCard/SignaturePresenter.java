/*
 * Turns a signed registration form into a server request for one of three card kinds: a hotel
 * booking card, a locker card or a loyalty program card. Each create method first checks that a
 * view is attached, reorders dates from year-month-day to day-month-year, builds the payload from
 * the user, the reservation and stored data, then enqueues the call on the matching injected API.
 * Callbacks report back through the view's onSuccess and onError only while a view is still
 * attached. The public updatedSignature flag is read here but not set in this class, and it
 * decides with the caller's saveAsDefault choice whether a signature is stored as the user's
 * default.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.RegistrationCard.AdditionalGuest;
import ag.app.android.Model.RegistrationCard.CheckBoxRequest;
import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.Model.RegistrationCard.CompanyInformationModel;
import ag.app.android.Model.RegistrationCard.CreateProgramRegistrationCardRequest;
import ag.app.android.Model.RegistrationCard.PutRegistrationCardRequestModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Address;
import ag.app.android.Model.User.AddressAlt;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SignaturePresenter extends BasePresenter<SignatureView> {

    /**
     * These fields are filled by dependency injection after the empty injectable constructor runs,
     * so they are null until the injector has populated them.
     */
    @Inject
    public Context context;
    @Inject
    public VerifyHotelApi verifyHotelApi;
    @Inject
    public RegistrationCardApi registrationCardApi;
    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public Preferences preferences;
    @Inject
    public LoyaltyApi loyaltyApi;
    @Inject
    public AGLogger logger;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public Gson gson;

    /**
     * For the booking and locker cards, this must be true together with saveAsDefault for the
     * request to ask the server to keep the signature; the program card ignores it.
     */
    public boolean updatedSignature = false;

    @Inject
    public SignaturePresenter() {
    }

    @Override
    public void attachView(SignatureView view) {
        super.attachView(view);
    }

    /**
     * Builds a PutRegistrationCardRequestModel for a hotel reservation and sends it through
     * verifyHotelApi. It changes the passed objects in place: the user's passport is cleared when
     * uploadPassport is false, and each additional guest's date of birth is rewritten, so callers
     * get these objects back in their new state.
     */
    public void createGuestCard(ReservationModel hotelReservation, User user, String signature, boolean saveAsDefault,
                                boolean uploadPassport, List<AdditionalGuest> additionalGuests,
                                List<CheckBoxRules> checkBoxData) {
        if(!isViewAttached()) return;
        // Example: saveAsDefault true with updatedSignature false gives false, so the request does
        // not ask to save the signature.
        boolean shouldSaveSignature = updatedSignature && saveAsDefault;

        // The metric records the state of the toggle on every submission, whether or not the
        // signature is actually saved.
        if (saveAsDefault) {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapSaveDefaultSignatureOnInRegistrationCard", 1);
            }});
        } else {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapSaveDefaultSignatureOffInRegistrationCard", 1);
            }});
        }

        // Company details are read by the key "COMPANY" followed by the reservation id; any
        // exception while reading leaves the value null.
        CompanyInformationModel companyInformation = null;
        try {
            companyInformation = (CompanyInformationModel) bookingsDb.db.getData("COMPANY" + hotelReservation.getId(),
                    CompanyInformationModel.class);
        } catch (Exception e) {
            // no stored company information: left as null
        }

        // Clearing the passport on the user also empties the passport field in the request, since
        // the request reads user.getPassport() later.
        if(!uploadPassport){
            user.setPassport(null);
        }

        if (!Utils.isCollectionEmpty(additionalGuests)){
            for (AdditionalGuest guest : additionalGuests){

                /** converting 1999-06-03 to 03-06-1999 **/
                try {
                    // Example: "1999-06-03" splits into three parts and becomes "03-06-1999", and
                    // a value with no dash becomes an empty string; if any exception is thrown, it
                    // is printed and the guest keeps the original value.
                    if (!TextHelpers.isBlank(guest.getDateOfBirth())){
                        String[] dob = guest.getDateOfBirth().split("-");
                        guest.setDateOfBirth(dob.length > 1 ? (dob[2] + "-" + dob[1] + "-" + dob[0]) : "");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        String birthDate = null;
        // The user's birth date is reordered the same way into a local variable only, so the user
        // object keeps its original format; a null user or a blank date leaves null.
        if(user != null && !TextHelpers.isBlank(user.getBirthDate())) {
            String[] date = user.getBirthDate().split("-");
            if(date.length > 1)
                birthDate = date[2]+"-"+date[1]+"-"+date[0];
        }

        String expiryDate = null;
        // Passport expiry is reordered the same way, for example "2030-12-31" becomes
        // "31-12-2030".
        if(user != null && !TextHelpers.isBlank(user.getPassportExpiry())) {
            String[] date = user.getPassportExpiry().split("-");
            if(date.length > 1)
                expiryDate = date[2]+"-"+date[1]+"-"+date[0];
        }

        // currentEmail takes priority over email; when both are blank an empty string is sent
        // rather than null.
        String email;
        if (!TextHelpers.isBlank(user.getCurrentEmail())) {
            email = user.getCurrentEmail();
        } else if (!TextHelpers.isBlank(user.getEmail())) {
            email = user.getEmail();
        } else {
            email = "";
        }

        // Copies the profile address into the AddressAlt shape the request expects, mapping
        // postcode to zipCode; with no address, an empty AddressAlt is sent and its getters supply
        // the street, zip, city and country arguments below.
        Address userAddress = user.getAddress();
        AddressAlt address = new AddressAlt();
        if(userAddress != null) {
            address.setCity(userAddress.getCity());
            address.setCountry(userAddress.getCountry());
            address.setStreetName(userAddress.getStreetName());
            address.setZipCode(userAddress.getPostcode());
            address.setState(userAddress.getState());
        }

        // The stored company address is sent as the billing address.
        Address billingAddress = companyInformation.getCompanyAddress();

        List<CheckBoxRequest> checkBoxRequests = new ArrayList<>();
        // Each rule is reduced to its name, checked state and mandatory flag; an empty or absent
        // list sends an empty list rather than null.
        if (!Utils.isCollectionEmpty(checkBoxData)){
            checkBoxData.stream().forEach(checkBox -> checkBoxRequests.add(new CheckBoxRequest(
                    checkBox.getCheckboxName(), checkBox.isChecked(), checkBox.getIsMandatory())));
        }

        // Nationality becomes a two-letter code looked up in the stored country list, and the
        // guest id is taken from the reservation using the signed-in user's id in preferences, not
        // the user parameter.
        PutRegistrationCardRequestModel putRegistrationCardRequestModel =
                new PutRegistrationCardRequestModel(additionalGuests,
                        user.getGender(), User.getAlpha2FromNationality(preferences.getAllCountryCode(),
                        user.getNationality()),
                        birthDate,
                        hotelReservation.getNumberOfChildren(),
                        hotelReservation.getNumberOfAdults(),
                        hotelReservation.getEndDate(),
                        hotelReservation.getStartDate(),
                        hotelReservation.getId(),
                        shouldSaveSignature,
                        signature, email, user.getPhoneNumber(),
                        user.getPassport(),
                        expiryDate,
                        address,
                        address.getStreetName(),
                        address.getZipCode(),
                        address.getCity(),
                        address.getCountry(),
                        user.getFirstName(),
                        user.getLastName(),
                        user.getTitle(),
                        user.getUserId(),
                        hotelReservation.getHotelId(),
                        hotelReservation.getGuestId(preferences.getCurrentUser().getUserId()),
                        hotelReservation.getReservationNumber(),
                        companyInformation.getCVR(),
                        companyInformation.getCompanyName(),
                        billingAddress,
                        checkBoxRequests);
        // The whole payload, signature included, is written to the debug log as JSON.
        Log.d("SignatureRequest", gson.toJson(putRegistrationCardRequestModel));
        // Every callback checks again that the view is attached, because the response arrives
        // asynchronously and the screen may have been detached by then.
        verifyHotelApi.signRegistrationCard(putRegistrationCardRequestModel).enqueue(new ApiCallback<Void>() {
            @Override
            public void onCustomServerError(ServerErrorResponse customError) {
                if(!isViewAttached()) return;
                getView().onError(customError.getDescription());
            }

            @Override
            public void onError(ApiError error) {
                if(!isViewAttached()) return;
                // A failed call is reported as no network only when the device is offline;
                // otherwise the generic error string is shown.
                if(!ScreenHelpers.isConnected(context))
                    getView().onError(Utils.getString(context, R.string.common_networkNotReachable));
                else
                    getView().onError(Utils.getString(context, R.string.rateHotelDialog_error));
            }

            @Override
            public void onSuccess(Void response) {
                if(isViewAttached()) {
                    getView().onSuccess();
                }
            }
        });
    }

    /**
     * Sends a locker registration card through registrationCardApi with the fields as separate
     * arguments. Unlike the booking card, the birth date is the only reordered date, no company or
     * checkbox data is sent, and the name goes as first and last name joined by a space.
     */
    public void createLockerRegistrationCard(ReservationModel hotelReservation, User user, String signature, boolean saveAsDefault, String lockerId) {
        if(!isViewAttached()) return;
        boolean shouldSaveSignature = updatedSignature && saveAsDefault;

        if (saveAsDefault) {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapSaveDefaultSignatureOnInRegistrationCard", 1);
            }});
        } else {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapSaveDefaultSignatureOffInRegistrationCard", 1);
            }});
        }

        String birthDate = null;
        if(user != null && !TextHelpers.isBlank(user.getBirthDate())) {
            String[] date = user.getBirthDate().split("-");
            if(date.length > 1)
                birthDate = date[2]+"-"+date[1]+"-"+date[0];
        }

        String email;
        if (!TextHelpers.isBlank(user.getCurrentEmail())) {
            email = user.getCurrentEmail();
        } else if (!TextHelpers.isBlank(user.getEmail())) {
            email = user.getEmail();
        } else {
            email = "";
        }

        // The hotel id is null when no reservation is given; the address fields are read straight
        // from user.getAddress(), so the user needs an address here.
        registrationCardApi.putLockerRegistrationCard(lockerId, hotelReservation != null ? hotelReservation.getHotelId() : null, user.getUserId(), user.getTitle(),
                user.getFirstName() + " " + user.getLastName(), user.getAddress().getStreetName(), user.getAddress().getCity(),
                user.getAddress().getPostcode(), user.getAddress().getCountry(), user.getPassport(), user.getPhoneNumber(), email,
                signature, shouldSaveSignature, birthDate, user.getNationality(), user.getGender()).enqueue(new ApiCallback<Void>() {
            @Override
            public void onCustomServerError(ServerErrorResponse customError) {
                // Unlike the booking card, both failure paths here also hide the loading
                // indicator, and onError always shows the no-network message whatever the
                // connectivity.
                if(!isViewAttached()) return;
                getView().onError(customError.getDescription());
                getView().hideLoading();
            }

            @Override
            public void onError(ApiError error) {
                if(!isViewAttached()) return;
                getView().onError(Utils.getString(context, R.string.common_networkNotReachable));
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Void response) {
                if(isViewAttached()) {
                    getView().onSuccess();
                }
            }
        });
    }

    /**
     * Posts a loyalty program registration card built from the reward, the card's version and the
     * user's profile. Here saveAsDefault is sent as given, with no updatedSignature check and no
     * save-signature metrics.
     */
    public void createProgramCard(Reward reward, ProgramRegistrationCard registrationCard, User user, String signature, boolean saveAsDefault) {
        if(!isViewAttached()) return;

        String birthDate = null;
        if(user != null && !TextHelpers.isBlank(user.getBirthDate())) {
            String[] date = user.getBirthDate().split("-");
            if(date.length > 1)
                birthDate = date[2]+"-"+date[1]+"-"+date[0];
        }

        Address address = user.getAddress();
        // The discount ratio is cut to an int, so 12.9 becomes 12; the street field is the street
        // name and postcode joined by a space, and the email is currentEmail only, with no
        // fallback.
        CreateProgramRegistrationCardRequest request = new CreateProgramRegistrationCardRequest(reward.getProgramId(),
                registrationCard.getVersion(), signature, reward.getCompanyId(),0,
                reward.getStampCard(), (int)reward.getDiscountRatio(), birthDate, user.getGender(), user.getNationality(),
                user.getCurrentEmail(), user.getPhoneNumber(), user.getPassport(), address.getCountry(), address.getPostcode(),
                address.getCity(), String.format("%s %s", address.getStreetName(), address.getPostcode()), String.format("%s %s", user.getFirstName(),
                user.getLastName()), user.getTitle(), null, saveAsDefault, user.getUserId());
        loyaltyApi.postRegistrationCard(request).enqueue(new ApiCallback<Void>() {
            @Override
            public void onCustomServerError(ServerErrorResponse customError) {
                if(!isViewAttached()) return;
                getView().onError(customError.getDescription());
            }

            @Override
            public void onError(ApiError error) {
                if(!isViewAttached()) return;
                getView().onError(Utils.getString(context, R.string.common_networkNotReachable));
            }

            @Override
            public void onSuccess(Void response) {
                if(!isViewAttached()) return;
                // Success reaches the view after a 1000 ms delay, through a Handler tied to the
                // looper of the thread that runs this callback.
                new Handler().postDelayed(() -> getView().onSuccess(), 1000);
            }
        });
    }
}
