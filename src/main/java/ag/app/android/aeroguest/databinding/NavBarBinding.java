/*
 * Binds a navigation bar layout. bind takes an already inflated root, looks up each named child
 * through requireView, and passes the results to the constructor, which keeps them in final
 * fields. Any absent id stops binding with a NullPointerException naming that id, so a partly
 * bound navbar never exists. The root must be a ConstraintLayout or the cast in bind fails.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class NavBarBinding {
  @NonNull
  public final TextView activityTitleBody;

  @NonNull
  public final TextView activityTitleHeader;

  @NonNull
  public final ConstraintLayout leftAction;

  @NonNull
  public final ImageView leftActionIcon;

  /**
   * Found by id among the root's descendants, so it is a child view, not the root passed to bind,
   * even though it shares the name nav_bar.
   */
  @NonNull
  public final ConstraintLayout navBar;

  @NonNull
  public final ConstraintLayout navbarContainer;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final ConstraintLayout rightAction;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final TextView rightActionText;

  /**
   * Typed as a plain View, so the shadow id may be any view class.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final ConstraintLayout supportAction;

  @NonNull
  public final ImageView supportActionIcon;

  /**
   * The 15 parameters must follow the order of the requireView calls in bind. Several run as
   * ConstraintLayout or ImageView pairs, where a swapped id would compile and bind the wrong view.
   */
  public NavBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView activityTitleBody,
      @NonNull TextView activityTitleHeader, @NonNull ConstraintLayout leftAction,
      @NonNull ImageView leftActionIcon, @NonNull ConstraintLayout navBar,
      @NonNull ConstraintLayout navbarContainer, @NonNull ImageView notificationDot,
      @NonNull ConstraintLayout rightAction, @NonNull ImageView rightActionIcon,
      @NonNull TextView rightActionText, @NonNull View shadow,
      @NonNull ConstraintLayout supportAction, @NonNull ImageView supportActionIcon) {
    this.activityTitleBody = activityTitleBody;
    this.activityTitleHeader = activityTitleHeader;
    this.leftAction = leftAction;
    this.leftActionIcon = leftActionIcon;
    this.navBar = navBar;
    this.navbarContainer = navbarContainer;
    this.notificationDot = notificationDot;
    this.rightAction = rightAction;
    this.rightActionIcon = rightActionIcon;
    this.rightActionText = rightActionText;
    this.shadow = shadow;
    this.supportAction = supportAction;
    this.supportActionIcon = supportActionIcon;
  }

  @NonNull
  public static NavBarBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the first missing id in this list is the one
    // reported. requireView's generic return takes each parameter's type, so a view of the wrong
    // class throws ClassCastException here at the call rather than inside requireView.
    return new NavBarBinding((ConstraintLayout) rootView, requireView(rootView, R.id.title_layout),
        requireView(rootView, R.id.activity_title_body), requireView(rootView, R.id.activity_title_header),
        requireView(rootView, R.id.left_action), requireView(rootView, R.id.left_action_icon),
        requireView(rootView, R.id.nav_bar), requireView(rootView, R.id.navbar_container),
        requireView(rootView, R.id.notification_dot), requireView(rootView, R.id.right_action),
        requireView(rootView, R.id.right_action_icon), requireView(rootView, R.id.right_action_text),
        requireView(rootView, R.id.shadow), requireView(rootView, R.id.support_action),
        requireView(rootView, R.id.support_action_icon));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // ViewBindings.findChildViewById returns null when no view under the root has the id. The
    // assignment to T checks no type, because T is erased.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName renders the int id as its package:type/name string, so the message names
      // the missing view rather than a raw number.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
