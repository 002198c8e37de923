/*
 * Holds the child views of one layout in nine Object fields plus an int tag, and builds that
 * holder either by inflating a layout resource or by binding a view tree that already exists. Each
 * static factory looks up its required children by resource ID. It stops at the first child it
 * cannot find and throws a NullPointerException naming that ID. Otherwise it passes the views to
 * the one constructor whose parameter types fit. Each constructor stores a fixed classId, and
 * callers use it to know which concrete view type each field holds before casting, as getRoot and
 * getRoot_2 do for two of the fields.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.Utils.SmsEditText;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.CheckMarkWithBubble;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.ProgressBar.StepProgressBar;
import ag.app.android.View.Components.RestaurantItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.MapView;
import com.onesignal.TrackFirebaseAnalytics;

import androidx.viewbinding.ViewBindings;

/**
 * Several merged view bindings sharing one class; {@link #classId} tells which layout the
 * instance holds and the fields carry different view types for each variant.
 */
public final class AgButtonBinding {
  /**
   * Set only by the constructor that ran, from 0 to 14, with each of the fifteen constructors
   * using a different value. It is the only record of which view type sits in each Object field,
   * because the field names do not follow the views actually bound.
   */
  public final int classId;
  /**
   * Typed Object because the same field holds a different view class in each variant. For example,
   * agButton is a CardView for classId 9, an ImageView for 13 and the inflated CoordinatorLayout
   * root for 4, so every read needs a cast chosen by classId.
   */
  public final Object agButton;
  public final Object buttonBottomText;
  public final Object buttonText;
  public final Object dim;
  public final Object buttonFillLayout;
  public final Object buttonIcon;
  public final Object buttonTopLayout;
  public final Object loader;
  public final Object rootView;

