/*
 * Gives typed access to the views of the hotelbeds_info_fragment layout. The static inflate method
 * inflates that layout and can add it to a parent. It then looks up each view by id and hands the
 * results, in one fixed order, to the constructor, which stores them in public final fields.
 * Callers read the fields and getRoot directly; no other state is kept and no field changes after
 * construction. The lookups use findViewById, which yields null for an id the layout does not
 * contain, and that null is passed on unchanged.
 */
package ag.app.android.aeroguest.databinding;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import ag.app.android.R;

import ag.app.android.Utils.ClickableViewPager;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.FacilityComponent.PropertyFacilitiesComponent;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.Hotelbeds.StarRating;
import ag.app.android.View.Components.UnderlinedItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.maps.MapView;

/**
 * Each instance is tied to the one view tree it was built from; to bind a freshly inflated tree,
 * call inflate again and use the new instance rather than reusing an old one.
 */
public final class HotelbedsInfoFragmentBinding {
  /**
   * The inflated layout's own top view, taken from the inflater's return value rather than found
   * by id; getRoot hands back this same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.book_astay_hotel_from; this and the other bookAStay fields come from ids
   * spelled book_astay_, so searching the layout XML for the field name will not find them.
   */
  @NonNull
  public final TextView bookAStayHotelFrom;

  @NonNull
  public final TextView bookAStayMapPosition;

  @NonNull
  public final TextView bookAStayPosition;

  /**
   * Whatever view sits under book_astay_star_layout must be a StarRating, because inflate casts it
   * to that class and a mismatch throws ClassCastException while the binding is built.
   */
  @NonNull
  public final StarRating bookAStayStarLayout;

  @NonNull
  public final ConstraintLayout cancellationLayout;

  @NonNull
  public final TextView cancellationText;

  @NonNull
  public final CardView changeRoomButton;

  @NonNull
  public final TextView chargeDisclaimer;

  @NonNull
  public final ImageView checkMarkImage;

  @NonNull
  public final AgButton continueBtn;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView differentDates;

  @NonNull
  public final LinearLayout editButton;

  /**
   * Bound from facilities_button, which has to be an UnderlinedItem in the layout for the cast in
   * inflate to succeed.
   */
  @NonNull
  public final UnderlinedItem facilitiesButton;

  @NonNull
  public final LinearLayout facilitiesLayout;

  @NonNull
  public final TextView facilityHeader;

  @NonNull
  public final LinearLayout featureLayout;

  @NonNull
  public final TextView firstHotelFeature;

  @NonNull
  public final ImageView firstHotelFeatureImage;

  /**
   * The three payment groups are not symmetric: freeCancellation has a check-mark image, layout,
   * price, price CardView and text; payLater has no price CardView; payLaterWithCancellation has
   * no check-mark image. Code that treats the three alike must handle these gaps.
   */
  @NonNull
  public final ImageView freeCancellationCheckMarkImage;

  @NonNull
  public final ConstraintLayout freeCancellationLayout;

  @NonNull
  public final TextView freeCancellationPrice;

  @NonNull
  public final CardView freeCancellationPriceLayout;

  @NonNull
  public final TextView freeCancellationText;

  /**
   * Despite the Layout suffix of its id hotel_check_in_out_layout, the view must be a
   * CheckInOutText, since that is the class inflate casts it to.
   */
  @NonNull
  public final CheckInOutText hotelCheckInOutLayout;

  @NonNull
  public final TextView hotelDescription;

  /**
   * Bound from hotel_images and cast to ClickableViewPager; the page count and size indicators are
   * separate TextViews further down.
   */
  @NonNull
  public final ClickableViewPager hotelImages;

  @NonNull
  public final TextView hotelInfoAddress;

  /**
   * Typed as plain View because inflate passes the lookup for hotel_info_divider without a cast,
   * so any view class at that id is accepted.
   */
  @NonNull
  public final View hotelInfoDivider;

  @NonNull
  public final ImageView hotelInfoLocation;

  @NonNull
  public final TextView hotelInfoPhoneNumber;

