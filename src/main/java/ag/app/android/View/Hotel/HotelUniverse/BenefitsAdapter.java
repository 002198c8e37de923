/*
 * Feeds a ViewPager with one HotelBenefits page per Benefit in the list, building each page only
 * when the pager asks for it and removing it when the pager lets it go. Each page view is also the
 * key object returned to the pager, so isViewFromObject only has to compare identity.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Model.Hotel.Benefit;
import ag.app.android.View.Components.HotelBenefits;
import ag.app.android.View.Components.UnderlinedItemSharedClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BenefitsAdapter extends PagerAdapter {
    /**
     * Declares no methods; the adapter only keeps the instance it is given.
     */
    public interface IBenefitsAdapter {}

    /**
     * Not final, so the list can be swapped; getCount reads its size on every call, and the pager
     * needs notifyDataSetChanged to pick up a new count.
     */
    public List<Benefit> benefits;
    public final Context context;
    public final IBenefitsAdapter iBenefitsAdapter;

    public BenefitsAdapter(@NonNull List<Benefit> benefitsInput, Context contextInput, IBenefitsAdapter iBenefitsAdapter) {
        this.benefits = benefitsInput;
        this.context = contextInput;
        this.iBenefitsAdapter = iBenefitsAdapter;
    }

    @Override
    public int getCount() {
        return benefits.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pager only asks for positions from 0 to getCount() - 1, so this lookup stays in
        // range while the list is unchanged.
        final Benefit benefit = benefits.get(position);
        HotelBenefits HotelBenefits = new HotelBenefits(context);
        // The view is filled from the benefit before it is attached, so it shows its content as
        // soon as it is added.
        HotelBenefits.setupView(benefit);
        ((ViewPager) container).addView(HotelBenefits, 0);
        // The tap books again or opens the rewards programme, by the benefit's type.
        HotelBenefits.setOnClickListener(new UnderlinedItemSharedClickListener(this, benefit));
        // Returning the view itself makes it the key that destroyItem and isViewFromObject receive
        // later.
        return HotelBenefits;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns the view it added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
