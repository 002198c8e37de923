/*
 * Shows each FutureTrip as a card with its date range, its location title in upper case and an
 * image loaded with Glide, and passes taps on the manage-reservations text to the BookingsView
 * listener. onCreateViewHolder inflates the card, finds four child views, and wraps them in a
 * FloorTextBinding that the view holder unpacks into its own fields. onBindViewHolder then fills
 * those fields for each position. The public trips list is read again on every count and bind, so
 * replacing it changes what the next layout pass shows.
 */
package ag.app.android.View.Hotel.MyBookings.FutureTrips;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsView;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class FutureTripAdapter extends RecyclerView.Adapter {

    public final Context context;
    public List<FutureTrip> trips;
    public final BookingsView listener;
    public final FontProvider fontProvider;

    public FutureTripAdapter(List< FutureTrip> trips, Context context, BookingsView listener, FontProvider fontProvider) {
        this.trips = trips;
        this.listener = listener;
        this.context = context;
        this.fontProvider = fontProvider;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of throwing.
        return trips != null ? trips.size(): 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder either returns a FutureTripViewHolder or
        // throws.
        FutureTripViewHolder future = (FutureTripViewHolder) holder;
        FutureTrip trip = trips.get(position);
        // A null entry skips binding entirely, so the holder's views keep whatever they last
        // showed.
        if (trip != null) {
            String date;
            // This string is the fallback right-hand side of the range, used only when the trip
            // has a blank end date.
            String toWhen = Utils.getString(context, R.string.calendarEvent_toWhen);
            // If parsing either date throws, the exception is printed and the date text is not
            // updated for this bind.
            try {
                if (!TextHelpers.isBlank(trip.getEndDate())){
                    toWhen = DateUtils.parseDateBackToString(trip.getEndDate(), "yyyy-MM-dd");
                }
                // Both dates go through DateUtils.parseDateBackToString with the "yyyy-MM-dd"
                // pattern and are joined with " - ", giving "start - end" or "start - toWhen
                // text".
                date = String.format("%s - %s", DateUtils.parseDateBackToString(trip.getStartDate(), "yyyy-MM-dd"),toWhen);
                future.tripDateText.setText(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if(!TextHelpers.isBlank(trip.getLocationTitle())){
                future.tripTitleText.setText(trip.getLocationTitle().toUpperCase());
            } else {
                // The title is cleared explicitly so that a recycled card never keeps the title of
                // the trip it showed before.
                future.tripTitleText.setText("");
            }

            if (trip.getImageURL() != null) {
                String image = trip.getImageURL();
                ImageView mImageView = future.tripImage;
                Drawable errorImgId = Utils.getDrawable(context,R.drawable.ic_no_image);
                // If the URL fails to load, Glide shows the ic_no_image drawable in its place.
                Glide.with(context).asDrawable().load(image)
                        .apply(new RequestOptions().error(errorImgId)).into(mImageView);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, and the
                // null drawable removes the previous trip's picture.
                Glide.with(context).clear(future.tripImage);
                future.tripImage.setImageDrawable(null);
            }

            // The listener is replaced on every bind so that it captures the current trip, and any
            // exception thrown by the callback is printed instead of crashing the click.
            future.manageReservationsText.setOnClickListener(view -> {
                try {
                    listener.onFutureTripClicked(trip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater;
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.future_trip_layout, parent, false);

        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.manage_reservations_text;
        TextView manageReservationsText = (TextView) ViewBindings.findChildViewById(view, R.id.manage_reservations_text);
        if (manageReservationsText != null) {
            missingId = R.id.trip_date_text;
            TextView tripDateText = (TextView) ViewBindings.findChildViewById(view, R.id.trip_date_text);
            if (tripDateText != null) {
                missingId = R.id.trip_image;
                ImageView tripImage = (ImageView) ViewBindings.findChildViewById(view, R.id.trip_image);
                if (tripImage != null) {
                    missingId = R.id.trip_title_text;
                    TextView tripTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.trip_title_text);
                    if (tripTitleText != null) {
                        // The root view is cast to CardView, so the layout's top element must be a
                        // CardView.
                        FloorTextBinding binding = new FloorTextBinding((CardView) view, manageReservationsText,
                                tripDateText, tripImage, tripTitleText);
                        return new FutureTripViewHolder(binding);
                    }
                }
            }
        }
        // Reached when any lookup above returns null; missingId then holds the first absent ID,
        // and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * This is a non-static inner class so that its constructor can use the adapter's fontProvider.
     */
    public class FutureTripViewHolder extends RecyclerView.ViewHolder {
        public TextView tripDateText;
        public TextView tripTitleText;
        public TextView manageReservationsText;
        public ImageView tripImage;

        public FutureTripViewHolder(FloorTextBinding binding) {
            super((CardView) binding.rootView);
            // The holder reads the binding's fields by these names and casts each one to the
            // widget type it uses.
            tripDateText = (TextView) binding.roomAmount;
            tripTitleText = (TextView) binding.textLayout;
            tripImage = (ImageView) binding.floorLayout;
            manageReservationsText = (TextView) binding.floorNumber;

            // Fonts are set once when the holder is created, not on every bind, because the same
            // views are reused across positions.
            fontProvider.setFont(tripDateText, "Poppins-Regular");
            fontProvider.setFont(tripTitleText, "Poppins-Bold");
            fontProvider.setFont(manageReservationsText, "Poppins-Bold");
        }
    }
}
