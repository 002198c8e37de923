/*
 * Holds a feature item's root layout, its image, its inner layout and its text as final fields.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChooseRoomFilterFeaturesItemBinding {
  public final ConstraintLayout rootView;

  public final ImageView featureImage;

  public final ConstraintLayout featureLayout;

  public final TextView featureText;

  public ChooseRoomFilterFeaturesItemBinding(ConstraintLayout rootView,
      ImageView featureImage, ConstraintLayout featureLayout,
      TextView featureText, int classId) {
    // Both branches store the same four views, so the classId value has no effect on the result.
    if (classId != 1) {
      this.rootView = rootView;
      this.featureImage = featureImage;
      this.featureLayout = featureLayout;
      this.featureText = featureText;
      return;
    }
    this.rootView = rootView;
    this.featureImage = featureImage;
    this.featureLayout = featureLayout;
    this.featureText = featureText;
  }
}
