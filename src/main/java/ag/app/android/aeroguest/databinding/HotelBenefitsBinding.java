/*
 * Carries seven Object fields that sixteen overloaded constructors fill with different view types.
 * Each constructor stamps a distinct classId from 0 to 15. Overload resolution on the argument
 * types decides which constructor runs, so the view types a caller passes fix classId and with it
 * the meaning of every field. Readers must cast a field to the type stored for that classId.
 * getRoot does this for the ConstraintLayout root, reading rootView or benefitsLayout depending on
 * the id.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.CheckMarkWithBubble;
import ag.app.android.View.Components.ExtendedNumberPicker;
import ag.app.android.View.Components.FacilityComponent.PropertyFacilitiesComponent;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PaymentLayout;
import ag.app.android.View.Components.SignUpFieldsComponent;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import ag.app.android.Utils.Jobs;
import ag.app.android.Utils.ProfileManager;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ag.app.android.Utils.ConnectionPool;

import pl.droidsonroids.gif.GifImageView;

public final class HotelBenefitsBinding {

  // Tells which of the layouts sharing this binding class the instance was built for.
  public final int classId;

  /**
   * Holds a LinearLayout, ConstraintLayout, CoordinatorLayout or NestedScrollView depending on
   * classId, so every use needs a cast matched to the id.
   */
  public final Object rootView;

  public final Object benefitsLayout;

  public final Object benefitsDescription;

  public final Object benefitsImage;

  public final Object benefitsSubtitle;

  public final Object benefitsTitle;

  public final Object imageProgress;

  /**
   * classId 0: a LinearLayout root with three TextViews, an ImageView, a LinearLayout and a
   * ProgressBar, each stored under the field whose name matches its parameter.
   */
  public HotelBenefitsBinding(LinearLayout rootView,
      TextView benefitsDescription, ImageView benefitsImage,
      LinearLayout benefitsLayout, TextView benefitsSubtitle,
      TextView benefitsTitle, ProgressBar imageProgress) {
    this.classId = 0;
    this.rootView = rootView;
    this.benefitsDescription = benefitsDescription;
    this.benefitsImage = benefitsImage;
    this.benefitsLayout = benefitsLayout;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 2: five ImageViews fill benefitsImage, benefitsLayout, benefitsSubtitle, benefitsTitle
   * and imageProgress, and the single TextView goes to benefitsDescription.
   */
  public HotelBenefitsBinding(LinearLayout rootView,
      ImageView benefitsImage, ImageView benefitsLayout,
      ImageView benefitsSubtitle, ImageView benefitsTitle,
      ImageView imageProgress, TextView benefitsDescription) {
    this.classId = 2;
    this.rootView = rootView;
    this.benefitsImage = benefitsImage;
    this.benefitsLayout = benefitsLayout;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.imageProgress = imageProgress;
    this.benefitsDescription = benefitsDescription;
  }

  /**
   * classId 1, the only variant with a CoordinatorLayout root. benefitsDescription and
   * benefitsImage hold Lottie animation views, and imageProgress holds a SwipeRefreshLayout.
   */
  public HotelBenefitsBinding(CoordinatorLayout rootView,
      RelativeLayout benefitsLayout, LottieAnimationView benefitsDescription,
      AgRecyclerView benefitsSubtitle, RelativeLayout benefitsTitle,
      LottieAnimationView benefitsImage, SwipeRefreshLayout imageProgress) {
    this.classId = 1;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 10: benefitsDescription holds a CheckMarkWithBubble, benefitsSubtitle an EditText and
   * benefitsImage a TextInputLayout, while the two plain View parameters go to benefitsLayout and
   * benefitsTitle.
   */
  public HotelBenefitsBinding(ConstraintLayout rootView, View benefitsLayout,
      CheckMarkWithBubble benefitsDescription, EditText benefitsSubtitle,
      View benefitsTitle, TextInputLayout benefitsImage,
      ConstraintLayout imageProgress) {
    this.classId = 10;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 6: benefitsLayout holds a Jobs value, the three ImageViews go to benefitsImage,
   * benefitsSubtitle and imageProgress, and two ConstraintLayouts fill benefitsDescription and
   * benefitsTitle.
   */
  public HotelBenefitsBinding(ConstraintLayout rootView, Jobs benefitsLayout,
      ImageView benefitsImage, ConstraintLayout benefitsDescription,
      ImageView benefitsSubtitle, ConstraintLayout benefitsTitle,
      ImageView imageProgress) {
    this.classId = 6;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsImage = benefitsImage;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 3: benefitsLayout holds a NavBar, benefitsDescription a FrameLayout, benefitsSubtitle
   * an AgRecyclerView and benefitsImage a NestedScrollView.
   */
  public HotelBenefitsBinding(ConstraintLayout rootView,
      NavBar benefitsLayout, FrameLayout benefitsDescription,
      AgRecyclerView benefitsSubtitle, View benefitsTitle,
      NestedScrollView benefitsImage, View imageProgress) {
    this.classId = 3;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 11: benefitsTitle holds a PropertyFacilitiesComponent, benefitsImage a RecyclerView
   * and imageProgress a NavBar; the two TextViews go to benefitsDescription and benefitsSubtitle.
   */
  public HotelBenefitsBinding(LinearLayout rootView, View benefitsLayout,
      PropertyFacilitiesComponent benefitsTitle, TextView benefitsDescription,
      RecyclerView benefitsImage, TextView benefitsSubtitle,
      NavBar imageProgress) {
    this.classId = 11;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsTitle = benefitsTitle;
    this.benefitsDescription = benefitsDescription;
    this.benefitsImage = benefitsImage;
    this.benefitsSubtitle = benefitsSubtitle;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 8: benefitsDescription and benefitsSubtitle hold GifImageViews, and the three
   * ImageViews go to benefitsImage, benefitsTitle and imageProgress in parameter order.
   */
  public HotelBenefitsBinding(ConstraintLayout rootView,
      ConstraintLayout benefitsLayout, GifImageView benefitsDescription,
      GifImageView benefitsSubtitle, ImageView benefitsImage,
      ImageView benefitsTitle, ImageView imageProgress) {
    this.classId = 8;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsImage = benefitsImage;
    this.benefitsTitle = benefitsTitle;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 7: a LinearLayout root where benefitsSubtitle holds a plain View, imageProgress a
   * RelativeLayout and benefitsTitle a second LinearLayout.
   */
  public HotelBenefitsBinding(LinearLayout rootView, LinearLayout benefitsLayout,
      View benefitsSubtitle, ImageView benefitsImage,
      LinearLayout benefitsTitle, RelativeLayout imageProgress,
      TextView benefitsDescription) {
    this.classId = 7;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsImage = benefitsImage;
    this.benefitsTitle = benefitsTitle;
    this.imageProgress = imageProgress;
    this.benefitsDescription = benefitsDescription;
  }

  /**
   * classId 12: benefitsSubtitle holds a RoomFacilityLayoutBinding from this same package,
   * benefitsTitle a ConnectionPool and benefitsImage a ProfileManager, next to a NavBar in
   * benefitsLayout.
   */
  public HotelBenefitsBinding(ConstraintLayout rootView, NavBar benefitsLayout,
      RoomFacilityLayoutBinding benefitsSubtitle, ConnectionPool benefitsTitle,
      TextView benefitsDescription, ProfileManager benefitsImage,
      ConstraintLayout imageProgress) {
    this.classId = 12;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsDescription = benefitsDescription;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 13: benefitsTitle holds a ConstraintLayout, benefitsImage a CardView and imageProgress
   * a CircleImageView under a LinearLayout root.
   */
  public HotelBenefitsBinding(LinearLayout rootView, View benefitsLayout,
      ConstraintLayout benefitsTitle, CardView benefitsImage,
      TextView benefitsDescription, CircleImageView imageProgress,
      TextView benefitsSubtitle) {
    this.classId = 13;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsTitle = benefitsTitle;
    this.benefitsImage = benefitsImage;
    this.benefitsDescription = benefitsDescription;
    this.imageProgress = imageProgress;
    this.benefitsSubtitle = benefitsSubtitle;
  }

  /**
   * classId 14: the ConstraintLayout comes first and lands in benefitsLayout, the LinearLayout
   * comes second and lands in rootView, and benefitsImage holds an AgTextButton.
   */
  public HotelBenefitsBinding(ConstraintLayout benefitsLayout,
      LinearLayout rootView, TextView benefitsDescription,
      AgTextButton benefitsImage, TextView benefitsSubtitle,
      RecyclerView imageProgress, TextView benefitsTitle) {
    this.classId = 14;
    this.benefitsLayout = benefitsLayout;
    this.rootView = rootView;
    this.benefitsDescription = benefitsDescription;
    this.benefitsImage = benefitsImage;
    this.benefitsSubtitle = benefitsSubtitle;
    this.imageProgress = imageProgress;
    this.benefitsTitle = benefitsTitle;
  }

  /**
   * classId 4, the only variant with a NestedScrollView root. benefitsTitle holds an AgButton,
   * benefitsImage a NavBar and imageProgress a TripleViewBinding.
   */
  public HotelBenefitsBinding(NestedScrollView rootView, View benefitsLayout,
      AgButton benefitsTitle, TextView benefitsDescription,
      NavBar benefitsImage, TextView benefitsSubtitle,
      TripleViewBinding imageProgress) {
    this.classId = 4;
    this.rootView = rootView;
    this.benefitsLayout = benefitsLayout;
    this.benefitsTitle = benefitsTitle;
    this.benefitsDescription = benefitsDescription;
    this.benefitsImage = benefitsImage;
    this.benefitsSubtitle = benefitsSubtitle;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 5: benefitsLayout holds a NavBar, benefitsTitle a NestedScrollView, benefitsImage a
   * SignUpFieldsComponent and imageProgress a FrameLayout.
   */
  public HotelBenefitsBinding(ConstraintLayout rootView,
      TextView benefitsDescription, TextView benefitsSubtitle,
      NavBar benefitsLayout, NestedScrollView benefitsTitle,
      SignUpFieldsComponent benefitsImage, FrameLayout imageProgress) {
    this.classId = 5;
    this.rootView = rootView;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsLayout = benefitsLayout;
    this.benefitsTitle = benefitsTitle;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
  }

  /**
   * classId 9: the ConstraintLayout is the first parameter and the LinearLayout root the last. The
   * two ExtendedNumberPickers fill benefitsSubtitle and benefitsTitle, benefitsImage holds an
   * AgButtonBinding and imageProgress an AgButton.
   */
  public HotelBenefitsBinding(ConstraintLayout benefitsLayout,
      ExtendedNumberPicker benefitsSubtitle, ExtendedNumberPicker benefitsTitle,
      TextView benefitsDescription, AgButtonBinding benefitsImage,
      AgButton imageProgress, LinearLayout rootView) {
    this.classId = 9;
    this.benefitsLayout = benefitsLayout;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsDescription = benefitsDescription;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
    this.rootView = rootView;
  }

  /**
   * classId 15: the ConstraintLayout goes into benefitsLayout and the LinearLayout into rootView.
   * Two FrameLayouts fill benefitsTitle and benefitsImage, and imageProgress holds a
   * PaymentLayout.
   */
  public HotelBenefitsBinding(ConstraintLayout benefitsLayout,
      LinearLayout rootView, AgButton benefitsDescription,
      NestedScrollView benefitsSubtitle, FrameLayout benefitsTitle,
      FrameLayout benefitsImage, PaymentLayout imageProgress) {
    this.classId = 15;
    this.benefitsLayout = benefitsLayout;
    this.rootView = rootView;
    this.benefitsDescription = benefitsDescription;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsImage = benefitsImage;
    this.imageProgress = imageProgress;
  }

  /**
   * Picks the field to cast by classId. For 3, 5, 6, 8, 10 and 12 the ConstraintLayout is in rootView.
   * For 9, 14 and 15 it is in benefitsLayout, because rootView holds a LinearLayout there.
   */
  public ConstraintLayout getRoot() {
    switch (classId) {
      case 6:
      case 10:
      case 3:
      return (ConstraintLayout) rootView;
      case 5:
      return (ConstraintLayout) rootView;
      case 8:
      return (ConstraintLayout) rootView;
      case 9:
      return (ConstraintLayout) benefitsLayout;
      case 12:
      return (ConstraintLayout) rootView;
      case 14:
      return (ConstraintLayout) benefitsLayout;
      // classId 15 has no case of its own and is served here by the default branch.
      default:
      return (ConstraintLayout) benefitsLayout;
    }
  }

}
