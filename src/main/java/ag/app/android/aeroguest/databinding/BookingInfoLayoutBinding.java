/*
 * Builds a holder for an already inflated booking card from its root view. It looks up each
 * required child by id and fails fast with the child's resource name when one is absent. Two
 * groups of views are first gathered into helper objects: the button bar into a QueryBuilder and
 * the text row into a TripleViewBinding, each filled field by field after construction. These
 * holders and the remaining views then go to the constructor, which copies them into final fields.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.BookingSharedGuests;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.MessageIcon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of the booking info layout. bookingButton and bookingTextLayout keep the
 * QueryBuilder and TripleViewBinding types exactly as declared, so callers see those types and nothing wider.
 */
public final class BookingInfoLayoutBinding {
  public final QueryBuilder bookingButton;

  public final BookingSharedGuests bookingSharedGuestsLayout;

  public final CardView bookingStatusCardView;

  public final TextView bookingStatusText;

  public final TripleViewBinding bookingTextLayout;

  public final LinearLayout button;

  public final CheckInOutText checkInOutText;

  public final GifImageView hotelGif;

  public final ImageView hotelImage;

  public final TextView hotelName;

  public final MessageIcon messageIcon;

  public final TextView roomDescription;

  /**
   * Copies arguments into fields and does no lookups or checks of its own; the guarantee that each
   * stored view is non-null comes from bind.
   */
  public BookingInfoLayoutBinding(LinearLayout rootView,
      QueryBuilder bookingButton, LinearLayout guestsLayout,
      BookingSharedGuests bookingSharedGuestsLayout,
      CardView bookingStatusCardView, TextView bookingStatusText,
      TripleViewBinding bookingTextLayout, LinearLayout button,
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

  /**
   * The root, guests, container and room layouts are not kept, so they are not looked up. The
   * button bar and the text row are filled into their holders here.
   */
  public static BookingInfoLayoutBinding bind(View rootView) {
    // The bar is looked up first and becomes the holder's root. Its inner buttons are then
    // searched from rootView rather than from the bar, so they are found anywhere in the card's
    // tree.
    View buttonBar = requireView(rootView, R.id.booking_button);
    // The holder is created with the bar and nulls. rootLayout is then set explicitly, so it holds
    // the bar whatever the constructor does with its first argument.
    QueryBuilder bookingButton = new QueryBuilder(buttonBar, null, null, null, null, null);
    bookingButton.rootLayout = buttonBar;
    bookingButton.twoPartButtonLayout = requireView(rootView, R.id.two_part_button_layout);
    bookingButton.primaryButton = requireView(rootView, R.id.primary_button);
    bookingButton.secondaryButton = requireView(rootView, R.id.secondary_button);
    bookingButton.fullButton = requireView(rootView, R.id.full_button);
    // The same pattern applies to the text row: it is created with nulls, then its root, text and
    // divider are assigned.
    View textRow = requireView(rootView, R.id.booking_text_layout);
    TripleViewBinding bookingTextLayout = new TripleViewBinding(textRow, null, null, null);
    bookingTextLayout.root = textRow;
    bookingTextLayout.bookingText = requireView(rootView, R.id.booking_text);
    bookingTextLayout.bookingDivider = requireView(rootView, R.id.booking_divider);
    // Java evaluates these arguments left to right, so when several views are missing, the
    // exception names the first one in this list. Views checked earlier in bind, such as the
    // button bar, are reported before any of these.
    return new BookingInfoLayoutBinding(null, bookingButton, null,
        requireView(rootView, R.id.booking_shared_guests_layout),
        requireView(rootView, R.id.booking_status_card_view),
        requireView(rootView, R.id.booking_status_text), bookingTextLayout,
        requireView(rootView, R.id.button), requireView(rootView, R.id.check_in_out_text), null,
        requireView(rootView, R.id.hotel_gif), requireView(rootView, R.id.hotel_image),
        requireView(rootView, R.id.hotel_name), requireView(rootView, R.id.message_icon), null,
        requireView(rootView, R.id.room_description));
  }

  /**
   * The child view with this id; a missing one fails with the view's resource name.
   */
  private static <T extends View> T requireView(View rootView, int id) {
    // T is inferred from the field or parameter that receives the result. Because of erasure, a
    // view of another class fails with ClassCastException at that call site in bind, not inside
    // this method.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
