package ag.app.android.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the add tip screen of menu pay: the restaurant's details, the bill with its discount,
 * the tip input and the next button.
 */
public final class AddTipFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTipText;

  @NonNull
  public final TextView amountBeforeDiscountContent;

  @NonNull
  public final TextView amountBeforeDiscountText;

  @NonNull
  public final EditText amountToTipEditText;

  @NonNull
  public final TextView discountContent;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView enterAmountToTipText;

  @NonNull
  public final AgButton nextTipBtn;

  @NonNull
  public final TextView restaurantCountryText;

  @NonNull
  public final ImageView restaurantLogo;

  @NonNull
  public final TextView restaurantNameText;

  @NonNull
  public final TextView restaurantPhoneNumberText;

  @NonNull
  public final TextView restaurantStreetnameText;

  @NonNull
  public final TextView restaurantZipcodeText;

  @NonNull
  public final TextView totalContent;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView valutaText;

  private AddTipFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTipText,
      @NonNull TextView amountBeforeDiscountContent, @NonNull TextView amountBeforeDiscountText,
      @NonNull EditText amountToTipEditText, @NonNull TextView discountContent,
      @NonNull TextView discountText, @NonNull TextView enterAmountToTipText,
      @NonNull AgButton nextTipBtn, @NonNull TextView restaurantCountryText,
      @NonNull ImageView restaurantLogo, @NonNull TextView restaurantNameText,
      @NonNull TextView restaurantPhoneNumberText, @NonNull TextView restaurantStreetnameText,
      @NonNull TextView restaurantZipcodeText, @NonNull TextView totalContent,
      @NonNull TextView totalText, @NonNull TextView valutaText) {
    this.rootView = rootView;
    this.addTipText = addTipText;
    this.amountBeforeDiscountContent = amountBeforeDiscountContent;
    this.amountBeforeDiscountText = amountBeforeDiscountText;
    this.amountToTipEditText = amountToTipEditText;
    this.discountContent = discountContent;
    this.discountText = discountText;
    this.enterAmountToTipText = enterAmountToTipText;
    this.nextTipBtn = nextTipBtn;
    this.restaurantCountryText = restaurantCountryText;
    this.restaurantLogo = restaurantLogo;
    this.restaurantNameText = restaurantNameText;
    this.restaurantPhoneNumberText = restaurantPhoneNumberText;
    this.restaurantStreetnameText = restaurantStreetnameText;
    this.restaurantZipcodeText = restaurantZipcodeText;
    this.totalContent = totalContent;
    this.totalText = totalText;
    this.valutaText = valutaText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_tip_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTipFragmentBinding bind(@NonNull View rootView) {
    return new AddTipFragmentBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.add_tip_text), requireView(rootView, R.id.amount_before_discount_content),
        requireView(rootView, R.id.amount_before_discount_text), requireView(rootView, R.id.amount_to_tip_edit_text),
        requireView(rootView, R.id.discount_content), requireView(rootView, R.id.discount_text),
        requireView(rootView, R.id.enter_amount_to_tip_text), requireView(rootView, R.id.next_tip_btn),
        requireView(rootView, R.id.restaurant_country_text), requireView(rootView, R.id.restaurant_logo),
        requireView(rootView, R.id.restaurant_name_text), requireView(rootView, R.id.restaurant_phone_number_text),
        requireView(rootView, R.id.restaurant_streetname_text), requireView(rootView, R.id.restaurant_zipcode_text),
        requireView(rootView, R.id.total_content), requireView(rootView, R.id.total_text),
        requireView(rootView, R.id.valuta_text));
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
