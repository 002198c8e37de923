/*
 * Holds the root, loading indicator and nav bar of a layout that exists in two variants, recording
 * the variant number in classId.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.NavBar;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LockerActivityBinding {
  // Tells which of the layouts sharing this binding class was bound
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar lockerActivityLoader;

  @NonNull
  public final NavBar navBar;

  public LockerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activity, @NonNull FrameLayout error,
      @NonNull ProgressBar lockerActivityLoader, @NonNull NavBar navBar, int classId) {
    this.classId = classId;
    // Both branches assign the same three fields because Java requires each final field to be set
    // on every path; the branch only decides where the constructor returns.
    if (classId != 1) {
      this.rootView = rootView;
      this.lockerActivityLoader = lockerActivityLoader;
      this.navBar = navBar;
      return;
    }
    this.rootView = rootView;
    this.lockerActivityLoader = lockerActivityLoader;
    this.navBar = navBar;
  }

}
