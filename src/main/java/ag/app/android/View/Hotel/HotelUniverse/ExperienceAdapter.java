/*
 * Feeds a ViewPager with one HotelExperience page per Experience, created when the pager needs it
 * and removed when the pager drops it. Each page view is the key object the pager gets back, so
 * identity is enough to match a view to its key.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Model.Hotel.Experience;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.HotelExperience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ExperienceAdapter extends PagerAdapter {
    public final List<Experience> experiences;
    public final Context context;
    /**
     * Passed to every page's setupView along with its experience.
     */
    public final BaseActivity activity;

    public ExperienceAdapter(@NonNull List<Experience> experiencesInput, Context context, BaseActivity activity) {
        this.experiences = experiencesInput;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return experiences.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pager only asks for positions below getCount(), so the index stays in range.
        final Experience experience = experiences.get(position);
        HotelExperience HotelExperience = new HotelExperience(context);
        // Filled before it is attached, so the page shows its content as soon as it is added.
        HotelExperience.setupView(experience, activity);
        ((ViewPager) container).addView(HotelExperience, 0);

        // The view itself is the key passed back to destroyItem and isViewFromObject.
        return HotelExperience;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns the added view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
