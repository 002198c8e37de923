/*
 * Binds a verify-identity fragment layout. inflate builds and optionally attaches the tree, then
 * requires the image, header text and options layout ids in that order. Only the header and the
 * options layout are kept.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VerifyIdentityFragmentLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView verifyHeaderText;

  @NonNull
  public final LinearLayout verifyOptionsLayout;

  /**
   * imageView is checked by inflate but not kept in a field.
   */
  public VerifyIdentityFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView verifyHeaderText,
      @NonNull LinearLayout verifyOptionsLayout) {
    this.rootView = rootView;
    this.verifyHeaderText = verifyHeaderText;
    this.verifyOptionsLayout = verifyOptionsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates verify_identity_fragment_layout. Throws naming the first view the layout lacks.
   */
  @NonNull
  public static VerifyIdentityFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verify_identity_fragment_layout, parent, false);
    // When parent is null, the add is skipped even if attachToParent is true, and the returned
    // root stays detached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Set before every lookup so that, on break, it names the id whose view was null. For example,
    // a layout lacking verify_options_layout passes the first two checks and reports that id.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) break missingId;
      id = R.id.verify_header_text;
      TextView verifyHeaderText = ViewBindings.findChildViewById(root, id);
      if (verifyHeaderText == null) break missingId;
      id = R.id.verify_options_layout;
      LinearLayout verifyOptionsLayout = ViewBindings.findChildViewById(root, id);
      if (verifyOptionsLayout == null) break missingId;
      // The cast expects the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after all three lookups have succeeded.
      return new VerifyIdentityFragmentLayoutBinding((ConstraintLayout) root, imageView, verifyHeaderText, verifyOptionsLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

}
