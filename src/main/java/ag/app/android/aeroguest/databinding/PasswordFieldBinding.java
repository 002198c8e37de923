package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.MaterialEditText;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the password field layout: the input, the show/hide toggle and the view that
 * blocks touches while the field is disabled. PasswordField looks them up and builds this itself.
 */
public final class PasswordFieldBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockingView;

  @NonNull
  public final MaterialEditText passwordEditText;

  @NonNull
  public final ImageView showPasswordImage;

  public PasswordFieldBinding(@NonNull ConstraintLayout rootView, @NonNull View blockingView,
      @NonNull MaterialEditText passwordEditText, @NonNull ImageView showPasswordImage) {
    this.rootView = rootView;
    this.blockingView = blockingView;
    this.passwordEditText = passwordEditText;
    this.showPasswordImage = showPasswordImage;
  }
}
