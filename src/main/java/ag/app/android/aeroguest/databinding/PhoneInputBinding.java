/*
 * Holds typed references to the views of a phone-number input layout: a country-code area with its
 * prefix text and arrow, the number field, an underline and a format note. Callers pass an already
 * inflated root to bind. It looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find. Otherwise it builds the binding, whose final fields then stay fixed.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class PhoneInputBinding {
  @NonNull
  public final ImageView countryCodeDownwardsArrow;

  @NonNull
  public final TextView countryCodePrefix;

  @NonNull
  public final ConstraintLayout countryCodeTopView;

  @NonNull
  public final EditText inputPhoneNumber;

  @NonNull
  public final TextView internationalFormatDisclaimer;

  @NonNull
  public final View phoneNumberUnderline;

  public PhoneInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryCodeDownwardsArrow, @NonNull TextView countryCodePrefix,
      @NonNull ConstraintLayout countryCodeTopView, @NonNull EditText inputPhoneNumber,
      @NonNull TextView internationalFormatDisclaimer, @NonNull View phoneNumberUnderline) {
    this.countryCodeDownwardsArrow = countryCodeDownwardsArrow;
    this.countryCodePrefix = countryCodePrefix;
    this.countryCodeTopView = countryCodeTopView;
    this.inputPhoneNumber = inputPhoneNumber;
    this.internationalFormatDisclaimer = internationalFormatDisclaimer;
    this.phoneNumberUnderline = phoneNumberUnderline;
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. A layout lacking both the prefix and
   * the underline reports only the prefix id.
   */
  public static PhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed check jump to the shared error path below. id is
    // reassigned before each lookup, so that path names the view that was missing.
    missingId: {
      id = R.id.country_code_downwards_arrow;
      ImageView countryCodeDownwardsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (countryCodeDownwardsArrow == null) {
        break missingId;
      }

      id = R.id.country_code_prefix;
      TextView countryCodePrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countryCodePrefix == null) {
        break missingId;
      }

      id = R.id.country_code_top_view;
      ConstraintLayout countryCodeTopView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTopView == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      EditText inputPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.international_format_disclaimer;
      TextView internationalFormatDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (internationalFormatDisclaimer == null) {
        break missingId;
      }

      id = R.id.phone_number_underline;
      // The underline is kept as a plain View, so any view class with this id is accepted without
      // a cast.
      View phoneNumberUnderline = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberUnderline == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found. A root of another
      // class throws ClassCastException here.
      return new PhoneInputBinding((LinearLayout) rootView, countryCodeDownwardsArrow,
          countryCodePrefix, countryCodeTopView, inputPhoneNumber, internationalFormatDisclaimer,
          phoneNumberUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
