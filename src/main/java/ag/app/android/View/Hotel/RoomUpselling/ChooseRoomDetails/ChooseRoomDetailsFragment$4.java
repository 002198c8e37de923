package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Same behaviour as ChooseRoomDetailsFragment$3.
 */
public class ChooseRoomDetailsFragment$4 implements ViewPager.OnPageChangeListener {
    public final ChooseRoomDetailsFragment fragment;

    public ChooseRoomDetailsFragment$4(ChooseRoomDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((TextView)this.fragment.binding.passwordField).setText(String.format(" %s", position + 1));
        this.fragment.pageNr = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

}
