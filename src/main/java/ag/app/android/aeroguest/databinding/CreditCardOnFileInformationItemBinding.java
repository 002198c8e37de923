/*
 * Looks up the header and body texts of one credit card information item under a given root and
 * keeps references to both.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CreditCardOnFileInformationItemBinding {
    public final TextView headerText;
    public final TextView text;

    /**
     * The root is accepted but not stored.
     */
    public CreditCardOnFileInformationItemBinding(ConstraintLayout rootView, TextView headerText, TextView text) {
        this.headerText = headerText;
        this.text = text;
    }

  public static CreditCardOnFileInformationItemBinding bind(View rootView) {
    // Arguments are evaluated left to right. A root that is not a ConstraintLayout throws
    // ClassCastException before either lookup. If both children are missing, header_text is looked
    // up first and is the one reported.
    return new CreditCardOnFileInformationItemBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.header_text), requireView(rootView, R.id.text));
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