  /**
   * Variant 9, with a CardView in rootView and a LinearLayout in buttonTopLayout, so of the two
   * root getters only getRoot matches these types. Like every constructor here, it stores its
   * arguments without null checks.
   */
  public AgButtonBinding(LinearLayout buttonTopLayout, CardView rootView, CardView agButton,
      CardView buttonFillLayout, CardView buttonBottomText, ImageView buttonIcon,
      ImageView buttonText, ImageView dim, ImageView loader) {
    this.classId = 9;
    this.buttonTopLayout = buttonTopLayout;
    this.rootView = rootView;
    this.agButton = agButton;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonBottomText = buttonBottomText;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 13, built by inflateRequestItem. The inflated LinearLayout arrives twice and lands in
   * both buttonTopLayout and buttonFillLayout, while rootView receives the inner request_info
   * ConstraintLayout rather than the inflated root.
   */
  public AgButtonBinding(LinearLayout buttonTopLayout, View dim, ImageView buttonIcon,
      TextView buttonBottomText, ImageView agButton, ConstraintLayout rootView,
      LinearLayout buttonFillLayout, TextView buttonText, TextView loader) {
    this.classId = 13;
    this.buttonTopLayout = buttonTopLayout;
    this.dim = dim;
    this.buttonIcon = buttonIcon;
    this.buttonBottomText = buttonBottomText;
    this.agButton = agButton;
    this.rootView = rootView;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonText = buttonText;
    this.loader = loader;
  }

  /**
   * Variant 3, built by bindCard. The CardView root goes to rootView and the card's text and image
   * views are spread over the other fields, for example the card number text in agButton and the
   * type image in buttonFillLayout.
   */
  public AgButtonBinding(CardView rootView, ImageView buttonIcon, LinearLayout buttonTopLayout,
      TextView buttonBottomText, TextView buttonText, TextView agButton, ImageView buttonFillLayout,
      TextView dim, TextView loader) {
    this.classId = 3;
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonTopLayout = buttonTopLayout;
    this.buttonBottomText = buttonBottomText;
    this.buttonText = buttonText;
    this.agButton = agButton;
    this.buttonFillLayout = buttonFillLayout;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 14, whose agButton holds an SmsEditText and whose six plain View arguments fill dim,
   * buttonFillLayout, buttonBottomText, buttonText, buttonIcon and loader. Its rootView and
   * buttonTopLayout types fit both root getters.
   */
  public AgButtonBinding(ConstraintLayout rootView, SmsEditText agButton, View dim,
      View buttonFillLayout, View buttonBottomText, View buttonText, View buttonIcon, View loader,
      LinearLayout buttonTopLayout) {
    this.classId = 14;
    this.rootView = rootView;
    this.agButton = agButton;
    this.dim = dim;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonBottomText = buttonBottomText;
    this.buttonText = buttonText;
    this.buttonIcon = buttonIcon;
    this.loader = loader;
    this.buttonTopLayout = buttonTopLayout;
  }

  /**
   * Variant 1, holding only CardViews and ImageViews apart from its ConstraintLayout rootView.
   * Because buttonTopLayout is an ImageView here, getRoot's LinearLayout cast does not match this
   * variant.
   */
  public AgButtonBinding(ConstraintLayout rootView, CardView agButton, ImageView buttonIcon,
      CardView buttonFillLayout, ImageView buttonBottomText, CardView buttonText,
      ImageView buttonTopLayout, CardView dim, ImageView loader) {
    this.classId = 1;
    this.rootView = rootView;
    this.agButton = agButton;
    this.buttonIcon = buttonIcon;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonBottomText = buttonBottomText;
    this.buttonText = buttonText;
    this.buttonTopLayout = buttonTopLayout;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 6, with a CardView rootView and a LinearLayout buttonTopLayout. Its parameter list
   * differs from variant 3's at the third position, TextView versus LinearLayout, which is what
   * lets overload resolution tell the two apart.
   */
  public AgButtonBinding(CardView rootView, ImageView buttonIcon, TextView buttonBottomText,
      ImageView agButton, CardView buttonFillLayout, TextView buttonText,
      LinearLayout buttonTopLayout, TextView dim, TextView loader) {
    this.classId = 6;
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonBottomText = buttonBottomText;
    this.agButton = agButton;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonText = buttonText;
    this.buttonTopLayout = buttonTopLayout;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 10, whose dim field holds a TrackFirebaseAnalytics argument and whose rootView holds a
   * CheckMarkWithBubble. Both buttonTopLayout and loader hold LinearLayouts.
   */
  public AgButtonBinding(LinearLayout buttonTopLayout, ImageView buttonIcon,
      CheckMarkWithBubble rootView, TextView buttonBottomText, ImageView agButton,
      CardView buttonFillLayout, TextView buttonText, TrackFirebaseAnalytics dim,
      LinearLayout loader) {
    this.classId = 10;
    this.buttonTopLayout = buttonTopLayout;
    this.buttonIcon = buttonIcon;
    this.rootView = rootView;
    this.buttonBottomText = buttonBottomText;
    this.agButton = agButton;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonText = buttonText;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 12, the only one taking a Guideline, stored in agButton, and the only one with an
   * android.widget.ProgressBar in rootView. getRoot's switch names this classId, but that branch
   * returns the same cast as its default.
   */
  public AgButtonBinding(LinearLayout buttonTopLayout, ProgressBar rootView, Guideline agButton,
      TextView buttonBottomText, TextView buttonText, TextView buttonFillLayout,
      ImageView buttonIcon, LinearLayout dim, TextView loader) {
    this.classId = 12;
    this.buttonTopLayout = buttonTopLayout;
    this.rootView = rootView;
    this.agButton = agButton;
    this.buttonBottomText = buttonBottomText;
    this.buttonText = buttonText;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonIcon = buttonIcon;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 7, built by bindLocker. The bound root goes to rootView, the information LinearLayout
   * to buttonTopLayout, the plain divider View to dim, the image card to agButton and the price
   * text to loader.
   */
  public AgButtonBinding(ConstraintLayout rootView, TextView buttonBottomText, CardView agButton,
      View dim, TextView buttonText, LinearLayout buttonTopLayout, TextView buttonFillLayout,
      ImageView buttonIcon, TextView loader) {
    this.classId = 7;
    this.rootView = rootView;
    this.buttonBottomText = buttonBottomText;
    this.agButton = agButton;
    this.dim = dim;
    this.buttonText = buttonText;
    this.buttonTopLayout = buttonTopLayout;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonIcon = buttonIcon;
    this.loader = loader;
  }

  /**
   * Variant 0, the only one taking a LottieAnimationView, which it stores in loader. rootView,
   * agButton and buttonFillLayout all hold ConstraintLayouts.
   */
  public AgButtonBinding(ConstraintLayout rootView, ConstraintLayout agButton,
      TextView buttonBottomText, ConstraintLayout buttonFillLayout, ImageView buttonIcon,
      TextView buttonText, LinearLayout buttonTopLayout, View dim, LottieAnimationView loader) {
    this.classId = 0;
    this.rootView = rootView;
    this.agButton = agButton;
    this.buttonBottomText = buttonBottomText;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.buttonTopLayout = buttonTopLayout;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 2, whose agButton comes last in the parameter list and whose buttonTopLayout holds a
   * SwitchCompat, so only getRoot_2 matches its types. buttonIcon holds an AgButton and
   * buttonFillLayout a RecyclerView.
   */
  public AgButtonBinding(ConstraintLayout rootView, RecyclerView buttonFillLayout,
      AgButton buttonIcon, TextView buttonBottomText, SwitchCompat buttonTopLayout,
      TextView buttonText, View dim, TextView loader, ConstraintLayout agButton) {
    this.classId = 2;
    this.rootView = rootView;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonIcon = buttonIcon;
    this.buttonBottomText = buttonBottomText;
    this.buttonTopLayout = buttonTopLayout;
    this.buttonText = buttonText;
    this.dim = dim;
    this.loader = loader;
    this.agButton = agButton;
  }

  /**
   * Variant 5, which stores two PasswordField arguments, one in buttonTopLayout and one in loader,
   * next to a NavBar in buttonFillLayout and an AgButton in dim. getRoot_2 names this classId in
   * its switch.
   */
  public AgButtonBinding(ConstraintLayout rootView, NavBar buttonFillLayout, FrameLayout buttonIcon,
      PasswordField buttonTopLayout, TextView buttonBottomText, AgButton dim, TextView buttonText,
      PasswordField loader, ConstraintLayout agButton) {
    this.classId = 5;
    this.rootView = rootView;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonIcon = buttonIcon;
    this.buttonTopLayout = buttonTopLayout;
    this.buttonBottomText = buttonBottomText;
    this.dim = dim;
    this.buttonText = buttonText;
    this.loader = loader;
    this.agButton = agButton;
  }

  /**
   * Variant 11, with an AgRecyclerView in buttonTopLayout, a ProgressBar in buttonFillLayout, an
   * EditText in dim and a CardView in loader.
   */
  public AgButtonBinding(ConstraintLayout rootView, ImageView buttonIcon, ConstraintLayout agButton,
      TextView buttonBottomText, TextView buttonText, ProgressBar buttonFillLayout,
      AgRecyclerView buttonTopLayout, EditText dim, CardView loader) {
    this.classId = 11;
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.agButton = agButton;
    this.buttonBottomText = buttonBottomText;
    this.buttonText = buttonText;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonTopLayout = buttonTopLayout;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 8, built by inflateMapFragment, which passes its inflated ConstraintLayout as both
   * rootView and agButton. The MapView lands in buttonText and the search AgButton in dim.
   */
  public AgButtonBinding(ConstraintLayout rootView, ConstraintLayout agButton,
      FrameLayout buttonBottomText, MapView buttonText, RestaurantItem buttonIcon,
      ConstraintLayout buttonFillLayout, ProgressBar buttonTopLayout, AgButton dim,
      RelativeLayout loader) {
    this.classId = 8;
    this.rootView = rootView;
    this.agButton = agButton;
    this.buttonBottomText = buttonBottomText;
    this.buttonText = buttonText;
    this.buttonIcon = buttonIcon;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonTopLayout = buttonTopLayout;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Variant 4, built by inflate. Here agButton receives the inflated CoordinatorLayout root and
   * rootView receives the inner ConstraintLayout found by R.id.layout. As a result, getRoot_2 for
   * this variant returns that inner layout rather than the top of the hierarchy.
   */
  public AgButtonBinding(CoordinatorLayout agButton, NavBar buttonFillLayout,
      FrameLayout buttonBottomText, ConstraintLayout rootView, LinearLayout buttonTopLayout,
      RelativeLayout buttonText, ProgressBar buttonIcon, RelativeLayout dim,
      StepProgressBar loader) {
    this.classId = 4;
    this.agButton = agButton;
    this.buttonFillLayout = buttonFillLayout;
    this.buttonBottomText = buttonBottomText;
    this.rootView = rootView;
    this.buttonTopLayout = buttonTopLayout;
    this.buttonText = buttonText;
    this.buttonIcon = buttonIcon;
    this.dim = dim;
    this.loader = loader;
  }

  /**
   * Returns buttonTopLayout cast to LinearLayout for every classId, since both branches do the
   * same thing. The cast succeeds where that field is a LinearLayout, such as variant 13 where it
   * is the inflated request item root. It throws ClassCastException where the field holds
   * something else, such as the ImageView of variant 1, and a null field comes back as null.
   */
  public LinearLayout getRoot() {
    switch (classId) {
      case 12:
        return (LinearLayout) buttonTopLayout;
      default:
        return (LinearLayout) buttonTopLayout;
    }
  }

  /**
   * Returns rootView cast to ConstraintLayout, and all four branches are identical, so classId
   * matters only through whether the cast holds. For variant 8 the result is the inflated map
   * fragment root, for variant 7 the bound locker root, and for variant 4 the inner R.id.layout
   * view. A CardView rootView, as in variants 3, 6 and 9, makes the cast throw ClassCastException.
   */
  public ConstraintLayout getRoot_2() {
    switch (classId) {
      case 2:
        return (ConstraintLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      case 8:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Inflates R.layout.check_in_activity with no parent, so the root's layout_ attributes are not
   * turned into layout parameters. It then requires eight children and returns variant 4. The
   * inflated root must be a CoordinatorLayout, or the final cast throws ClassCastException.
   */
  public static AgButtonBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.check_in_activity, null, false);
    int id;
    // Each step writes its ID into id before searching, so a break out of this labelled block
    // leaves id naming the first missing child. For example, if app_bar is found but
    // fragment_container is not, the block stops there, the exception names fragment_container,
    // and the remaining six are never checked.
    missingId: {
      id = R.id.app_bar;
      NavBar appBar = (NavBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.nav_bar_layout;
      LinearLayout navBarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (navBarLayout == null) {
        break missingId;
      }

      id = R.id.printer_layout;
      RelativeLayout printerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (printerLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativelayout;
      RelativeLayout relativelayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (relativelayout == null) {
        break missingId;
      }

      id = R.id.step_progress_bar;
      StepProgressBar stepProgressBar = (StepProgressBar) ViewBindings.findChildViewById(view, id);
      if (stepProgressBar == null) {
        break missingId;
      }

      // This argument order selects the CoordinatorLayout-first constructor. navBarLayout lands in
      // buttonTopLayout, which is what getRoot returns for this result.
      return new AgButtonBinding((CoordinatorLayout) view, appBar, fragmentContainer, layout,
          navBarLayout, printerLayout, progressBar, relativelayout, stepProgressBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and it throws Resources.NotFoundException itself if the ID has no
    // name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds an existing view tree instead of inflating one, requiring eight children in the order
   * shown and returning variant 7. The root is cast to ConstraintLayout only after all lookups
   * succeed, so a missing child is reported before a wrong root type.
   */
  public static AgButtonBinding bindLocker(View rootView) {
    int id;
    missingId: {
      id = R.id.expire_text;
      TextView expireText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.image_card_view;
      CardView imageCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.information_divider;
      View informationDivider = ViewBindings.findChildViewById(rootView, id);
      if (informationDivider == null) {
        break missingId;
      }

      id = R.id.information_header;
      TextView informationHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (informationHeader == null) {
        break missingId;
      }

      id = R.id.information_layout;
      LinearLayout informationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.locker_amount_text;
      TextView lockerAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockerAmountText == null) {
        break missingId;
      }

      id = R.id.locker_image;
      ImageView lockerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockerImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // These argument types select variant 7. informationLayout becomes buttonTopLayout and the
      // root becomes rootView, so both getRoot and getRoot_2 match the stored types.
      return new AgButtonBinding((ConstraintLayout) rootView, expireText, imageCardView,
          informationDivider, informationHeader, informationLayout, lockerAmountText, lockerImage,
          priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds an existing card view tree, requiring eight children and returning variant 3. The root
   * must be a CardView for the final cast, and no view is added to or removed from any parent.
   */
  public static AgButtonBinding bindCard(View rootView) {
    int id;
    missingId: {
      id = R.id.card_chip_image;
      ImageView cardChipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardChipImage == null) {
        break missingId;
      }

      id = R.id.expiry_date_layout;
      LinearLayout expiryDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expiryDateLayout == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.valid_thru_text;
      TextView validThruText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (validThruText == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      // The CardView-first overload with a LinearLayout third is variant 3. tvCardNumber lands in
      // agButton and validity in loader, so readers must go by these field names, not the view
      // IDs.
      return new AgButtonBinding((CardView) rootView, cardChipImage, expiryDateLayout, memberName,
          titleText, tvCardNumber, type, validThruText, validity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates R.layout.request_item_layout against parent, so its layout parameters come from
   * parent, and attaches it only when attachToParent is true. It then requires seven children and
   * returns variant 13. A null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  public static AgButtonBinding inflateRequestItem(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.request_item_layout, parent, false);
    if (attachToParent) {
      // Attaching happens before the child lookups, so if a required child is missing, the
      // exception is thrown with root already added to parent.
      parent.addView(root);
    }

    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when every child exists.
    LinearLayout view = (LinearLayout) root;

    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(root, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notification_dot;
      ImageView notificationDot = (ImageView) ViewBindings.findChildViewById(root, id);
      if (notificationDot == null) {
        break missingId;
      }

      id = R.id.request_info;
      ConstraintLayout requestInfo = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (requestInfo == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = (TextView) ViewBindings.findChildViewById(root, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = (TextView) ViewBindings.findChildViewById(root, id);
      if (timestamp == null) {
        break missingId;
      }

      // view is passed as both the first and the seventh argument, so buttonTopLayout and
      // buttonFillLayout refer to the same inflated root. requestInfo becomes rootView.
      return new AgButtonBinding(view, divider, image, message, notificationDot, requestInfo, view,
          subject, timestamp);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Follows the same inflate-then-attach order as inflateRequestItem, but for
   * R.layout.menu_card_map_fragment, requiring seven children and returning variant 8. The root
   * must be a ConstraintLayout, and that cast runs before the lookups.
   */
  public static AgButtonBinding inflateMapFragment(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_card_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    ConstraintLayout view = (ConstraintLayout) root;

    int id;
    missingId: {
      id = R.id.filter_container;
      FrameLayout filterContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = (MapView) ViewBindings.findChildViewById(root, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_info_window_card;
      RestaurantItem mapInfoWindowCard = (RestaurantItem) ViewBindings.findChildViewById(root, id);
      if (mapInfoWindowCard == null) {
        break missingId;
      }

      id = R.id.map_layout;
      ConstraintLayout mapLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_loading_indicator;
      ProgressBar mapLoadingIndicator = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (mapLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.search_this_area_btn;
      AgButton searchThisAreaBtn = (AgButton) ViewBindings.findChildViewById(root, id);
      if (searchThisAreaBtn == null) {
        break missingId;
      }

      id = R.id.zoom_alert;
      RelativeLayout zoomAlert = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (zoomAlert == null) {
        break missingId;
      }

      // Passing view twice puts the same root in rootView and agButton, so getRoot_2 returns the
      // inflated fragment root. mapLoadingIndicator lands in buttonTopLayout, which is why
      // getRoot's LinearLayout cast does not match this variant, and zoomAlert lands in loader.
      return new AgButtonBinding(view, view, filterContainer, map, mapInfoWindowCard, mapLayout,
          mapLoadingIndicator, searchThisAreaBtn, zoomAlert);
    }
    // id still holds the last of the seven IDs looked up before the break, which is the first one
    // absent from root.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
