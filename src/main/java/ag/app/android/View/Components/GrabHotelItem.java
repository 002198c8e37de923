/*
 * Renders one hotel card for a "book a stay" list from a GrabHotelModel. The constructor inflates
 * BookAStayHotelItemBinding and, outside the layout preview, gets a FontProvider from the
 * application component, sets the default section visibilities and applies Poppins fonts. setHotel
 * fills the name, up to two benefits, a Glide-loaded image and a distance line whose text up to
 * and including "·" is drawn bold. Clicks are routed to the binding's topView, and showLoading
 * toggles a loader overlay and its animation.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.R;
import ag.app.android.Utils.BookAStayUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.BookAStayHotelItemBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import javax.inject.Inject;

public class GrabHotelItem extends LinearLayout {
    public final BookAStayHotelItemBinding binding;
    /**
     * Assigned manually from the application component in the constructor, not by an injector; it
     * stays null in edit mode.
     */
    @Inject public FontProvider fontProvider;

    public GrabHotelItem(Context context) {
        this(context, null);
    }
    public GrabHotelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToParent true, so the item layout becomes a child of this
        // LinearLayout immediately.
        binding = BookAStayHotelItemBinding.inflate(inflater, this, true);
        if (isInEditMode()) return;
        DaggerIApplicationsComponent component =
                (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = component.fontProvider.get();
        // Default card state: price and room info take no space, the hotel class keeps its space
        // while hidden, and the select-hotel prompt is shown.
        binding.priceLayout.setVisibility(GONE);
        binding.hotelClassLayout.setVisibility(INVISIBLE);
        binding.selectHotelText.setVisibility(VISIBLE);
        binding.roomInfoLayout.setVisibility(GONE);
        fontProvider.setFont((View) binding.bookAStayHotelText, "Poppins-Bold");
        fontProvider.setFont(binding.bookAStayPosition, "Poppins-Regular");
        fontProvider.setFont(binding.selectHotelText, "Poppins-Bold");
        fontProvider.setFont(binding.firstHotelFeature, "Poppins-Bold");
        fontProvider.setFont(binding.secondHotelFeature, "Poppins-Bold");
    }
    
    public ImageView getHotelImage() {
        return binding.bookAStayItemImage;
    }

    /**
     * Expects a non-null hotel; each section is filled or hidden independently depending on which
     * fields are present.
     */
    public void setHotel(GrabHotelModel hotel) {
        if (hotel.getHotelName() != null)
            binding.bookAStayHotelText.setText(hotel.getHotelName().toUpperCase());
        // Only the first two benefits are shown; a single benefit leaves the second feature views
        // as they were.
        if (!Utils.isCollectionEmpty(hotel.getAeroGuestBenefits())) {
            BookAStayUtils.setFeatureShort(binding.firstHotelFeatureImage,
                    binding.firstHotelFeature, hotel.getAeroGuestBenefits().get(0), getContext());
            if (hotel.getAeroGuestBenefits().size() > 1) {
                BookAStayUtils.setFeatureShort(binding.secondHotelFeatureImage,
                        binding.secondHotelFeature, hotel.getAeroGuestBenefits().get(1), getContext());
            }
        } else {
            binding.firstFeatureLayout.setVisibility(INVISIBLE);
            binding.secondFeatureLayout.setVisibility(INVISIBLE);
        }
        if (hotel.getPrimaryHotelImage() != null) {
            ImageView hotelImage = binding.bookAStayItemImage;
            String hotelImageUrl = hotel.getPrimaryHotelImage().getImageUrl();
            // ic_no_image serves as both placeholder and error image, caching covers source and
            // transformed data, and GIF animation is disabled so a GIF URL yields a still bitmap.
            RequestOptions options = new RequestOptions()
                    .placeholder(Utils.getDrawable(getContext(), R.drawable.ic_no_image))
                    .error(Utils.getDrawable(getContext(), R.drawable.ic_no_image))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .set(GifOptions.DISABLE_ANIMATION, true);
            Glide.with(getContext()).asBitmap().load(hotelImageUrl).apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            hotelImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_no_image));
                            // Returning false lets Glide continue its normal failure handling, so
                            // the error drawable from the options is applied as well.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            hotelImage.setImageBitmap(resource);
                            // Returning false lets the load continue to the target below, which
                            // sets the same bitmap again.
                            return false;
                        }
                    })
                    .into(new ImageViewTarget<Bitmap>(hotelImage) {
                        @Override
                        public void setResource(Bitmap resource) {
                            hotelImage.setImageBitmap(resource);
                        }
                    });
        }
        if (hotel.getDistanceFromCentreInMeters() > 0) {
            String text;
            // Integer division happens before widening to double, so 2500 meters becomes 2 and is
            // shown as "2" km; anything from 1 to 999 meters is shown in meters as is.
            if (hotel.getDistanceFromCentreInMeters() >= 1000) {
                double distanceKm = hotel.getDistanceFromCentreInMeters() / 1000;
                String kms = Utils.getString(getContext(), R.string.bookAStay_km);
                text = Utils.getString(getContext(), R.string.bookAStay_fromCentre, (int) distanceKm, kms);
            } else {
                int meters = hotel.getDistanceFromCentreInMeters();
                String ms = Utils.getString(getContext(), R.string.bookAStay_m);
                text = Utils.getString(getContext(), R.string.bookAStay_fromCentre, meters, ms);
            }
            // Hides both the distance text and its icon when the formatted string is blank, the
            // same result as a non-positive distance.
            if (TextHelpers.isBlank(text)) {
                binding.bookAStayPosition.setVisibility(View.GONE);
                binding.positionImage.setVisibility(View.GONE);
            } else {
                SpannableString spannable = new SpannableString(text);
                // The bold span covers the text up to and including the first "·"; if there is no
                // "·", indexOf gives -1 and the span is empty, so nothing is bold.
                spannable.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)),
                        0, text.indexOf("·") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.bookAStayPosition.setText(spannable, TextView.BufferType.SPANNABLE);
                binding.bookAStayPosition.setVisibility(View.VISIBLE);
                binding.positionImage.setVisibility(View.VISIBLE);
            }
        } else {
            binding.bookAStayPosition.setVisibility(View.GONE);
            binding.positionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Overridden so a listener attached to the card goes to topView rather than to this container.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        binding.topView.setOnClickListener(l);
    }

    public void showLoading(boolean show) {
        if (show) {
            binding.loaderLayout.setVisibility(View.VISIBLE);
            binding.bookAStayHotelLoader.playAnimation();
        } else {
            // INVISIBLE rather than GONE keeps the loader's space in the layout, and
            // cancelAnimation stops the animation while it is hidden.
            binding.loaderLayout.setVisibility(View.INVISIBLE);
            binding.bookAStayHotelLoader.cancelAnimation();
        }
    }
}
