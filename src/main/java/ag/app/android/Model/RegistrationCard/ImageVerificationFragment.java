/*
 * Shows the check-in step that asks the guest to photograph a driver's license, shrinks the photo
 * and uploads it, then shows the completion screen. onCreateView injects dependencies, attaches
 * the presenter, reads the booking arguments and builds the view. A button click shows a spinner
 * and opens the camera, or first shows the camera disclosure when permission is missing;
 * onRequestPermissionsResult opens the camera once it is granted. Camera results go through
 * EasyImage into imageSelectedCallback, which builds a VerifyRequest and hands it to the
 * presenter. onImageUploaded replaces this step in the parent fragment's frame and hides the
 * spinner.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Dialog.PhotoChallengeDialogListener;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.aeroguest.databinding.ImageVerificationLayoutBinding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

public class ImageVerificationFragment extends BaseFragment implements VerificationView {

  @Inject
  public Preferences preferences;

  @Inject
  public HotelDb hotelDb;

  @Inject
  public BookingsDb bookingsDb;

  @Inject
  public FontProvider fontProvider;

  @Inject
  public VerificationFormPresenter presenter;

  @Inject
  public ProminentDisclosureHelper prominentDisclosureHelper;

  public PhotoChallengeDialogListener listener;
  private ImageVerificationLayoutBinding binding;
  private String bookingId;
  public ReservationModel booking;
  public String hotelId;

  /**
   * With no arguments it returns early and leaves bookingId, hotelId and booking null. bookingsDb
   * must already be injected, which onCreateView does before calling this.
   */
  private void getArgs(){
    if(getArguments() == null) return;

    bookingId = getArguments().getString("BookingId");
    hotelId = getArguments().getString("hotelId");
    booking = bookingsDb.getBooking(bookingId);
  }

  /**
   * The bundle keys "BookingId" and "hotelId" must match the ones getArgs reads back.
   */
  public static ImageVerificationFragment newInstance(String hotelId, String bookingId) {

    final ImageVerificationFragment fragment = new ImageVerificationFragment();
    final Bundle args = new Bundle();

    args.putString("BookingId", bookingId);
    args.putString("hotelId", hotelId);

    fragment.setArguments(args);
    return fragment;
  }

  // Click entry of the shared click dispatchers: the only button starts the photo
  public static void handleClick(ImageVerificationFragment fragment, View view) {
    fragment.onButtonClicked();
  }

  private void onButtonClicked() {
    // The spinner is hidden again when the photo step ends without an upload, or in onImageUploaded.
    binding.startVerifyBtn.showLoading();

    // Type 1 is passed to EasyImage with the camera request. Without permission, the helper gets
    // request code 101 and shows the dialog with the camera usage text.
    if(prominentDisclosureHelper.hasPermission(Manifest.permission.CAMERA)) {
      EasyImage.openCameraForImage(this, 1);
    } else {
      String description = Utils.getString(getContext(), R.string.ios_privacy_NSCameraUsageDescription);
      prominentDisclosureHelper.requestCode = 101;
      prominentDisclosureHelper.showPermissionDialog(Manifest.permission.CAMERA, description);
    }
  }

  private void setFonts() {
    fontProvider.setFont((View) binding.startVerifyHeader, "Poppins-Bold");
    fontProvider.setFont(binding.startVerifyDescription, "Poppins-Regular");
  }

  /**
   * A null booking or a failing color call is caught and logged, so the remaining setup still
   * runs.
   */
  private void setupView() {
    try {
      binding.startVerifyBtn.setColor(booking.getHotelColor());
    } catch (Exception e) {
      e.printStackTrace();
    }

    Glide.with(this)
        .load(Utils.getDrawable(getContext(), R.drawable.ic_drivers_license))
        .into(binding.imageView);

    ((CheckInActivity)getActivity()).setNavBarText(Utils.getString(getContext(), R.string.bookings_checkInCaps), Utils.getString(getContext(), R.string.checkIn_IdVerification_photoDL));
    ((CheckInActivity)getActivity()).setNavbarTransparent(true);

    binding.startVerifyHeader.setText(Utils.getString(getContext(), R.string.checkIn_IdVerification_takeAPhotoWithPhone));
    binding.startVerifyDescription.setText(Utils.getString(getContext(), R.string.checkIn_IdVerification_alignDriversLicense));
    binding.startVerifyBtn.setButtonText(Utils.getString(getContext(), R.string.checkIn_IdVerification_takeAPhoto));
    binding.startVerifyBtn.setOnClickListener(view -> onButtonClicked());
  }

  public void imageSelectedCallback(List<File> imageFiles){

    // This initial value is never uploaded: it is either overwritten by the encoded photo or the
    // method returns from the catch.
    String imageBase64 = "hej";

    try {

      // Only the last picked file is used
      File file = null;
      for (File imageFile: imageFiles) {
        file = imageFile;
      }

      // Reads the file as base64, decodes it, scales the bitmap down and re-encodes it. Any
      // exception is logged, and no upload is made.
      imageBase64 = Utils.base64EncodeBitmap(
          Utils.scaleDown(
            Utils.base64DecodeBitmap(Utils.imageFileToBase64(file)), 750, false));
    } catch (Exception e) {
      e.printStackTrace();
      binding.startVerifyBtn.hideLoading();
      return;
    }

    // The value is copied into a final local so the anonymous map initializer below can capture
    // it.
    final String finalImageBase64 = imageBase64;
    // The map holds exactly one entry, keyed by the DriversLicense enum name.
    HashMap<String, String> images =  new HashMap<String, String>() {{
      put(IdVerification.IdVerificationType.DriversLicense.name(), finalImageBase64);
    }};

    final VerifyRequest request =
        new VerifyRequest(images);

    // The spinner stays visible here; onImageUploaded hides it once the upload is reported done.
    presenter.uploadImage(preferences.getCurrentUser().getUserId(),  bookingId, request);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // EasyImage reports one of three outcomes: cancel and error both hide the spinner, and picked
    // files go on to imageSelectedCallback.
    EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
      @Override public void onCanceled(EasyImage.ImageSource source, int type) {
        if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
          // Remove the taken photo when it was canceled
          File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
          if (photoFile != null) photoFile.delete();
        }

        binding.startVerifyBtn.hideLoading();
      }
      @Override public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
        imageSelectedCallback(imageFiles);
      }
      @Override public void onImagePickerError(Exception error, EasyImage.ImageSource source, int type) {
        error.printStackTrace();
        binding.startVerifyBtn.hideLoading();
      }
    });


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = ImageVerificationLayoutBinding.inflate(inflater, container, false);

    ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);

    // Injection must come first, because the presenter and the other fields are null until the
    // component fills them.
    presenter.attachView(this);

    prominentDisclosureHelper.parent = this;

    // The order matters: setupView reads the booking that getArgs loads and the binding inflated
    // above.
    getArgs();
    setFonts();
    setupView();

    return binding.getRoot();
  }

  @Override public void onImageUploaded() {
    // If the booking has a hotel color it is parsed with Color.parseColor; otherwise the dark
    // purple resource is used.
    int color = Utils.getColor(getContext(), R.color.AG_DarkPurple);
    final VerificationCompleteFragment verificationCompleteFragment =
        VerificationCompleteFragment.newInstance(
            false,
            booking.getHotelColor() != null ? Color.parseColor(booking.getHotelColor()) : color);

    // This fragment must be nested in a parent whose child manager owns registration_card_frame.
    FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.registration_card_frame, verificationCompleteFragment);
    fragmentTransaction.addToBackStack(null);
    // The back stack entry lets back navigation return to this step, and the commit still happens
    // after the state has been saved.
    fragmentTransaction.commitAllowingStateLoss();

    binding.startVerifyBtn.hideLoading();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the first permission and its result are checked, and the request code is not. Any
    // denial, empty result or other permission hides the spinner instead.
    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
        permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA))
      EasyImage.openCameraForImage(this, 1);
    else
      binding.startVerifyBtn.hideLoading();

  }

  public void setListener(PhotoChallengeDialogListener listener) {
    this.listener = listener;
  }
}
