package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.FullScreenNavbar;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.otaliastudios.cameraview.CameraView;

/**
 * Holds the passport scanning screen's views. Every field is final and set once in the
 * constructor, so the binding never changes after creation.
 */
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
    public final FloorTextBinding pictureFocusLayout;
    public final TextView scanDescriptionHeader;
    public final TextView scanDescriptionText;
    public final TextView scanHelperHeader;
    public final TextView scanHelperText;
    public final AgButton skipWithPassport;
    public final AgButton startScanningBtn;

    /**
     * Argument order must follow this parameter list exactly. Several neighbouring parameters
     * share a type (four TextViews, two AgButtons, three ImageViews), so a swap still compiles and
     * binds the wrong view.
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

}
