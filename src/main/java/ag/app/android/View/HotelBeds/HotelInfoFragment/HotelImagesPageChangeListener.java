/*
 * Keeps the image counter and the fragment's pageNr in step with the hotel image pager while the
 * user scrolls. Other code reads pageNr to know which page is shown. The selection and state
 * callbacks are left empty.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import androidx.viewpager.widget.ViewPager;

public class HotelImagesPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BookAStayHotelFragment hotelFragment;

    public HotelImagesPageChangeListener(BookAStayHotelFragment hotelFragment) {
        this.hotelFragment = hotelFragment;
    }

    @Override
    public void onPageScrolled(int pageNr, float positionOffset, int positionOffsetPixels) {
        // pageNr is 0-based, so index 0 shows " 1". During a swipe the value is the leftmost
        // visible page.
        hotelFragment.binding.viewPagerCountIndicator.setText(String.format(" %s", Integer.valueOf(pageNr + 1)));
        hotelFragment.pageNr = pageNr;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
