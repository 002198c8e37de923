/*
 * Holds the button, completion text and Lottie animation view of a verification-complete layout,
 * along with its ConstraintLayout root. All of them are filled only through the constructor.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class VerificationCompleteLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AgButton button;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final LottieAnimationView lottieDoneView;

  /**
   * contentLayout is accepted but not kept in any field.
   */
  public VerificationCompleteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgButton button, @NonNull TextView completeText, @NonNull LinearLayout contentLayout,
      @NonNull LottieAnimationView lottieDoneView) {
    this.rootView = rootView;
    this.button = button;
    this.completeText = completeText;
    this.lottieDoneView = lottieDoneView;
  }

}
