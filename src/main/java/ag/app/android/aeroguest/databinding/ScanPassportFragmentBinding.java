/*
 * Binds the views of the scan_passport_fragment layout into final fields. bind looks up fifteen
 * children in a fixed order and keeps the id of each one just before its lookup; the first lookup
 * that finds nothing leaves the labelled block and throws with that id's resource name. When all
 * are found, it builds the instance and wraps the picture_focus_layout child in its own
 * FloorTextBinding.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.FullScreenNavbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.otaliastudios.cameraview.CameraView;

@SuppressWarnings("unused")
public final class ScanPassportFragmentBinding {

    public final ImageView backgroundImage;
    public final ImageButton blackAndWhiteButton;
    public final ConstraintLayout rootView;
    public final LinearLayout cameraButtonsLayout;
    public final CameraView cameraView;
    public final TextView ensureLightingNote;
    public final ImageView flashBtn;
    public final ImageView guidingImage;
    public final FullScreenNavbar navBar;
    /**
     * This field holds a nested binding rather than a view; bind builds it with
     * FloorTextBinding.bind on the picture_focus_layout child.
     */
    public final FloorTextBinding pictureFocusLayout;
    public final TextView scanDescriptionHeader;
    public final TextView scanDescriptionText;
    public final TextView scanHelperHeader;
    public final TextView scanHelperText;
    public final AgButton skipWithPassport;
    public final AgButton startScanningBtn;

    /**
     * The guideline, layout and space arguments are accepted but never stored, so bind can pass
     * null for them.
     */
    public ScanPassportFragmentBinding(ConstraintLayout rootView, ImageView backgroundImage, ImageButton blackAndWhiteButton, LinearLayout cameraButtonsLayout, CameraView cameraView, TextView ensureLightingNote, ImageView flashBtn, Guideline guideline, ImageView guidingImage, ConstraintLayout layout, FullScreenNavbar navBar, FloorTextBinding pictureFocusLayout, TextView scanDescriptionHeader, TextView scanDescriptionText, TextView scanHelperHeader, TextView scanHelperText, AgButton skipWithPassport, Space space, AgButton startScanningBtn) {
        super();
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.blackAndWhiteButton = blackAndWhiteButton;
        this.cameraButtonsLayout = cameraButtonsLayout;
        this.cameraView = cameraView;
        this.ensureLightingNote = ensureLightingNote;
        this.flashBtn = flashBtn;
        this.guidingImage = guidingImage;
        this.navBar = navBar;
        this.pictureFocusLayout = pictureFocusLayout;
        this.scanDescriptionHeader = scanDescriptionHeader;
        this.scanDescriptionText = scanDescriptionText;
        this.scanHelperHeader = scanHelperHeader;
        this.scanHelperText = scanHelperText;
        this.skipWithPassport = skipWithPassport;
        this.startScanningBtn = startScanningBtn;
    }

    /**
     * Binds an inflated scan_passport_fragment. The guideline, inner layout and space the
     * constructor takes are not kept, so they are not looked up. Throws naming the first view the
     * layout lacks.
     */
    public static ScanPassportFragmentBinding bind(View rootView) {
        // id is declared outside the labelled block so the throw after it can still read the id of
        // the lookup that failed.
        int id;
        // Any break from this block skips the return and falls through to the throw, so the return
        // runs only once every lookup has found a view.
        missingId: {
            id = R.id.background_image;
            // The generic findChildViewById takes its return type from the variable it is assigned
            // to, so no explicit cast is written.
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) break missingId;
            id = R.id.black_and_white_button;
            ImageButton blackAndWhiteButton = ViewBindings.findChildViewById(rootView, id);
            if (blackAndWhiteButton == null) break missingId;
            id = R.id.camera_buttons_layout;
            LinearLayout cameraButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cameraButtonsLayout == null) break missingId;
            id = R.id.camera_view;
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) break missingId;
            id = R.id.ensure_lighting_note;
            TextView ensureLightingNote = ViewBindings.findChildViewById(rootView, id);
            if (ensureLightingNote == null) break missingId;
            id = R.id.flash_btn;
            ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
            if (flashBtn == null) break missingId;
            id = R.id.guiding_image;
            ImageView guidingImage = ViewBindings.findChildViewById(rootView, id);
            if (guidingImage == null) break missingId;
            id = R.id.nav_bar;
            FullScreenNavbar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) break missingId;
            id = R.id.picture_focus_layout;
            // This lookup is kept as a plain View because it is passed to FloorTextBinding.bind
            // instead of being stored directly.
            View pictureFocusLayout = ViewBindings.findChildViewById(rootView, id);
            if (pictureFocusLayout == null) break missingId;
            id = R.id.scan_description_header;
            TextView scanDescriptionHeader = ViewBindings.findChildViewById(rootView, id);
            if (scanDescriptionHeader == null) break missingId;
            id = R.id.scan_description_text;
            TextView scanDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (scanDescriptionText == null) break missingId;
            id = R.id.scan_helper_header;
            TextView scanHelperHeader = ViewBindings.findChildViewById(rootView, id);
            if (scanHelperHeader == null) break missingId;
            id = R.id.scan_helper_text;
            TextView scanHelperText = ViewBindings.findChildViewById(rootView, id);
            if (scanHelperText == null) break missingId;
            id = R.id.skip_with_passport;
            AgButton skipWithPassport = ViewBindings.findChildViewById(rootView, id);
            if (skipWithPassport == null) break missingId;
            id = R.id.start_scanning_btn;
            AgButton startScanningBtn = ViewBindings.findChildViewById(rootView, id);
            if (startScanningBtn == null) break missingId;
            // rootView must itself be a ConstraintLayout or the cast throws ClassCastException.
            // FloorTextBinding.bind runs only after all fifteen lookups have succeeded.
            return new ScanPassportFragmentBinding((ConstraintLayout) rootView, backgroundImage, blackAndWhiteButton,
                    cameraButtonsLayout, cameraView, ensureLightingNote, flashBtn, null, guidingImage, null, navBar,
                    FloorTextBinding.bind(pictureFocusLayout), scanDescriptionHeader, scanDescriptionText, scanHelperHeader,
                    scanHelperText, skipWithPassport, null, startScanningBtn);
        }
        // For example, if camera_view is absent, the block exits with id still set to
        // R.id.camera_view, and the message ends with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
