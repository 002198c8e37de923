package ag.app.android.View.Hotel.CheckIn;

import static ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest.find;
import static ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest.shown;
import static ag.app.android.View.Locker.LockerActivityTest.sign;
import static ag.app.android.View.Locker.LockerActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.google.gson.JsonParser;

import org.junit.Test;
import java.io.File;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.RegistrationCard.ChooseVerificationFormFragment;
import ag.app.android.Model.RegistrationCard.ImageVerificationFragment;
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment;
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment;
import ag.app.android.Model.RegistrationCard.VerificationCompleteFragment;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgCheckBox;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Hotel.CheckOut.ConfirmFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests.AdditionalGuestFragment;
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Payment.PayFragment.TermsFragment;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.MenuCard.OnBoarding.OnBoardingFragment;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import ag.app.android.View.Profile.ProfileFragmentTest;
import ag.app.android.View.Profile.UploadImageSelectionSheetFragment;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.aeroguest.databinding.FloorTextBinding;
import backend.Backend;

public class CheckInActivityTest extends BackendTest {

    /** Signs in, stores the cards, opens stay CPH-1001 and starts its check-in from the card's check-in action; the hotel runs the given steps. */
    public static CheckInActivity openCheckIn(String steps, String... cards) {
        Backend.hotelSetting("h-cph", "CheckInFlow", steps);
        Activity home = signIn();
        for (String card : cards) CardActivityTest.addCard(card);
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(home, null);
        universe.onButtonClicked("CheckInAction", universe.presenter.booking, null);
        return next(universe, CheckInActivity.class);
    }

    /** The registration card step once the hotel's card has filled in its form. */
    public static RegistrationCardFragment registrationCard(CheckInActivity checkIn) {
        RegistrationCardFragment[] card = new RegistrationCardFragment[1];
        waitUntil(() -> (card[0] = find(checkIn.getSupportFragmentManager(), RegistrationCardFragment.class)) != null
                && card[0].binding != null && form(card[0]).baseRegCard != null);
        return card[0];
    }

    static ProfileInformationForm form(RegistrationCardFragment card) {
        return (ProfileInformationForm) card.binding.paymentContentDivider;
    }

    /** Ticks the card's check box in the given row of the list, as a finger does. */
    static void tick(RegistrationCardFragment card, int row) {
        waitUntil(() -> ((RecyclerView) card.binding.zipcode).getChildCount() > row);
        AgCheckBox box = (AgCheckBox) ((RecyclerView) card.binding.zipcode).getChildAt(row).findViewById(R.id.ag_check_box);
        ((CheckBox) box.binding.profileCache).performClick();
    }

