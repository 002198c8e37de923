/*
 * Binds a reply row rooted in a LinearLayout that holds an image, a message text and the CardView
 * around it. Two factories, bind and bindAlternate, perform the same three lookups and differ only
 * in the classId they record, 0 or 1. getRoot returns the same root for either.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

public final class RequestReplyBinding {
  // Distinguishes the layouts that share this binding class
  public final int classId;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final CardView messageLayout;

  public RequestReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView message, @NonNull CardView messageLayout, int classId) {
    // Both branches below store the same four views. After construction, classId is the only thing
    // that tells the two factories' results apart.
    this.classId = classId;
    if (classId != 1) {
      this.rootView = rootView;
      this.image = image;
      this.message = message;
      this.messageLayout = messageLayout;
      return;
    }
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.messageLayout = messageLayout;
  }

  @NonNull
  public static RequestReplyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup to the shared error path. id holds the last
    // attempted id, so the message names the first missing view in the order image, message,
    // message_layout.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      CardView messageLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // classId 0 marks a binding made by bind. The LinearLayout cast happens only after all three
      // children are found.
      return new RequestReplyBinding((LinearLayout) rootView, image, message, messageLayout, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RequestReplyBinding bindAlternate(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      CardView messageLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // Identical to bind except that it records classId 1.
      return new RequestReplyBinding((LinearLayout) rootView, image, message, messageLayout, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public LinearLayout getRoot() {
    // Both the case for 0 and the default return rootView, so the result does not depend on
    // classId.
    switch (classId) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
