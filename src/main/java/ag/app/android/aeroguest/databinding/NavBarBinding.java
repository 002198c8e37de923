package ag.app.android.aeroguest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The left, right and support action slots each have a container and an icon. Only the right slot
 * adds a text view.
 */
public final class NavBarBinding {
  @NonNull
  public final TextView activityTitleBody;

  @NonNull
  public final TextView activityTitleHeader;

  @NonNull
  public final ConstraintLayout leftAction;

  @NonNull
  public final ImageView leftActionIcon;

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

  @NonNull
  public final View shadow;

  @NonNull
  public final ConstraintLayout supportAction;

  @NonNull
  public final ImageView supportActionIcon;

  /**
   * navBar and navbarContainer are adjacent ConstraintLayout arguments, so swapping them compiles
   * unnoticed. Likewise leftAction, rightAction and supportAction share that type, and only their
   * position tells them apart.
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
}
