/*
 * Holds the description, image and title views of an onboarding item layout whose views are passed
 * in by the code that builds it, with two constructors that differ only in parameter order.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class OnBoardingItemLayoutBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView onBoardingItemImageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Takes descriptionText before the CardView frame; the other constructor takes the frame first.
   * Java chooses between them by argument types, and either one fills the same four fields.
   */
  public OnBoardingItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull CardView imageFrame,
      @NonNull ImageView onBoardingItemImageView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.onBoardingItemImageView = onBoardingItemImageView;
    this.titleText = titleText;
  }

  /**
   * Here the two TextViews sit next to each other, description first and title second; passing
   * them in the other order compiles and puts each view in the other's field.
   */
  public OnBoardingItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView imageFrame, @NonNull ImageView onBoardingItemImageView,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.onBoardingItemImageView = onBoardingItemImageView;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }
}
