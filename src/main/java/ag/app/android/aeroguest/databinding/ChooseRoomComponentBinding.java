/*
 * Holds the views of a room choice component under one set of field names, filled by either of two
 * constructors that take different view sets. The first stores a row of image, feature, price and
 * text views. The second stores custom components such as BillingAddressItem and ContactPersonItem
 * in the same fields. Fields whose type differs between the two constructors are declared Object,
 * so callers must know which constructor built an instance before casting them.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.BillingAddressItem;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.CommentItem;
import ag.app.android.View.Components.ContactPersonItem;
import ag.app.android.View.Components.HotelInformationBlock;
import ag.app.android.View.Components.PersonalDetailsItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChooseRoomComponentBinding {
  public final ImageView arrow;

  /**
   * Declared Object because the first constructor stores a LinearLayout here and the second a
   * ConstraintLayout. Fields such as arrow, featureOne, featureOneImage, featureTwo and header
   * receive the same type from both constructors and keep it.
   */
  public final Object chooseRoomComponentLayout;

  public final TextView featureOne;

  public final ImageView featureOneImage;

  public final Object featureOneLayout;

  public final TextView featureTwo;

  public final Object featureTwoImage;

  public final Object featureTwoLayout;

  public final TextView header;

  public final Object hotelImage;

  public final Object hotelImageCardView;

  public final Object priceFirstText;

  public final Object priceSecondText;

  public final Object roomsAvailable;

  public final Object textLayout;

  /**
   * In this constructor priceFirstText receives a TextView, so a caller reads it back with a cast
   * to TextView.
   */
  public ChooseRoomComponentBinding(LinearLayout rootView, ImageView arrow,
      LinearLayout chooseRoomComponentLayout, View divider, LinearLayout featuresLayout,
      TextView featureOne, ImageView featureOneImage, LinearLayout featureOneLayout,
      TextView featureTwo, ImageView featureTwoImage, LinearLayout featureTwoLayout,
      TextView header, ImageView hotelImage, CardView hotelImageCardView,
      TextView priceFirstText, LinearLayout priceLayout, TextView priceSecondText,
      TextView roomsAvailable, LinearLayout textLayout) {
    this.arrow = arrow;
    this.chooseRoomComponentLayout = chooseRoomComponentLayout;
    this.featureOne = featureOne;
    this.featureOneImage = featureOneImage;
    this.featureOneLayout = featureOneLayout;
    this.featureTwo = featureTwo;
    this.featureTwoImage = featureTwoImage;
    this.featureTwoLayout = featureTwoLayout;
    this.header = header;
    this.hotelImage = hotelImage;
    this.hotelImageCardView = hotelImageCardView;
    this.priceFirstText = priceFirstText;
    this.priceSecondText = priceSecondText;
    this.roomsAvailable = roomsAvailable;
    this.textLayout = textLayout;
  }

  /**
   * Here the same fields hold different kinds of views: priceFirstText gets a ConstraintLayout,
   * priceSecondText a PersonalDetailsItem, and featureOneLayout a CheckInOutText. A cast chosen
   * for the other constructor, such as (TextView) priceFirstText, throws ClassCastException on an
   * instance built here.
   */
  public ChooseRoomComponentBinding(ConstraintLayout chooseRoomComponentLayout,
      BillingAddressItem billingAddressItem, View firstDivider,
      CheckInOutText featureOneLayout, CommentItem featureTwoLayout, View secondDivider,
      ContactPersonItem textLayout, View featureTwoImage, HotelInformationBlock hotelImage,
      ImageView arrow, ConstraintLayout priceFirstText, TextView featureOne,
      PersonalDetailsItem priceSecondText, View roomsAvailable, ImageView featureOneImage,
      ConstraintLayout hotelImageCardView, TextView featureTwo, LinearLayout contentLayout,
      TextView header) {
    // All fifteen fields are assigned below, so this constructor, like the first, sets every final
    // field.
    this.chooseRoomComponentLayout = chooseRoomComponentLayout;
    this.featureOneLayout = featureOneLayout;
    this.featureTwoLayout = featureTwoLayout;
    this.textLayout = textLayout;
    this.featureTwoImage = featureTwoImage;
    this.hotelImage = hotelImage;
    this.arrow = arrow;
    this.priceFirstText = priceFirstText;
    this.featureOne = featureOne;
    this.priceSecondText = priceSecondText;
    this.roomsAvailable = roomsAvailable;
    this.featureOneImage = featureOneImage;
    this.hotelImageCardView = hotelImageCardView;
    this.featureTwo = featureTwo;
    this.header = header;
  }
}
