/*
 * Drives a passport scan that reads the machine-readable zone from camera snapshots and, in the
 * interact flow, then reads the passport chip over NFC. The camera listener turns each snapshot
 * into a bitmap. A background task crops that bitmap and encodes the strip as Base64 PNG, which
 * goes to the presenter for OCR. The presenter answers through handleScan, which either asks for
 * another snapshot or accepts the record. In the verification context the accepted fields go into
 * a temporary user, and the flow either uploads the picture or opens the completion screen; in the
 * interact context the camera is torn down and the view switches to a chip prompt whose button
 * enables NFC foreground dispatch. processNFC builds a BAC key from the OCR record and the
 * presenter's formatted dates, and ReadNFCTask reads the chip before handleNFCResult stores the
 * passport data on the current user, so the chip stage depends on an earlier accepted OCR result.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.PassportInfo;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.ImageUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.ScanningProgress;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetFragment;
import ag.app.android.View.Hotel.Passport.ScanPassportPresenter;
import ag.app.android.View.Hotel.Passport.ScanPassportView;
import ag.app.android.View.interact.InteractPassportActivity;
import ag.app.android.aeroguest.databinding.ScanPassportFragmentBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ag.app.android.Utils.ScreenHelpers;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filter.Filters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;

import org.jmrtd.BACKey;
import org.jmrtd.BACKeySpec;
import org.jmrtd.PassportApduService;
import org.jmrtd.PassportService;
import org.jmrtd.lds.COMFile;
import org.jmrtd.lds.DG1File;
import org.jmrtd.lds.DG2File;
import org.jmrtd.lds.FaceImageInfo;
import org.jmrtd.lds.FaceInfo;
import org.jmrtd.lds.LDS;
import org.jmrtd.lds.MRZInfo;
import org.jmrtd.lds.SODFile;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class ScanVerificationFragment extends BaseFragment implements ScanPassportView {
    /**
     * Bundle key under which newInstance stores the ScanContext and getArgs reads it back.
     */
    public static String ContextId = "CONTEXTID";

    /**
     * Filled by the application component in onCreateView; every injected field is null before
     * that call.
     */
    @Inject public ScanPassportPresenter presenter;
    @Inject public ProminentDisclosureHelper prominentDisclosureHelper;
    @Inject public BookingsDb bookingsDb;
    @Inject public UserDb userDb;
    @Inject public Preferences preferences;
    @Inject public FontProvider fontProvider;
    @Inject public AGLogger logger;
    ScanPassportFragmentBinding binding;
    /**
     * Full-size picture behind the current scan: the last camera snapshot, or the stored passport
     * picture after onSkipClicked. uploadImage scales it and handleNFCResult crops from it.
     */
    Bitmap passportImage;
    /**
     * Only the newest cropping task is kept here; onDestroy and finishScanView cancel it.
     */
    ProcessImageContinuously ocrTask;
    /**
     * Bottom sheet shown while the chip is read; null when none is showing, which
     * setScanningProgress and lostNFCConnection check before touching its views.
     */
    private NFCScanningSheetFragment nfcScanningSheetFragment;

    private String bookingId;
    private String hotelId;

    private User user;

    private boolean showNFCKey;
    /**
     * Snapshots taken since the last reset; takePicture stops at 45 and asks the user, and the
     * dialog's retry and finishScanView set it back to 0.
     */
    private int pictureCount = 0;

    private ReadNFCTask nfcTask;
    /**
     * Set from every OCR response before its confidence check, so it can briefly hold a rejected
     * record; processNFC and handleNFCResult read the document number, names and dates from it.
     */
    private ParsedMRZ record;
    /**
     * Falls back to the dark purple resource when the booking has no parsable color;
     * finishScanView passes it to the completion screen.
     */
    private int hotelColor;

    private Bitmap test;
    private ScanContext scanContext;
    private ReservationModel booking;
    /**
     * Mirrors which camera filter is active so onBlackAndWhiteButtonClicked knows which way to
     * toggle.
     */
    private boolean isBlackAndWhiteOn = false;

    /**
     * Base64 PNG of the last cropped strip sent to OCR; handleNFCResult stores it under the
     * PASSPORT key.
     */
    private String mrz;

    /**
     * Decides the step after a verification scan; stays null when no verification type argument
     * was given.
     */
    public IdVerification.MandatoryScanType type;

    /**
     * Verification fills a temporary user and then uploads or finishes; Interact continues from
     * OCR to the NFC chip read.
     */
    public enum ScanContext {
        Verification,
        Interact
    }

    /**
     * Builds the fragment with no hotel, booking or verification type and with the NFC flag true,
     * so getArgs leaves type null.
     */
    public static ScanVerificationFragment newInstance(ScanContext scanContext) {
        return newInstance(null, null, null, scanContext , true);
    }

    /**
     * Packs every argument into the fragment's Bundle so it survives recreation; getArgs reads
     * them back under the same key strings. verificationType must be the exact name of a
     * MandatoryScanType constant, otherwise getArgs falls back to PassportMandatory.
     */
    public static ScanVerificationFragment newInstance(String hotelId, String bookingId, String verificationType, ScanContext scanContext, Boolean shouldShowNFC){
        ScanVerificationFragment verificationFragment = new ScanVerificationFragment();
        Bundle args = new Bundle();
        args.putString("BookingId", bookingId);
        args.putString("hotelId", hotelId);
        args.putSerializable(ContextId, scanContext);
        args.putBoolean("NFCKey", shouldShowNFC);
        args.putString("verificationId", verificationType);

        verificationFragment.setArguments(args);
        return verificationFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.scan_passport_fragment, container, false);

        this.binding = ScanPassportFragmentBinding.bind(root);

        // Injection has to run before the following lines, which use the injected helper,
        // presenter and databases.
        if(getActivity() != null){
            ((AeroGuestApplication) this.getActivity().getApplication()).component.inject(this);
        }

        // Gives the disclosure helper this fragment as its parent before onStartScanningClicked
        // uses it.
        this.prominentDisclosureHelper.parent = this;

        // Registers this fragment as the presenter's view; handleScan, showError, finishScanView
        // and nfcCancelled below are this fragment's side of that view interface.
        presenter.attachView(this);

        // Puts the SpongyCastle provider first in the JCA provider list so later cryptographic
        // lookups in this process prefer it; a second call with the provider already installed
        // changes nothing.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);

        // Picture mode matches takePicture, which requests snapshots from the preview.
        binding.cameraView.setMode(Mode.PICTURE);
        // Keeps pictures in the preview's orientation regardless of how the device is turned,
        // which the fixed-offset crops later in this class work from.
        binding.cameraView.setUseDeviceOrientation(false);
        // Keeps the display awake during scanning; onDestroy clears the same flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Arguments are read first because setupView uses booking and scanContext.
        getArgs();
        setFonts();
        setOnClickListeners();
        setupView();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Cancelling with interruption stops pending crop and chip reads; a cancelled AsyncTask
        // does not run onPostExecute, so neither task reports back after this.
        binding.cameraView.destroy();
        if (ocrTask != null) {
            ocrTask.cancel(true);
        }
        if (nfcTask != null) {
            nfcTask.cancel(true);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks only at the first permission result and starts the camera only when that entry is
        // a granted camera permission; the request code is not compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)) {
            startCamera();
        }
    }

    private void getArgs(){
        if (getArguments() != null){
            this.bookingId = getArguments().getString("BookingId");
            this.hotelId = getArguments().getString("hotelId");
            // Looks up the booking by the id just read; setupView and the dialogs read its hotel
            // color.
            this.booking = bookingsDb.getBooking(bookingId);
            this.showNFCKey = getArguments().getBoolean("NFCKey");
            this.scanContext = (ScanContext) getArguments().getSerializable(ContextId);

            String idVerificationType = getArguments().getString("verificationId");
            // A null verification argument leaves type unchanged. An unknown name such as "Foo"
            // makes valueOf throw, and type becomes PassportMandatory.
            if (idVerificationType != null) {
                try {
                    type = IdVerification.MandatoryScanType.valueOf(idVerificationType);
                } catch (IllegalArgumentException e){
                    e.printStackTrace();
                    type = IdVerification.MandatoryScanType.PassportMandatory;
                }
            }
        }
    }

    private void setFonts(){
        fontProvider.setFont(binding.scanDescriptionText, "Poppins-Regular");
        fontProvider.setFont((View) binding.ensureLightingNote, "Poppins-Bold");
        fontProvider.setFont((View) binding.scanDescriptionHeader, "Poppins-Bold");
    }

    private void setOnClickListeners(){
        binding.startScanningBtn.setOnClickListener(v -> onStartScanningClicked());
        binding.flashBtn.setOnClickListener(v -> onFlashBtnClicked());
        binding.blackAndWhiteButton.setOnClickListener(v -> onBlackAndWhiteButtonClicked());

    }

    private void setupView(){
        // Default color first; the try block overrides it only when the booking's color string
        // parses.
        this.hotelColor = Utils.getColor(getContext(), R.color.AG_DarkPurple);
        try {
            // A null booking or an unparsable color string throws here and is caught below,
            // leaving hotelColor at the default and the button at its own color.
            this.hotelColor = Color.parseColor(this.booking.getHotelColor());
            binding.startScanningBtn.setColor(hotelColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(getActivity() != null){
            // Inside the check-in flow the host activity's nav bar gets the check-in and
            // scan-passport titles.
            if(getActivity() instanceof CheckInActivity){
                ((CheckInActivity) getActivity()).setNavBarText(
                    Utils.getString(getContext(), R.string.bookings_checkInCaps),
                    Utils.getString(getContext(), R.string.passport_scanPassport)
                );
            }

            // In the verification context, a passport already stored for the current user is
            // offered for reuse. Confirming runs onSkipClicked without attaching the camera
            // listener; skipping attaches the listener so snapshots can be scanned.
            if(userDb.getPassport(preferences.getCurrentUser().getUserId()) != null && scanContext.equals(ScanContext.Verification)) {
                ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
                builder.title = Utils.getString(getContext(), R.string.interact_passport_useDigitalTravelIdentity_description);
                builder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
                    @Override
                    public void onActionConfirmed() {
                        onSkipClicked();
                    }

                    @Override
                    public void onActionSkipped() {
                        setupCameraListener();
                    }
                };
                builder.showSkipTextButton = true;
                // Uses the booking's hotel color for the dialog when a booking is present,
                // otherwise the dark purple resource.
                builder.color = this.booking != null ? Color.parseColor(this.booking.getHotelColor()) : Utils.getColor(getContext(), R.color.AG_DarkPurple);
                builder.image = Utils.getDrawable(getContext(), R.drawable.ic_passport_placeholder);
                builder.skipText = Utils.getString(getContext(), R.string.interact_passport_useDigitalTravelIdentity_secondary);
                builder.confirmationText = Utils.getString(getContext(), R.string.interact_passport_useDigitalTravelIdentity_primary);
                builder.show();
            }
            else {
                setupCameraListener();
            }
        }
    }

    private void onSkipClicked() {
        // Repeats the setupView condition, so a missing stored passport or a non-verification
        // context makes this a no-op.
        if (userDb.getPassport(preferences.getCurrentUser().getUserId()) != null && scanContext.equals(ScanContext.Verification)) {
            // The stored Base64 passport picture becomes passportImage, and the same string goes
            // to OCR, so handleScan receives the result as in the camera flow.
            passportImage = Utils.base64DecodeBitmap(userDb.getPassport(preferences.getCurrentUser().getUserId()));
            presenter.processImageWithOCR(userDb.getPassport(preferences.getCurrentUser().getUserId()));
        }
    }

    private void setupCameraListener(){
        // Each picture result is converted to a bitmap and handed to a fresh crop task; a failure
        // while converting requests another snapshot, which counts toward the 45-picture limit.
        CameraListener cListener = new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                try {
                    super.onPictureTaken(result);
                    result.toBitmap(bitmap -> {
                        passportImage = bitmap;

                        ocrTask = new ProcessImageContinuously();
                        ocrTask.execute(bitmap);
                    });
                }
                catch (Exception e) {
                    takePicture();
                }
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);

                // Only retries while the camera is still open, hopping to the UI thread because
                // takePicture touches the camera view.
                if(binding.cameraView.isOpened()) {
                    Log.d("PASSPORT", "Took picture after failure");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> takePicture());
                    }
                }
            }
        };

        binding.cameraView.addCameraListener(cListener);
    }

    private String bitmapToBase64(Bitmap bitmap) {
        // PNG is lossless, so the quality argument of 100 has no effect; Base64.DEFAULT output
        // contains line breaks.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    // Retries up to 45 snapshots before asking the user what to do
    void takePicture(){
        // Example: calls 1 to 45 each take a snapshot or try to open the camera, and call 46 shows
        // the dialog instead; tapping try again resets the counter and starts at 1.
        if(pictureCount < 45) {
            pictureCount++;
            if(binding.cameraView.isOpened()){
                binding.cameraView.takePictureSnapshot();
            }
            else {
                // A closed camera still uses up one of the 45 attempts; tryOpeningCamera calls
                // back here once the camera is open.
                tryOpeningCamera();
            }
        }
        else {
            // After 45 attempts the user chooses between another round and leaving the screen.
            ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
            builder.title = Utils.getString(getContext(), R.string.checkin_IdVerification_unableToScan);
            builder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
                @Override
                public void onActionConfirmed() {
                    pictureCount = 0;
                    takePicture();
                }

                @Override
                public void onActionSkipped() {
                    if(getActivity() != null){
                        // Leaves the screen through the activity's back handling.
                        getActivity().onBackPressed();
                    }
                }
            };
            builder.showSkipTextButton = true;
            builder.color = this.booking != null ? Color.parseColor(this.booking.getHotelColor()) : Utils.getColor(getContext(), R.color.AG_DarkPurple);
            builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
            builder.skipText = Utils.getString(getContext(), R.string.common_go_back);
            builder.confirmationText = Utils.getString(getContext(), R.string.common_tryAgain);
            builder.show();
        }
    }

    @Override
    public void handleScan(PassportResponse parsedMrzResponse) {
        try {
            // The record is kept even when rejected below; the next response replaces it.
            this.record = parsedMrzResponse.ParsedMRZ;

            // Rejects a mean confidence below 0.75 or an invalid MRZ: 0.74 triggers another
            // snapshot and 0.75 passes. When the camera is closed, as after onSkipClicked, a
            // rejected result ends here with no retry.
            if (parsedMrzResponse.getMeanConfidence() < 0.75 || !record.isValid){

                if(this.binding.cameraView.isOpened() && getActivity() != null) {
                    getActivity().runOnUiThread(this::takePicture);
                }
                return;
            }

            if (scanContext.equals(ScanContext.Verification)){
                // The NFC-formatted dates are kept on the presenter in both contexts; processNFC
                // builds the BAC key from them.
                this.presenter.expiryDate = this.presenter.formatExpiryDateForNfc(this.record.getExpireDate());
                this.presenter.dateOfBirth = this.presenter.formatDateOfBirthForNfc(this.record.getDateOfBirth());

                // Clears every passport-derived field on the current user object before refilling
                // them from this record, so no earlier values survive.
                this.user = emptyPrefilledUserInfo(preferences.getCurrentUser());

                this.user.setBirthDate(this.presenter.formatDates(this.record.getDateOfBirth()));

                this.user.setFirstName(this.record.getFirstName());
                this.user.setLastName(this.record.getLastName());

                this.user.setGender(User.getPassportGender(getContext(), this.record.getGender()));

                // Nationality comes from the MRZ nationality code, or from the issuing country
                // when that code is missing.
                if(record.getNationalityISO() != null) {
                    this.user.setNationality(User.getNationalityFromPassport(preferences.getAllCountryCode(), this.record.getNationalityISO()));
                }
                else {
                    this.user.setNationality(User.getNationalityFromPassport(preferences.getAllCountryCode(), this.record.getIssuingCountryISO()));
                }

                // The address country is filled from the issuing country only when an address
                // exists and has no country yet.
                if(this.user.getAddress() != null && this.user.getAddress().getCountry() == null) {
                    this.user.getAddress().setCountry(User.getCountryFromPassport(preferences.getAllCountryCode(), this.record.getIssuingCountryISO()));
                }

                this.user.setPassport(this.record.getDocumentNumber());
                this.user.setPassportExpiry(this.presenter.formatDates(this.record.getExpireDate()));

                // Saved as a temporary user under the user's id; the current user in preferences
                // is not replaced here.
                userDb.storeTempUser(this.user.getUserId(), this.user);

                vibrate(500);

                // Image-required types upload the full picture; every other type goes straight to
                // the completion screen.
                if(type.equals(IdVerification.MandatoryScanType.ImageMandatory) || type.equals(IdVerification.MandatoryScanType.TwoFactorPassportWithImage)){
                    uploadImage();
                }
                else {
                    finishScanView();
                }
            }
            else if(scanContext.equals(ScanContext.Interact)){
                // Both dates are formatted for the chip read that processNFC starts later.
                vibrate(500);
                this.logger.logI("user with phone number: " + preferences.getCurrentUser().getPhoneNumber() + " finished OCR-scan for Interact");
                this.presenter.dateOfBirth = this.presenter.formatDateOfBirthForNfc(this.record.getDateOfBirth());
                this.presenter.expiryDate = this.presenter.formatExpiryDateForNfc(this.record.getExpireDate());

                // Devices without an NFC adapter stop here, and no further snapshot is requested.
                if(NfcAdapter.getDefaultAdapter(getContext()) != null) {
                    setupNFC();

                    // Double-brace initialisation builds a one-entry metric map as an anonymous
                    // HashMap subclass.
                    this.logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidPresentUserWithNFCPassportScan", 1);
                    }});
                }
            }

        }
        catch (Exception e) {
            // Any failure while applying the record, such as a missing field, requests another
            // snapshot while the camera is open.
            if(this.binding.cameraView.isOpened() && getActivity() != null) {
                getActivity().runOnUiThread(this::takePicture);
            }
            Log.d("PASSPORT", "Failed to parse MRZ result");
        }
    }

    public void vibrate(int duration){
        // Returns silently when the fragment is detached or the system has no vibrator service.
        if(this.getActivity() != null){
            Vibrator vibrator = (Vibrator) this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator == null) {
                return;
            }

            vibrator.vibrate(duration);
        }
    }

    private void uploadImage(){
        // Works from the full snapshot rather than the OCR strip; the Base64 result is uploaded in
        // a map keyed by the Passport verification type's name.
        Bitmap scaledImage = Utils.scaleDown(passportImage, 750, true);
        String image = Utils.base64EncodeBitmap(scaledImage);

        Map<String, String> imageList = new HashMap<String, String>() {{put(IdVerification.IdVerificationType.Passport.name(), image);}};
        this.presenter.uploadImage(preferences.getCurrentUser().getUserId(), this.bookingId, imageList);
    }

    @SuppressLint("StaticFieldLeak")
    public class ProcessImageContinuously extends AsyncTask<Bitmap, Void, String> {

        public int width;
        public int height;

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            // A task cancelled before it starts returns null, and onPostExecute is then skipped.
            if (isCancelled()){
                return null;
            }
            Log.d("PASSPORT", "Began image processing");

            if (bitmaps == null || bitmaps[0]== null){
                return null;
            }

            // Crop a 300px strip just below the middle of the picture, where the MRZ lines are
            Bitmap bitmap = bitmaps[0];
            // Strip top is 0.09 of the height plus half the height, with integer division on the
            // half. Example: height 1920 gives 172.8 + 960, so the strip covers rows 1132 to 1431.
            // The strip must fit, so the height must be at least 732 pixels.
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, (int) (bitmap.getHeight() * 0.09 + bitmap.getHeight() / 2), bitmap.getWidth(), 300);
            test = cropped;
            width = bitmaps[0].getWidth();
            height = bitmaps[0].getHeight();

            return bitmapToBase64(cropped);
        }

        @Override
        public void onPostExecute(String b64String) {
            try {
                // Skips results from cancelled tasks or a detached fragment; runOnUiThread runs
                // the block at once because onPostExecute is already on the UI thread.
                if (!isCancelled() && getActivity() != null){
                    getActivity().runOnUiThread(() -> {
                        if (b64String != null) {
                            // Kept so handleNFCResult can store the same strip after a chip read.
                            mrz = b64String;
                            Log.d("PASSPORT", "Processed successfully");

                            presenter.processImageWithOCR(b64String);
                        } else {
                            Log.d("PASSPORT", "Process failed");

                            takePicture();
                        }
                    });
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(b64String);
        }
    }

    public void onBlackAndWhiteButtonClicked() {
        // Applies the filter to the camera and swaps the button icon to show the new state.
        if (!isBlackAndWhiteOn) {
            isBlackAndWhiteOn = true;
            binding.cameraView.setFilter(Filters.BLACK_AND_WHITE.newInstance());
            binding.blackAndWhiteButton.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_contrast_on));
        } else {
            isBlackAndWhiteOn = false;
            binding.cameraView.setFilter(Filters.NONE.newInstance());
            binding.blackAndWhiteButton.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_contrast_off));
        }
    }

    public void onStartScanningClicked(){
        // With camera permission the camera starts right away; otherwise the disclosure helper
        // shows its dialog, and a granted result arrives in onRequestPermissionsResult.
        if(this.prominentDisclosureHelper.hasPermission(Manifest.permission.CAMERA)) {
            startCamera();
        }
        else {
            String description = Utils.getString(getContext(), R.string.ios_privacy_NSCameraUsageDescription);
            this.prominentDisclosureHelper.requestCode = 101;
            this.prominentDisclosureHelper.showPermissionDialog(Manifest.permission.CAMERA, description);
        }
    }

    public void onFlashBtnClicked(){
        // Any flash mode other than TORCH counts as off, so the first tap always turns the torch
        // on.
        if(!binding.cameraView.getFlash().equals(Flash.TORCH)){
            this.binding.cameraView.setFlash(Flash.TORCH);
            binding.flashBtn.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_blitz_on));
        }
        else{
            this.binding.cameraView.setFlash(Flash.OFF);
            binding.flashBtn.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_blitz_off));
        }
    }

    // Click entry of the shared click dispatchers: runs the handler of the clicked button
    public void handleClick(View view) {
        if (view == binding.flashBtn) {
            onFlashBtnClicked();
        } else if (view == binding.blackAndWhiteButton) {
            onBlackAndWhiteButtonClicked();
        } else if (view == binding.startScanningBtn) {
            onStartScanningClicked();
        }
    }

    public static void handleClick(ScanVerificationFragment fragment, View view) {
        // Static form of the click handler that forwards the clicked view to the given fragment.
        fragment.handleClick(view);
    }

    public void onStartNFCClicked(){
        // Foreground dispatch is enabled before the sheet appears, so a passport held to the phone
        // is routed to the activity from then on.
        startNfcDispatch();

        this.nfcScanningSheetFragment = new NFCScanningSheetFragment();

        Bundle bundle = new Bundle();
        bundle.putString("HotelColorKey", null);
        this.nfcScanningSheetFragment.setArguments(bundle);

        // The sheet receives a null HotelColorKey.
        ScreenHelpers.showBottomSheetFragment(this.nfcScanningSheetFragment, getActivity().getSupportFragmentManager());

        this.logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidTapStartPassportNFCScanning", 1);
        }});
    }

    /**
     * Once the camera reports open, the first snapshot starts the takePicture cycle; until then it
     * checks again every second, with no limit on retries.
     */
    private void tryOpeningCamera(){
        try{
            binding.cameraView.open();

            if (binding.cameraView.isOpened()) {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(this::takePicture);
                }
            }
            else {
                // The Handler uses the calling thread's looper, which is the UI thread for the
                // calls shown here.
                new Handler().postDelayed(this::tryOpeningCamera, 1000);
            }
        }
        catch (Exception e){
            // Errors while opening are only printed, and no retry is scheduled in that case.
            e.printStackTrace();
        }
    }

    private void startCamera(){
        // Switches the layout from the introduction to camera mode: camera, focus frame and helper
        // texts shown, intro texts and start button hidden.
        binding.cameraButtonsLayout.setVisibility(View.VISIBLE);
        binding.pictureFocusLayout.getRoot().setVisibility(View.VISIBLE);

        binding.scanDescriptionHeader.setVisibility(View.GONE);
        binding.skipWithPassport.setVisibility(View.GONE);
        binding.scanDescriptionText.setVisibility(View.GONE);

        binding.ensureLightingNote.setVisibility(View.VISIBLE);
        binding.scanHelperText.setVisibility(View.VISIBLE);
        binding.scanHelperHeader.setVisibility(View.VISIBLE);

        binding.guidingImage.setVisibility(View.GONE);
        binding.cameraView.setVisibility(View.VISIBLE);
        binding.startScanningBtn.setVisibility(View.GONE);

        binding.startScanningBtn.setVisibility(View.GONE);

        binding.backgroundImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.gradient_transparent_overlay));


        // Hides the host activity's own nav bar so the fragment's nav bar, shown below, is the
        // only one.
        if (getActivity() != null && getActivity() instanceof CheckInActivity) {
            ((CheckInActivity) getActivity()).hideNavBar();
        }

        if (getActivity() != null && getActivity() instanceof InteractPassportActivity) {
            InteractPassportActivity activity = (InteractPassportActivity) getActivity();

            if (activity.getBinding().navBar.getVisibility() == View.VISIBLE) {
                activity.getBinding().navBar.setVisibility(View.GONE);
            }
        }

        binding.navBar.setVisibility(View.VISIBLE);
        // The fragment's close button leaves through the activity's back handling.
        binding.navBar.setOnCloseButtonClickedListener(view -> getActivity().onBackPressed());


        // Opening the camera leads into the first snapshot.
        tryOpeningCamera();
    }

    private void terminateCamera() {
        // Releases the camera before the layout switches to the chip prompt.
        this.binding.cameraView.destroy();

        binding.pictureFocusLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.cameraButtonsLayout.setVisibility(View.INVISIBLE);

        binding.startScanningBtn.setVisibility(View.VISIBLE);
        binding.startScanningBtn.hideLoading();
        // Rewires the same start button so its next tap begins chip reading instead of camera
        // scanning.
        binding.startScanningBtn.setOnClickListener(v -> onStartNFCClicked());

        binding.backgroundImage.setVisibility(View.VISIBLE);

        binding.ensureLightingNote.setVisibility(View.GONE);
        binding.scanHelperText.setVisibility(View.GONE);
        binding.scanHelperHeader.setVisibility(View.GONE);
    }

    private void setupNFC(){
        // Camera mode ends first, then the guide image and chip instructions replace it.
        terminateCamera();

        binding.guidingImage.setVisibility(View.VISIBLE);
        binding.guidingImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.phone_and_passport));

        binding.backgroundImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.white_background));

        binding.pictureFocusLayout.getRoot().setVisibility(View.GONE);
        binding.scanDescriptionText.setVisibility(View.VISIBLE);
        binding.scanDescriptionHeader.setVisibility(View.VISIBLE);

        binding.scanDescriptionHeader.setText(Utils.getString(getContext(), R.string.checkIn_IdVerification_scanChip));
        // The description joins the NFC explanation and hint with a blank line between them.
        binding.scanDescriptionText.setText(String.format("%s\n\n%s", getString(R.string.passport_nfc_description), getString(R.string.passport_nfc_hint)));
        binding.cameraButtonsLayout.setVisibility(View.GONE);
    }

    public void processNFC(Intent intent){
        // Handles only tech-discovered intents from the dispatch set up in startNfcDispatch; other
        // actions and tags without IsoDep are ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            try {
                Tag tag = intent.getExtras().getParcelable(NfcAdapter.EXTRA_TAG);
                if (!Arrays.asList(tag.getTechList()).contains(IsoDep.class.getName())) {
                    return;
                }
                // BAC needs the document number from the OCR record and the dates formatted in
                // handleScan; without an accepted record this throws and the error snackbar
                // appears.
                BACKey bacKey = new BACKey(this.record.getDocumentNumber(), this.presenter.dateOfBirth, this.presenter.expiryDate);
                IsoDep isoDep = IsoDep.get(tag);

                if (this.nfcScanningSheetFragment != null){
                    // Resets the sheet's progress to step 0 before the read starts.
                    setScanningProgress(0);
                }
                nfcTask = new ReadNFCTask(isoDep, bacKey);
                nfcTask.execute();

            }
            catch (Exception e){
                e.printStackTrace();
                showSnackbar(getString(R.string.bookings_somethingWentWrong), "ErrorSnackBar");
            }
        }
    }

    /**
     * Called from ReadNFCTask's background thread, so the view update is posted to the UI thread;
     * the first call reveals the progress bar in place of the description.
     */
    public void setScanningProgress(int step){
        if (getActivity() != null){
            getActivity().runOnUiThread(() -> {
                if (nfcScanningSheetFragment == null) {
                    return;
                }
                boolean isProgressShowing = ((View) nfcScanningSheetFragment.binding.navbar).getVisibility() == View.VISIBLE;

                if(!isProgressShowing){
                    ((View) nfcScanningSheetFragment.binding.snapDescriptionLayout).setVisibility(View.INVISIBLE);
                    ((View) nfcScanningSheetFragment.binding.navbar).setVisibility(View.VISIBLE);
                }

                ((ScanningProgress) nfcScanningSheetFragment.binding.progressBar).setLoadProgress(step);
            });
        }
    }

    private void startNfcDispatch(){
        NfcAdapter nfcAdapter;
        // Does nothing on devices without an NFC adapter.
        if((nfcAdapter = NfcAdapter.getDefaultAdapter(getContext())) != null){

            binding.cameraView.destroy();
            binding.startScanningBtn.setVisibility(View.INVISIBLE);

            // The pending intent targets the running activity's class with SINGLE_TOP, so a tag
            // intent is delivered to the existing instance rather than opening a new one.
            Intent nfcIntent = new Intent(getActivity().getApplicationContext(), getActivity().getClass());
            nfcIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, nfcIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String[][] techList = new String[][] { new String[] {
                    IsoDep.class.getName()
            } };
            // The tech list limits dispatch to IsoDep tags, the kind processNFC accepts.
            nfcAdapter.enableForegroundDispatch(getActivity(), pendingIntent, null, techList);
        }
    }

    /**
     * Shows the sheet's description again and hides the progress bar; dispatch stays enabled, so
     * presenting the passport again starts a new read.
     */
    public void lostNFCConnection(){
        if(getActivity() != null){
            getActivity().runOnUiThread(() -> {
                if (nfcScanningSheetFragment == null) {
                    return;
                }
                ((View) nfcScanningSheetFragment.binding.snapDescriptionLayout).setVisibility(View.VISIBLE);
                ((View) nfcScanningSheetFragment.binding.navbar).setVisibility(View.INVISIBLE);
            });
        }
    }

    @Override
    public void nfcCancelled() {
        // Turns off dispatch, brings back the start button, cancels any running read and drops the
        // sheet reference so progress updates stop.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(getActivity());
        }

        binding.startScanningBtn.setVisibility(View.VISIBLE);
        binding.startScanningBtn.hideLoading();
        if (nfcTask != null) {
            nfcTask.cancel(true);
        }
        this.nfcScanningSheetFragment = null;
    }

    @Override
    public void finishScanView(){
        // Cancels both tasks and resets the snapshot counter before leaving the screen.
        if (ocrTask != null) {
            ocrTask.cancel(true);
        }

        if (nfcTask != null) {
            nfcTask.cancel(true);
        }

        pictureCount = 0;

        // When nested in a parent fragment, the completion screen replaces registration_card_frame
        // in the parent's child manager; otherwise it replaces frame_layout in the activity.
        if(this.getParentFragment() != null) {
            FragmentManager fragmentManager = this.getParentFragment().getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            VerificationCompleteFragment verificationComplete = VerificationCompleteFragment.newInstance(true, hotelColor);
            fragmentTransaction.replace(R.id.registration_card_frame, verificationComplete);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // without throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
        else{
            FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            VerificationCompleteFragment verificationComplete = VerificationCompleteFragment.newInstance(true, hotelColor);
            fragmentTransaction.replace(R.id.frame_layout, verificationComplete);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private User emptyPrefilledUserInfo(User user) {
        // Clears the user passed in and returns that same object.
        user.setBirthDate(null);
        user.setFirstName(null);
        user.setLastName(null);
        user.setGender(null);
        user.setNationality(null);
        user.setPassport(null);
        user.setPassportExpiry(null);
        return user;
    }

    @Override
    public void showError(String errorMessage){
        // The message is not shown; any presenter error leads to another snapshot, counted toward
        // the 45-picture limit.
        takePicture();
    }

    private void handleNFCResult(MRZInfo mrz, String imageInBase64String){
        NfcAdapter nfcAdapter;
        // Stops NFC dispatch once the chip has been read, then closes the progress sheet.
        if((nfcAdapter = NfcAdapter.getDefaultAdapter(getContext())) != null){
            nfcAdapter.disableForegroundDispatch(getActivity());
        }

        this.nfcScanningSheetFragment.dismiss();

        // The chip's MRZ text is split on line breaks; PassportInfo takes the first two pieces, so
        // the text must contain at least one break.
        String[] fist = String.valueOf(mrz).split("\\n");

        this.user = this.preferences.getCurrentUser();

        // Stores the last OCR strip under PASSPORT plus the user id. The crop after this keeps 800
        // rows starting 1100 above the bottom: a 1920-high picture gives rows 820 to 1619, and a
        // picture under 1100 rows gives a negative start.
        this.userDb.db.putData("PASSPORT" + this.user.getUserId(), this.mrz);
        // Keep only the 800px high strip of the passport picture that ends 300px above its bottom edge
        this.user.setPassportBase64(Utils.base64EncodeBitmap(Bitmap.createBitmap(this.passportImage, 0,
                this.passportImage.getHeight() - 1100, this.passportImage.getWidth(), 800)));

        // Mixes sources: names, dates, issuing country and number come from the OCR record; the
        // document code, the two MRZ lines and the face image come from the chip. The gender
        // string must be non-empty for charAt(0).
        PassportInfo info = new PassportInfo(this.record.getLastName(),
                this.presenter.formatDates(this.record.getDateOfBirth()),
                mrz.getDocumentCode(),
                this.record.getIssuingCountryISO(),
                this.record.getFirstName(),
                User.getNationalityFromPassport(preferences.getAllCountryCode(), this.record.getNationalityISO()),
                this.presenter.formatDates(this.record.getExpireDate()),
                this.record.getGender().charAt(0),
                this.record.getDocumentNumber(),
                imageInBase64String,
                fist[0],
                fist[1]
        );
        // The passport info is both attached to the user and stored under its own PASSPORTINFO key
        // before the user is saved as current.
        this.user.setPassportInfo(info);
        this.userDb.db.putData("PASSPORTINFO" + this.user.getUserId(), info);
        preferences.setCurrentUser(this.user);

        logger.logI("user with phone number: " + preferences.getCurrentUser().getPhoneNumber() + " finished NFC-scan for Interact");
        finishScanView();
    }

    /**
     * Reads the chip files COM, SOD, DG1 and DG2 in that order, reporting progress 1 to 4 after
     * each; the MRZ comes from DG1 and the face image from DG2.
     */
    public class ReadNFCTask extends AsyncTask<Void, Void, MRZInfo> {
        private final IsoDep isoDep;
        private final BACKeySpec bacKey;
        private DG2File dg2File;
        private DG1File dg1File;
        private SODFile sodFile;
        private COMFile comFile;
        private Bitmap bitmap;
        private String imageBase64;

        public ReadNFCTask(IsoDep isoDep, BACKeySpec bacKey) {
            this.isoDep = isoDep;
            // Gives each exchange with the chip ten seconds, the value being in milliseconds.
            this.isoDep.setTimeout(10 * 1000);
            this.bacKey = bacKey;
        }

        @Override
        public MRZInfo doInBackground(Void... params) {
            CardService cs = null;
            try {
                if (isCancelled()) {
                    return null;
                }
                cs = CardService.getInstance(isoDep);
                cs.open();

                PassportService service = new PassportService(cs);
                service.open();

                // false tells the service no PACE was performed, so access control relies on the
                // BAC step that follows with the OCR-derived key.
                service.sendSelectApplet(false);

                service.doBAC(bacKey);

                LDS lds = new LDS();

                CardFileInputStream comFileInputStream = service.getInputStream(PassportService.EF_COM);
                // Passing the stream length lets the LDS read the whole file before it is cast to
                // its typed form.
                lds.add(PassportService.EF_COM, comFileInputStream, comFileInputStream.getLength());
                this.comFile = (COMFile) lds.getFile(PassportService.EF_COM);

                setScanningProgress(1);

                CardFileInputStream sodFileInputStream = service.getInputStream(PassportService.EF_SOD);
                lds.add(PassportService.EF_SOD, sodFileInputStream, sodFileInputStream.getLength());
                this.sodFile = (SODFile) lds.getFile(PassportService.EF_SOD);

                setScanningProgress(2);

                CardFileInputStream dg1FileInputStream = service.getInputStream(PassportService.EF_DG1);
                lds.add(PassportService.EF_DG1, dg1FileInputStream, dg1FileInputStream.getLength());
                this.dg1File = (DG1File) lds.getFile(PassportService.EF_DG1);

                setScanningProgress(3);

                CardFileInputStream dgStream = service.getInputStream(PassportService.EF_DG2);
                lds.add(PassportService.EF_DG2, dgStream, dgStream.getLength());

                this.dg2File = (DG2File) lds.getFile(PassportService.EF_DG2);

                List<FaceImageInfo> allFaceImageInfos = new ArrayList<>();
                List<FaceInfo> faceInfos = dg2File.getFaceInfos();

                for (FaceInfo faceInfo : faceInfos) {
                    allFaceImageInfos.addAll(faceInfo.getFaceImageInfos());
                }

                // Takes only the first face image across all face infos; readFully fills exactly
                // the declared length, and the raw image bytes, not the decoded bitmap, are what
                // is Base64-encoded and passed on. With no face image, imageBase64 stays null.
                if (!allFaceImageInfos.isEmpty()) {
                    FaceImageInfo faceImageInfo = allFaceImageInfos.iterator().next();

                    int imageLength = faceImageInfo.getImageLength();
                    DataInputStream dataInputStream = new DataInputStream(faceImageInfo.getImageInputStream());
                    byte[] buffer = new byte[imageLength];
                    dataInputStream.readFully(buffer, 0, imageLength);
                    InputStream inputStream = new ByteArrayInputStream(buffer, 0, imageLength);
                    bitmap = ImageUtils.decodeImage(getContext(), faceImageInfo.getMimeType(), inputStream);
                    imageBase64 = Base64.encodeToString(buffer, Base64.DEFAULT);
                }

                setScanningProgress(4);

            }
            catch (Exception e) {
                // Any failure, such as a lost tag or a rejected BAC key, logs a metric, switches
                // the sheet back to its description and returns null, so onPostExecute does
                // nothing.
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("FailedReadingPassportNFCChip", 1);
                }});
                lostNFCConnection();
                return null;
            }
            finally {
                // Both the card service and the IsoDep connection are closed on every path; a
                // failure while closing the IsoDep is ignored.
                if (cs != null) {
                    cs.close();
                }
                try {
                    isoDep.close();
                } catch (Exception ignored) {
                }
            }

            // Reached only after every file was read, so dg1File is set here.
            return this.dg1File.getMRZInfo();
        }

        @Override
        public void onPostExecute(MRZInfo result) {
            // A failed or cancelled read leaves the sheet as it is and the user can try again.
            if (result == null || isCancelled()) {
                return;
            }

            handleNFCResult(result, imageBase64);
        }
    }
}
