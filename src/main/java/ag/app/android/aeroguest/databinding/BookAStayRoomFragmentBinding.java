/*
 * Inflates the room detail screen layout and exposes its views as public final fields, with
 * getRoot returning the inflated ConstraintLayout. inflate looks every view up with findViewById
 * and passes the results straight to the constructor without checking them. As a result, an id
 * absent from the layout leaves its field null instead of failing at inflation. The constructor
 * only copies arguments into fields, so the argument order in inflate decides which view each
 * field holds.
 */
package ag.app.android.aeroguest.databinding;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import ag.app.android.R;

import ag.app.android.Utils.ClickableViewPager;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.Hotelbeds.Stepper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BookAStayRoomFragmentBinding {
  /**
   * The inflated layout root, the same view getRoot returns. The cast in inflate requires the
   * layout's top element to be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so it can hold whatever element the layout uses here without a cast.
   */
  public final View availableDivider;

  public final TextView bookAStayRoomBreakfastAvailable;

  public final TextView bookAStayRoomBreakfastIncluded;

  public final TextView bookAStayRoomCancellationAvailable;

  public final TextView bookAStayRoomRateCancellation;

  public final TextView bookingButtonBotText;

  public final ProgressBar bookingButtonLoader;

  public final TextView bookingButtonTopText;

  public final ConstraintLayout bookingConditionsLayout;

  public final TextView bubbleText;

  public final TextView chooseRoomPrice;

  public final LinearLayout fragmentContent;

  public final RelativeLayout hotelBookRoomButton;

  public final ClickableViewPager hotelImages;

  public final RelativeLayout imageLayout;

  public final FullScreenNavbar navBar;

  public final LinearLayout roomAvailabilityLayout;

  public final TextView roomAvailable;

  public final ProgressBar roomBookingConditionsLoader;

  public final TextView roomBookingConditionsText;

  public final TextView roomCancellationPolicies;

  public final TextView roomCancellationPoliciesText;

  public final CheckInOutText roomCheckInOutLayout;

  public final Stepper roomCountStepper;

  public final AgRecyclerView roomDetailList;

  public final TextView roomDetailsHeader;

  public final TextView roomDetailsRoomNumber;

  public final ConstraintLayout roomFacilitiesPoliciesLayout;

  public final TextView roomIncluded;

  public final TextView viewPagerCountIndicator;

  public final TextView viewPagerSizeIndicator;

  /**
   * Parameters are positional and many share the TextView type. Reordering them, or the matching
   * arguments in inflate, still compiles but silently binds views to the wrong fields.
   */
  public BookAStayRoomFragmentBinding(ConstraintLayout rootView,
      View availableDivider, TextView bookAStayRoomBreakfastAvailable,
      TextView bookAStayRoomBreakfastIncluded,
      TextView bookAStayRoomCancellationAvailable,
      TextView bookAStayRoomRateCancellation, TextView bookingButtonBotText,
      ProgressBar bookingButtonLoader, TextView bookingButtonTopText,
      ConstraintLayout bookingConditionsLayout, TextView bubbleText,
      TextView chooseRoomPrice, LinearLayout fragmentContent,
      RelativeLayout hotelBookRoomButton, ClickableViewPager hotelImages,
      RelativeLayout imageLayout, FullScreenNavbar navBar,
      LinearLayout roomAvailabilityLayout, TextView roomAvailable,
      TextView roomCount, View roomDivider,
      ProgressBar roomBookingConditionsLoader,
      TextView roomBookingConditionsText, TextView roomCancellationPolicies,
      TextView roomCancellationPoliciesText,
      CheckInOutText roomCheckInOutLayout,
      Stepper roomCountStepper, AgRecyclerView roomDetailList,
      TextView roomDetailsHeader, TextView roomDetailsRoomNumber,
      AgRecyclerView roomDetailRecycler,
      ConstraintLayout roomFacilitiesPoliciesLayout, TextView roomDetailsTitle,
      TextView roomIncluded, TextView viewPagerCountIndicator,
      TextView viewPagerSizeIndicator) {
    // Fields are assigned with no null checks. A null passed in, which inflate can do, is kept and
    // surfaces later as a NullPointerException where the field is used.
    this.rootView = rootView;
    this.availableDivider = availableDivider;
    this.bookAStayRoomBreakfastAvailable = bookAStayRoomBreakfastAvailable;
    this.bookAStayRoomBreakfastIncluded = bookAStayRoomBreakfastIncluded;
    this.bookAStayRoomCancellationAvailable = bookAStayRoomCancellationAvailable;
    this.bookAStayRoomRateCancellation = bookAStayRoomRateCancellation;
    this.bookingButtonBotText = bookingButtonBotText;
    this.bookingButtonLoader = bookingButtonLoader;
    this.bookingButtonTopText = bookingButtonTopText;
    this.bookingConditionsLayout = bookingConditionsLayout;
    this.bubbleText = bubbleText;
    this.chooseRoomPrice = chooseRoomPrice;
    this.fragmentContent = fragmentContent;
    this.hotelBookRoomButton = hotelBookRoomButton;
    this.hotelImages = hotelImages;
    this.imageLayout = imageLayout;
    this.navBar = navBar;
    this.roomAvailabilityLayout = roomAvailabilityLayout;
    this.roomAvailable = roomAvailable;
    this.roomBookingConditionsLoader = roomBookingConditionsLoader;
    this.roomBookingConditionsText = roomBookingConditionsText;
    this.roomCancellationPolicies = roomCancellationPolicies;
    this.roomCancellationPoliciesText = roomCancellationPoliciesText;
    this.roomCheckInOutLayout = roomCheckInOutLayout;
    this.roomCountStepper = roomCountStepper;
    this.roomDetailList = roomDetailList;
    this.roomDetailsHeader = roomDetailsHeader;
    this.roomDetailsRoomNumber = roomDetailsRoomNumber;
    this.roomFacilitiesPoliciesLayout = roomFacilitiesPoliciesLayout;
    this.roomIncluded = roomIncluded;
    this.viewPagerCountIndicator = viewPagerCountIndicator;
    this.viewPagerSizeIndicator = viewPagerSizeIndicator;
  }

    /**
     * Inflates book_a_stay_room_fragment. A parent is only used for the layout parameters unless attachToParent is set.
     */
    public static BookAStayRoomFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated layout itself rather than parent, which the
        // ConstraintLayout cast and the lookups below depend on.
        View root = inflater.inflate(R.layout.book_a_stay_room_fragment, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById searches root and its descendants and returns null when no view has
        // the id. Casting null succeeds, so a missing view passes through as null, while a view of
        // the wrong class throws ClassCastException at its cast. For example, if the layout had no
        // room_available view, roomAvailable would be null, and only code that touches it would
        // fail. The two dividers are passed uncast because their parameters are plain View.
        return new BookAStayRoomFragmentBinding((ConstraintLayout) root,
                root.findViewById(R.id.available_divider),
                (TextView) root.findViewById(R.id.book_astay_room_breakfast_available),
                (TextView) root.findViewById(R.id.book_astay_room_breakfast_included),
                (TextView) root.findViewById(R.id.book_astay_room_cancellation_available),
                (TextView) root.findViewById(R.id.book_astay_room_rate_cancellation),
                (TextView) root.findViewById(R.id.booking_button_bot_text),
                (ProgressBar) root.findViewById(R.id.booking_button_loader),
                (TextView) root.findViewById(R.id.booking_button_top_text),
                (ConstraintLayout) root.findViewById(R.id.booking_conditions_layout),
                (TextView) root.findViewById(R.id.bubble_text),
                (TextView) root.findViewById(R.id.choose_room_price),
                (LinearLayout) root.findViewById(R.id.fragment_content),
                (RelativeLayout) root.findViewById(R.id.hotel_book_room_button),
                (ClickableViewPager) root.findViewById(R.id.hotel_images),
                (RelativeLayout) root.findViewById(R.id.image_layout),
                (FullScreenNavbar) root.findViewById(R.id.nav_bar),
                (LinearLayout) root.findViewById(R.id.room_availability_layout),
                (TextView) root.findViewById(R.id.room_available),
                (TextView) root.findViewById(R.id.room_count),
                root.findViewById(R.id.room_divider),
                (ProgressBar) root.findViewById(R.id.room_booking_conditions_loader),
                (TextView) root.findViewById(R.id.room_booking_conditions_text),
                (TextView) root.findViewById(R.id.room_cancellation_policies),
                (TextView) root.findViewById(R.id.room_cancellation_policies_text),
                (CheckInOutText) root.findViewById(R.id.room_check_in_out_layout),
                (Stepper) root.findViewById(R.id.room_count_stepper),
                (AgRecyclerView) root.findViewById(R.id.room_detail_list),
                (TextView) root.findViewById(R.id.room_details_header),
                (TextView) root.findViewById(R.id.room_details_room_number),
                (AgRecyclerView) root.findViewById(R.id.room_detail_recycler),
                (ConstraintLayout) root.findViewById(R.id.room_facilities_policies_layout),
                (TextView) root.findViewById(R.id.room_details_title),
                (TextView) root.findViewById(R.id.room_included),
                (TextView) root.findViewById(R.id.view_pager_count_indicator),
                (TextView) root.findViewById(R.id.view_pager_size_indicator));
    }

    /**
     * Returns the ConstraintLayout that inflate stored as rootView. It is not null on that path,
     * since inflate casts the inflated root rather than looking it up.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
