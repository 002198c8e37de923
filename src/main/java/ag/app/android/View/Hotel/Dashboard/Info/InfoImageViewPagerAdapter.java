package ag.app.android.View.Hotel.Dashboard.Info;

import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Pages of hotel or room pictures, one cropped image a page; a failed load shows the no-image
 * drawable.
 */
public class InfoImageViewPagerAdapter extends PagerAdapter {

    public final List<String> images;
    public final BaseActivity activity;

    public InfoImageViewPagerAdapter(List<String> images, BaseActivity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity)
                .load(images.get(position))
                .apply(new RequestOptions().error(Utils.getDrawable(activity, R.drawable.ic_no_image)))
                .into(image);
        ((ViewPager) container).addView(image, 0);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
