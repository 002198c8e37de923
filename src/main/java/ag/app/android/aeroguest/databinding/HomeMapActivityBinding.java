package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Holds the views of the home map screen, rooted at a ConstraintLayout. All fields are final and
 * are assigned exactly once in the constructor.
 */
public final class HomeMapActivityBinding {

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
   * Arguments are matched only by position, and several share a type (ConstraintLayout,
   * LinearLayout, CardView, ImageView). Swapping two of the same type still compiles but binds the
   * wrong view to a field, so callers must keep this exact order.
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
}
