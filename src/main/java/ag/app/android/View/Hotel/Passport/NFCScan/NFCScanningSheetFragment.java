/*
 * Bottom-sheet dialog fragment shown while a passport chip is read over NFC. onCreateDialog builds
 * the sheet dialog and attaches a show listener built around this fragment. onCreateView inflates
 * the layout, binds its views, tints the cancel button with the hotel color from the arguments and
 * sets fonts. Dismissing the sheet reports a cancel to the ScanPassportView fragment tagged
 * "ScanFragment" in the host activity.
 */
package ag.app.android.View.Hotel.Passport.NFCScan;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ScanningProgress;
import ag.app.android.View.Components.DispatchingClickListener;
import ag.app.android.View.Hotel.Passport.ScanPassportView;
import ag.app.android.View.Requests.NFCScanningSheetShowListener;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class NFCScanningSheetFragment extends BaseSheetFragment {

    /**
     * Fetched again from the application component in onCreateView, so it can be used from then
     * on.
     */
    @Inject
    public FontProvider fontProvider;

    /**
     * Set in onCreateView once every required view is found; null before that.
     */
    public SnapActivityBinding binding;

    /**
     * Hotel color passed in the fragment arguments under "HotelColorKey"; null when there are no
     * arguments or no such key, in which case the button keeps its own text color.
     */
    public final String getHotelColor() {
        return getArguments() != null ? getArguments().getString("HotelColorKey") : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on the host activity, so this must run while the fragment is attached, and it uses
        // the fragment's theme.
        Dialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), getTheme());
        bottomSheetDialog.setOnShowListener(new NFCScanningSheetShowListener(this));
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_nfc_scanning_layout, container, false);
        // i holds the ID of the view being looked up at each step, so when a lookup returns null
        // the exception below names that first missing view.
        int i = R.id.calendar_drag;
        View calendarDrag = ViewBindings.findChildViewById(view, R.id.calendar_drag);
        if (calendarDrag != null) {
            i = R.id.guide_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.guide_layout);
            if (linearLayout != null) {
                i = R.id.guiding_text_1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.guiding_text_1);
                if (textView != null) {
                    i = R.id.guiding_text_2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.guiding_text_2);
                    if (textView2 != null) {
                        i = R.id.image_view;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view);
                        if (imageView != null) {
                            i = R.id.nfc_scan_cancel_button;
                            AgButton agButton = (AgButton) ViewBindings.findChildViewById(view, R.id.nfc_scan_cancel_button);
                            if (agButton != null) {
                                i = R.id.progress_bar;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress_bar);
                                if (lottieAnimationView != null) {
                                    i = R.id.reading_animation_layout;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.reading_animation_layout);
                                    if (linearLayout2 != null) {
                                        i = R.id.reading_layout;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.reading_layout);
                                        if (linearLayout3 != null) {
                                            i = R.id.reading_text;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.reading_text);
                                            if (textView3 != null) {
                                                i = R.id.scanning_progress;
                                                ScanningProgress scanningProgress = (ScanningProgress) ViewBindings.findChildViewById(view, R.id.scanning_progress);
                                                if (scanningProgress != null) {
                                                    // All eleven child views were found; the root must
                                                    // be a ConstraintLayout or this cast throws.
                                                    SnapActivityBinding snapActivityBinding = new SnapActivityBinding((ConstraintLayout) view, calendarDrag, linearLayout, textView, textView2, imageView, agButton, lottieAnimationView, linearLayout2, linearLayout3, textView3, scanningProgress);
                                                    this.binding = snapActivityBinding;
                                                    // The font provider is fetched from the
                                                    // application's Dagger component here, which sets it
                                                    // before the setFont calls below whether or not
                                                    // injection has run; the application object must be
                                                    // an AeroGuestApplication.
                                                    this.fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component).fontProvider.get();
                                                    // The binding's hotelImage field holds the cancel
                                                    // button, which the AgButton casts rely on; it is
                                                    // tinted only when a hotel color was passed, and its
                                                    // clicks go to a DispatchingClickListener built
                                                    // around this fragment.
                                                    if (getHotelColor() != null) {
                                                        ((AgButton) this.binding.hotelImage).setButtonTextColor(getHotelColor());
                                                    }
                                                    ((AgButton) this.binding.hotelImage).setOnClickListener(new DispatchingClickListener(this));
                                                    // Fonts are set by name on three of the binding's
                                                    // text views, one regular between two bold.
                                                    this.fontProvider.setFont((TextView) this.binding.snapNumberText, "Poppins-Bold");
                                                    this.fontProvider.setFont((TextView) this.binding.grabBookingText, "Poppins-Regular");
                                                    this.fontProvider.setFont((TextView) this.binding.snapNumberDescriptionText, "Poppins-Bold");
                                                    return this.binding.getRoot();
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
        // Reached only when a lookup above returned null; getResourceName turns the ID in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every dismissal is reported to the scan screen as an NFC cancel before the base class
     * finishes dismissing; unlike the sheet callback, a null activity or a missing or differently
     * typed "ScanFragment" throws here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ScanPassportView) getActivity().getSupportFragmentManager().findFragmentByTag("ScanFragment")).nfcCancelled();
        super.onDismiss(dialog);
    }
}
