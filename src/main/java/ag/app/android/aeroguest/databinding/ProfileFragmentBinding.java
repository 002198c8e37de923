/*
 * Binds the views of a profile screen rooted in a ConstraintLayout: name and version texts,
 * several other TextViews, a NestedScrollView, the profile image with its capture button and
 * frame, and a set of UnderlinedItem entries. bind resolves every required child through
 * requireView, which throws a NullPointerException naming the absent id. It hands the results by
 * position to the constructor, which copies the non-null ones into public final fields. Callers
 * read the views, including the root, straight from these fields.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.UnderlinedItem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityContent;

  @NonNull
  public final UnderlinedItem addressInformationSection;

  @NonNull
  public final UnderlinedItem calendarSection;

  @NonNull
  public final UnderlinedItem contactInformationSection;

  @NonNull
  public final UnderlinedItem currency;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final UnderlinedItem notificationPreferencesSection;

  @NonNull
  public final UnderlinedItem paymentMethodsSection;

  @NonNull
  public final UnderlinedItem personalInformationSection;

  @NonNull
  public final UnderlinedItem privacyPolicy;

  @NonNull
  public final FloatingActionButton profileCaptureImage;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final UnderlinedItem receiptsSection;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView shortcutsText;

  @NonNull
  public final UnderlinedItem socialAccountsSection;

  @NonNull
  public final UnderlinedItem support;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final UnderlinedItem termsOfService;

  @NonNull
  public final TextView travelIdentityText;

  @NonNull
  public final TextView versionText;

  /**
   * The frame holding the profile image; the nav bar title shows once the scroll passes it.
   */
  @NonNull
  public final FrameLayout profileFrameLayout;

  public ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityContent, @NonNull UnderlinedItem addressInformationSection,
      @NonNull UnderlinedItem calendarSection, @NonNull UnderlinedItem contactInformationSection,
      @NonNull UnderlinedItem currency, @Nullable View logoutView,
      @NonNull TextView logoutText, @NonNull TextView nameText,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull UnderlinedItem notificationPreferencesSection,
      @NonNull UnderlinedItem paymentMethodsSection,
      @NonNull UnderlinedItem personalInformationSection, @NonNull UnderlinedItem privacyPolicy,
      @NonNull FloatingActionButton profileCaptureImage,
      @Nullable FrameLayout profileCaptureImageButton,
      @NonNull CircleImageView profileImage, @Nullable ConstraintLayout profileLayout,
      @NonNull UnderlinedItem receiptsSection, @NonNull TextView settingsText,
      @NonNull TextView shortcutsText, @NonNull UnderlinedItem socialAccountsSection,
      @NonNull UnderlinedItem support, @NonNull TextView supportText,
      @NonNull UnderlinedItem termsOfService, @NonNull TextView travelIdentityText,
      @NonNull TextView versionText, @NonNull FrameLayout profileFrameLayout) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.addressInformationSection = addressInformationSection;
    this.calendarSection = calendarSection;
    this.contactInformationSection = contactInformationSection;
    this.currency = currency;
    this.logoutText = logoutText;
    this.nameText = nameText;
    this.nestedScrollView = nestedScrollView;
    this.notificationPreferencesSection = notificationPreferencesSection;
    this.paymentMethodsSection = paymentMethodsSection;
    this.personalInformationSection = personalInformationSection;
    this.privacyPolicy = privacyPolicy;
    this.profileCaptureImage = profileCaptureImage;
    this.profileImage = profileImage;
    this.receiptsSection = receiptsSection;
    this.settingsText = settingsText;
    this.shortcutsText = shortcutsText;
    this.socialAccountsSection = socialAccountsSection;
    this.support = support;
    this.supportText = supportText;
    this.termsOfService = termsOfService;
    this.travelIdentityText = travelIdentityText;
    this.versionText = versionText;
    this.profileFrameLayout = profileFrameLayout;
  }

  /**
   * Each requireView result is cast to the type of the constructor slot it fills. A view with the
   * right id but another class therefore fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right, so every lookup finishes before the
    // constructor runs, and the first absent id in this list is the one reported. With both
    // name_text and version_text missing, the error names name_text. The literal nulls fill
    // logoutView, profileCaptureImageButton and profileLayout.
    return new ProfileFragmentBinding((ConstraintLayout) rootView,
        requireView(rootView, R.id.activity_content), requireView(rootView, R.id.address_information_section),
        requireView(rootView, R.id.calendar_section), requireView(rootView, R.id.contact_information_section),
        requireView(rootView, R.id.currency), null, requireView(rootView, R.id.logout_text),
        requireView(rootView, R.id.name_text), requireView(rootView, R.id.nested_scroll_view),
        requireView(rootView, R.id.notification_preferences_section),
        requireView(rootView, R.id.payment_methods_section),
        requireView(rootView, R.id.personal_information_section), requireView(rootView, R.id.privacy_policy),
        requireView(rootView, R.id.profile_capture_image), null, requireView(rootView, R.id.profile_image), null,
        requireView(rootView, R.id.receipts_section), requireView(rootView, R.id.settings_text),
        requireView(rootView, R.id.shortcuts_text), requireView(rootView, R.id.social_accounts_section),
        requireView(rootView, R.id.support), requireView(rootView, R.id.support_text),
        requireView(rootView, R.id.terms_of_service), requireView(rootView, R.id.travel_identity_text),
        requireView(rootView, R.id.version_text), requireView(rootView, R.id.profile_frame_layout));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // T is inferred from where the result is used, so this method makes no class check of its own.
    // The cast to the caller's type happens at the call site in bind.
    T view = ViewBindings.findChildViewById(rootView, id);
    // Only an absent id reaches here. getResourceName turns the integer id into its
    // package:type/name form for the message.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
