/*
 * Inflates the restaurant info fragment layout and exposes its views as final fields: name, type,
 * address, distance, phone and website texts, a price rating, a discount row per weekday, an image
 * pager with two counter texts, and pay, help, how-it-works, about and disclaimer sections.
 * inflate builds the tree, adds it to the parent when asked, then looks up every id with
 * findViewById and hands the results to the constructor in one long positional call. The
 * constructor keeps its fields from those arguments, and getRoot returns the root. The argument
 * order in inflate and the parameter order in the constructor must stay in step, because many
 * neighbouring arguments share a type and a mismatch still compiles.
 */
package ag.app.android.aeroguest.databinding;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import ag.app.android.R;

import ag.app.android.View.Components.DiscountItem;
import ag.app.android.View.Components.PriceRating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

public final class MenuCardRestaurantInfoFragmentBinding {
  @NonNull
  public final TextView aboutContent;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView disclaimerContent;

  /**
   * Typed as a plain View, so any view class under disclaimer_divider is accepted without a cast.
   */
  @NonNull
  public final View disclaimerDivider;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final TextView distanceText;

  /**
   * There is one DiscountItem per weekday id, and the fields are declared alphabetically (friday,
   * monday, saturday, sunday, thursday, tuesday, wednesday), not in week order.
   */
  @NonNull
  public final DiscountItem friday;

  @NonNull
  public final ConstraintLayout howItWorksLayout;

  @NonNull
  public final TextView howItWorksText;

  @NonNull
  public final LinearLayout imagesCountLayout;

  @NonNull
  public final DiscountItem monday;

  @NonNull
  public final ConstraintLayout needHelpLayout;

  @NonNull
  public final TextView needHelpText;

  @NonNull
  public final TextView openingHoursDescription;

  /**
   * payButton is a RelativeLayout container, not a Button; its label and disclaimer are the
   * separate payButtonText and payButtonDisclaimer views.
   */
  @NonNull
  public final RelativeLayout payButton;

  @NonNull
  public final TextView payButtonDisclaimer;

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final PriceRating priceRating;

  @NonNull
  public final TextView restaurantAddress;

  /**
   * The image pager; viewPagerCountIndicator and viewPagerSizeIndicator are separate TextViews,
   * and nothing in this class ties their text to the pager's position.
   */
  @NonNull
  public final ViewPager restaurantImages;

  @NonNull
  public final ImageView restaurantInfoLocation;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView restaurantPhonenumber;

  @NonNull
  public final TextView restaurantType;

  @NonNull
  public final TextView restaurantWebsite;

  @NonNull
  public final DiscountItem saturday;

  @NonNull
  public final TextView seeMenu;

  @NonNull
  public final DiscountItem sunday;

  @NonNull
  public final DiscountItem thursday;

  @NonNull
  public final DiscountItem tuesday;

  @NonNull
  public final TextView viewPagerCountIndicator;

  @NonNull
  public final TextView viewPagerSizeIndicator;

  @NonNull
  public final DiscountItem wednesday;

