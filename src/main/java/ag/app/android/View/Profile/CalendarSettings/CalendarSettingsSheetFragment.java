/*
 * Shows the calendar settings as a bottom sheet dialog that fills the display's height.
 * onCreateView measures the display into displayMetrics and sizes the root to that height. It then
 * places a CalendarSettingsContentFragment, marked as Sheet, in the frame layout through the child
 * fragment manager. When the dialog is shown, setupRatio uses the same measured height as the peek
 * height and expands the sheet, and onActivityCreated gives the dialog window its animation style.
 * The sheet serves as the content fragment's listener.
 */
package ag.app.android.View.Profile.CalendarSettings;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.NavBar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class CalendarSettingsSheetFragment extends BaseSheetFragment
        implements CalendarSettingsContentFragment.CalendarSettingsListener {

    /**
     * Filled in onCreateView and read by setupRatio when the dialog is shown, which happens after
     * the view is created; before that, heightPixels is 0.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public TripleViewBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull throws if there is no dialog or no window yet; the style resource sets
        // the window's animations.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast requires BaseSheetFragment's dialog to be a BottomSheetDialog. The show
        // listener defers setupRatio until the dialog is shown and its sheet view is in place.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface ->
                setupRatio((BottomSheetDialog) dialogInterface));
        return dialog;
    }

    /**
     * Opens the sheet expanded, with a peek height of the display's height.
     */
    public void setupRatio(BottomSheetDialog dialog) {
        // design_bottom_sheet is the Material library's id for the container that
        // BottomSheetDialog wraps the content in.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(displayMetrics.heightPixels);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_settings_fragment_layout, container, false);
        // Look up the layout's child views; the id of the first missing one is reported
        int missingId = R.id.calendar_drag;
        View calendarDrag = ViewBindings.findChildViewById(view, R.id.calendar_drag);
        if (calendarDrag != null) {
            missingId = R.id.calendar_settings_frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view,
                    R.id.calendar_settings_frame_layout);
            if (frameLayout != null) {
                missingId = R.id.sheet_nav_bar;
                NavBar navBar = (NavBar) ViewBindings.findChildViewById(view, R.id.sheet_nav_bar);
                if (navBar != null) {
                    binding = new TripleViewBinding((ConstraintLayout) view, calendarDrag, frameLayout, navBar);
                    View root = binding.getRoot_3();
                    AeroGuestApplication application = (AeroGuestApplication) requireActivity().getApplication();
                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) application.component;

                    FontProvider fontProvider = component.fontProvider.get();
                    UserDb userDb = component.userDbProvider.get();
                    Preferences preferences = component.preferences();

                    // Casting the context to Activity requires the fragment to be attached
                    // directly to an Activity. The display height in pixels then sizes the root,
                    // e.g. 2340 on a display 2340 pixels tall.
                    Activity activity = (Activity) (requireContext());
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;

                    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                    // Passing this makes the sheet the content fragment's listener, and the Sheet
                    // context makes that fragment show its dim view.
                    CalendarSettingsContentFragment contentFragment = new CalendarSettingsContentFragment(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("CalendarSettingsContext", CalendarSettingsContentFragment
                            .CalendarSettingsContext.Sheet.name());
                    contentFragment.setArguments(bundle);

                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction childFragmentManagerTransaction = childFragmentManager
                            .beginTransaction();
                    childFragmentManagerTransaction.replace(((FrameLayout) binding.solverVariablePool).getId(),
                            contentFragment, null);
                    // commitAllowingStateLoss commits even after the host's state has been saved,
                    // at the cost that this transaction may be lost if that state is restored.
                    childFragmentManagerTransaction.commitAllowingStateLoss();

                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
