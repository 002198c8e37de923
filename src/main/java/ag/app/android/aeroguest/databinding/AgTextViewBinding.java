/*
 * Binds a ConstraintLayout that holds two required TextViews, header and mainText. bind finds each
 * one through requireView, which throws NullPointerException naming the missing id. The Guideline
 * constructor argument is not kept in any field.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class AgTextViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull public final TextView header;
    @NonNull public final TextView mainText;

    public AgTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
        @NonNull TextView header, @NonNull TextView mainText) {
      this.rootView = rootView;
      this.header = header;
      this.mainText = mainText;
    }

  /**
   * rootView must be a ConstraintLayout, or the cast throws. The header id is resolved before
   * mainText, so if both are missing, the error reports header.
   */
  public static AgTextViewBinding bind(View rootView) {
    // The layout has no guideline; the binding does not keep it.
    return new AgTextViewBinding((ConstraintLayout) rootView, null,
        requireView(rootView, R.id.header), requireView(rootView, R.id.mainText));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // The result type T is inferred from the call site. If the found view has another class, the
    // failure is a ClassCastException where the value is used, not a null here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
