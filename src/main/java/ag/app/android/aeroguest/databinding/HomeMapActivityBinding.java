/*
 * Inflates the home map layout and binds nine of its children, found by id, into final fields next
 * to the ConstraintLayout root. inflate builds the view tree and attaches it if asked. It then
 * checks every kept child through requireView, so a layout lacking any of them fails during
 * inflate instead of when a field is first used.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class HomeMapActivityBinding {

  /**
   * All fields are final and set once in the constructor, so a binding never points at different
   * views after it is built.
   */
  public final ConstraintLayout rootView;

  public final LinearLayout filterCardViewLayout;

  public final LinearLayout listCardViewLayout;

  public final ConstraintLayout locationButton;

  public final ImageView locationIcon;

  public final BookAStayHotelItem mapInfoWindowCard;

  public final ProgressBar mapLoadingIndicator;

  public final AgButton searchThisAreaBtn;

  public final CardView searchThisAreaLayout;

  public final ConstraintLayout supportButton;

  /**
   * The constructor checks nothing. inflate guarantees that every kept view is non-null, but any
   * other caller must supply those views itself.
   */
  public HomeMapActivityBinding(ConstraintLayout rootView,
      ConstraintLayout constraintLayout, LinearLayout linearLayout, CardView cardView,
      LinearLayout filterCardViewLayout, LinearLayout listCardViewLayout,
      ConstraintLayout locationButton, ImageView locationIcon,
      FragmentContainerView fragmentContainerView, BookAStayHotelItem mapInfoWindowCard,
      ProgressBar mapLoadingIndicator, AgButton searchThisAreaBtn,
      CardView searchThisAreaLayout, ConstraintLayout supportButton, ImageView imageView) {
    this.rootView = rootView;
    this.filterCardViewLayout = filterCardViewLayout;
    this.listCardViewLayout = listCardViewLayout;
    this.locationButton = locationButton;
    this.locationIcon = locationIcon;
    this.mapInfoWindowCard = mapInfoWindowCard;
    this.mapLoadingIndicator = mapLoadingIndicator;
    this.searchThisAreaBtn = searchThisAreaBtn;
    this.searchThisAreaLayout = searchThisAreaLayout;
    this.supportButton = supportButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates home_map_activity. The views the binding does not keep are passed as null.
   */
  public static HomeMapActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, and
    // the ConstraintLayout cast below relies on that; attaching is then done by hand. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.home_map_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after addView, so if one throws, the inflated tree stays attached to parent
    // even though no binding is returned.
    return new HomeMapActivityBinding((ConstraintLayout) root, null, null, null,
        requireView(root, R.id.filter_card_view_layout), requireView(root, R.id.list_card_view_layout),
        requireView(root, R.id.location_button), requireView(root, R.id.location_icon), null,
        requireView(root, R.id.map_info_window_card), requireView(root, R.id.map_loading_indicator),
        requireView(root, R.id.search_this_area_btn), requireView(root, R.id.search_this_area_layout),
        requireView(root, R.id.support_button), null);
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // findChildViewById yields null when no child carries the id, and that null is turned into the
    // exception below.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
