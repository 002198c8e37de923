package ag.app.android.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ProfileInformationForm;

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
 * Binding of the additional guest step of the registration card: title, guest form and next button.
 */
public final class AdditionalGuestFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalGuestTitle;

  @NonNull
  public final ProfileInformationForm guestInformationFormFill;

  @NonNull
  public final AgButton nextButton;

  private AdditionalGuestFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalGuestTitle,
      @NonNull ProfileInformationForm guestInformationFormFill,
      @NonNull AgButton nextButton) {
    this.rootView = rootView;
    this.additionalGuestTitle = additionalGuestTitle;
    this.guestInformationFormFill = guestInformationFormFill;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalGuestFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.additional_guest_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static AdditionalGuestFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional_guest_title;
      TextView additionalGuestTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalGuestTitle == null) {
        break missingId;
      }

      id = R.id.guest_information_form_fill;
      ProfileInformationForm guestInformationFormFill = ViewBindings.findChildViewById(rootView, id);
      if (guestInformationFormFill == null) {
        break missingId;
      }

      id = R.id.next_button;
      AgButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new AdditionalGuestFragmentLayoutBinding((ConstraintLayout) rootView, additionalGuestTitle, guestInformationFormFill, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
