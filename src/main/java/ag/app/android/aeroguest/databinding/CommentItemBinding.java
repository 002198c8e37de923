/*
 * Keeps the special-request EditText of one comment item, which bind finds under the given root.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CommentItemBinding {
    public final EditText specialRequest;

    /**
     * rootView and textView are accepted but not stored, which is why bind can pass null for
     * textView.
     */
    public CommentItemBinding(ConstraintLayout rootView, TextView textView, EditText specialRequest) {
        this.specialRequest = specialRequest;
    }

  public static CommentItemBinding bind(View rootView) {
    // The root must be a ConstraintLayout, or the cast throws ClassCastException before the lookup
    // runs.
    return new CommentItemBinding((ConstraintLayout) rootView, null, requireView(rootView, R.id.special_request));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
