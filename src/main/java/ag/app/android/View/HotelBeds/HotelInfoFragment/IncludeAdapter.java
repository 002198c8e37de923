/*
 * Lists rate options as cards. The rate flagged as selected shows a checkmark, and every other
 * rate shows how far its minimum price differs from selectedRate, with a plus or minus prefix.
 * Each card also gets an upper-cased title, a description and an image loaded through Glide, with
 * a no-image drawable when there is no URL or the load fails. Tapping a card reports the rate and
 * its position to the listener. Which card shows the checkmark comes from each rate's own selected
 * flag, while the price difference is measured against the separate selectedRate field.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class IncludeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final FontProvider fontProvider;
    public final IncludeListener listener;
    /**
     * Must be non-null, since getItemCount reads its size directly; null entries are skipped when
     * bound.
     */
    public List<BaseRateInfo> rates;
    /**
     * The reference for every price difference; it must be non-null whenever an unselected rate is
     * bound.
     */
    public BaseRateInfo selectedRate;

    public IncludeAdapter(List<BaseRateInfo> rates, FontProvider fontProvider, IncludeListener listener, Context context, BaseRateInfo selectedRate) {
        this.rates = rates;
        this.fontProvider = fontProvider;
        this.listener = listener;
        this.context = context;
        this.selectedRate = selectedRate;
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    /**
     * Views and fonts are set up once per holder, so binds only change text, visibility and
     * images.
     */
    public class IncludeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, checkMarkImage;
        public TextView titleText, priceText, pricePrefix, contentText;
        public CardView layout;
        public LinearLayout priceLayout;

        public IncludeViewHolder(AgButtonBinding bind) {
            super(bind.getRoot());

            image = (ImageView) bind.agButton;
            titleText = (TextView) bind.buttonText;
            contentText = (TextView) bind.buttonBottomText;
            priceLayout = (LinearLayout) bind.buttonTopLayout;
            priceText = (TextView) bind.loader;
            pricePrefix = (TextView) bind.dim;
            checkMarkImage = (ImageView) bind.buttonIcon;
            layout = (CardView) bind.buttonFillLayout;

            fontProvider.setFont((View) titleText, "Poppins-Bold");
            fontProvider.setFont(contentText, "Poppins-Regular");
            fontProvider.setFont((View) priceText, "Poppins-Bold");
            fontProvider.setFont((View) pricePrefix, "Poppins-Bold");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Cast without a check, because onCreateViewHolder only ever returns IncludeViewHolder.
        IncludeViewHolder viewHolder = (IncludeViewHolder) holder;
        BaseRateInfo rate = rates.get(position);

        // A null rate returns before any view is touched or a click listener is set.
        if(rate == null) return;

        // A selected rate removes the price layout entirely (GONE) and shows the checkmark; other
        // rates hide the checkmark with INVISIBLE, so it keeps its space.
        if(rate.isSelected()) {
            viewHolder.priceLayout.setVisibility(View.GONE);
            viewHolder.checkMarkImage.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            viewHolder.checkMarkImage.setVisibility(View.INVISIBLE);

            // For example, a rate of 120 against a selected 100 gives 20, shown with the plus
            // string and "<currency> 20.00"; a rate of 85.5 gives -14.5, shown with the minus
            // string and 14.50. A difference of zero takes the plus branch. The currency comes
            // from the rate being shown, and %.2f uses the default locale's decimal separator.
            double diff = rate.getPrioritizedMinRate() - selectedRate.getPrioritizedMinRate();

            if(diff < 0) {
                viewHolder.pricePrefix.setText(context.getString(R.string.common_minus));
                viewHolder.priceText.setText(String.format("%s %.2f", rate.getPrioritizedCurrency(), diff * -1));
            }
            else {
                viewHolder.pricePrefix.setText(context.getString(R.string.common_plus));
                viewHolder.priceText.setText(String.format("%s %.2f", rate.getPrioritizedCurrency(), diff));
            }
        }

        // The listener receives the rate and the position captured at bind time.
        viewHolder.layout.setOnClickListener(view -> listener.onIncludeClicked(rate, position));

        // A blank title or description clears the text view. The title is upper-cased
        // with the default locale.
        viewHolder.titleText.setText(TextHelpers.isBlank(rate.getTitle()) ? "" : rate.getTitle().toUpperCase());
        viewHolder.contentText.setText(TextHelpers.isBlank(rate.getDescription()) ? "" : rate.getDescription());

        if(!TextHelpers.isBlank(rate.getImage())) {
            ImageView imageView = viewHolder.image;
            String url = rate.getImage();

            // The no-image drawable serves as both placeholder and error image; all data is disk
            // cached, and GIF animation is turned off since the image is loaded as a bitmap.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(Utils.getDrawable(context, R.drawable.ic_no_image))
                    .error(Utils.getDrawable(context, R.drawable.ic_no_image))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .set(GifOptions.DISABLE_ANIMATION, true);

            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions).listener(new RequestListener<Bitmap>() {
                                // Sets the no-image drawable directly, then returns false so Glide
                                // still runs its normal failure handling on the target.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    imageView.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_no_image));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    imageView.setImageBitmap(resource);
                                    return false;
                                }
                            })
                            .into(new ImageViewTarget<Bitmap>(imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    imageView.setImageBitmap(resource);
                                }
                            });
        }
        else {
            // Cancels any load left from an earlier binding of this recycled view before the
            // no-image drawable is set, so a late result cannot replace it.
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_no_image));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the root must be a CardView, because it is cast below and
        // passed to the binding twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item, parent, false);

        // Looks up every child view; missingId holds the id that is reported when one is absent
        int missingId = R.id.checkmark_image;
        ImageView checkMark = (ImageView) ViewBindings.findChildViewById(view, R.id.checkmark_image);
        if(checkMark != null) {
            missingId = R.id.include_content_text;
            TextView contentText = (TextView) ViewBindings.findChildViewById(view, R.id.include_content_text);
            if(contentText != null) {
                missingId = R.id.include_image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.include_image);
                if(image != null) {
                    CardView root = (CardView) view;
                    missingId = R.id.include_title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.include_title_text);
                    if(titleText != null) {
                        missingId = R.id.price_layout;
                        LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.price_layout);
                        if(priceLayout != null) {
                            missingId = R.id.price_prefix;
                            TextView pricePrefix = (TextView) ViewBindings.findChildViewById(view, R.id.price_prefix);
                            if(pricePrefix != null) {
                                missingId = R.id.price_text;
                                TextView priceText = (TextView) ViewBindings.findChildViewById(view, R.id.price_text);
                                if(priceText != null) {
                                    AgButtonBinding binding = new AgButtonBinding(root, checkMark, contentText, image,
                                            root, titleText, priceLayout, pricePrefix, priceText);
                                    return new IncludeViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any of the seven lookups returns null; the message names the first missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Callback for a tapped card, given the bound rate and its adapter position.
     */
    public interface IncludeListener {
        void onIncludeClicked(BaseRateInfo rate, int position);
    }
}
