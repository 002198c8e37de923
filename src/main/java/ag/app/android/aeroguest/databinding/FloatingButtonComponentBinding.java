package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ag.app.android.Utils.Jobs;

/**
 * Holds the views of the floating button component, rooted at a ConstraintLayout. Every field is
 * final and is set once in the constructor.
 */
public final class FloatingButtonComponentBinding {

  public final ConstraintLayout rootView;

  public final AgButton button;

  /**
   * The declared type is Jobs, not a View subtype, so callers only see what Jobs offers unless
   * they cast.
   */
  public final Jobs closeButtonView;

  public final ImageView drawableImage;

  public final LinearLayout imageColor;

  public FloatingButtonComponentBinding(ConstraintLayout rootView,
      AgButton button, Jobs closeButtonView,
      ImageView drawableImage, LinearLayout imageColor, TextView view) {
    this.rootView = rootView;
    this.button = button;
    this.closeButtonView = closeButtonView;
    this.drawableImage = drawableImage;
    this.imageColor = imageColor;
  }
}
