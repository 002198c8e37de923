/*
 * Wraps one booking card for a pager. The Context constructor inflates
 * booking_list_item_no_margins, confirms that the card, the reservation layout, a linear layout,
 * the location image and the check-in date text exist, and builds the binding. setBooking hands
 * the reservation to the embedded ReservationLayout. It then writes a header with the city plus
 * check-in and check-out dates, or the dates alone with the location image hidden when the city is
 * blank. Only the Context constructor inflates and binds.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class BookingViewPagerItem extends LinearLayout {

    /**
     * Assigned only by the Context constructor and left null by the AttributeSet constructor.
     * getReservationLayout and setBooking therefore rely on an instance built with the Context
     * constructor.
     */
    public QueryBuilder binding;

    @Inject public FontProvider fontProvider;

    /**
     * Kept for the string lookups in setBooking, and set only by the Context constructor.
     */
    public Context context;

    public BookingViewPagerItem(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.booking_list_item_no_margins, this, false);

        addView(view);

        // Look up every required child view; the id of the first missing one is reported.
        int missingId = R.id.booking_card;
        CardView bookingCard = (CardView) ViewBindings.findChildViewById(view, R.id.booking_card);
        if (bookingCard != null) {
            missingId = R.id.booking_layout;
            ReservationLayout bookingLayout =
                    (ReservationLayout) ViewBindings.findChildViewById(view, R.id.booking_layout);
            if (bookingLayout != null) {
                missingId = R.id.linearLayout3;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout3);
                if (linearLayout != null) {
                    missingId = R.id.location_image;
                    ImageView locationImage = (ImageView) ViewBindings.findChildViewById(view, R.id.location_image);
                    if (locationImage != null) {
                        missingId = R.id.long_check_in_date;
                        TextView longCheckInDate = (TextView) ViewBindings.findChildViewById(view, R.id.long_check_in_date);
                        if (longCheckInDate != null) {
                            binding = new QueryBuilder((ConstraintLayout) view, bookingCard, bookingLayout,
                                    linearLayout, locationImage, longCheckInDate);

                            // The layout editor has no application component, so the preview stops
                            // once the views are bound and skips the font.
                            if (isInEditMode()) {
                                return;
                            }

                            DaggerIApplicationsComponent appComponent =
                                    (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;

                            fontProvider = appComponent.fontProvider.get();
                            // fontWeights is the TextView that setBooking later fills with the
                            // date header, so its font is set once here and kept across bookings.
                            fontProvider.setFont((TextView) binding.fontWeights, "Poppins-Medium");
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public BookingViewPagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the embedded ReservationLayout held in binding.italic, so callers can work with it
     * directly.
     */
    public ReservationLayout getReservationLayout() {
        return (ReservationLayout) binding.italic;
    }

    /**
     * The reservation goes to the ReservationLayout first, then the header is chosen. Both header
     * strings format the check-in and check-out dates with the dd MMM pattern, giving a day number
     * and a short month name.
     */
    public void setBooking(ReservationModel reservation) {
        ((ReservationLayout) binding.italic).setBooking(reservation);
        // A blank city selects the date-only string. The location image is hidden only in this
        // else branch, and setBooking never makes it visible again.
        if (!TextHelpers.isBlank(reservation.getHotelCity())) {
            ((TextView) binding.fontWeights).setText(
                    context.getString(
                            R.string.bookings_locationDateHeader,
                            reservation.getHotelCity(),
                            DateUtils.formatCheckInDate(reservation, "dd MMM"),
                            DateUtils.formatCheckOutDate(reservation, "dd MMM")));
        } else {
            ((TextView) binding.fontWeights).setText(
                    context.getString(
                            R.string.bookings_dateHeader,
                            DateUtils.formatCheckInDate(reservation, "dd MMM"),
                            DateUtils.formatCheckOutDate(reservation, "dd MMM")));
            ((ImageView) binding.bestEffort).setVisibility(GONE);
        }
    }
}
