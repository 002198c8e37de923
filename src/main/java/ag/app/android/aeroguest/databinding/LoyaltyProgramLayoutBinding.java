/*
 * Holds direct references to the views of a loyalty program card: title, status and content texts,
 * a reward image, a background image, a status card, a rewards card row with its button, and
 * nested objects for the default, discount, points and stamps sections. The view tree is built by
 * whoever calls the constructor, which takes every view by position and stores each kept reference
 * in a final field. The set of views is therefore fixed for the binding's life, and callers read
 * the public fields directly.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;

import ag.app.android.Utils.ProfileManager;

public final class LoyaltyProgramLayoutBinding {
  @NonNull
  public final ImageView backgroundFlair;

  @NonNull
  public final Space bottomFillerView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final AgListHeaderLeftBinding loyaltyDefaultLayout;

  @NonNull
  public final TripleViewBinding loyaltyDiscountLayout;

  @NonNull
  public final LoyaltyPointsLayoutBinding loyaltyPointsLayout;

  @NonNull
  public final ProfileManager loyaltyStampsLayout;

  @NonNull
  public final AgButton myRewardsCardButton;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final CardView rewardStatusCard;

  @NonNull
  public final LinearLayout rewardsCardLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are matched only by position, and several neighbours share a type (three TextViews,
   * two ImageViews), so swapping contentText, statusText or titleText at a call site still
   * compiles but binds each name to the wrong view.
   */
  public LoyaltyProgramLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundFlair, @NonNull Space bottomFillerView,
      @NonNull TextView contentText, @NonNull RelativeLayout loyaltyCloseProgramsReminderLayout,
      @NonNull AgListHeaderLeftBinding loyaltyDefaultLayout,
      @NonNull TripleViewBinding loyaltyDiscountLayout, @NonNull LoyaltyPointsLayoutBinding loyaltyPointsLayout,
      @NonNull ProfileManager loyaltyStampsLayout, @NonNull AgButton myRewardsCardButton,
      @NonNull ImageView rewardImage, @NonNull CardView rewardStatusCard,
      @NonNull LinearLayout rewardsCardLayout, @NonNull TextView statusText,
      @NonNull TextView titleText) {
    // Each assignment copies one constructor argument into the final field of the same name, so
    // every field holds whatever the caller passed in that slot.
    this.backgroundFlair = backgroundFlair;
    this.bottomFillerView = bottomFillerView;
    this.contentText = contentText;
    this.loyaltyDefaultLayout = loyaltyDefaultLayout;
    this.loyaltyDiscountLayout = loyaltyDiscountLayout;
    this.loyaltyPointsLayout = loyaltyPointsLayout;
    this.loyaltyStampsLayout = loyaltyStampsLayout;
    this.myRewardsCardButton = myRewardsCardButton;
    this.rewardImage = rewardImage;
    this.rewardStatusCard = rewardStatusCard;
    this.rewardsCardLayout = rewardsCardLayout;
    this.statusText = statusText;
    this.titleText = titleText;
  }
}
