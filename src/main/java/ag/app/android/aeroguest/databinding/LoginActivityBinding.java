/*
 * Holds the views of a login layout that comes in two variants with the same view names but, for
 * many names, different view classes. Each constructor serves one variant and sets classId to 0 or
 * 1. Fields whose class is the same in both variants are typed by that class; the others are typed
 * Object, so a caller must check classId before casting them.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.Utils.ClickableViewPager;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Components.UnderlinedItem;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LoginActivityBinding {
  // Tells which of the layouts sharing this binding class was bound
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An Object because the variants disagree: a ProgressBar for classId 0 and a ConstraintLayout
   * for classId 1. Every Object field below differs in the same way between the two constructors.
   */
  @NonNull
  public final Object facebookButtonLoader;

  @NonNull
  public final Object facebookLogo;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Object linkedInButtonLoader;

  @NonNull
  public final Object linkedInLogo;

  /**
   * One of the fields with a fixed type: both variants supply an AgButton, so it can be used
   * without checking classId.
   */
  @NonNull
  public final AgButton login;

  @NonNull
  public final Object loginFacebookButton;

  @NonNull
  public final Object loginLinkedInButton;

  /**
   * For classId 0 this is a NavBar and for classId 1 a CheckInOutText, so casting it to NavBar
   * without checking classId throws ClassCastException on variant 1.
   */
  @NonNull
  public final Object navBar;

  @NonNull
  public final Object nestedScrollView;

  @NonNull
  public final TextView noAccountText;

  @NonNull
  public final TextView orLoginText;

  @NonNull
  public final Object passwordField;

  @NonNull
  public final Object phoneNumberInput;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final LinearLayout socialMediaOptionsLayout;

  /**
   * Variant 0; Java picks this overload because its second parameter is a ProgressBar, whereas the
   * other constructor's is a ConstraintLayout.
   */
  public LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar facebookButtonLoader, @NonNull ImageView facebookLogo,
      @NonNull TextView forgotPassword, @NonNull TextView headerText,
      @NonNull ProgressBar linkedInButtonLoader, @NonNull ImageView linkedInLogo,
      @NonNull AgButton login, @NonNull CardView loginFacebookButton,
      @NonNull FrameLayout passwordLayout, @NonNull CardView loginLinkedInButton,
      @NonNull NavBar navBar, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noAccountText, @NonNull TextView orLoginText,
      @NonNull PasswordField passwordField, @NonNull PhoneNumberField phoneNumberInput,
      @NonNull TextView phoneNumberLabel, @NonNull LinearLayout phoneNumberLayout,
      @NonNull LinearLayout socialMediaOptionsLayout) {
    this.classId = 0;
    this.rootView = rootView;
    this.facebookButtonLoader = facebookButtonLoader;
    this.facebookLogo = facebookLogo;
    this.forgotPassword = forgotPassword;
    this.headerText = headerText;
    this.linkedInButtonLoader = linkedInButtonLoader;
    this.linkedInLogo = linkedInLogo;
    this.login = login;
    this.loginFacebookButton = loginFacebookButton;
    this.loginLinkedInButton = loginLinkedInButton;
    this.navBar = navBar;
    this.nestedScrollView = nestedScrollView;
    this.noAccountText = noAccountText;
    this.orLoginText = orLoginText;
    // passwordField and phoneNumberInput hold a PasswordField and a PhoneNumberField here, but
    // plain TextViews in variant 1.
    this.passwordField = passwordField;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberLabel = phoneNumberLabel;
    this.socialMediaOptionsLayout = socialMediaOptionsLayout;
  }

  /**
   * Variant 1, whose parameter order differs from variant 0; arguments must follow this order, for
   * example the seventh is the UnderlinedItem stored in facebookLogo and the tenth the
   * ClickableViewPager stored in linkedInLogo.
   */
  public LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout facebookButtonLoader, @NonNull TextView forgotPassword,
      @NonNull TextView headerText, @NonNull LottieAnimationView linkedInButtonLoader,
      @NonNull AgButton login, @NonNull UnderlinedItem facebookLogo,
      @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout,
      @NonNull ClickableViewPager linkedInLogo, @NonNull RelativeLayout loginFacebookButton,
      @NonNull FullScreenNavbar loginLinkedInButton, @NonNull CheckInOutText navBar,
      @NonNull TextView noAccountText, @NonNull TextView orLoginText,
      @NonNull GridLayout nestedScrollView, @NonNull TextView phoneNumberLabel,
      @NonNull LinearLayout socialMediaOptionsLayout, @NonNull TextView passwordField,
      @NonNull TextView phoneNumberInput) {
    // Every field gets a value here as in the other constructor, which Java requires of final
    // fields; in this variant nestedScrollView holds a GridLayout.
    this.classId = 1;
    this.rootView = rootView;
    this.facebookButtonLoader = facebookButtonLoader;
    this.forgotPassword = forgotPassword;
    this.headerText = headerText;
    this.linkedInButtonLoader = linkedInButtonLoader;
    this.login = login;
    this.facebookLogo = facebookLogo;
    this.linkedInLogo = linkedInLogo;
    this.loginFacebookButton = loginFacebookButton;
    this.loginLinkedInButton = loginLinkedInButton;
    this.navBar = navBar;
    this.noAccountText = noAccountText;
    this.orLoginText = orLoginText;
    this.nestedScrollView = nestedScrollView;
    this.phoneNumberLabel = phoneNumberLabel;
    this.socialMediaOptionsLayout = socialMediaOptionsLayout;
    this.passwordField = passwordField;
    this.phoneNumberInput = phoneNumberInput;
  }

}