  /**
   * A Google Maps MapView; that class needs its host to forward lifecycle calls such as onCreate
   * and onResume to it before the map shows, and this field is how the owner of the binding
   * reaches it.
   */
  @NonNull
  public final MapView hotelMapLocation;

  @NonNull
  public final TextView hotelName;

  /**
   * Found by the id hotelbeds_fragment_layout inside the inflated tree, which makes it a separate
   * lookup from rootView, the tree's top view.
   */
  @NonNull
  public final ConstraintLayout hotelbedsFragmentLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ConstraintLayout includeLayout;

  @NonNull
  public final AgRecyclerView includeList;

  @NonNull
  public final TextView includeText;

  /**
   * A ProgressBar found under info_loading_indicator; showing or hiding it is left to whoever
   * holds the binding, since nothing in this class changes any view.
   */
  @NonNull
  public final ProgressBar infoLoadingIndicator;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final ConstraintLayout mapPositionLayout;

  /**
   * Cast to FullScreenNavbar, whereas ListWithSearchFieldLayoutBinding binds the same nav_bar id
   * to NavBar; one id can hold different view classes in different layouts.
   */
  @NonNull
  public final FullScreenNavbar navBar;

  @NonNull
  public final ImageView payLaterCheckMarkImage;

  @NonNull
  public final ConstraintLayout payLaterLayout;

  @NonNull
  public final TextView payLaterPrice;

  @NonNull
  public final TextView payLaterText;

  @NonNull
  public final ConstraintLayout payLaterWithCancellationLayout;

  @NonNull
  public final TextView payLaterWithCancellationPrice;

  @NonNull
  public final CardView payLaterWithCancellationPriceLayout;

  @NonNull
  public final TextView payLaterWithCancellationText;

  /**
   * Cast to PropertyFacilitiesComponent from property_facilities_component, a separate view from
   * facilitiesButton and facilitiesLayout.
   */
  @NonNull
  public final PropertyFacilitiesComponent propertyFacilitiesComponent;

  @NonNull
  public final CardView ratingCardView;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final AgRecyclerView roomConfigurationRoomsView;

  @NonNull
  public final TextView roomConfigurationText;

  @NonNull
  public final TextView roomTypeInfo;

  @NonNull
  public final TextView secondHotelFeature;

  @NonNull
  public final ImageView secondHotelFeatureImage;

  @NonNull
  public final CardView soldoutCardView;

  @NonNull
  public final TextView soldoutText;

  @NonNull
  public final TextView telText;

  /**
   * viewPagerCountIndicator and viewPagerSizeIndicator are plain TextViews; nothing in this class
   * links them to hotelImages, so keeping their text in step with the pager is up to the caller.
   */
  @NonNull
  public final TextView viewPagerCountIndicator;

  @NonNull
  public final TextView viewPagerSizeIndicator;

