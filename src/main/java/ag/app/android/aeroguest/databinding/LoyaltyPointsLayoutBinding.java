/*
 * Holds the root and two text views of a layout that exists in two variants, noting which one in
 * classId.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LoyaltyPointsLayoutBinding {
  // Tells which of the layouts sharing this binding class was bound
  public final int classId;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView totalPointsContent;

  @NonNull
  public final TextView totalPointsText;

  public LoyaltyPointsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView totalPointsContent, @NonNull TextView totalPointsText, int classId) {
    this.classId = classId;
    // Both branches assign the same fields, since each final field must be set on every path.
    if (classId != 1) {
      this.rootView = rootView;
      this.totalPointsContent = totalPointsContent;
      this.totalPointsText = totalPointsText;
      return;
    }
    this.rootView = rootView;
    this.totalPointsContent = totalPointsContent;
    this.totalPointsText = totalPointsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Both cases return the same field, so the result does not depend on classId.
    switch (classId) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

}
