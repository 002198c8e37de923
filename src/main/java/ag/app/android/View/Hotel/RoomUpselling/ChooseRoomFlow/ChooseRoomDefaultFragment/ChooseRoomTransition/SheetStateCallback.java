/*
 * Maps each bottom sheet state to layout changes on the owning transition fragment. Expanded shows
 * the nav bar, sets an opaque background, shows the floor selector only for a room list, and
 * expands the list child. Half-expanded and collapsed do the reverse, and hidden lets the map
 * expand. Dragging collapses the child and hides the top layout, and other states such as settling
 * are ignored. Each branch catches its own exceptions, so one failed step does not crash the
 * callback.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition;

import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.CheckIn.CheckInView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomListFragment;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Owner whose binding, child fragments and helpers each branch reads; its view must exist
     * before the sheet changes state.
     */
    private final ChooseRoomTransitionFragment owner;

    public SheetStateCallback(ChooseRoomTransitionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Log.d("ChooseRoomTransition", String.valueOf(newState));

        // Check for the expanded state of the sheet
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            try {
                // Animate the visibility of the floor selector.
                // The floor selector is only shown while the room list is in the sheet.
                Fragment rootChild = owner.getCurrentChildFragment();
                // For example, with the options fragment in the sheet the selector fades to GONE,
                // and with a ChooseRoomListFragment it becomes VISIBLE.
                int visibility = rootChild instanceof ChooseRoomListFragment ?
                        View.VISIBLE : View.GONE;
                AnimUtils.animateVisibility((ConstraintLayout) owner.binding.roomFeature2, visibility, owner.getContext());
                ((NestedScrollView) owner.binding.plusSign).setBackground(Utils.getDrawable(owner.getContext(),
                        R.drawable.default_background));
                owner.showNavBar();

                // Ask the sheet's child fragment to expand.
                FragmentExpandable childFragment = owner.findSpecificFragment(R.id.list_frame_layout);
                // A null or non-expandable child throws, and the catch below ends this branch
                // silently.
                childFragment.expand();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED
                || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            try {
                ((NestedScrollView) owner.binding.plusSign).setBackground(Utils.getDrawable(owner.getContext(),
                        R.drawable.tranparent_gradient_background));
                // Hiding the activity nav bar has its own catch, so a host that is not a
                // CheckInView still lets the top layout show and the child collapse.
                try {
                    ((CheckInView) owner.getActivity()).hideNavBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.setTopLayoutVisibility(View.VISIBLE);

                // Ask the sheet's child fragment to collapse.
                FragmentExpandable childFragment = owner.findSpecificFragment(R.id.list_frame_layout);
                childFragment.collapse();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            try {
                owner.setTopLayoutVisibility(View.GONE);

                // Let the map fragment expand.
                FragmentExpandable childFragment = owner.findSpecificFragment(R.id.map_frame_layout);
                // Only the map is expanded here; the sheet's child is left untouched.
                childFragment.expand();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            try {
                owner.setTopLayoutVisibility(View.GONE);
                ((NestedScrollView) owner.binding.plusSign).setBackground(Utils.getDrawable(owner.getContext(),
                        R.drawable.tranparent_gradient_background));

                FragmentExpandable childFragment = owner.findSpecificFragment(R.id.list_frame_layout);
                // The child collapses as soon as dragging starts, before the sheet settles into a
                // new state.
                childFragment.collapse();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
