package ag.app.android.View.Payment.AddCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.R;
import ag.app.android.View.Base.BaseSheetFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ag.app.android.Utils.ProfileManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

/**
 * Bottom sheet dialog that hosts an AddCardContentFragment and passes back presses and dismissal
 * to it. Set listener before the view is created, because onViewCreated copies it into the content
 * fragment.
 */
public class AddCardSheetFragment extends BaseSheetFragment {

    //region Class Fields

    private ProfileManager binding;

    private final DisplayMetrics displayMetrics = new DisplayMetrics();

    public AddCardContentFragment.AddCardResultListener listener;

    //endregion Class Fields

    //region Inherited Methods

    /**
     *  Populates the class fields and creates the view layout from the corresponding .xml file
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_card_sheet_fragment_layout, container, false);

        // currentViewId follows each lookup, so the exception below names the view that was
        // missing.
        int currentViewId = R.id.add_card_sheet_frame_layout;
        final FrameLayout addCardSheetFrameLayout = view.findViewById(currentViewId);
        if (addCardSheetFrameLayout != null) {
            currentViewId = R.id.drag;
            final View drag = view.findViewById(currentViewId);
            if (drag != null) {
                binding = new ProfileManager((ConstraintLayout) view, addCardSheetFrameLayout, drag);
                View root = binding.getConstraintLayoutRoot();
                // Throws NullPointerException here if the application component has not been set
                // yet.
                Objects.requireNonNull(((AeroGuestApplication) requireActivity().getApplication()).component);

                // Makes the sheet as high as the display
                ((Activity) requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The root takes the full display height in pixels whatever its content, e.g. 2340
                // px on a 1080x2340 display.
                root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels));
                return root;
            }
        }
        // Reached only when a required view is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentViewId)));
    }

    /**
     * Sets the animation style of the dialog window
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // getDialog() and its window are null-checked and throw if either is absent.
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Invoked when the fragment is dismissed
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Relies on binding from onCreateView, so this must not run before the view has been
        // created.
        Fragment fragment = getChildFragmentManager().findFragmentById(((FrameLayout) binding.profileCache).getId());

        //Lets the content fragment handle the dismissal as a back press
        if (fragment instanceof AddCardContentFragment) {
            AddCardContentFragment addCardContentFragment = (AddCardContentFragment) fragment;
            // Any dismissal, whether by back, swipe to hidden or dismiss(), reaches the content
            // fragment as a back press.
            addCardContentFragment.onBackPressed();
        }
    }

    /**
     * Is called immediately after onCreateView has returned, and fragment's view hierarchy has been created
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Reuses a content fragment restored with the sheet instead of adding another
        Fragment restoredFragment = getChildFragmentManager().findFragmentById(R.id.add_card_sheet_frame_layout);
        if (restoredFragment instanceof AddCardContentFragment) {
            ((AddCardContentFragment) restoredFragment).listener = listener;
            return;
        }
        //Instantiates the fragment that we want to include
        AddCardContentFragment  addCardContentFragment = new AddCardContentFragment();

        //Creates bundle, inserts arguments to it and sets the fragment arguments
        Bundle bundle = new Bundle();
        // A missing argument bundle gives null for all four keys.
        bundle.putString("TitleTextKey", getArguments() != null ? getArguments().getString("TitleTextKey") : null);
        bundle.putString("HotelColorKey", getArguments() != null ? getArguments().getString("HotelColorKey") : null);
        bundle.putString("AddCardContextKey", getArguments() != null ? getArguments().getString("AddCardContextKey") : null);
        bundle.putString("BillIdExtra", getArguments() != null ? getArguments().getString("BillIdExtra") : null);
        addCardContentFragment.setArguments(bundle);

        //The listener is handed over directly, not through the bundle
        addCardContentFragment.listener = listener;

        //Initializes a FragmentTransaction object, and calls add() to add the fragment to the container
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.add_card_sheet_frame_layout, addCardContentFragment);
        transaction.addToBackStack(null);
        // Allowing state loss lets the add happen even after state has been saved, at the risk
        // that the addition is not restored. The back stack entry makes the content fragment
        // poppable.
        transaction.commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog's own back handling, which dismisses it, runs only when no content fragment
        // is in the container.
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), getTheme()) {
            // Back presses go to the content fragment when it is shown
            @Override
            public void onBackPressed() {
                final Fragment fragment = getChildFragmentManager().
                        findFragmentById(R.id.add_card_sheet_frame_layout);
                if (fragment instanceof AddCardContentFragment) {
                    AddCardContentFragment addCardContentFragment = (AddCardContentFragment) fragment;
                    addCardContentFragment.onBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        };
        // The sheet container is looked up only once the dialog is shown, and the hide callback is
        // attached then.
        dialog.setOnShowListener(shownDialog -> {
            BottomSheetDialog d = (BottomSheetDialog) shownDialog;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setBottomSheetCallback(new AddCardSheetCallback(this));
        });
        return dialog;
    }

    //endregion Inherited Methods
}
