/*
 * Holds a list header's root and its two text views, plus the classId value given at construction.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardListHeaderBinding {
  public final int classId;

  public final ConstraintLayout rootView;

  public final TextView bodyText;

  public final TextView headerText;

  public CardListHeaderBinding(ConstraintLayout rootView, TextView bodyText,
      TextView headerText, int classId) {
    this.classId = classId;
    // Both branches store the same three views, so classId affects nothing beyond its own field.
    if (classId != 1) {
      this.rootView = rootView;
      this.bodyText = bodyText;
      this.headerText = headerText;
      return;
    }
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.headerText = headerText;
  }
}