    /** The device camera the app asked for writes its photo (a PNG) where the app said and answers OK; returns the photo. */
    static byte[] takePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        Files.write(new File(((android.net.Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo.toByteArray());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        return photo.toByteArray();
    }

    @Test
    public void checkInGoesThroughTheHotelsStepsAndChecksTheGuestIn() {
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(250, 0)); // the device plays the check-in sound
        CheckInActivity checkIn = openCheckIn("[\"Info\"]");
        OnBoardingFragment info = shown(checkIn.getSupportFragmentManager(), OnBoardingFragment.class);
        ConfirmFragment[] confirm = new ConfirmFragment[1];
        waitUntil(() -> { // the introduction pages, the last one starts the check-in
            tap((View) info.binding.floorLayout);
            return (confirm[0] = find(checkIn.getSupportFragmentManager(), ConfirmFragment.class)) != null && confirm[0].binding != null;
        });
        tap((View) confirm[0].binding.addPassportBtn);
        waitUntil(checkIn::isFinishing);
        assertTrue(shadowOf(checkIn).getResultIntent().getBooleanExtra("CompletedFlowKey", false));
        String booking = Backend.records("bookings").stream().filter(b -> b.contains("CPH-1001")).findFirst().get();
        assertTrue(booking, booking.contains("\"Status\":\"Checkedin\""));
    }

    @Test
    public void earlyAndRewardsStepsPassOnToTheNextStep() {
        CheckInActivity checkIn = openCheckIn("[\"Early\", \"Rewards\", \"Info\"]");
        shown(checkIn.getSupportFragmentManager(), OnBoardingFragment.class); // the steps the app has no screen for don't stop the flow
    }

    static ScanVerificationFragment verifyPassport(CheckInActivity checkIn) {
        SpecificVerificationFormFragment form = shown(checkIn.getSupportFragmentManager(), SpecificVerificationFormFragment.class);
        assertEquals(checkIn.getString(R.string.checkIn_idVerification_specific_passport_title), form.binding.title.getText().toString());
        tap(form.binding.button);
        return openScanner(checkIn);
    }

    /** The passport scanner, its camera opened on the scan strip. */
    public static ScanVerificationFragment openScanner(androidx.fragment.app.FragmentActivity checkIn) {
        ScanVerificationFragment scan = shown(checkIn.getSupportFragmentManager(), ScanVerificationFragment.class);
        shadowOf(checkIn.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View start = scan.getView().findViewById(R.id.start_scanning_btn);
        tap(start);
        // the camera (no device camera here) is asked to open for the machine readable zone
        assertEquals(View.VISIBLE, scan.getView().findViewById(R.id.camera_view).getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        return scan;
    }

    /** Machine readable zone of a Danish passport (check digits right). */
    public static final String[] MRZ = {"P<DNKJENSEN<<METTE<<<<<<<<<<<<<<<<<<<<<<<<<<", "AB12345671DNK8503150F3201015<<<<<<<<<<<<<<08"};

    /** A photo (JPEG) of a passport's data page as the device camera takes it, the zone's lines printed from this height down. */
    public static byte[] passportPhoto(int zoneTop) throws Exception {
        java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(1000, 1400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = page.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 1000, 1400);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 36));
        g.drawString(MRZ[0], 20, zoneTop + 30);
        g.drawString(MRZ[1], 20, zoneTop + 90);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(page, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** The device camera hands the scanner's camera view the picture it took, through the view's own camera callbacks. */
    public static void takePicture(ScanVerificationFragment scan, byte[] jpeg) throws Exception {
        CameraView camera = scan.getView().findViewById(R.id.camera_view);
        java.lang.reflect.Constructor<PictureResult.Stub> stubs = PictureResult.Stub.class.getDeclaredConstructor();
        stubs.setAccessible(true);
        PictureResult.Stub picture = stubs.newInstance();
        picture.isSnapshot = true;
        picture.data = jpeg;
        picture.size = new Size(1000, 1400);
        picture.format = PictureFormat.JPEG;
        picture.facing = Facing.BACK;
        java.lang.reflect.Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        java.lang.reflect.Method taken = callbacks.getType().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        taken.setAccessible(true);
        taken.invoke(callbacks.get(camera), picture);
    }

    @Test
    public void passportPhotographedByTheCameraIsReadAndFillsTheRegistrationCard() throws Exception {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\", \"FirstNameRequired\": true,"
                + " \"IdVerification\": {\"IsEnabled\": true, \"AllowedIds\": [\"DriversLicense\", \"Passport\"], \"MandatoryVerificationType\": \"PassportMandatory\"}}");
        CheckInActivity checkIn = openCheckIn("[\"Terms\"]");
        ChooseVerificationFormFragment choose = shown(checkIn.getSupportFragmentManager(), ChooseVerificationFormFragment.class);
        tap(choose.getView().findViewWithTag("Passport"));
        takePicture(openScanner(checkIn), passportPhoto(850));
        VerificationCompleteFragment complete = shown(checkIn.getSupportFragmentManager(), VerificationCompleteFragment.class);
        tap(complete.binding.button); // back to the registration card, filled in from the passport
        waitUntil(() -> find(checkIn.getSupportFragmentManager(), VerificationCompleteFragment.class) == null);
        ProfileInformationForm filled = form(registrationCard(checkIn));
        assertEquals("METTE", filled.binding.firstNameField.getText());
        assertEquals("JENSEN", filled.binding.lastNameField.getText());
        assertEquals("AB1234567", filled.binding.passportNumber.getText());
        assertEquals("15-03-1985", filled.binding.dateOfBirthField.getDate());
    }

    @Test
    public void passportOutsideTheScanStripIsPhotographedAgainUntilTheScannerAsksTheGuest() throws Exception {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\","
                + " \"IdVerification\": {\"IsEnabled\": true, \"AllowedIds\": [\"Passport\"], \"MandatoryVerificationType\": \"PassportMandatory\"}}");
        CheckInActivity checkIn = openCheckIn("[\"Terms\"]");
        ScanVerificationFragment scan = verifyPassport(checkIn);
        byte[] tooHigh = passportPhoto(300); // the zone lies above the strip the scanner reads
        for (int taken = 0; taken <= 45; taken++) {
            int asked = ReflectionHelpers.getField(scan, "pictureCount"); // pictures the scanner asked the camera for
            takePicture(scan, tooHigh);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null || (int) ReflectionHelpers.getField(scan, "pictureCount") > asked);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && shows(dialog.getWindow().getDecorView(), checkIn.getString(R.string.checkin_IdVerification_unableToScan)));
        assertNull(find(checkIn.getSupportFragmentManager(), VerificationCompleteFragment.class));
    }

