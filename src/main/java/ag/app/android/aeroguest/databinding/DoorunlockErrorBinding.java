/*
 * Holds a LinearLayout root and a GifImageView handed in by the caller, along with a classId;
 * getRoot returns the stored root whatever that id is.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.LinearLayout;

import pl.droidsonroids.gif.GifImageView;

public final class DoorunlockErrorBinding {

  // Tells which of the layouts sharing this binding class the instance was built for.
  public final int classId;

  public final LinearLayout rootView;

  public final GifImageView doorUnlockImageView;

  public DoorunlockErrorBinding(LinearLayout rootView, GifImageView doorUnlockImageView,
      LinearLayout layout, int classId) {
    this.classId = classId;
    // Both branches store the same two views, so classId changes no field besides itself.
    if (classId != 1) {
      this.rootView = rootView;
      this.doorUnlockImageView = doorUnlockImageView;
      return;
    }
    this.rootView = rootView;
    this.doorUnlockImageView = doorUnlockImageView;
  }

  public LinearLayout getRoot() {
    switch (classId) {
      case 0:
      return rootView;
      default:
      return rootView;
    }
  }
}
