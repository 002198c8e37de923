/*
 * Sheet that lets the user take a photo or pick one from the gallery, then hands the chosen files
 * to photoChallengeDialogListener and closes. onCreateView binds the layout, takes the font
 * provider and permission helper from the application component, and applies the hotel colour,
 * title and camera flag from the arguments. Each button checks its permission through
 * prominentDisclosureHelper. If the permission is missing, the helper shows a disclosure tagged
 * 101 for the camera or 102 for the gallery, and a granted result re-runs the same action. The
 * picked images come back through onActivityResult, which hands them to EasyImage.
 */
package ag.app.android.View.Profile;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.PhotoChallengeDialogListener;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import pl.aprilapps.easyphotopicker.EasyImage;

public class UploadImageSelectionSheetFragment extends BaseSheetFragment {

    @Inject public FontProvider fontProvider;
    @Inject public ProminentDisclosureHelper prominentDisclosureHelper;
    /**
     * Must be assigned before an image is picked, since onImagesPicked calls it without a null
     * check.
     */
    public PhotoChallengeDialogListener photoChallengeDialogListener;

    /**
     * Holds the bound child views; it is set in onCreateView before any click listener is wired.
     */
    public QueryBuilder binding;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_image_selection_fragment_layout, container, false);

        // Bind the required child views; a missing one fails with its resource name
        QueryBuilder newBinding = null;
        // missingId always names the view currently being looked up, so when a lookup returns null
        // the exception below can report which one. For example, if cancel_text is absent,
        // missingId is still R.id.cancel_text when the chain stops.
        int missingId = R.id.calendar_drag;
        View calendarDrag = ViewBindings.findChildViewById(view, R.id.calendar_drag);
        if (calendarDrag != null) {
            missingId = R.id.cancel_text;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(view, R.id.cancel_text);
            if (cancelText != null) {
                missingId = R.id.sheet_nav_bar;
                NavBar navBar = (NavBar) ViewBindings.findChildViewById(view, R.id.sheet_nav_bar);
                if (navBar != null) {
                    missingId = R.id.upload_from_camera;
                    AgButton cameraButton = (AgButton) ViewBindings.findChildViewById(view, R.id.upload_from_camera);
                    if (cameraButton != null) {
                        missingId = R.id.upload_from_gallery;
                        AgButton galleryButton = (AgButton) ViewBindings.findChildViewById(view, R.id.upload_from_gallery);
                        if (galleryButton != null) {
                            // The layout root must be a LinearLayout, or this cast throws.
                            newBinding = new QueryBuilder((LinearLayout) view, calendarDrag, cancelText, navBar,
                                    cameraButton, galleryButton);
                        }
                    }
                }
            }
        }
        if (newBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            // Failing here stops the sheet from being built with any required view absent.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = newBinding;

        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // The dependencies are read from the application's component directly, so the Application
        // must be an AeroGuestApplication whose component is a DaggerIApplicationsComponent.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component;
        fontProvider = component.fontProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        // Must be set up before any click, since both upload actions go through this helper.
        prominentDisclosureHelper.parent = this;

        //Color
        if(getHotelColor() != null) {
            ((AgButton) binding.bestEffort).setColor(Color.parseColor(getHotelColor()));
            ((AgButton) binding.fontWeights).setColor(Color.parseColor(getHotelColor()));
            ((TextView) binding.italic).setTextColor(Utils.getColor(getContext(), R.color.AG_Black));
        }

        // The font is applied whether or not a hotel colour was given.
        fontProvider.setFont((TextView) binding.italic, "Poppins-Bold");

        // With no arguments or no TitleKey, the nav bar header is left unchanged.
        String title = null;
        if(getArguments() != null)
            title= getArguments().getString("TitleKey");

        if(title != null)
            ((NavBar) binding.weight).setActivityTitleHeader(title);

        // Defaults to false without arguments; Bundle.getBoolean also returns false when the key
        // is missing.
        Boolean showCamera = false;
        if(getArguments() != null)
            showCamera = getArguments().getBoolean("ShowCameraKey");

        if(showCamera){
            ((AgButton) binding.bestEffort).setVisibility(View.GONE);
        }

        ((AgButton) binding.bestEffort).setOnClickListener(v -> onUploadFromCameraClicked());

        // Uploading the image from a file from the pictures folder
        ((AgButton) binding.fontWeights).setOnClickListener(v -> onUploadFromGalleryClicked());

        ((TextView) binding.italic).setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    /**
     * 101 and 102 are the request codes set on the helper before its dialog is shown. On a grant,
     * the matching button action runs again and now passes the permission check. A denial, an
     * empty result or any other code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onUploadFromCameraClicked();
        }
        else if (requestCode == 102 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onUploadFromGalleryClicked();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both camera and gallery results are handed to EasyImage; picker errors are ignored.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Exception e, @NonNull EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, @NonNull EasyImage.ImageSource source, int type) {
                //Handle the images
                photoChallengeDialogListener.imageSelectedCallback(imageFiles);
                // The sheet closes only after a successful pick; a cancel leaves it open.
                dismiss();

            }

            @Override
            public void onCanceled(@NonNull EasyImage.ImageSource source, int type) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    // If EasyImage returns a photo file left from a cancelled capture, that file
                    // is deleted. A gallery cancel needs no cleanup.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto( getActivity() );
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    /**
     * Returns the HotelColorKey argument, or null if it is absent. A present value must be a
     * string Color.parseColor accepts, such as "#RRGGBB", or onCreateView throws.
     */
    public final String getHotelColor() {
        if(getArguments() != null)
            return getArguments().getString("HotelColorKey");
        return null;
    }

    public void onUploadFromCameraClicked() {

        if (prominentDisclosureHelper.hasPermission(Manifest.permission.CAMERA)) {
            EasyImage.openCameraForImage(this, 1);
        } else {
            String description = Utils.getString(getContext(), R.string.ios_privacy_NSCameraUsageDescription);
            // Recording 101 lets onRequestPermissionsResult retry the camera once access is
            // granted.
            prominentDisclosureHelper.requestCode = 101;
            prominentDisclosureHelper.showPermissionDialog(Manifest.permission.CAMERA, description);
        }
    }

    public void onUploadFromGalleryClicked() {
        if (prominentDisclosureHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Context context = getContext();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The gallery intent is built here rather than through EasyImage, so the picker type
            // kept under this preferences key is written first. commit() writes synchronously, so
            // the value is stored before the picker starts.
            preferences.edit().putInt("pl.aprilapps.easyphotopicker.type", 2).commit();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Multiple selection follows the stored allow_multiple setting, which is false if it
            // was never set.
            boolean allowMultiple = sharedPreferences.getBoolean("pl.aprilapps.easyimage.allow_multiple", false);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
            // The result for 4972 arrives in onActivityResult, which passes it on to EasyImage.
            startActivityForResult(intent, 4972);
        } else {
            String description = Utils.getString(getContext(), R.string.common_genericGalleryDescription);
            // Recording 102 lets a granted permission re-run this gallery action.
            prominentDisclosureHelper.requestCode = 102;
            prominentDisclosureHelper.showPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE, description);
        }
    }

}
