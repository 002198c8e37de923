/*
 * Binds a receipt view rooted in a ConstraintLayout: name, street, zip code, country and phone
 * texts, receipt id and date, payment type, a paid-items area, VAT and totals with a local-price
 * line, a disclaimer block, logos and a check-in/out component. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child
 * through requireView and passes the views by position to the constructor, which keeps them in
 * final fields. The root stays private and is read through getRoot.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.CheckInOutText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.onesignal.TrackFirebaseAnalytics;

import pl.droidsonroids.gif.GifImageView;
import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

public final class ReceiptLayoutBinding {
  /**
   * Private, unlike the child views; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckInOutText checkinCheckout;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView country;

  @NonNull
  public final ConstraintLayout disclaimer;

  @NonNull
  public final TextView disclaimerContent;

  @NonNull
  public final TextView disclaimerHeader;

  @NonNull
  public final GifImageView gifLogo;

  @NonNull
  public final LinearLayout localPriceLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final View paidItemsDivider;

  @NonNull
  public final LinearLayout paidItemsLayout;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView poweredByMenupayImage;

  @NonNull
  public final TextView receiptDate;

  @NonNull
  public final TextView receiptId;

  @NonNull
  public final ImageView receiptLogo;

  @NonNull
  public final LinearLayout receiptOverallLayout;

  @NonNull
  public final TextView receiptTotalAmount;

  @NonNull
  public final TextView streetname;

  @NonNull
  public final TextView totalAmountContent;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView totalPriceLocalPrice;

  @NonNull
  public final TextView vatAmount;

  @NonNull
  public final LinearLayout vatLayout;

  @NonNull
  public final TextView zipcode;

  public ReceiptLayoutBinding(@NonNull ConstraintLayout rootView,
      @Nullable RelativeLayout checkinCheckoutContainer, @NonNull CheckInOutText checkinCheckout,
      @NonNull TextView completeText, @NonNull TextView country, @NonNull ConstraintLayout disclaimer,
      @NonNull TextView disclaimerContent,
      @NonNull TextView disclaimerHeader, @NonNull GifImageView gifLogo,
      @Nullable ConstraintLayout hotelReceiptLayout, @Nullable LinearLayout pageContent,
      @NonNull LinearLayout localPriceLayout, @Nullable ImageView image,
      @NonNull TextView name, @NonNull View paidItemsDivider,
      @NonNull LinearLayout paidItemsLayout, @Nullable TrackFirebaseAnalytics paidItemsSection,
      @Nullable LinearLayout paidItemsTimeAndPrice, @Nullable TrackFirebaseAnalytics paidItemsTitle,
      @NonNull TextView paymentType, @NonNull TextView phoneNumber,
      @NonNull ImageView poweredByMenupayImage, @NonNull TextView receiptDate,
      @NonNull TextView receiptId, @NonNull ImageView receiptLogo,
      @Nullable CardView receiptLogoCard, @NonNull LinearLayout receiptOverallLayout,
      @NonNull TextView receiptTotalAmount, @NonNull TextView streetname,
      @Nullable LinearLayout totalAmountContainer,
      @NonNull TextView totalAmountContent, @NonNull TextView totalAmountText,
      @Nullable TextView totalPriceInLorC, @NonNull TextView totalPriceLocalPrice,
      @NonNull TextView vatAmount, @NonNull LinearLayout vatLayout, @Nullable TextView vatNumber,
      @NonNull TextView zipcode) {
    this.rootView = rootView;
    this.checkinCheckout = checkinCheckout;
    this.completeText = completeText;
    this.country = country;
    this.disclaimer = disclaimer;
    this.disclaimerContent = disclaimerContent;
    this.disclaimerHeader = disclaimerHeader;
    this.gifLogo = gifLogo;
    this.localPriceLayout = localPriceLayout;
    this.name = name;
    this.paidItemsDivider = paidItemsDivider;
    this.paidItemsLayout = paidItemsLayout;
    this.paymentType = paymentType;
    this.phoneNumber = phoneNumber;
    this.poweredByMenupayImage = poweredByMenupayImage;
    this.receiptDate = receiptDate;
    this.receiptId = receiptId;
    this.receiptLogo = receiptLogo;
    this.receiptOverallLayout = receiptOverallLayout;
    this.receiptTotalAmount = receiptTotalAmount;
    this.streetname = streetname;
    this.totalAmountContent = totalAmountContent;
    this.totalAmountText = totalAmountText;
    this.totalPriceLocalPrice = totalPriceLocalPrice;
    this.vatAmount = vatAmount;
    this.vatLayout = vatLayout;
    this.zipcode = zipcode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the receipt layout's own root, while parent can still
    // supply its layout parameters. With true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.receipt_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, or addView throws
      // a NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root has already been added to parent. A missing child therefore throws
    // while the layout stays attached.
    return bind(root);
  }

  @NonNull
  public static ReceiptLayoutBinding bind(@NonNull View rootView) {
    // Lookups run left to right before the constructor, so the first missing id in this list is
    // reported. If both vat_amount and zipcode are absent, the message names vat_amount. Each
    // literal null lines up with a @Nullable parameter. Because T adapts to each slot, a shifted
    // argument can compile and fail only at runtime.
    return new ReceiptLayoutBinding((ConstraintLayout) rootView,
        null, requireView(rootView, R.id.checkin_checkout), requireView(rootView, R.id.complete_text),
        requireView(rootView, R.id.country), requireView(rootView, R.id.disclaimer),
        requireView(rootView, R.id.disclaimer_content), requireView(rootView, R.id.disclaimer_header),
        requireView(rootView, R.id.gif_logo), null, null, requireView(rootView, R.id.local_price_layout),
        null, requireView(rootView, R.id.name), requireView(rootView, R.id.paid_items_divider),
        requireView(rootView, R.id.paid_items_layout), null, null, null,
        requireView(rootView, R.id.payment_type), requireView(rootView, R.id.phone_number),
        requireView(rootView, R.id.powered_by_menupay_image), requireView(rootView, R.id.receipt_date),
        requireView(rootView, R.id.receipt_id), requireView(rootView, R.id.receipt_logo), null,
        requireView(rootView, R.id.receipt_overall_layout),
        requireView(rootView, R.id.receipt_total_amount), requireView(rootView, R.id.streetname), null,
        requireView(rootView, R.id.total_amount_content), requireView(rootView, R.id.total_amount_text),
        null, requireView(rootView, R.id.total_price_local_price), requireView(rootView, R.id.vat_amount),
        requireView(rootView, R.id.vat_layout), null, requireView(rootView, R.id.zipcode));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // No class check happens here. The result is cast to the constructor slot's type at the call
    // in bind, so a wrong class throws ClassCastException there.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the id's resource name, which is resolved only on this failure path.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
