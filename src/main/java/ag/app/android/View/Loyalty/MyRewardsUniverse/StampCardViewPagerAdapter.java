/*
 * Supplies one page per stamp card to a ViewPager. Each page is a plain ImageView filled with the
 * hotel color. When the card has images and a reward is set, Glide loads the image that matches
 * the card's current stamp count. Once the bitmap arrives, the page and the pager are both resized
 * to the screen width minus a margin, keeping the bitmap's aspect ratio. The pager creates and
 * removes pages through instantiateItem and destroyItem.
 */
package ag.app.android.View.Loyalty.MyRewardsUniverse;

import ag.app.android.Model.MyRewards.Images;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.MyRewards.StampCard;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class StampCardViewPagerAdapter extends PagerAdapter {

    public final List<StampCard> stampCards;
    public final Context context;
    public final int hotelColor;
    public final Reward reward;

    public StampCardViewPagerAdapter(Reward reward, List<StampCard> stampCards, Context context, int hotelColor) {
        this.stampCards = stampCards;
        this.context = context;
        this.hotelColor = hotelColor;
        this.reward = reward;
    }

    @Override
    public int getCount() {
        return stampCards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changed
        // stamp counts are reloaded.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final ImageView stampCardImage = new ImageView(context);

        List<Images> images = stampCards.get(position).getImages();

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(Utils.getDrawable(context, R.drawable.ic_no_image)).centerCrop();

        if (images != null && reward != null) {

            // getCurrentValue indexes the images list, so a card at value 2 shows its third image.
            // The list needs an image for every value the card can reach.
            Glide.with(context)
                    .asBitmap()
                    .load(images.get(stampCards.get(position).getCurrentValue()).getImage())
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Log.d("test", e.toString());
                            // Returning false from either listener method leaves Glide's normal
                            // handling in place, so the target still receives the result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);

                            int width = size.x;
                            int remValue = Utils.convertPxToDp(32, context);
                            int widthM = width - remValue;//adjustable paddings

                            // A zero width would leave the ratio undefined. Layout params are
                            // assigned when the view is added to the pager, so without them only
                            // the bitmap is set.
                            if (bitmapWidth > 0 && stampCardImage.getLayoutParams() != null) {
                                //Proper sizes for GLIDE
                                int imageHeight = (int) (bitmapHeight * ((float) widthM / bitmapWidth));
                                // The float cast keeps the ratio fractional: an 800x400 bitmap
                                // with widthM 1000 gives height 500, where integer division would
                                // give 400.
                                stampCardImage.getLayoutParams().height = imageHeight;
                                stampCardImage.getLayoutParams().width = widthM;
                                stampCardImage.requestLayout();
                                // The pager's own height follows the page whose bitmap loaded
                                // last.
                                container.getLayoutParams().height = imageHeight;
                                container.requestLayout();
                            }

                            stampCardImage.setImageBitmap(bitmap);
                        }
                    });
        }

        // The background color fills the area around the fitted bitmap, and the whole page when no
        // image is loaded.
        stampCardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stampCardImage.setBackgroundColor(hotelColor);
        ((ViewPager) container).addView(stampCardImage);

        return stampCardImage;
    }
}
