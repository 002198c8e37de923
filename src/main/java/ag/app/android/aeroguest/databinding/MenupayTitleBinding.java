/*
 * Holds a reference to the title TextView of a layout whose root, title and logo views are passed
 * into the constructor by the code that builds it.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MenupayTitleBinding {
  @NonNull
  public final TextView menuCardTitle;

  public MenupayTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView menuCardTitle,
      @NonNull ImageView logo, int classId) {
    this.menuCardTitle = menuCardTitle;
  }
}
