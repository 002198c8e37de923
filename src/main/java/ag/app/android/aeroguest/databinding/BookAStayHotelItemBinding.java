/*
 * Inflates the hotel list item layout and gathers its child views into one holder, whose public
 * fields callers use instead of repeated lookups. inflate inflates the layout and optionally
 * attaches it. It then looks up each required child by id in a fixed order and stops at the first
 * one that is absent, throwing with that view's resource name. Only when every lookup succeeds
 * does it call the constructor, which copies the views into final fields, so an instance built by
 * inflate holds no null views. The layout's top element must be a CardView, because it is cast to
 * one for the constructor.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.Hotelbeds.StarRating;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

public final class BookAStayHotelItemBinding {
  public final LottieAnimationView bookAStayHotelLoader;

  public final TextView bookAStayHotelPrice;

  public final TextView bookAStayHotelText;

  public final ImageView bookAStayItemImage;

  public final TextView bookAStayPosition;

  public final StarRating bookAStayStarLayout;

  public final LinearLayout firstFeatureLayout;

  public final TextView firstHotelFeature;

  public final ImageView firstHotelFeatureImage;

  public final LinearLayout hotelClassLayout;

  public final ConstraintLayout loaderLayout;

  public final ImageView positionImage;

  public final ConstraintLayout positionLayout;

  public final TextView previousPrice;

  public final TextView priceDisclaimer;

  public final LinearLayout priceLayout;

  public final CardView ratingCardView;

  public final TextView ratingText;

  public final ConstraintLayout roomInfoLayout;

  public final TextView roomTypeInfo;

  public final LinearLayout secondFeatureLayout;

  public final TextView secondHotelFeature;

  public final ImageView secondHotelFeatureImage;

  public final TextView selectHotelText;

  /**
   * Holds the inflated root card itself, because inflate passes the root view as the last
   * constructor argument.
   */
  public final CardView topView;

  /**
   * Takes the views in the order inflate supplies them. Many neighbouring parameters share a type
   * such as TextView, so swapping two of them still compiles but binds the wrong views. The
   * parameter list and the call in inflate must therefore change together.
   */
  public BookAStayHotelItemBinding(CardView rootView,
      LottieAnimationView bookAStayHotelLoader, TextView bookAStayHotelPrice,
      TextView bookAStayHotelText, Guideline bookAStayImageGuideline,
      ImageView bookAStayItemImage, TextView bookAStayPosition,
      TextView bookAStayRoomCancellation, StarRating bookAStayStarLayout,
      LinearLayout firstFeatureLayout, TextView firstHotelFeature,
      ImageView firstHotelFeatureImage, LinearLayout hotelClassLayout,
      ImageView infoImage, ConstraintLayout loaderLayout,
      ImageView positionImage, ConstraintLayout positionLayout,
      TextView previousPrice, TextView priceDisclaimer,
      LinearLayout priceLayout, CardView ratingCardView,
      TextView ratingText, ConstraintLayout roomInfoLayout,
      TextView roomTypeInfo, LinearLayout secondFeatureLayout,
      TextView secondHotelFeature, ImageView secondHotelFeatureImage,
      TextView selectHotelText, CardView topView) {
    // These assignments do no null checks of their own; the guarantee that each view exists comes
    // from inflate having checked it first.
    this.bookAStayHotelLoader = bookAStayHotelLoader;
    this.bookAStayHotelPrice = bookAStayHotelPrice;
    this.bookAStayHotelText = bookAStayHotelText;
    this.bookAStayItemImage = bookAStayItemImage;
    this.bookAStayPosition = bookAStayPosition;
    this.bookAStayStarLayout = bookAStayStarLayout;
    this.firstFeatureLayout = firstFeatureLayout;
    this.firstHotelFeature = firstHotelFeature;
    this.firstHotelFeatureImage = firstHotelFeatureImage;
    this.hotelClassLayout = hotelClassLayout;
    this.loaderLayout = loaderLayout;
    this.positionImage = positionImage;
    this.positionLayout = positionLayout;
    this.previousPrice = previousPrice;
    this.priceDisclaimer = priceDisclaimer;
    this.priceLayout = priceLayout;
    this.ratingCardView = ratingCardView;
    this.ratingText = ratingText;
    this.roomInfoLayout = roomInfoLayout;
    this.roomTypeInfo = roomTypeInfo;
    this.secondFeatureLayout = secondFeatureLayout;
    this.secondHotelFeature = secondHotelFeature;
    this.secondHotelFeatureImage = secondHotelFeatureImage;
    this.selectHotelText = selectHotelText;
    this.topView = topView;
  }

  /**
   * Returns a binding for a freshly inflated item. When attachToParent is true, parent must not be
   * null, because addView is called on it.
   */
  public static BookAStayHotelItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated item itself. Had the
    // inflater been asked to attach, it would return parent instead, and the lookups and the
    // CardView cast below would act on the wrong view.
    View root = inflater.inflate(R.layout.book_a_stay_hotel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // The labeled block is the single exit for every failure: each check that finds null breaks
    // out of it and skips the return, so control reaches the exception only when a view is
    // missing.
    missingId: {
      // The id is assigned before each lookup so that, at any break, id still names the view that
      // failed. For example, if book_a_stay_hotel_price were absent, the loader check passes, id
      // becomes R.id.book_a_stay_hotel_price, and the lookup returns null. The message below then
      // names that id, and the views after it are never searched.
      id = R.id.book_a_stay_hotel_loader;
      // The lookup searches root's descendants. If a view with this id exists but has another
      // class, the cast fails with ClassCastException instead of being reported as missing, and
      // the same holds for each cast below.
      LottieAnimationView bookAStayHotelLoader =
          (LottieAnimationView) ViewBindings.findChildViewById(root, id);
      if (bookAStayHotelLoader == null) {
        break missingId;
      }

      id = R.id.book_a_stay_hotel_price;
      TextView bookAStayHotelPrice = (TextView) ViewBindings.findChildViewById(root, id);
      if (bookAStayHotelPrice == null) {
        break missingId;
      }

      id = R.id.book_a_stay_hotel_text;
      TextView bookAStayHotelText = (TextView) ViewBindings.findChildViewById(root, id);
      if (bookAStayHotelText == null) {
        break missingId;
      }

      // The guideline is required like the visible views, so a layout without it fails here even
      // though it only positions other views.
      id = R.id.book_a_stay_image_guideline;
      Guideline bookAStayImageGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (bookAStayImageGuideline == null) {
        break missingId;
      }

      id = R.id.book_a_stay_item_image;
      ImageView bookAStayItemImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (bookAStayItemImage == null) {
        break missingId;
      }

      id = R.id.book_a_stay_position;
      TextView bookAStayPosition = (TextView) ViewBindings.findChildViewById(root, id);
      if (bookAStayPosition == null) {
        break missingId;
      }

      id = R.id.book_a_stay_room_cancellation;
      TextView bookAStayRoomCancellation = (TextView) ViewBindings.findChildViewById(root, id);
      if (bookAStayRoomCancellation == null) {
        break missingId;
      }

      id = R.id.book_a_stay_star_layout;
      StarRating bookAStayStarLayout = (StarRating) ViewBindings.findChildViewById(root, id);
      if (bookAStayStarLayout == null) {
        break missingId;
      }

      id = R.id.first_feature_layout;
      LinearLayout firstFeatureLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (firstFeatureLayout == null) {
        break missingId;
      }

      id = R.id.first_hotel_feature;
      TextView firstHotelFeature = (TextView) ViewBindings.findChildViewById(root, id);
      if (firstHotelFeature == null) {
        break missingId;
      }

      id = R.id.first_hotel_feature_image;
      ImageView firstHotelFeatureImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (firstHotelFeatureImage == null) {
        break missingId;
      }

      id = R.id.hotel_class_layout;
      LinearLayout hotelClassLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (hotelClassLayout == null) {
        break missingId;
      }

      id = R.id.info_image;
      ImageView infoImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.loader_layout;
      ConstraintLayout loaderLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.position_image;
      ImageView positionImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (positionImage == null) {
        break missingId;
      }

      id = R.id.position_layout;
      ConstraintLayout positionLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.previous_price;
      TextView previousPrice = (TextView) ViewBindings.findChildViewById(root, id);
      if (previousPrice == null) {
        break missingId;
      }

      id = R.id.price_disclaimer;
      TextView priceDisclaimer = (TextView) ViewBindings.findChildViewById(root, id);
      if (priceDisclaimer == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.rating_card_view;
      CardView ratingCardView = (CardView) ViewBindings.findChildViewById(root, id);
      if (ratingCardView == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(root, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.room_info_layout;
      ConstraintLayout roomInfoLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (roomInfoLayout == null) {
        break missingId;
      }

      id = R.id.room_type_info;
      TextView roomTypeInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (roomTypeInfo == null) {
        break missingId;
      }

      id = R.id.second_feature_layout;
      LinearLayout secondFeatureLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (secondFeatureLayout == null) {
        break missingId;
      }

      id = R.id.second_hotel_feature;
      TextView secondHotelFeature = (TextView) ViewBindings.findChildViewById(root, id);
      if (secondHotelFeature == null) {
        break missingId;
      }

      id = R.id.second_hotel_feature_image;
      ImageView secondHotelFeatureImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (secondHotelFeatureImage == null) {
        break missingId;
      }

      id = R.id.select_hotel_text;
      TextView selectHotelText = (TextView) ViewBindings.findChildViewById(root, id);
      if (selectHotelText == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. root is cast to CardView twice, once as the
      // root argument and once as topView, so both refer to the same object. A layout whose root
      // is not a CardView fails here with ClassCastException after all children were found.
      return new BookAStayHotelItemBinding((CardView) root, bookAStayHotelLoader,
          bookAStayHotelPrice, bookAStayHotelText, bookAStayImageGuideline, bookAStayItemImage,
          bookAStayPosition, bookAStayRoomCancellation, bookAStayStarLayout, firstFeatureLayout,
          firstHotelFeature, firstHotelFeatureImage, hotelClassLayout, infoImage, loaderLayout,
          positionImage, positionLayout, previousPrice, priceDisclaimer, priceLayout,
          ratingCardView, ratingText, roomInfoLayout, roomTypeInfo, secondFeatureLayout,
          secondHotelFeature, secondHotelFeatureImage, selectHotelText, (CardView) root);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the missing view instead of giving a bare number.
    String missingId = root.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
