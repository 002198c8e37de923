/*
 * Binds a ConstraintLayout root to four children looked up by id. bind finds each child through
 * requireView and hands them to the constructor, which keeps them in final fields. The close
 * button child is wrapped by Jobs.bind before it is stored.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ag.app.android.Utils.Jobs;

public final class FloatingButtonComponentBinding {

  public final ConstraintLayout rootView;

  public final AgButton button;

  public final Jobs closeButtonView;

  public final ImageView drawableImage;

  public final LinearLayout imageColor;

  public FloatingButtonComponentBinding(ConstraintLayout rootView,
      AgButton button, Jobs closeButtonView,
      ImageView drawableImage, LinearLayout imageColor, TextView view) {
    this.rootView = rootView;
    this.button = button;
    this.closeButtonView = closeButtonView;
    this.drawableImage = drawableImage;
    this.imageColor = imageColor;
  }

  /**
   * The cast makes bind fail with ClassCastException for a root of another type. Lookups run in
   * argument order and the first missing child throws, so no partly filled binding is ever
   * returned.
   */
  public static FloatingButtonComponentBinding bind(View rootView) {
    return new FloatingButtonComponentBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.button), Jobs.bind(requireView(rootView, R.id.close_button_view)),
        requireView(rootView, R.id.drawable_image), requireView(rootView, R.id.image_color), null);
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/entry name, so the message
      // names the absent child rather than a bare number.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
