/*
 * Takes a personal details item's root, a CardView and eight numbered detail TextViews in one
 * constructor call. The class declares no fields, so an instance exposes none of those views.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PersonalDetailsItemBinding {
  /**
   * The eight detail TextViews are told apart only by their position, 1 through 8.
   */
  public PersonalDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView fafFlair, @NonNull TextView detailText1, @NonNull TextView detailText2,
      @NonNull TextView detailText3, @NonNull TextView detailText4, @NonNull TextView detailText5,
      @NonNull TextView detailText6, @NonNull TextView detailText7,
      @NonNull TextView detailText8) {}
}
