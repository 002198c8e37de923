/*
 * Pages check-in steps, building a fresh OnBoardingItem for each position from the booking and
 * that step. The page count follows the flow list, and a null list gives zero pages. Each page
 * view is its own key, so identity comparison matches views to pages.
 */
package ag.app.android.View.MenuCard.OnBoarding;

import ag.app.android.Model.Hotel.Booking.CheckInFlow;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Components.OnBoardingItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class OnBoardingViewPagerAdapter extends PagerAdapter {
    public final ReservationModel booking;
    public final List<CheckInFlow> flow;
    public final Context context;

    public OnBoardingViewPagerAdapter(ReservationModel booking, List<CheckInFlow> flow, Context context) {
        this.booking = booking;
        this.flow = flow;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = ((View) object);
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // A null flow means zero pages, so instantiateItem is never asked for one.
        return flow != null ? flow.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position comes from the pager and lies within getCount, so the get cannot go past
        // the list.
        final CheckInFlow item = flow.get(position);
        OnBoardingItem room = new OnBoardingItem(context);
        room.setData(booking, item);
        ((ViewPager) container).addView(room, 0);
        // The view itself is returned as the page key, which isViewFromObject checks by reference.
        return room;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
