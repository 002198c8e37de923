package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page counter and pageNr in step with the image pager.
 */
public class ChooseRoomDetailsFragment$3 implements ViewPager.OnPageChangeListener {
    public final ChooseRoomDetailsFragment fragment;

    public ChooseRoomDetailsFragment$3(ChooseRoomDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((TextView)this.fragment.binding.passwordField).setText(String.format(" %s", new Object[]{position + 1}));
        this.fragment.pageNr = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

}
