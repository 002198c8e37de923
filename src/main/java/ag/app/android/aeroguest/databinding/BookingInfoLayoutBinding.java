package ag.app.android.aeroguest.databinding;

import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.View.Components.BookingSharedGuests;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.MessageIcon;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import ag.app.android.Utils.Cache;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of the booking info layout. bookingButton and bookingTextLayout keep the
 * QueryBuilder and Cache types exactly as declared, so callers see those types and nothing wider.
 */
public final class BookingInfoLayoutBinding {
  public final QueryBuilder bookingButton;

  public final BookingSharedGuests bookingSharedGuestsLayout;

  public final CardView bookingStatusCardView;

  public final TextView bookingStatusText;

  public final Cache bookingTextLayout;

  public final LinearLayout button;

  public final CheckInOutText checkInOutText;

  public final GifImageView hotelGif;

  public final ImageView hotelImage;

  public final TextView hotelName;

  public final MessageIcon messageIcon;

  public final TextView roomDescription;

  /**
   * Several parameters share a type (LinearLayout, TextView), so arguments given in the wrong
   * order still compile. The arguments are stored without null checks.
   */
  public BookingInfoLayoutBinding(LinearLayout rootView,
      QueryBuilder bookingButton, LinearLayout guestsLayout,
      BookingSharedGuests bookingSharedGuestsLayout,
      CardView bookingStatusCardView, TextView bookingStatusText,
      Cache bookingTextLayout, LinearLayout button,
      CheckInOutText checkInOutText, FrameLayout containerView,
      GifImageView hotelGif, ImageView hotelImage, TextView hotelName,
      MessageIcon messageIcon, LinearLayout roomLayout,
      TextView roomDescription) {
    this.bookingButton = bookingButton;
    this.bookingSharedGuestsLayout = bookingSharedGuestsLayout;
    this.bookingStatusCardView = bookingStatusCardView;
    this.bookingStatusText = bookingStatusText;
    this.bookingTextLayout = bookingTextLayout;
    this.button = button;
    this.checkInOutText = checkInOutText;
    this.hotelGif = hotelGif;
    this.hotelImage = hotelImage;
    this.hotelName = hotelName;
    this.messageIcon = messageIcon;
    this.roomDescription = roomDescription;
  }
}