  /**
   * Declared last but assigned first in the constructor; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Parameters follow the exact order of the inflate call below, which runs mostly alphabetically
   * by id. Exceptions are seperationLine between seeMenu and sunday, and openingHoursDivider
   * between thursday and tuesday. Inserting a view means editing both lists at the same position.
   */
  public MenuCardRestaurantInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutContent, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout checkboxLayout, @NonNull ImageView imageview,
      @NonNull View differenceToOtherview, @NonNull ImageView close,
      @NonNull TextView disclaimerContent, @NonNull View disclaimerDivider,
      @NonNull LinearLayout disclaimerLayout, @NonNull TextView distanceText,
      @NonNull DiscountItem friday, @NonNull ConstraintLayout howItWorksLayout,
      @NonNull TextView howItWorksText, @NonNull RelativeLayout imagesLayout,
      @NonNull LinearLayout imagesCountLayout, @NonNull ProgressBar loadingIndicator,
      @NonNull DiscountItem monday, @NonNull ConstraintLayout needHelpLayout,
      @NonNull TextView needHelpText, @NonNull TextView openingHoursDescription,
      @NonNull RelativeLayout payButton, @NonNull TextView payButtonDisclaimer,
      @NonNull TextView payButtonText, @NonNull PriceRating priceRating,
      @NonNull TextView restaurantAddress, @NonNull ViewPager restaurantImages,
      @NonNull ConstraintLayout restaurantInfoLayout, @NonNull ImageView restaurantInfoLocation,
      @NonNull TextView restaurantName, @NonNull TextView restaurantPhonenumber,
      @NonNull TextView restaurantType, @NonNull TextView restaurantWebsite,
      @NonNull DiscountItem saturday, @NonNull TextView seeMenu, @NonNull View seperationLine,
      @NonNull DiscountItem sunday, @NonNull DiscountItem thursday,
      @NonNull View openingHoursDivider, @NonNull DiscountItem tuesday,
      @NonNull TextView viewPagerCountIndicator, @NonNull TextView viewPagerSizeIndicator,
      @NonNull LinearLayout whereItWorksLayout, @NonNull DiscountItem wednesday) {
    this.rootView = rootView;
    this.aboutContent = aboutContent;
    this.aboutLayout = aboutLayout;
    this.close = close;
    this.disclaimerContent = disclaimerContent;
    this.disclaimerDivider = disclaimerDivider;
    this.disclaimerLayout = disclaimerLayout;
    this.distanceText = distanceText;
    this.friday = friday;
    this.howItWorksLayout = howItWorksLayout;
    this.howItWorksText = howItWorksText;
    this.imagesCountLayout = imagesCountLayout;
    this.monday = monday;
    this.needHelpLayout = needHelpLayout;
    this.needHelpText = needHelpText;
    this.openingHoursDescription = openingHoursDescription;
    this.payButton = payButton;
    this.payButtonDisclaimer = payButtonDisclaimer;
    this.payButtonText = payButtonText;
    this.priceRating = priceRating;
    this.restaurantAddress = restaurantAddress;
    this.restaurantImages = restaurantImages;
    this.restaurantInfoLocation = restaurantInfoLocation;
    this.restaurantName = restaurantName;
    this.restaurantPhonenumber = restaurantPhonenumber;
    this.restaurantType = restaurantType;
    this.restaurantWebsite = restaurantWebsite;
    this.saturday = saturday;
    this.seeMenu = seeMenu;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.viewPagerCountIndicator = viewPagerCountIndicator;
    this.viewPagerSizeIndicator = viewPagerSizeIndicator;
    this.wednesday = wednesday;
  }

    /**
     * Inflates menu_card_restaurant_info_fragment. A parent is only used for the layout parameters unless attachToParent is set.
     */
    public static MenuCardRestaurantInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and then adds the root itself if asked, so
        // during inflation the parent only supplies layout params. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.menu_card_restaurant_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById searches the whole inflated tree. A missing id yields null, and that
        // null is passed on to the constructor rather than failing here. A view of a different
        // class throws ClassCastException at its cast. The four plain View parameters take their
        // results uncast, and the root cast requires the layout's top element to be a
        // ConstraintLayout.
        return new MenuCardRestaurantInfoFragmentBinding((ConstraintLayout) root,
                (TextView) root.findViewById(R.id.about_content),
                (LinearLayout) root.findViewById(R.id.about_layout),
                (LinearLayout) root.findViewById(R.id.checkbox_layout),
                (ImageView) root.findViewById(R.id.imageview),
                root.findViewById(R.id.difference_to_otherview),
                (ImageView) root.findViewById(R.id.close),
                (TextView) root.findViewById(R.id.disclaimer_content),
                root.findViewById(R.id.disclaimer_divider),
                (LinearLayout) root.findViewById(R.id.disclaimer_layout),
                (TextView) root.findViewById(R.id.distance_text),
                (DiscountItem) root.findViewById(R.id.friday),
                (ConstraintLayout) root.findViewById(R.id.how_it_works_layout),
                (TextView) root.findViewById(R.id.how_it_works_text),
                (RelativeLayout) root.findViewById(R.id.images_layout),
                (LinearLayout) root.findViewById(R.id.images_count_layout),
                (ProgressBar) root.findViewById(R.id.loading_indicator),
                (DiscountItem) root.findViewById(R.id.monday),
                (ConstraintLayout) root.findViewById(R.id.need_help_layout),
                (TextView) root.findViewById(R.id.need_help_text),
                (TextView) root.findViewById(R.id.opening_hours_description),
                (RelativeLayout) root.findViewById(R.id.pay_button),
                (TextView) root.findViewById(R.id.pay_button_disclaimer),
                (TextView) root.findViewById(R.id.pay_button_text),
                (PriceRating) root.findViewById(R.id.price_rating),
                (TextView) root.findViewById(R.id.restaurant_address),
                (ViewPager) root.findViewById(R.id.restaurant_images),
                (ConstraintLayout) root.findViewById(R.id.restaurant_info_layout),
                (ImageView) root.findViewById(R.id.restaurant_info_location),
                (TextView) root.findViewById(R.id.restaurant_name),
                (TextView) root.findViewById(R.id.restaurant_phonenumber),
                (TextView) root.findViewById(R.id.restaurant_type),
                (TextView) root.findViewById(R.id.restaurant_website),
                (DiscountItem) root.findViewById(R.id.saturday),
                (TextView) root.findViewById(R.id.see_menu),
                root.findViewById(R.id.seperation_line),
                (DiscountItem) root.findViewById(R.id.sunday),
                (DiscountItem) root.findViewById(R.id.thursday),
                root.findViewById(R.id.opening_hours_divider),
                (DiscountItem) root.findViewById(R.id.tuesday),
                (TextView) root.findViewById(R.id.view_pager_count_indicator),
                (TextView) root.findViewById(R.id.view_pager_size_indicator),
                (LinearLayout) root.findViewById(R.id.where_it_works_layout),
                (DiscountItem) root.findViewById(R.id.wednesday));
    }

    /**
     * Returns the same ConstraintLayout that inflate created and, when attachToParent was true,
     * already added to the parent.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
