package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, button, content and title views of the verification form in final fields set
 * once.
 */
public final class SpecificVerificationFormFragmentLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AgButton button;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * content and title are both TextView, so swapping them compiles but binds the wrong text.
   */
  public SpecificVerificationFormFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgButton button, @NonNull TextView content, @NonNull ImageView imageView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.title = title;
  }

}
