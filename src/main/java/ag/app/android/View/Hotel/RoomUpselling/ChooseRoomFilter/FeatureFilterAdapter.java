/*
 * Shows room features as filter chips, each with a description and a remotely loaded icon, styled
 * by whether the feature is disabled, selected or neither. The feature list, hotel colour, font
 * provider and callback all come in through the constructor. The adapter only reads each feature's
 * flags and never changes them, so the owner must update the list and notify the adapter for the
 * rows to restyle. onCreateViewHolder inflates and checks the item layout, the view holder sets
 * the font once per created row, and onBindViewHolder resets and then reapplies text, image and
 * colours every time a row is reused.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.ChooseRoomFilterFeaturesItemBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class FeatureFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Colour int used directly as the tint of selected chips through ColorStateList.valueOf, so it
     * must be a resolved colour, not a resource id.
     */
    public int hotelColor;
    public final FontProvider fontProvider;
    public final List<RoomFeature> roomFeatures;
    public final FeatureFilterCallback listener;
    public final Context context;

    public interface FeatureFilterCallback {
    }

    public FeatureFilterAdapter(final Context context, final FontProvider fontProvider, final List<RoomFeature> roomFeatures, final int hotelColor, final FeatureFilterCallback listener) {
        this.context = context;
        this.fontProvider = fontProvider;
        this.roomFeatures = roomFeatures;
        this.hotelColor = hotelColor;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before data arrives, and
        // onBindViewHolder is then never called.
        return roomFeatures != null ? roomFeatures.size() : 0;
    }

    /**
     * Clears any request already tied to the view first, so a recycled row can't show the previous
     * feature's bitmap when a late load finishes. With a null url nothing new is loaded after the
     * clear. Otherwise the placeholder shows until the bitmap arrives and setResource puts it into
     * the view.
     */
    public final void loadImage(final ImageView hotelImageView, final String url) {
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(Utils.getDrawable(context, R.drawable.ic_no_image));
        Glide.with(context).clear(hotelImageView);
        if (url != null) {
            Glide.with(context).asBitmap().apply(requestOptions).load(url).into(new ImageViewTarget<Bitmap>(hotelImageView) {
                @Override
                protected void setResource(@Nullable final Bitmap resource) {
                    hotelImageView.setImageBitmap(resource);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final RoomFeature feature = roomFeatures.get(position);
        final FeatureFilterViewHolder mHolder = (FeatureFilterViewHolder) holder;
        mHolder.filterName.setText(feature.getDescription());
        // Image failures are only printed, so one bad feature still gets its text and colours
        // bound.
        try {
            loadImage(mHolder.imageView, feature.getImageUrl());
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Resets tint, text and icon colour to the unselected black defaults first, because a
        // reused holder would otherwise keep a previous row's selected styling.
        mHolder.featureLayout.setBackgroundTintList(null);
        mHolder.filterName.setTextColor(context.getResources().getColor(R.color.AG_Black));
        mHolder.imageView.setColorFilter(context.getResources().getColor(R.color.AG_Black));

        // Disabled is checked before selected, so a disabled feature stays at half opacity with
        // the black defaults even if its selected flag is set. Every branch sets alpha, so reuse
        // can't leak a 0.5 value.
        if (feature.isDisabled()) {
            mHolder.featureLayout.setAlpha(0.5f);
        } else if (feature.isSelected()) {
            // If this throws Resources.NotFoundException, the tint falls back to the app's
            // colorPrimary.
            try {
                mHolder.featureLayout.setBackgroundTintList(ColorStateList.valueOf(hotelColor));
            } catch (final Resources.NotFoundException e) {
                e.printStackTrace();
                mHolder.featureLayout.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(context, R.color.colorPrimary)));
            }
            mHolder.filterName.setTextColor(context.getResources().getColor(R.color.AG_White));
            mHolder.imageView.setColorFilter(context.getResources().getColor(R.color.AG_White));
            mHolder.featureLayout.setAlpha(1);
        } else {
            mHolder.featureLayout.setAlpha(1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_room_filter_features_item, parent, false);
        // Bind the required child views, reporting the first one that is missing
        int missingId = R.id.feature_image;
        final ImageView featureImage = (ImageView) ViewBindings.findChildViewById(itemView, R.id.feature_image);
        if (featureImage != null) {
            // The root is itself the ConstraintLayout and is passed both as root and as the
            // feature layout, so tint and alpha act on the whole chip.
            final ConstraintLayout layout = (ConstraintLayout) itemView;
            missingId = R.id.feature_text;
            final TextView featureText = (TextView) ViewBindings.findChildViewById(itemView, R.id.feature_text);
            if (featureText != null) {
                return new FeatureFilterViewHolder(new ChooseRoomFilterFeaturesItemBinding(layout, featureImage, layout, featureText, 0));
            }
        }
        // missingId holds the id checked last, so the message names the first view not found. For
        // example, if feature_image exists but feature_text doesn't, it names feature_text.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    public class FeatureFilterViewHolder extends RecyclerView.ViewHolder {

        public View featureLayout;
        public TextView filterName;
        public ImageView imageView;

        public FeatureFilterViewHolder(final ChooseRoomFilterFeaturesItemBinding binding) {
            super(binding.rootView);
            featureLayout = binding.featureLayout;
            filterName = binding.featureText;
            imageView = binding.featureImage;
            // Set here once per created holder rather than on every bind.
            fontProvider.setFont(filterName, "Poppins-Regular");
        }
    }
}