    @Test
    public void readMoreOfACheckBoxShowsItsTerms() {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\", \"CheckBoxes\": [{\"CheckboxName\": \"HouseRules\","
                + " \"Description\": \"I accept the house rules\", \"HotelId\": \"h-cph\", \"ReadMoreAsHTML\": \"Quiet after <b>22</b>.\"}]}");
        RegistrationCardFragment card = registrationCard(openCheckIn("[\"Terms\"]"));
        waitUntil(() -> ((RecyclerView) card.binding.zipcode).getChildCount() > 0);
        AgCheckBox box = (AgCheckBox) ((RecyclerView) card.binding.zipcode).getChildAt(0).findViewById(R.id.ag_check_box);
        TextView text = (TextView) box.binding.currentProfile;
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text); // "Read more"
        TermsFragment terms = shown(card.getChildFragmentManager(), TermsFragment.class);
        waitUntil(() -> shows(terms.getView(), "Quiet after 22."));
    }

    @Test
    public void covidPassIsUploadedToTheRegistrationCardAndTicked() throws Exception {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\", \"CovidPassRequired\": true}");
        RegistrationCardFragment card = registrationCard(openCheckIn("[\"Terms\"]"));
        UnderlinedItem covidField = (UnderlinedItem) card.binding.checkInDivider;
        waitUntil(() -> covidField.getVisibility() == View.VISIBLE); // shown once the app has looked for a stored pass
        tap((View) covidField.binding.loader);
        CovidPassportUploadFragment upload = shown(card.getChildFragmentManager(), CovidPassportUploadFragment.class);
        tap(((FloorTextBinding) upload.binding.b).getRoot());
        UploadImageSelectionSheetFragment sheet = shown(upload.getChildFragmentManager(), UploadImageSelectionSheetFragment.class);
        shadowOf(card.requireActivity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap((View) sheet.binding.bestEffort); // from the camera
        byte[] pass = takePhoto(card.requireActivity());
        tap((View) upload.binding.c);
        waitUntil(() -> card.CovidUploaded && !upload.isAdded());
        String booking = Backend.records("bookings").stream().filter(b -> b.contains("CPH-1001")).findFirst().get();
        JsonObject guest = JsonParser.parseString(booking).getAsJsonObject().getAsJsonArray("Guests").get(0).getAsJsonObject();
        String sent = guest.getAsJsonObject("Images").get("CovidPass").getAsString(); // the photo taken
        assertArrayEquals(pass, java.util.Base64.getMimeDecoder().decode(sent));
    }

    @Test
    public void uploadedCovidPassStaysStoredWhenTheNetworkIsGoneAsTheAppLooksItUpAgain() throws Exception {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\", \"CovidPassRequired\": true}");
        RegistrationCardFragment card = registrationCard(openCheckIn("[\"Terms\"]"));
        UnderlinedItem covidField = (UnderlinedItem) card.binding.checkInDivider;
        waitUntil(() -> covidField.getVisibility() == View.VISIBLE);
        tap((View) covidField.binding.loader);
        CovidPassportUploadFragment upload = shown(card.getChildFragmentManager(), CovidPassportUploadFragment.class);
        tap(((FloorTextBinding) upload.binding.b).getRoot());
        UploadImageSelectionSheetFragment sheet = shown(upload.getChildFragmentManager(), UploadImageSelectionSheetFragment.class);
        shadowOf(card.requireActivity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap((View) sheet.binding.bestEffort);
        takePhoto(card.requireActivity());
        tap((View) upload.binding.c);
        okhttp3.Dispatcher calls = ((DaggerIApplicationsComponent) ((AeroGuestApplication) card.requireActivity().getApplication()).component)
                .provideOkHttpClientProvider.get().dispatcher();
        for (int i = 0; i < 1200 && (calls.queuedCallsCount() > 0 || calls.runningCalls().stream().anyMatch(c -> c.request().method().equals("POST"))); i++) Thread.sleep(25);
        Backend.stop(); // the upload is answered, then the network is gone as the app looks the pass up again
        waitUntil(() -> !upload.isAdded() && calls.runningCalls().stream().noneMatch(c -> c.request().url().toString().contains("images")));
        waitUntil(() -> true);
        assertNotNull(ProfileFragmentTest.preferences(card.requireActivity()).getCurrentUser().getCovidPass());
    }

    @Test
    public void driversLicencePhotoIsUploadedAndTheVerificationCompletes() throws Exception {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\","
                + " \"IdVerification\": {\"IsEnabled\": true, \"AllowedIds\": [\"DriversLicense\"], \"MandatoryVerificationType\": \"ImageMandatory\"}}");
        CheckInActivity checkIn = openCheckIn("[\"Terms\"]");
        SpecificVerificationFormFragment form = shown(checkIn.getSupportFragmentManager(), SpecificVerificationFormFragment.class);
        tap(form.binding.button);
        ImageVerificationFragment photo = shown(checkIn.getSupportFragmentManager(), ImageVerificationFragment.class);
        shadowOf(checkIn.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(photo.getView().findViewById(R.id.start_verify_btn));
        takePhoto(checkIn);
        VerificationCompleteFragment complete = shown(checkIn.getSupportFragmentManager(), VerificationCompleteFragment.class);
        String booking = Backend.records("bookings").stream().filter(b -> b.contains("CPH-1001")).findFirst().get();
        assertTrue(booking, booking.contains("\"Images\":{\"DriversLicense\":\"iVBOR")); // a PNG
        tap(complete.binding.button); // back to the registration card
        waitUntil(() -> find(checkIn.getSupportFragmentManager(), VerificationCompleteFragment.class) == null);
        assertEquals(View.VISIBLE, registrationCard(checkIn).binding.confirmButton.getVisibility());
    }

    @Test
    public void driversLicencePhotoCanBeStartedAgainAfterTheCameraIsRefused() {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\","
                + " \"IdVerification\": {\"IsEnabled\": true, \"AllowedIds\": [\"DriversLicense\"], \"MandatoryVerificationType\": \"ImageMandatory\"}}");
        CheckInActivity checkIn = openCheckIn("[\"Terms\"]");
        tap(shown(checkIn.getSupportFragmentManager(), SpecificVerificationFormFragment.class).binding.button);
        ImageVerificationFragment photo = shown(checkIn.getSupportFragmentManager(), ImageVerificationFragment.class);
        AgButton start = photo.getView().findViewById(R.id.start_verify_btn);
        tap(start);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        // Android asks and the user refuses
        photo.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(((View) start.binding.agButton).isEnabled());
    }

    @Test
    public void additionalGuestIsFilledInBeforeTheSignatureAndGoesWithTheCard() {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"Text\": \"House rules\", \"FirstNameRequired\": true, \"AdditionalGuestRequired\": true,"
                + " \"MaxAdditionalGuests\": 1, \"AdditionalGuestRequirements\": {\"FirstNameRequired\": true, \"LastNameRequired\": true}}");
        RegistrationCardFragment card = registrationCard(openCheckIn("[\"Terms\"]"));
        AgSingleStepper guests = (AgSingleStepper) card.binding.streetname;
        waitUntil(() -> guests.listener != null);
        guests.findViewById(R.id.ag_single_stepper_plus_sign).performClick(); // one more guest
        tap((View) card.binding.confirmButton);
        AdditionalGuestFragment guest = shown(card.getChildFragmentManager(), AdditionalGuestFragment.class);
        tap(guest.binding.nextButton); // the guest's names are required
        waitUntil(() -> ((View) guest.binding.nextButton.binding.agButton).isEnabled());
        assertNull(find(card.getChildFragmentManager(), SignatureFragment.class));

        guest.binding.guestInformationFormFill.binding.firstNameField.setText("Bo");
        guest.binding.guestInformationFormFill.binding.lastNameField.setText("Berg");
        tap(guest.binding.nextButton);
        SignatureFragment signature = shown(card.getChildFragmentManager(), SignatureFragment.class);
        sign(signature);
        waitUntil(() -> !Backend.records("cards.signed").isEmpty());
        String signed = Backend.records("cards.signed").get(0);
        assertTrue(signed, signed.contains("Bo") && signed.contains("Berg"));
    }

    @Test
    public void payStepPaysTheStaysBillAndTheCheckInCompletes() {
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(250, 0)); // the device plays the check-in sound
        Backend.threeDSecure2("h-cph", true); // the receipt comes with the 3-D Secure lookup's answer
        CheckInActivity checkIn = openCheckIn("[\"Pay\"]", "4111111111111111");
        PaymentFragment payment = LockerActivityTest.top(checkIn, PaymentFragment.class);
        Bill bill = checkIn.presenter.paymentDb.getBill(payment.getArguments().getString("billId"));
        assertEquals(checkIn.presenter.booking.getId(), payment.getArguments().getString("BookingId"));
        assertEquals(2400.0, bill.getTotalAmount(), 0.001); // two nights in a standard room
        waitUntil(() -> payment.presenter.cardinalSessionId != null);
        MenuCardActivityTest.pay(payment);
        tap((View) shown(checkIn.getSupportFragmentManager(), ConfirmFragment.class).binding.addPassportBtn); // paid: the last step
        waitUntil(checkIn::isFinishing);
        assertTrue(shadowOf(checkIn).getResultIntent().getBooleanExtra("CompletedFlowKey", false));
        assertTrue(Backend.records("receipts").get(0).contains("\"Context\":\"Checkin\""));
    }

    @Test
    public void filledAndSignedRegistrationCardIsStoredAndTheFlowGoesOn() {
        CheckInActivity checkIn = openCheckIn("[\"Terms\"]");
        RegistrationCardFragment card = registrationCard(checkIn);
        assertEquals("Anna", form(card).binding.firstNameField.getText());
        tick(card, 0); // the house rules
        tap((View) card.binding.confirmButton);
        SignatureFragment signature = shown(card.getChildFragmentManager(), SignatureFragment.class);
        sign(signature);
        waitUntil(() -> find(checkIn.getSupportFragmentManager(), ConfirmFragment.class) != null);
        String signed = Backend.records("cards.signed").get(0);
        assertTrue(signed, signed.contains("\"FirstName\":\"Anna\"") && signed.contains("\"CheckboxName\":\"HouseRules\""));
    }

    @Test
    public void cardWithAnEmptyRequiredFieldOrAnUnacceptedRuleIsNotSigned() {
        RegistrationCardFragment card = registrationCard(openCheckIn("[\"Terms\"]"));
        waitUntil(() -> ((RecyclerView) card.binding.zipcode).getChildCount() > 0);
        tap((View) card.binding.confirmButton); // the mandatory house rules are not accepted
        waitUntil(() -> card.checkBoxAdapter.checkBoxRules.get(0).isShowError());
        tick(card, 0);
        form(card).binding.firstNameField.setText("");
        tap((View) card.binding.confirmButton);
        waitUntil(() -> ((View) card.binding.confirmButton.binding.agButton).isEnabled()); // answered, loading over
        waitUntil(() -> true);
        assertNull(find(card.getChildFragmentManager(), SignatureFragment.class));
        assertTrue(Backend.records("cards.signed").isEmpty());
    }
}
