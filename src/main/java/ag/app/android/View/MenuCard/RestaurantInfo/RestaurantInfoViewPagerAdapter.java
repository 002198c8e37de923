package ag.app.android.View.MenuCard.RestaurantInfo;

import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One page per image of the restaurant's gallery.
 */
public class RestaurantInfoViewPagerAdapter extends PagerAdapter {

    public final String[] images;
    public final Context context;

    public RestaurantInfoViewPagerAdapter(String[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(images[position])
                .apply(new RequestOptions()
                        .placeholder(Utils.getDrawable(context, R.drawable.ic_no_image))
                        .error(Utils.getDrawable(context, R.drawable.ic_no_image)))
                .into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
