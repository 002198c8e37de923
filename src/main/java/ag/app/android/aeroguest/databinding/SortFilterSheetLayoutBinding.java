/*
 * Gives typed access to the widgets of an already inflated sort and filter sheet layout. bind
 * casts the given root to ConstraintLayout and resolves each widget id through requireView, in
 * argument order. The first id that cannot be found stops binding with a NullPointerException
 * naming that id. The constructor also takes scroll views, layouts, separators, a NavBar and a
 * container that it never stores, and bind passes null for every one of them.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.Hotelbeds.StarRating;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.RangeSliderItem;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import ag.app.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor, so the bound views cannot be swapped after
 * binding.
 */
public final class SortFilterSheetLayoutBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; a root of another class makes bind fail
   * with ClassCastException before any child lookup runs.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * First of five benefit bubbles, bound from bs_benefits1 to bs_benefits5; the featured and
   * review rows follow the same five-item pattern.
   */
  @NonNull
  public final SelectableBubbleItem bsBenefits1;

  @NonNull
  public final SelectableBubbleItem bsBenefits2;

  @NonNull
  public final SelectableBubbleItem bsBenefits3;

  @NonNull
  public final SelectableBubbleItem bsBenefits4;

  @NonNull
  public final SelectableBubbleItem bsBenefits5;

  @NonNull
  public final TextView bsBenefitsTextView;

  @NonNull
  public final StarRating bsBoutiqueRating;

  @NonNull
  public final TextView bsClearButton;

  @NonNull
  public final SelectableBubbleItem bsDistanceFromLocation;

  /**
   * An AgButton, while bsClearButton is a plain TextView.
   */
  @NonNull
  public final AgButton bsDoneButton;

  @NonNull
  public final SelectableBubbleItem bsFeatured1;

  @NonNull
  public final SelectableBubbleItem bsFeatured2;

  @NonNull
  public final SelectableBubbleItem bsFeatured3;

  @NonNull
  public final SelectableBubbleItem bsFeatured4;

  @NonNull
  public final SelectableBubbleItem bsFeatured5;

  @NonNull
  public final TextView bsFeaturedTextView;

  @NonNull
  public final TextView bsFilterBy;

  @NonNull
  public final StarRating bsHostelRating;

  /**
   * No HorizontalScrollView parameter is kept, so this NestedScrollView is the only scroll
   * container the binding holds.
   */
  @NonNull
  public final NestedScrollView bsMainLayout;

  @NonNull
  public final TextView bsPriceForStay;

  @NonNull
  public final SelectableBubbleItem bsPriceHighToLow;

  @NonNull
  public final SelectableBubbleItem bsPriceLowToHigh;

  @NonNull
  public final RangeSliderItem bsRangeSlider;

  @NonNull
  public final SelectableBubbleItem bsReview1;

  @NonNull
  public final SelectableBubbleItem bsReview2;

  @NonNull
  public final SelectableBubbleItem bsReview3;

  @NonNull
  public final SelectableBubbleItem bsReview4;

  @NonNull
  public final SelectableBubbleItem bsReview5;

  @NonNull
  public final TextView bsReviewTextView;

  /**
   * Declared as plain View, so bind accepts any view class under bs_shadow.
   */
  @NonNull
  public final View bsShadow;

  @NonNull
  public final TextView bsSortBy;

  @NonNull
  public final LinearLayout bsSortByLayout;

  /**
   * A TextView, unlike bsStarRating1 to bsStarRating5, which are StarRating views; the names
   * differ only by the trailing digit.
   */
  @NonNull
  public final TextView bsStarRating;

  @NonNull
  public final StarRating bsStarRating1;

  @NonNull
  public final StarRating bsStarRating2;

  @NonNull
  public final StarRating bsStarRating3;

  @NonNull
  public final StarRating bsStarRating4;

  @NonNull
  public final StarRating bsStarRating5;

  @NonNull
  public final SelectableBubbleItem bsStarsHighToLow;

  @NonNull
  public final SelectableBubbleItem bsStarsLowToHigh;

  /**
   * Twelve parameters are accepted but assigned to no field: the four HorizontalScrollView rows,
   * bsFilterLayout, bsPriceLayout, bsStarsLayout, the three separators, bsNavBar and bsContainer.
   * bind passes null for each of them.
   */
  public SortFilterSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectableBubbleItem bsBenefits1, @NonNull SelectableBubbleItem bsBenefits2,
      @NonNull SelectableBubbleItem bsBenefits3, @NonNull SelectableBubbleItem bsBenefits4,
      @NonNull SelectableBubbleItem bsBenefits5,
      @NonNull HorizontalScrollView bsBenefitsScrollView, @NonNull TextView bsBenefitsTextView,
      @NonNull StarRating bsBoutiqueRating, @NonNull TextView bsClearButton,
      @NonNull SelectableBubbleItem bsDistanceFromLocation, @NonNull AgButton bsDoneButton,
      @NonNull SelectableBubbleItem bsFeatured1, @NonNull SelectableBubbleItem bsFeatured2,
      @NonNull SelectableBubbleItem bsFeatured3, @NonNull SelectableBubbleItem bsFeatured4,
      @NonNull SelectableBubbleItem bsFeatured5,
      @NonNull HorizontalScrollView bsFeaturedScrollView, @NonNull TextView bsFeaturedTextView,
      @NonNull TextView bsFilterBy, @NonNull ConstraintLayout bsFilterLayout,
      @NonNull StarRating bsHostelRating, @NonNull NestedScrollView bsMainLayout,
      @NonNull TextView bsPriceForStay, @NonNull LinearLayout bsPriceLayout,
      @NonNull SelectableBubbleItem bsPriceHighToLow, @NonNull SelectableBubbleItem bsPriceLowToHigh,
      @NonNull RangeSliderItem bsRangeSlider, @NonNull SelectableBubbleItem bsReview1,
      @NonNull SelectableBubbleItem bsReview2, @NonNull SelectableBubbleItem bsReview3,
      @NonNull SelectableBubbleItem bsReview4, @NonNull SelectableBubbleItem bsReview5,
      @NonNull HorizontalScrollView bsReviewScrollView, @NonNull TextView bsReviewTextView,
      @NonNull View bsShadow, @NonNull TextView bsSortBy, @NonNull LinearLayout bsSortByLayout,
      @NonNull HorizontalScrollView bsSortByScrollView, @NonNull TextView bsStarRating,
      @NonNull StarRating bsStarRating1, @NonNull StarRating bsStarRating2,
      @NonNull StarRating bsStarRating3, @NonNull StarRating bsStarRating4,
      @NonNull StarRating bsStarRating5, @NonNull LinearLayout bsStarsLayout,
      @NonNull SelectableBubbleItem bsStarsHighToLow, @NonNull SelectableBubbleItem bsStarsLowToHigh,
      @NonNull View bsSeparator1, @NonNull View bsSeparator2, @NonNull View bsSeparator3,
      @NonNull NavBar bsNavBar, @NonNull ConstraintLayout bsContainer) {
    // These assignments are the only place the fields are filled, so adding a view needs a field,
    // a parameter and a requireView argument at the matching position in bind.
    this.rootView = rootView;
    this.bsBenefits1 = bsBenefits1;
    this.bsBenefits2 = bsBenefits2;
    this.bsBenefits3 = bsBenefits3;
    this.bsBenefits4 = bsBenefits4;
    this.bsBenefits5 = bsBenefits5;
    this.bsBenefitsTextView = bsBenefitsTextView;
    this.bsBoutiqueRating = bsBoutiqueRating;
    this.bsClearButton = bsClearButton;
    this.bsDistanceFromLocation = bsDistanceFromLocation;
    this.bsDoneButton = bsDoneButton;
    this.bsFeatured1 = bsFeatured1;
    this.bsFeatured2 = bsFeatured2;
    this.bsFeatured3 = bsFeatured3;
    this.bsFeatured4 = bsFeatured4;
    this.bsFeatured5 = bsFeatured5;
    this.bsFeaturedTextView = bsFeaturedTextView;
    this.bsFilterBy = bsFilterBy;
    this.bsHostelRating = bsHostelRating;
    this.bsMainLayout = bsMainLayout;
    this.bsPriceForStay = bsPriceForStay;
    this.bsPriceHighToLow = bsPriceHighToLow;
    this.bsPriceLowToHigh = bsPriceLowToHigh;
    this.bsRangeSlider = bsRangeSlider;
    this.bsReview1 = bsReview1;
    this.bsReview2 = bsReview2;
    this.bsReview3 = bsReview3;
    this.bsReview4 = bsReview4;
    this.bsReview5 = bsReview5;
    this.bsReviewTextView = bsReviewTextView;
    this.bsShadow = bsShadow;
    this.bsSortBy = bsSortBy;
    this.bsSortByLayout = bsSortByLayout;
    this.bsStarRating = bsStarRating;
    this.bsStarRating1 = bsStarRating1;
    this.bsStarRating2 = bsStarRating2;
    this.bsStarRating3 = bsStarRating3;
    this.bsStarRating4 = bsStarRating4;
    this.bsStarRating5 = bsStarRating5;
    this.bsStarsHighToLow = bsStarsHighToLow;
    this.bsStarsLowToHigh = bsStarsLowToHigh;
  }

  /**
   * Wraps a root that is already inflated; it neither inflates nor attaches anything.
   */
  @NonNull
  public static SortFilterSheetLayoutBinding bind(@NonNull View rootView) {
    // Arguments must line up with the constructor's parameters by position. Each requireView call
    // takes its type from its slot, so an id whose view has a different class fails with
    // ClassCastException at this call.
    return new SortFilterSheetLayoutBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.bs_benefits1), requireView(rootView, R.id.bs_benefits2),
        requireView(rootView, R.id.bs_benefits3), requireView(rootView, R.id.bs_benefits4),
        requireView(rootView, R.id.bs_benefits5), null, requireView(rootView, R.id.bs_benefits_text_view),
        requireView(rootView, R.id.bs_boutique_rating), requireView(rootView, R.id.bs_clear_button),
        requireView(rootView, R.id.bs_distance_from_location), requireView(rootView, R.id.bs_done_button),
        requireView(rootView, R.id.bs_featured1), requireView(rootView, R.id.bs_featured2),
        requireView(rootView, R.id.bs_featured3), requireView(rootView, R.id.bs_featured4),
        requireView(rootView, R.id.bs_featured5), null, requireView(rootView, R.id.bs_featured_text_view),
        requireView(rootView, R.id.bs_filter_by), null, requireView(rootView, R.id.bs_hostel_rating),
        requireView(rootView, R.id.bs_main_layout), requireView(rootView, R.id.bs_price_for_stay), null,
        requireView(rootView, R.id.bs_price_high_to_low), requireView(rootView, R.id.bs_price_low_to_high),
        requireView(rootView, R.id.bs_range_slider), requireView(rootView, R.id.bs_review1),
        requireView(rootView, R.id.bs_review2), requireView(rootView, R.id.bs_review3),
        requireView(rootView, R.id.bs_review4), requireView(rootView, R.id.bs_review5), null,
        requireView(rootView, R.id.bs_review_text_view), requireView(rootView, R.id.bs_shadow),
        requireView(rootView, R.id.bs_sort_by), requireView(rootView, R.id.bs_sort_by_layout), null,
        requireView(rootView, R.id.bs_star_rating), requireView(rootView, R.id.bs_star_rating1),
        requireView(rootView, R.id.bs_star_rating2), requireView(rootView, R.id.bs_star_rating3),
        requireView(rootView, R.id.bs_star_rating4), requireView(rootView, R.id.bs_star_rating5), null,
        requireView(rootView, R.id.bs_stars_high_to_low), requireView(rootView, R.id.bs_stars_low_to_high),
        null, null, null, null, null);
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // Yields null rather than throwing when no view under rootView has this id; the check below
    // turns that into an exception.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the package:type/name form of the id, so the message points at the
      // exact layout entry.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
