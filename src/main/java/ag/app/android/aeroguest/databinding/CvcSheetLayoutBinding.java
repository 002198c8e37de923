package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the CVC sheet layout: the nav bar with its close icon, the CVC field and the
 * confirm button.
 */
public final class CvcSheetLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavBar navBar;

  @NonNull
  public final MaterialEditText textField;

  @NonNull
  public final AgButton actionButton;

  public CvcSheetLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull NavBar navBar,
      @NonNull MaterialEditText textField, @NonNull AgButton actionButton) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.textField = textField;
    this.actionButton = actionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws naming the first view the layout lacks.
   */
  @NonNull
  public static CvcSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cvc_sheet_layout, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    int missingId = R.id.cvc_nav_bar;
    NavBar navBar = (NavBar) ViewBindings.findChildViewById(root, missingId);
    if (navBar != null) {
      missingId = R.id.cvc_text_field;
      MaterialEditText textField = (MaterialEditText) ViewBindings.findChildViewById(root, missingId);
      if (textField != null) {
        missingId = R.id.cvc_action_button;
        AgButton actionButton = (AgButton) ViewBindings.findChildViewById(root, missingId);
        if (actionButton != null) {
          return new CvcSheetLayoutBinding((ConstraintLayout) root, navBar, textField, actionButton);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
  }
}