  /**
   * Takes one argument per looked-up view, in exactly the order inflate passes them. Many
   * neighbouring parameters share a type; for example, bookAStayHotelFrom, bookAStayMapPosition
   * and bookAStayPosition are all TextView. Swapping two of them here or in inflate still compiles
   * but binds each field to the wrong view.
   */
  public HotelbedsInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookAStayHotelFrom, @NonNull TextView bookAStayMapPosition,
      @NonNull TextView bookAStayPosition, @NonNull StarRating bookAStayStarLayout,
      @NonNull ConstraintLayout cancellationLayout, @NonNull TextView cancellationText,
      @NonNull CardView changeRoomButton, @NonNull TextView chargeDisclaimer,
      @NonNull ImageView checkMarkImage, @NonNull AgButton continueBtn,
      @NonNull TextView descriptionTitle, @NonNull TextView differentDates,
      @NonNull ConstraintLayout hotelInfoLayout, @NonNull LinearLayout editButton,
      @NonNull UnderlinedItem facilitiesButton, @NonNull LinearLayout facilitiesLayout,
      @NonNull TextView facilityHeader, @NonNull LinearLayout featureLayout,
      @NonNull TextView firstHotelFeature, @NonNull ImageView firstHotelFeatureImage,
      @NonNull ImageView freeCancellationCheckMarkImage,
      @NonNull ConstraintLayout freeCancellationLayout, @NonNull TextView freeCancellationPrice,
      @NonNull CardView freeCancellationPriceLayout, @NonNull TextView freeCancellationText,
      @NonNull View freeCancellationDivider, @NonNull CheckInOutText hotelCheckInOutLayout,
      @NonNull TextView hotelDescription, @NonNull ClickableViewPager hotelImages,
      @NonNull TextView hotelInfoAddress, @NonNull View hotelInfoDivider,
      @NonNull ImageView hotelInfoLocation, @NonNull TextView hotelInfoPhoneNumber,
      @NonNull MapView hotelMapLocation, @NonNull TextView hotelName,
      @NonNull ConstraintLayout hotelbedsFragmentLayout, @NonNull RelativeLayout imageLayout,
      @NonNull ConstraintLayout includeLayout, @NonNull AgRecyclerView includeList,
      @NonNull TextView includeText, @NonNull ProgressBar infoLoadingIndicator,
      @NonNull Guideline guideline, @NonNull ImageView locationImage,
      @NonNull LinearLayout locationLayout, @NonNull TextView locationTitle,
      @NonNull ImageView hotelInfoImage, @NonNull ConstraintLayout mapPositionLayout,
      @NonNull FullScreenNavbar navBar, @NonNull ImageView payLaterCheckMarkImage,
      @NonNull ConstraintLayout payLaterLayout, @NonNull TextView payLaterPrice,
      @NonNull TextView payLaterText, @NonNull View payLaterDivider,
      @NonNull ConstraintLayout payLaterWithCancellationLayout,
      @NonNull TextView payLaterWithCancellationPrice,
      @NonNull CardView payLaterWithCancellationPriceLayout,
      @NonNull TextView payLaterWithCancellationText,
      @NonNull View payLaterWithCancellationDivider,
      @NonNull PropertyFacilitiesComponent propertyFacilitiesComponent,
      @NonNull CardView ratingCardView, @NonNull TextView ratingText, @NonNull TextView readMore,
      @NonNull AgRecyclerView roomConfigurationRoomsView,
      @NonNull TextView roomConfigurationText, @NonNull TextView roomTypeInfo,
      @NonNull TextView secondHotelFeature, @NonNull ImageView secondHotelFeatureImage,
      @NonNull CardView soldoutCardView, @NonNull TextView soldoutText, @NonNull TextView telText,
      @NonNull View telDivider, @NonNull TextView viewPagerCountIndicator,
      @NonNull TextView viewPagerSizeIndicator) {
    // Java requires every final field to be assigned exactly once before the constructor ends, so
    // adding a field means adding both a parameter and an assignment here; a missing assignment is
    // a compile error.
    this.rootView = rootView;
    this.bookAStayHotelFrom = bookAStayHotelFrom;
    this.bookAStayMapPosition = bookAStayMapPosition;
    this.bookAStayPosition = bookAStayPosition;
    this.bookAStayStarLayout = bookAStayStarLayout;
    this.cancellationLayout = cancellationLayout;
    this.cancellationText = cancellationText;
    this.changeRoomButton = changeRoomButton;
    this.chargeDisclaimer = chargeDisclaimer;
    this.checkMarkImage = checkMarkImage;
    this.continueBtn = continueBtn;
    this.descriptionTitle = descriptionTitle;
    this.differentDates = differentDates;
    this.editButton = editButton;
    this.facilitiesButton = facilitiesButton;
    this.facilitiesLayout = facilitiesLayout;
    this.facilityHeader = facilityHeader;
    this.featureLayout = featureLayout;
    this.firstHotelFeature = firstHotelFeature;
    this.firstHotelFeatureImage = firstHotelFeatureImage;
    this.freeCancellationCheckMarkImage = freeCancellationCheckMarkImage;
    this.freeCancellationLayout = freeCancellationLayout;
    this.freeCancellationPrice = freeCancellationPrice;
    this.freeCancellationPriceLayout = freeCancellationPriceLayout;
    this.freeCancellationText = freeCancellationText;
    this.hotelCheckInOutLayout = hotelCheckInOutLayout;
    this.hotelDescription = hotelDescription;
    this.hotelImages = hotelImages;
    this.hotelInfoAddress = hotelInfoAddress;
    this.hotelInfoDivider = hotelInfoDivider;
    this.hotelInfoLocation = hotelInfoLocation;
    this.hotelInfoPhoneNumber = hotelInfoPhoneNumber;
    this.hotelMapLocation = hotelMapLocation;
    this.hotelName = hotelName;
    this.hotelbedsFragmentLayout = hotelbedsFragmentLayout;
    this.imageLayout = imageLayout;
    this.includeLayout = includeLayout;
    this.includeList = includeList;
    this.includeText = includeText;
    this.infoLoadingIndicator = infoLoadingIndicator;
    this.locationLayout = locationLayout;
    this.locationTitle = locationTitle;
    this.mapPositionLayout = mapPositionLayout;
    this.navBar = navBar;
    this.payLaterCheckMarkImage = payLaterCheckMarkImage;
    this.payLaterLayout = payLaterLayout;
    this.payLaterPrice = payLaterPrice;
    this.payLaterText = payLaterText;
    this.payLaterWithCancellationLayout = payLaterWithCancellationLayout;
    this.payLaterWithCancellationPrice = payLaterWithCancellationPrice;
    this.payLaterWithCancellationPriceLayout = payLaterWithCancellationPriceLayout;
    this.payLaterWithCancellationText = payLaterWithCancellationText;
    this.propertyFacilitiesComponent = propertyFacilitiesComponent;
    this.ratingCardView = ratingCardView;
    this.ratingText = ratingText;
    this.readMore = readMore;
    this.roomConfigurationRoomsView = roomConfigurationRoomsView;
    this.roomConfigurationText = roomConfigurationText;
    this.roomTypeInfo = roomTypeInfo;
    this.secondHotelFeature = secondHotelFeature;
    this.secondHotelFeatureImage = secondHotelFeatureImage;
    this.soldoutCardView = soldoutCardView;
    this.soldoutText = soldoutText;
    this.telText = telText;
    this.viewPagerCountIndicator = viewPagerCountIndicator;
    this.viewPagerSizeIndicator = viewPagerSizeIndicator;
  }


    /**
     * Inflates hotelbeds_info_fragment. A parent is only used for the layout parameters unless attachToParent is set.
     */
    public static HotelbedsInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own top view
        // instead of parent, which is what lets the result be cast to ConstraintLayout below;
        // attaching is then done by hand.
        View root = inflater.inflate(R.layout.hotelbeds_info_fragment, parent, false);
        // parent is not checked for null here, so a caller passing attachToParent as true must
        // also pass a non-null parent; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById searches root and its descendants. Every cast must match the view's
        // real class or a ClassCastException is thrown here, while a missing id gives null, which
        // passes through the cast. The top view itself is cast to ConstraintLayout, so changing
        // the layout's root element to another class breaks this line.
        return new HotelbedsInfoFragmentBinding((ConstraintLayout) root,
                (TextView) root.findViewById(R.id.book_astay_hotel_from),
                (TextView) root.findViewById(R.id.book_astay_map_position),
                (TextView) root.findViewById(R.id.book_astay_position),
                (StarRating) root.findViewById(R.id.book_astay_star_layout),
                (ConstraintLayout) root.findViewById(R.id.cancellation_layout),
                (TextView) root.findViewById(R.id.cancellation_text),
                (CardView) root.findViewById(R.id.change_room_button),
                (TextView) root.findViewById(R.id.charge_disclaimer),
                (ImageView) root.findViewById(R.id.check_mark_image),
                (AgButton) root.findViewById(R.id.continue_btn),
                (TextView) root.findViewById(R.id.description_title),
                (TextView) root.findViewById(R.id.different_dates),
                (ConstraintLayout) root.findViewById(R.id.hotel_info_layout),
                (LinearLayout) root.findViewById(R.id.edit_button),
                (UnderlinedItem) root.findViewById(R.id.facilities_button),
                (LinearLayout) root.findViewById(R.id.facilities_layout),
                (TextView) root.findViewById(R.id.facility_header),
                (LinearLayout) root.findViewById(R.id.feature_layout),
                (TextView) root.findViewById(R.id.first_hotel_feature),
                (ImageView) root.findViewById(R.id.first_hotel_feature_image),
                (ImageView) root.findViewById(R.id.free_cancellation_check_mark_image),
                (ConstraintLayout) root.findViewById(R.id.free_cancellation_layout),
                (TextView) root.findViewById(R.id.free_cancellation_price),
                (CardView) root.findViewById(R.id.free_cancellation_price_layout),
                (TextView) root.findViewById(R.id.free_cancellation_text),
                root.findViewById(R.id.free_cancellation_divider),
                (CheckInOutText) root.findViewById(R.id.hotel_check_in_out_layout),
                (TextView) root.findViewById(R.id.hotel_description),
                (ClickableViewPager) root.findViewById(R.id.hotel_images),
                (TextView) root.findViewById(R.id.hotel_info_address),
                root.findViewById(R.id.hotel_info_divider),
                (ImageView) root.findViewById(R.id.hotel_info_location),
                (TextView) root.findViewById(R.id.hotel_info_phone_number),
                (MapView) root.findViewById(R.id.hotel_map_location),
                (TextView) root.findViewById(R.id.hotel_name),
                (ConstraintLayout) root.findViewById(R.id.hotelbeds_fragment_layout),
                (RelativeLayout) root.findViewById(R.id.image_layout),
                (ConstraintLayout) root.findViewById(R.id.include_layout),
                (AgRecyclerView) root.findViewById(R.id.include_list),
                (TextView) root.findViewById(R.id.include_text),
                (ProgressBar) root.findViewById(R.id.info_loading_indicator),
                (Guideline) root.findViewById(R.id.guideline),
                (ImageView) root.findViewById(R.id.location_image),
                (LinearLayout) root.findViewById(R.id.location_layout),
                (TextView) root.findViewById(R.id.location_title),
                (ImageView) root.findViewById(R.id.hotel_info_image),
                (ConstraintLayout) root.findViewById(R.id.map_position_layout),
                (FullScreenNavbar) root.findViewById(R.id.nav_bar),
                (ImageView) root.findViewById(R.id.pay_later_check_mark_image),
                (ConstraintLayout) root.findViewById(R.id.pay_later_layout),
                (TextView) root.findViewById(R.id.pay_later_price),
                (TextView) root.findViewById(R.id.pay_later_text),
                root.findViewById(R.id.pay_later_divider),
                (ConstraintLayout) root.findViewById(R.id.pay_later_with_cancellation_layout),
                (TextView) root.findViewById(R.id.pay_later_with_cancellation_price),
                (CardView) root.findViewById(R.id.pay_later_with_cancellation_price_layout),
                (TextView) root.findViewById(R.id.pay_later_with_cancellation_text),
                root.findViewById(R.id.pay_later_with_cancellation_divider),
                (PropertyFacilitiesComponent) root.findViewById(R.id.property_facilities_component),
                (CardView) root.findViewById(R.id.rating_card_view),
                (TextView) root.findViewById(R.id.rating_text),
                (TextView) root.findViewById(R.id.read_more),
                (AgRecyclerView) root.findViewById(R.id.room_configuration_rooms_view),
                (TextView) root.findViewById(R.id.room_configuration_text),
                (TextView) root.findViewById(R.id.room_type_info),
                (TextView) root.findViewById(R.id.second_hotel_feature),
                (ImageView) root.findViewById(R.id.second_hotel_feature_image),
                (CardView) root.findViewById(R.id.soldout_card_view),
                (TextView) root.findViewById(R.id.soldout_text),
                (TextView) root.findViewById(R.id.tel_text),
                root.findViewById(R.id.tel_divider),
                (TextView) root.findViewById(R.id.view_pager_count_indicator),
                (TextView) root.findViewById(R.id.view_pager_size_indicator));
    }

    /**
     * Returns the same top view on every call; every other field points into the tree under it, so
     * this is the view to add to a hierarchy.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
