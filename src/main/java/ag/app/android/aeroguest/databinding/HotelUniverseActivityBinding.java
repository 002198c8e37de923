/*
 * Keeps 35 views of one screen, rooted in a CoordinatorLayout, in final fields set by a single
 * positional constructor. No inflate, bind or getRoot method appears here, so whoever creates the
 * binding must look up and pass every view, and callers read rootView directly.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.HotelContentSection;
import ag.app.android.View.Components.ReservationLayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.BetterViewPager;
import androidx.core.widget.NestedScrollView;

public final class HotelUniverseActivityBinding {

  public final CoordinatorLayout rootView;

  /**
   * benefitsDivider and cancelBookingDivider are typed as plain View, so only generic View calls
   * apply to them without a cast.
   */
  public final View benefitsDivider;

  public final HotelContentSection benefitsSection;

  /**
   * benefitsViewpager and experiencesViewpager share the BetterViewPager type but are independent
   * fields, so each one is configured separately.
   */
  public final BetterViewPager benefitsViewpager;

  public final HotelContentSection bookingInfoContentSection;

  public final View cancelBookingDivider;

  public final ConstraintLayout cancelBookingLayout;

  public final TextView cancelBookingTitle;

  public final LinearLayout experienceSection;

  public final BetterViewPager experiencesViewpager;

  public final CardView googleMapsCardView;

  public final View googleMapsClickableView;

  public final TextView guests;

  public final TextView guestsLabel;

  public final FrameLayout hoteluniverseContainer;

  public final TextView included;

  public final TextView includedLabel;

  public final HotelContentSection locationSection;

  public final TextView menuCardContent;

  public final CardView menuPayLayout;

  /**
   * Typed as MenupayTitleBinding, a class from this same package, so this is the one field that is
   * reached through another binding object.
   */
  public final MenupayTitleBinding menuPayTitle;

  public final FullScreenNavbar navBar;

  public final TextView phone;

  public final TextView postal;

  public final ProgressBar progressBar;

  public final ReservationLayout reservationLayout;

  public final TextView reservationNumber;

  public final TextView reservationNumberLabel;

  public final CardView savingsCardView;

  public final TextView savingsText;

  public final LinearLayout servicesLayout;

  public final TextView street;

  public final TextView totalAmount;

  public final ConstraintLayout totalCostLayout;

  public final TextView totalCostTitle;

  /**
   * Arguments are matched purely by position, so all 39 must come in this order. Several
   * neighbours share a type, and a swap compiles silently. For example, guests and guestsLabel are
   * adjacent TextViews, and passing them reversed would put the label view in the guests field.
   * view and cancelBookingDivider are an adjacent pair of plain Views with the same risk.
   */
  public HotelUniverseActivityBinding(CoordinatorLayout rootView,
      View benefitsDivider, HotelContentSection benefitsSection,
      BetterViewPager benefitsViewpager,
      HotelContentSection bookingInfoContentSection, View view, View cancelBookingDivider,
      ConstraintLayout cancelBookingLayout, TextView cancelBookingTitle,
      LinearLayout experienceSection, BetterViewPager experiencesViewpager,
      CardView googleMapsCardView, View googleMapsClickableView,
      FrameLayout frameLayout, TextView guests, TextView guestsLabel,
      NestedScrollView nestedScrollView,
      FrameLayout hoteluniverseContainer, TextView included,
      TextView includedLabel, HotelContentSection locationSection,
      TextView menuCardContent, CardView menuPayLayout,
      MenupayTitleBinding menuPayTitle, FullScreenNavbar navBar,
      TextView phone, TextView postal, ProgressBar progressBar,
      ReservationLayout reservationLayout, TextView reservationNumber,
      TextView reservationNumberLabel, CoordinatorLayout coordinatorLayout,
      CardView savingsCardView,
      TextView savingsText, LinearLayout servicesLayout,
      TextView street, TextView totalAmount,
      ConstraintLayout totalCostLayout, TextView totalCostTitle) {
    this.rootView = rootView;
    this.benefitsDivider = benefitsDivider;
    this.benefitsSection = benefitsSection;
    this.benefitsViewpager = benefitsViewpager;
    this.bookingInfoContentSection = bookingInfoContentSection;
    this.cancelBookingDivider = cancelBookingDivider;
    this.cancelBookingLayout = cancelBookingLayout;
    this.cancelBookingTitle = cancelBookingTitle;
    this.experienceSection = experienceSection;
    this.experiencesViewpager = experiencesViewpager;
    this.googleMapsCardView = googleMapsCardView;
    this.googleMapsClickableView = googleMapsClickableView;
    this.guests = guests;
    this.guestsLabel = guestsLabel;
    this.hoteluniverseContainer = hoteluniverseContainer;
    this.included = included;
    this.includedLabel = includedLabel;
    this.locationSection = locationSection;
    this.menuCardContent = menuCardContent;
    this.menuPayLayout = menuPayLayout;
    this.menuPayTitle = menuPayTitle;
    this.navBar = navBar;
    this.phone = phone;
    this.postal = postal;
    this.progressBar = progressBar;
    this.reservationLayout = reservationLayout;
    this.reservationNumber = reservationNumber;
    this.reservationNumberLabel = reservationNumberLabel;
    this.savingsCardView = savingsCardView;
    this.savingsText = savingsText;
    this.servicesLayout = servicesLayout;
    this.street = street;
    this.totalAmount = totalAmount;
    this.totalCostLayout = totalCostLayout;
    this.totalCostTitle = totalCostTitle;
  }

}
