package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps four of the verification screen's views plus the root, each final and set once.
 */
public final class ImageVerificationLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AgButton startVerifyBtn;

  @NonNull
  public final TextView startVerifyDescription;

  @NonNull
  public final TextView startVerifyHeader;

  /**
   * interactLayout is accepted but not stored, so it cannot be reached from this binding.
   */
  public ImageVerificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout interactLayout,
      @NonNull AgButton startVerifyBtn, @NonNull TextView startVerifyDescription,
      @NonNull TextView startVerifyHeader) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.startVerifyBtn = startVerifyBtn;
    this.startVerifyDescription = startVerifyDescription;
    this.startVerifyHeader = startVerifyHeader;
  }

}
