/*
 * Holds the LinearLayout root, image and text of a room-facility item, all set once through the
 * constructor.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class RoomFacilityLayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView facilityImage;

  @NonNull
  public final TextView facilityText;

  /**
   * classId picks one of three branches (1, 2 or any other value), and each assigns the same three
   * views. classId itself is not stored.
   */
  public RoomFacilityLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView facilityImage,
      @NonNull TextView facilityText, int classId) {
    if (classId != 1) {
      if (classId != 2) {
        this.rootView = rootView;
        this.facilityImage = facilityImage;
        this.facilityText = facilityText;
        return;
      }
      this.rootView = rootView;
      this.facilityImage = facilityImage;
      this.facilityText = facilityText;
      return;
    }
    this.rootView = rootView;
    this.facilityImage = facilityImage;
    this.facilityText = facilityText;
  }
}
