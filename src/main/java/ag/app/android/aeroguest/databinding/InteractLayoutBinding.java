/*
 * Binds the interact_layout views through one of two constructors whose argument orders differ.
 * inflate looks up five views in order and throws with the first missing id's resource name. If
 * all are found, it builds the binding through the constructor that marks it as variant 0.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InteractLayoutBinding {
  // Tells which of the layouts sharing this binding class was bound
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AgButton addPassportBtn;

  @NonNull
  public final TextView addPassportText;

  @NonNull
  public final TextView addPassportTitle;

  @NonNull
  public final ImageView passportImage;

  /**
   * Java tells the two constructors apart by parameter types: this one takes an ImageView second
   * and the other an AgButton. This one records classId 1.
   */
  public InteractLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView passportImage, @NonNull TextView addPassportText,
      @NonNull FrameLayout interactLayout, @NonNull TextView addPassportTitle,
      @NonNull AgButton addPassportBtn) {
    this.classId = 1;
    this.rootView = rootView;
    this.passportImage = passportImage;
    this.addPassportText = addPassportText;
    this.addPassportTitle = addPassportTitle;
    this.addPassportBtn = addPassportBtn;
  }

  /**
   * This is the constructor inflate uses, so every instance from inflate has classId 0.
   */
  public InteractLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgButton addPassportBtn, @NonNull TextView addPassportText,
      @NonNull TextView addPassportTitle, @NonNull FrameLayout interactLayout,
      @NonNull ImageView passportImage) {
    this.classId = 0;
    this.rootView = rootView;
    this.addPassportBtn = addPassportBtn;
    this.addPassportText = addPassportText;
    this.addPassportTitle = addPassportTitle;
    this.passportImage = passportImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates interact_layout as variant 0. Throws naming the first view the layout lacks.
   */
  @NonNull
  public static InteractLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interact_layout, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Views are looked up in alphabetical order of their ids, and the first null breaks out with
      // id still naming that view.
      id = R.id.add_passport_btn;
      AgButton addPassportBtn = ViewBindings.findChildViewById(root, id);
      if (addPassportBtn == null) break missingId;
      id = R.id.add_passport_text;
      TextView addPassportText = ViewBindings.findChildViewById(root, id);
      if (addPassportText == null) break missingId;
      id = R.id.add_passport_title;
      TextView addPassportTitle = ViewBindings.findChildViewById(root, id);
      if (addPassportTitle == null) break missingId;
      // The FrameLayout is found under interact_frame_layout, an id that differs from the
      // parameter name interactLayout.
      id = R.id.interact_frame_layout;
      FrameLayout interactLayout = ViewBindings.findChildViewById(root, id);
      if (interactLayout == null) break missingId;
      id = R.id.passport_image;
      ImageView passportImage = ViewBindings.findChildViewById(root, id);
      if (passportImage == null) break missingId;
      // Arguments follow the second constructor's order, which matches the lookup order above.
      return new InteractLayoutBinding((ConstraintLayout) root, addPassportBtn, addPassportText, addPassportTitle,
          interactLayout, passportImage);
    }
    // Reached only via break; for instance, a layout lacking passport_image throws with that
    // resource's name after the first four lookups succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
