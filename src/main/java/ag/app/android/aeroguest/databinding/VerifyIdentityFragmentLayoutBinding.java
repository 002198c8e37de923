package ag.app.android.aeroguest.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, header text and options layout in final fields assigned once.
 */
public final class VerifyIdentityFragmentLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView verifyHeaderText;

  @NonNull
  public final LinearLayout verifyOptionsLayout;

  /**
   * Arguments are positional, so callers must keep this order.
   */
  public VerifyIdentityFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView verifyHeaderText,
      @NonNull LinearLayout verifyOptionsLayout) {
    this.rootView = rootView;
    this.verifyHeaderText = verifyHeaderText;
    this.verifyOptionsLayout = verifyOptionsLayout;
  }

}
