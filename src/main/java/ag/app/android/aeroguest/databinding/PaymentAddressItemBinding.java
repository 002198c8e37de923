/*
 * Binds a payment address item. bind takes an already inflated root, resolves nine named children
 * through requireView, and passes them with the root, cast to ConstraintLayout, to the
 * constructor, which stores the nine as final fields. A missing id throws a NullPointerException
 * naming that resource, so binding either yields every field or fails outright.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class PaymentAddressItemBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView country;

  /**
   * Typed as a plain View, so whatever view class sits under the dim id is accepted.
   */
  @NonNull
  public final View dim;

  @NonNull
  public final TextView header;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final TextView name;

  public PaymentAddressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull ConstraintLayout button, @NonNull TextView buttonText,
      @NonNull TextView cityStateZip, @NonNull TextView country, @NonNull View dim,
      @NonNull TextView header, @NonNull LottieAnimationView loader, @NonNull TextView name) {
    this.address = address;
    this.button = button;
    this.buttonText = buttonText;
    this.cityStateZip = cityStateZip;
    this.country = country;
    this.dim = dim;
    this.header = header;
    this.loader = loader;
    this.name = name;
  }

  /**
   * Never returns null: it either returns a fully populated binding or throws from requireView or
   * from one of the casts.
   */
  public static PaymentAddressItemBinding bind(View rootView) {
    // Arguments are evaluated left to right, so the first missing id in this order is the one
    // reported. A view whose class doesn't match its parameter type throws ClassCastException at
    // this call, for example if the loader id held something other than a LottieAnimationView.
    return new PaymentAddressItemBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.address), requireView(rootView, R.id.button),
        requireView(rootView, R.id.button_text), requireView(rootView, R.id.city_state_zip),
        requireView(rootView, R.id.country), requireView(rootView, R.id.dim),
        requireView(rootView, R.id.header), requireView(rootView, R.id.loader),
        requireView(rootView, R.id.name));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // findChildViewById returns null for an id absent under the root. The unchecked T means the
    // type check happens at bind's call, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The resource name turns the numeric id into a readable package:type/name string for the
      // failure message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
