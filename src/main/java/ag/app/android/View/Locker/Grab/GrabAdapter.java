/*
 * Shows a list of HotelFacilityRules entries as rows in a RecyclerView and reports taps back
 * through a GrabOptionsView. onCreateViewHolder inflates grab_item_layout, checks that each
 * required child view exists and wraps them in a GrabViewHolder, which sets fonts once per holder.
 * onBindViewHolder then fills the image, name, description and availability label for the entry at
 * that position on every bind. Images load through Glide and fall back to ic_no_image when the URL
 * is blank or the load fails. The list, context, font provider and listener are fixed at
 * construction and shared by every holder.
 */
package ag.app.android.View.Locker.Grab;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cardinalcommerce.shared.cs.e.e;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class GrabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case the adapter shows no rows; the adapter only reads it.
     */
    public final List<HotelFacilityRules> contentList;
    public final Context context;
    public final FontProvider fontProvider;
    public final GrabOptionsView listener;


    public enum itemTypes {
        Grab,
        BookAStay,
        Locker,
        Bike
    }

    /**
     * An inner class rather than a static one, so its constructor can reach the adapter's
     * fontProvider; fonts are applied once when a holder is created, not on each bind, because
     * holders are reused across rows.
     */
    public class GrabViewHolder extends RecyclerView.ViewHolder {

        public ImageView locationImage;
        public TextView headerTextView;
        public TextView informationTextView;
        public TextView availabilityTextView;
        public ConstraintLayout layout;

        public GrabViewHolder(e binding) {
            super(binding.getRoot());

            this.locationImage = (ImageView) binding.i;
            this.headerTextView = (TextView) binding.f;
            this.informationTextView = (TextView) binding.h;
            this.availabilityTextView = (TextView) binding.c;
            this.layout = (ConstraintLayout) binding.e;
            fontProvider.setFont(headerTextView, "Poppins-Bold");
            fontProvider.setFont(informationTextView, "Poppins-Regular");
            fontProvider.setFont(availabilityTextView, "Poppins-Bold");
        }
    }

    public GrabAdapter(List<HotelFacilityRules> content, Context context, FontProvider fontProvider, GrabOptionsView listener) {
        this.context = context;
        this.contentList = content;
        this.fontProvider = fontProvider;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never reads the
        // list.
        return this.contentList != null ? this.contentList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotelFacilityRules garden = this.contentList.get(position);
        // A null entry skips the whole bind, including the click listener.
        if (garden != null) {
            GrabViewHolder viewHolder = (GrabViewHolder) holder;
            String imageUrl = garden.getImageUrl();
            // Holders are recycled, so a field rejected here is cleared rather than keeping
            // whatever an earlier row put in that view.
            if (!TextHelpers.isBlank(imageUrl))
                setGrabIcon(viewHolder.locationImage, imageUrl);
            else {
                // Clearing first cancels any Glide load still pending on this recycled view, which
                // could otherwise finish later and replace the placeholder with an earlier row's
                // image.
                Glide.with(context).clear(viewHolder.locationImage);
                viewHolder.locationImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_no_image));
            }

            String gardenName = garden.getName();
            if (!TextHelpers.isBlank(gardenName)) {
                viewHolder.headerTextView.setText(gardenName);
            } else {
                viewHolder.headerTextView.setText("");
            }

            String gardenDescription = garden.getDescription();
            if (!TextHelpers.isBlank(gardenDescription)) {
                viewHolder.informationTextView.setText(gardenDescription);
            } else {
                viewHolder.informationTextView.setText("");
            }

            int availability = garden.getAvailabilityCount();
            // Zero still shows the label, for example formatting lockers_availableCount with 0;
            // only a negative count hides it. INVISIBLE rather than GONE keeps the label's space,
            // so the row's layout does not shift between rows.
            if (availability >= 0) {
                viewHolder.availabilityTextView.setVisibility(View.VISIBLE);
                viewHolder.availabilityTextView.setText(Utils.getString(context, R.string.lockers_availableCount, availability));
            } else {
                viewHolder.availabilityTextView.setVisibility(View.INVISIBLE);
            }

            // Set again on every bind so a tap reports the entry bound to this holder now, not the
            // one it showed when it was first bound.
            viewHolder.layout.setOnClickListener(view -> listener.onAreaClicked(garden));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        // The RecyclerView adds the row itself, so attachToRoot is false; parent is still passed
        // so the layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.grab_item_layout, parent, false);

        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.arrow_image_view;
        // Lookups are nested in a fixed order, and the first one that returns null ends the chain
        // with missingId naming that view; for example, a missing header_text_view leaves
        // missingId as R.id.header_text_view.
        ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow_image_view);
        if (arrowImageView != null) {
            missingId = R.id.availability_text_view;
            TextView availabilityTextView = (TextView) ViewBindings.findChildViewById(view, R.id.availability_text_view);
            if (availabilityTextView != null) {
                missingId = R.id.bottom_divider;
                View bottomDivider = ViewBindings.findChildViewById(view, R.id.bottom_divider);
                if (bottomDivider != null) {
                    // Assumes the layout's root is a ConstraintLayout; any other root type throws
                    // ClassCastException here.
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = R.id.header_text_view;
                    TextView headerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.header_text_view);
                    if (headerTextView != null) {
                        missingId = R.id.image_card_view;
                        CardView imageCardView = (CardView) ViewBindings.findChildViewById(view, R.id.image_card_view);
                        if (imageCardView != null) {
                            missingId = R.id.information_text_view;
                            TextView informationTextView = (TextView) ViewBindings.findChildViewById(view,
                                    R.id.information_text_view);
                            if (informationTextView != null) {
                                missingId = R.id.item_image_view;
                                ImageView itemImageView = (ImageView) ViewBindings.findChildViewById(view,
                                        R.id.item_image_view);
                                if (itemImageView != null) {
                                    missingId = R.id.item_information_layout;
                                    LinearLayout itemInformationLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                            R.id.item_information_layout);
                                    if (itemInformationLayout != null) {
                                        // The inflated root is passed in two argument positions.
                                        e binding = new e(root, arrowImageView, availabilityTextView, bottomDivider, root,
                                                headerTextView, imageCardView, informationTextView, itemImageView,
                                                itemInformationLayout);
                                        return new GrabViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the full resource name
        // of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * into(view) replaces any earlier Glide request on the same view, so a recycled holder does
     * not end up showing an earlier row's image; error(placeholder) shows ic_no_image when the
     * load fails.
     */
    private void setGrabIcon(ImageView view, String imageUrl) {
        Drawable placeholder = Utils.getDrawable(context, R.drawable.ic_no_image);
        Glide.with(context).asDrawable()
                .load(imageUrl)
                .apply(new RequestOptions().centerCrop().error(placeholder))
                .into(view);

    }

}
