/*
 * Binds the image_verification_layout views, checking during inflation that each required view
 * exists and failing with the missing view's resource name otherwise.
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

public final class ImageVerificationLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AgButton startVerifyBtn;

  @NonNull
  public final TextView startVerifyDescription;

  @NonNull
  public final TextView startVerifyHeader;

  public ImageVerificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout interactLayout,
      @NonNull AgButton startVerifyBtn, @NonNull TextView startVerifyDescription,
      @NonNull TextView startVerifyHeader) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.startVerifyBtn = startVerifyBtn;
    this.startVerifyDescription = startVerifyDescription;
    this.startVerifyHeader = startVerifyHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates image_verification_layout. Throws naming the first view the layout lacks.
   */
  @NonNull
  public static ImageVerificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_verification_layout, parent, false);
    // Unlike the hotel binding's inflate, attaching is skipped when parent is null, so
    // attachToParent true with no parent just returns an unattached view.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    int id;
    // A labelled block: each lookup first stores its id in the shared variable, and a null result
    // breaks out with that id still set, so the code after the block knows which view was absent.
    missingId: {
      id = R.id.image_view;
      // ViewBindings.findChildViewById searches the views below root, not root itself.
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) break missingId;
      id = R.id.interact_layout;
      ConstraintLayout interactLayout = ViewBindings.findChildViewById(root, id);
      if (interactLayout == null) break missingId;
      id = R.id.start_verify_btn;
      AgButton startVerifyBtn = ViewBindings.findChildViewById(root, id);
      if (startVerifyBtn == null) break missingId;
      id = R.id.start_verify_description;
      TextView startVerifyDescription = ViewBindings.findChildViewById(root, id);
      if (startVerifyDescription == null) break missingId;
      id = R.id.start_verify_header;
      TextView startVerifyHeader = ViewBindings.findChildViewById(root, id);
      if (startVerifyHeader == null) break missingId;
      // Reached only when all five lookups succeeded; the top view is cast to ConstraintLayout.
      return new ImageVerificationLayoutBinding((ConstraintLayout) root, imageView, interactLayout, startVerifyBtn,
          startVerifyDescription, startVerifyHeader);
    }
    // getResourceName turns the failing int id into its full name, for example one ending in
    // start_verify_btn if that button is absent; the block can only be left by break, so id is
    // always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

}
