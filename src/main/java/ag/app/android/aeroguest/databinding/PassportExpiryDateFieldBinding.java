package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.MaterialEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the passport expiry date field: the date input and the format hint drawn over it.
 */
public final class PassportExpiryDateFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialEditText dateInput;

  @NonNull
  public final TextView hintText;

  private PassportExpiryDateFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialEditText dateInput,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.dateInput = dateInput;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportExpiryDateFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passport_expiry_date_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static PassportExpiryDateFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_input;
      MaterialEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new PassportExpiryDateFieldBinding((ConstraintLayout) rootView, dateInput, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
