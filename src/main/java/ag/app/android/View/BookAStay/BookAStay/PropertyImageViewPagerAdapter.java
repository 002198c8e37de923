/*
 * Fills a ViewPager with zoomable PhotoView pages, one per image string, each loaded as a bitmap
 * with Glide. The constructor postpones the activity's enter transition. Every load result,
 * success or failure, restarts it, so the transition waits until some page's image has loaded or
 * failed. The PhotoView itself is the page key: added to the pager in instantiateItem and removed
 * in destroyItem.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PropertyImageViewPagerAdapter extends PagerAdapter {

    public final FragmentActivity activity;
    public final List<String> images;
    public final Context context;
    public final PropertyImageListener listener;

    public interface PropertyImageListener {

    }

    public PropertyImageViewPagerAdapter(List<String> images, Context context, PropertyImageListener listener, FragmentActivity activity) {
        this.images = images;
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        // Paired with startPostponedEnterTransition in both request listener callbacks below.
        activity.postponeEnterTransition();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the PhotoView itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView hotelImage = new PhotoView(context);

        hotelImage.setOnClickListener(v -> {
        });

        // On a failed load Glide shows ic_no_image; onLoadFailed also sets that drawable directly.
        RequestOptions requestOptions = new RequestOptions().error(Utils.getDrawable(context,
                R.drawable.ic_no_image));
        RequestBuilder requestBuilder = Glide.with(context)
                .asBitmap().load(images.get(position)).apply(requestOptions);

        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                activity.startPostponedEnterTransition();
                hotelImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_no_image));
                // Returning false lets Glide go on with its normal handling, so the
                // ImageViewTarget below still receives the bitmap or the error drawable; the same
                // applies in onResourceReady.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = (Bitmap) resource;
                activity.startPostponedEnterTransition();
                hotelImage.setImageBitmap(bitmap);
                return false;
            }
        });

        requestBuilder.into(new ImageViewTarget(hotelImage) {
            @Override
            public void setResource(@Nullable Object resource) {
                Bitmap bitmap = (Bitmap) resource;
                hotelImage.setImageBitmap(bitmap);
            }
        });
        ((ViewPager) container).addView(hotelImage, 0);

        return hotelImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the PhotoView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
