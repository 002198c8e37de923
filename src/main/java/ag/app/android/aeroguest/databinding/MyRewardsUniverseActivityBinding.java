/*
 * Gives typed access to the views of a rewards screen: a full-screen navbar, a loyalty card, an
 * activity section with a see-more text, an information block with a read-more button, legal text,
 * privacy and terms links, membership pause and cancel rows, and a progress bar. The caller looks
 * up every view and passes it, in a fixed order, to the constructor, which stores the references
 * in final fields. The root is kept in rootView for callers that need the whole tree.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.LoyaltyLayout;
import ag.app.android.View.Components.TextButtonWithArrow;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.onesignal.TrackFirebaseAnalytics;

public final class MyRewardsUniverseActivityBinding {
  @NonNull
  public final LinearLayout activitiesParentLayout;

  @NonNull
  public final LinearLayout bottomOptionsLayout;

  /**
   * The cancel text and its containing layout are separate fields, so a caller can show or hide
   * the whole row through the layout and set the text independently; the same holds for
   * pauseMembership and pauseMembershipLayout.
   */
  @NonNull
  public final TextView cancelMembership;

  @NonNull
  public final LinearLayout cancelMembershipLayout;

  @NonNull
  public final TextView informationPreview;

  @NonNull
  public final AgButton informationReadMoreButton;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final TextView legalInformationText;

  @NonNull
  public final LoyaltyLayout loyaltyLayout;

  @NonNull
  public final FullScreenNavbar navBar;

  @NonNull
  public final TextView pauseMembership;

  @NonNull
  public final LinearLayout pauseMembershipLayout;

  /**
   * privacyPolicy and termsAndConditions share the TextButtonWithArrow type and are distinguished
   * only by name and argument position.
   */
  @NonNull
  public final TextButtonWithArrow privacyPolicy;

  @NonNull
  public final TextView seeMoreActivities;

  @NonNull
  public final TextButtonWithArrow termsAndConditions;

  @NonNull
  public final ProgressBar universeProgressBar;

  @NonNull
  public final LinearLayout yourActivityLayout;

  @NonNull
  public final TextView yourActivityTitle;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * All 24 arguments are positional, with runs of same-typed views (LinearLayouts, TextViews,
   * ConstraintLayouts) where a swap compiles silently. The universeBottomDivider slot is typed
   * TrackFirebaseAnalytics, so the caller must pass a view of that type there.
   */
  public MyRewardsUniverseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activitiesParentLayout, @NonNull LinearLayout bottomOptionsLayout,
      @NonNull TextView cancelMembership, @NonNull LinearLayout cancelMembershipLayout,
      @NonNull LinearLayout headerLayout, @NonNull TextView informationPreview,
      @NonNull AgButton informationReadMoreButton, @NonNull TextView informationTitle,
      @NonNull TextView legalInformationText, @NonNull FrameLayout loyaltyCardWrapper,
      @NonNull LoyaltyLayout loyaltyLayout, @NonNull FullScreenNavbar navBar,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView pauseMembership,
      @NonNull LinearLayout pauseMembershipLayout, @NonNull TextButtonWithArrow privacyPolicy,
      @NonNull TextView seeMoreActivities, @NonNull TextButtonWithArrow termsAndConditions,
      @NonNull TrackFirebaseAnalytics universeBottomDivider,
      @NonNull ConstraintLayout universeMainContent, @NonNull ProgressBar universeProgressBar,
      @NonNull LinearLayout yourActivityLayout, @NonNull TextView yourActivityTitle) {
    // Every assignment is a plain store of a final field from the argument of the same name, so
    // their order has no effect.
    this.rootView = rootView;
    this.activitiesParentLayout = activitiesParentLayout;
    this.bottomOptionsLayout = bottomOptionsLayout;
    this.cancelMembership = cancelMembership;
    this.cancelMembershipLayout = cancelMembershipLayout;
    this.informationPreview = informationPreview;
    this.informationReadMoreButton = informationReadMoreButton;
    this.informationTitle = informationTitle;
    this.legalInformationText = legalInformationText;
    this.loyaltyLayout = loyaltyLayout;
    this.navBar = navBar;
    this.pauseMembership = pauseMembership;
    this.pauseMembershipLayout = pauseMembershipLayout;
    this.privacyPolicy = privacyPolicy;
    this.seeMoreActivities = seeMoreActivities;
    this.termsAndConditions = termsAndConditions;
    this.universeProgressBar = universeProgressBar;
    this.yourActivityLayout = yourActivityLayout;
    this.yourActivityTitle = yourActivityTitle;
  }
}
