package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet over the whole screen that shows the fragment class it was created for. That
 * fragment gets the sheet's arguments.
 */
public class FullScreenBottomSheetFragment extends BottomSheetDialogFragment {

    public String fragmentClassName;

    public static FullScreenBottomSheetFragment newInstance(String fragmentClassName) {
        FullScreenBottomSheetFragment sheet = new FullScreenBottomSheetFragment();
        sheet.fragmentClassName = fragmentClassName;
        return sheet;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Opened fully expanded, at the height of the screen.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.full_screen_bottom_sheet_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated sheet has lost the class name and keeps the child it restored.
        if (savedInstanceState == null && fragmentClassName != null) {
            Fragment content = getChildFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), fragmentClassName);
            content.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.full_frame_layout, content)
                    .commitNow();
        } else if (savedInstanceState == null) {
            dismiss();
        }
    }
}
