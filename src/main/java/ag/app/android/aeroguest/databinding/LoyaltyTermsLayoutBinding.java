/*
 * Inflates a layout made of a FrameLayout content area and a NavBar under a ConstraintLayout root,
 * and returns them as fields. inflate builds the tree with no parent, looks up the frame first and
 * the navbar second, and stops with a NullPointerException naming the first id it can't find. The
 * classId field tags which use of this shared layout a binding stands for; inflate always sets it
 * to 1.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.NavBar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class LoyaltyTermsLayoutBinding {
  // Identifies which of the structurally identical layouts this binding stands for
  public final int classId;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NavBar navBar;

  public LoyaltyTermsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavBar navBar, @NonNull FrameLayout frameLayout, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.navBar = navBar;
    this.frameLayout = frameLayout;
  }

  /**
   * Stores the same fields as the other constructor, with frameLayout and navBar swapped in the
   * parameter list; Java tells the two apart by argument types, and inflate uses this order.
   */
  public LoyaltyTermsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull NavBar navBar, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.navBar = navBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyTermsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container,
    // and the caller must attach getRoot() itself.
    View root = inflater.inflate(R.layout.generic_framelayout_with_navbar_layout, null, false);
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id that was missing,
    // so the code after the block can name it; only the success path returns from inside.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      NavBar navBar = (NavBar) ViewBindings.findChildViewById(root, R.id.nav_bar);
      if (navBar == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a ConstraintLayout; otherwise it
      // throws ClassCastException.
      return new LoyaltyTermsLayoutBinding((ConstraintLayout) root, frameLayout, navBar, 1);
    }
    // getResourceName turns the int id into its package:type/name string for the error message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
