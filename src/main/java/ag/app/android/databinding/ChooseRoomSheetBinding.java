package ag.app.android.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgDoubleStepper;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Components.ChooseRoomExpandView;
import ag.app.android.View.Components.NavBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the room configuration sheet of book-a-stay: rooms, adults and children steppers,
 * the per-room filter list and the done button.
 */
public final class ChooseRoomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AgSingleStepper crsAdultsSingleStep;

  @NonNull
  public final AgDoubleStepper crsChildrenDoubleStep;

  @NonNull
  public final View crsDivider2;

  @NonNull
  public final AgButton crsDoneButton;

  @NonNull
  public final ChooseRoomExpandView crsExpandButton;

  @NonNull
  public final RecyclerView crsRoomFilterList;

  @NonNull
  public final AgSingleStepper crsRoomSingleStep;

  @NonNull
  public final NestedScrollView crsScrollView;

  @NonNull
  public final View crsShadow;

  @NonNull
  public final NavBar navBar;

  private ChooseRoomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgSingleStepper crsAdultsSingleStep, @NonNull AgDoubleStepper crsChildrenDoubleStep,
      @NonNull View crsDivider2, @NonNull AgButton crsDoneButton,
      @NonNull ChooseRoomExpandView crsExpandButton, @NonNull RecyclerView crsRoomFilterList,
      @NonNull AgSingleStepper crsRoomSingleStep, @NonNull NestedScrollView crsScrollView,
      @NonNull View crsShadow, @NonNull NavBar navBar) {
    this.rootView = rootView;
    this.crsAdultsSingleStep = crsAdultsSingleStep;
    this.crsChildrenDoubleStep = crsChildrenDoubleStep;
    this.crsDivider2 = crsDivider2;
    this.crsDoneButton = crsDoneButton;
    this.crsExpandButton = crsExpandButton;
    this.crsRoomFilterList = crsRoomFilterList;
    this.crsRoomSingleStep = crsRoomSingleStep;
    this.crsScrollView = crsScrollView;
    this.crsShadow = crsShadow;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseRoomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_room_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseRoomSheetBinding bind(@NonNull View rootView) {
    return new ChooseRoomSheetBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.crs_adults_single_step), requireView(rootView, R.id.crs_children_double_step),
        requireView(rootView, R.id.crs_divider2), requireView(rootView, R.id.crs_done_button),
        requireView(rootView, R.id.crs_expand_button),
        requireView(rootView, R.id.crs_room_filter_list), requireView(rootView, R.id.crs_room_single_step),
        requireView(rootView, R.id.crs_scroll_view), requireView(rootView, R.id.crs_shadow),
        requireView(rootView, R.id.nav_bar));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
