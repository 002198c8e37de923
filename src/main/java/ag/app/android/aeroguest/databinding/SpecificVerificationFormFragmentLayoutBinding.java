/*
 * Binds a verification form fragment layout. inflate builds the view tree and optionally attaches
 * it. It then checks the button, content text, image and title ids in that order and returns a
 * binding that holds three of them.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SpecificVerificationFormFragmentLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AgButton button;

  /**
   * Bound from R.id.content_text, not from an id named content.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * imageView must be supplied but is not kept in any field.
   */
  public SpecificVerificationFormFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgButton button, @NonNull TextView content, @NonNull ImageView imageView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates specific_verification_form_fragment_layout. Throws naming the first view the layout
   * lacks.
   */
  @NonNull
  public static SpecificVerificationFormFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specific_verification_form_fragment_layout, parent, false);
    // parent is passed to inflate even though attachToParent there is false, so the root gets the
    // parent's layout params. The root is added by hand only when attachToParent is true and
    // parent is non-null.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Holds the id being looked up; each break leaves it on the one that came back null, which the
    // throw below reports.
    int id;
    missingId: {
      id = R.id.button;
      AgButton button = ViewBindings.findChildViewById(root, id);
      if (button == null) break missingId;
      id = R.id.content_text;
      TextView content = ViewBindings.findChildViewById(root, id);
      if (content == null) break missingId;
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) break missingId;
      return new SpecificVerificationFormFragmentLayoutBinding((ConstraintLayout) root, button, content, imageView, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

}
