/*
 * Gives typed access to the views of a payment screen: a booking summary, a check-in/check-out
 * text, a payment detail list with its title, total price and VAT rows, a credit card
 * authorization item, a payment address item, a logo image, and an information block with name,
 * street, zip code and country. The constructor receives every view from code that built the tree
 * and stores the kept references in final fields. Three divider fields are typed
 * TrackFirebaseAnalytics.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem;
import ag.app.android.View.Components.PaymentAddressItem;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.onesignal.TrackFirebaseAnalytics;

public final class PaymentLayoutBinding {
  @NonNull
  public final TextView bookingSummaryText;

  /**
   * checkInDivider, paymentContentDivider and paymentDetailItemsDivider share the
   * TrackFirebaseAnalytics type, so only their argument positions keep them apart at the call
   * site.
   */
  @NonNull
  public final TrackFirebaseAnalytics checkInDivider;

  @NonNull
  public final CheckInOutText checkinCheckout;

  /**
   * country and name share field names with PaymentAddressItemBinding, but here they refer to
   * views of this layout, not to the inner views of paymentAddress.
   */
  @NonNull
  public final TextView country;

  @NonNull
  public final CreditCardAuthorizationInformationItem creditCardAuthItem;

  @NonNull
  public final ConstraintLayout informationLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final PaymentAddressItem paymentAddress;

  @NonNull
  public final TrackFirebaseAnalytics paymentContentDivider;

  @NonNull
  public final TrackFirebaseAnalytics paymentDetailItemsDivider;

  @NonNull
  public final LinearLayout paymentDetailItemsLayout;

  @NonNull
  public final TextView paymentDetailTitle;

  @NonNull
  public final LinearLayout paymentOverallLayout;

  @NonNull
  public final LinearLayout paymentsLayout;

  @NonNull
  public final ImageView poweredByMenupayImage;

  /**
   * primaryPaymentWrapper, paymentsLayout and paymentOverallLayout are all LinearLayouts; their
   * names, not their types, say which is which.
   */
  @NonNull
  public final LinearLayout primaryPaymentWrapper;

  @NonNull
  public final TextView streetname;

  /**
   * totalPriceContent and totalPriceText are separate TextViews, and so are vatContent and
   * vatText, so each row's two texts are set independently.
   */
  @NonNull
  public final TextView totalPriceContent;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView vatContent;

  @NonNull
  public final TextView vatText;

  @NonNull
  public final TextView zipcode;

  /**
   * The 30 parameters run roughly alphabetically and include long runs of same-typed views: the
   * four TrackFirebaseAnalytics dividers, the LinearLayouts, and the trailing TextViews. Any
   * reordering at the call site compiles and binds the wrong views.
   */
  public PaymentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookingSummaryText,
      @NonNull RelativeLayout checkInOutLayout, @NonNull TrackFirebaseAnalytics checkInDivider,
      @NonNull CheckInOutText checkinCheckout, @NonNull TextView country,
      @NonNull CreditCardAuthorizationInformationItem creditCardAuthItem,
      @NonNull TrackFirebaseAnalytics creditCardItemsDivider, @NonNull CardView informationCard,
      @NonNull ConstraintLayout informationLayout, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull ImageView mail, @NonNull PaymentAddressItem paymentAddress,
      @NonNull TrackFirebaseAnalytics paymentContentDivider,
      @NonNull LinearLayout paymentDetailItemsAndTitleLayout,
      @NonNull TrackFirebaseAnalytics paymentDetailItemsDivider,
      @NonNull LinearLayout paymentDetailItemsLayout, @NonNull TextView paymentDetailTitle,
      @NonNull LinearLayout paymentOverallLayout, @NonNull LinearLayout paymentsLayout,
      @NonNull ImageView poweredByMenupayImage, @NonNull LinearLayout primaryPaymentWrapper,
      @NonNull TextView streetname, @NonNull TextView totalPriceContent,
      @NonNull TextView totalPriceText, @NonNull TextView vatContent,
      @NonNull LinearLayout vatLayout, @NonNull TextView vatText, @NonNull TextView zipcode) {
    // Each kept field is assigned straight from its argument, so a view passed in the wrong slot
    // is stored in the wrong field without any check.
    this.bookingSummaryText = bookingSummaryText;
    this.checkInDivider = checkInDivider;
    this.checkinCheckout = checkinCheckout;
    this.country = country;
    this.creditCardAuthItem = creditCardAuthItem;
    this.informationLayout = informationLayout;
    this.logo = logo;
    this.name = name;
    this.paymentAddress = paymentAddress;
    this.paymentContentDivider = paymentContentDivider;
    this.paymentDetailItemsDivider = paymentDetailItemsDivider;
    this.paymentDetailItemsLayout = paymentDetailItemsLayout;
    this.paymentDetailTitle = paymentDetailTitle;
    this.paymentOverallLayout = paymentOverallLayout;
    this.paymentsLayout = paymentsLayout;
    this.poweredByMenupayImage = poweredByMenupayImage;
    this.primaryPaymentWrapper = primaryPaymentWrapper;
    this.streetname = streetname;
    this.totalPriceContent = totalPriceContent;
    this.totalPriceText = totalPriceText;
    this.vatContent = vatContent;
    this.vatText = vatText;
    this.zipcode = zipcode;
  }
}
